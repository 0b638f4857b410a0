/*
 * Holds int identifiers for string resources, which are passed to Context.getString to obtain
 * text. The adapters read self_name to label rows whose sender or peer IP equals
 * TheSameWiFiActivity.localIp. Each field is a static final int set from a literal, so javac
 * inlines its value into every class that reads it.
 */
package com.talberio.app.samewifi;

/**
 * A changed value takes effect in readers only after they are recompiled, and a value that matches
 * no packaged string makes getString throw Resources.NotFoundException.
 */
public final class StringRes
{

	/**
	 * The numbers do not rise with list order. For example, appbar_scrolling_view_behavior is
	 * 2131165696 while the next entry, app_name, is 2131165217, and
	 * status_bar_notification_info_overflow, at 2131165203, sits next to the abc_ values.
	 */
	public final static int abc_action_bar_home_description = 2131165184;
	public final static int abc_action_bar_home_description_format = 2131165185;
	public final static int abc_action_bar_home_subtitle_description_format = 2131165186;
	public final static int abc_action_bar_up_description = 2131165187;
	public final static int abc_action_menu_overflow_description = 2131165188;
	public final static int abc_action_mode_done = 2131165189;
	public final static int abc_activity_chooser_view_see_all = 2131165190;
	public final static int abc_activitychooserview_choose_application = 2131165191;
	public final static int abc_capital_off = 2131165192;
	public final static int abc_capital_on = 2131165193;
	public final static int abc_search_hint = 2131165194;
	public final static int abc_searchview_description_clear = 2131165195;
	public final static int abc_searchview_description_query = 2131165196;
	public final static int abc_searchview_description_search = 2131165197;
	public final static int abc_searchview_description_submit = 2131165198;
	public final static int abc_searchview_description_voice = 2131165199;
	public final static int abc_shareactionprovider_share_with = 2131165200;
	public final static int abc_shareactionprovider_share_with_application = 2131165201;
	public final static int abc_toolbar_collapse_description = 2131165202;
	public final static int all_file_receive_success = 2131165212;
	public final static int appbar_scrolling_view_behavior = 2131165696;
	public final static int app_name = 2131165217;
	public final static int back_button_label = 2131165697;
	public final static int back_root_directory = 2131165218;
	public final static int begin_receive_file = 2131165219;
	public final static int btn_send = 2131165222;
	public final static int can_not_send_empty_file = 2131165225;
	public final static int character_counter_pattern = 2131165703;
	public final static int current_path_is_root = 2131165229;
	public final static int exit = 2131165251;
	public final static int file_been_receiving = 2131165253;
	public final static int file_num = 2131165254;
	public final static int file_path = 2131165255;
	public final static int file_receive_success = 2131165256;
	public final static int file_receiving = 2131165257;
	public final static int file_send_success = 2131165258;
	public final static int file_title = 2131165259;
	public final static int file_transfer_request_received = 2131165260;
	public final static int group_name=2131165262;
	public final static int info = 2131165263;
	public final static int menu_send_file = 2131165269;
	public final static int next_button_label = 2131165745;
	public final static int no_wifi = 2131165280;
	/**
	 * online_num and pref_key_nick_name_title are written static final rather than final static;
	 * modifier order makes no difference in Java.
	 */
	public static final int online_num = 2131165289;
	/**
	 * pref_key_ entries without a _title suffix have numbers far above the matching _title
	 * entries: pref_key_file_save_dir is 2131165755, while pref_key_file_save_dir_title is
	 * 2131165300.
	 */
	public final static int pref_key_file_save_dir = 2131165755;
	public final static int pref_key_file_save_dir_title = 2131165300;
	public final static int pref_key_file_saved_default_dir = 2131165301;
	public final static int pref_key_message_notify_silent = 2131165756;
	public final static int pref_key_message_notify_title = 2131165302;
	public final static int pref_key_nick_name = 2131165757;
	public static final int pref_key_nick_name_title = 2131165303;
	public final static int previous_level=2131165317;
	public final static int receive = 2131165324;
	public final static int receive_file_notification_title = 2131165325;
	public final static int refresh_online_friends = 2131165326;
	public final static int self_group= 2131165332;
	/**
	 * Label shown instead of a name for the local device. ChatListAdapter uses it for its own
	 * messages and for messages from localIp, and GroupedFriendsAdapter uses it for the peer at
	 * localIp.
	 */
	public final static int self_name=2131165333;
	public final static int sender_android = 2131165334;
	public final static int sender_host=2131165335;
	public final static int sender_ip=2131165336;
	public final static int sender_name=2131165337;
	public final static int settings_title = 2131165339;
	public final static int skip_button_label = 2131165796;
	public final static int status_bar_notification_info_overflow = 2131165203;
	public final static int the_same_wifi_module_name=2131165360;
	public final static int un_grouped_friends=2131165363;
}
