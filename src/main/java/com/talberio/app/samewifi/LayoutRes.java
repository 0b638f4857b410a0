/*
 * Holds int identifiers for layout resources, grouped by name prefix; the adapters pass them to
 * LayoutInflater.inflate to build their list rows. Every field is a static final int set from a
 * literal, so it is a compile-time constant that javac copies into each class that reads it.
 */
package com.talberio.app.samewifi;

/**
 * Because reads are inlined, a changed value reaches other classes only after they are recompiled,
 * and a value that matches no packaged layout makes inflate throw Resources.NotFoundException.
 */
public final class LayoutRes {

	/**
	 * Entries run in name order and their numbers rise with that order, but they skip values:
	 * abc_select_dialog_material is 2130903064 and the next entry, activity_settings, is
	 * 2130903069. The next number therefore cannot be worked out by counting lines.
	 */
	public static final int abc_action_bar_title_item=2130903040;
	public static final int abc_action_bar_up_container=2130903041;
	public static final int abc_action_bar_view_list_nav_layout=2130903042;
	public static final int abc_action_menu_item_layout=2130903043;
	public static final int abc_action_menu_layout=2130903044;
	public static final int abc_action_mode_bar=2130903045;
	public static final int abc_action_mode_close_item_material=2130903046;
	public static final int abc_activity_chooser_view=2130903047;
	public static final int abc_activity_chooser_view_list_item=2130903048;
	public static final int abc_alert_dialog_button_bar_material=2130903049;
	public static final int abc_alert_dialog_material=2130903050;
	public static final int abc_dialog_title_material=2130903051;
	public static final int abc_expanded_menu_layout=2130903052;
	public static final int abc_list_menu_item_checkbox=2130903053;
	public static final int abc_list_menu_item_icon=2130903054;
	public static final int abc_list_menu_item_layout=2130903055;
	public static final int abc_list_menu_item_radio=2130903056;
	public static final int abc_popup_menu_item_layout=2130903057;
	public static final int abc_screen_content_include=2130903058;
	public static final int abc_screen_simple=2130903059;
	public static final int abc_screen_simple_overlay_action_mode=2130903060;
	public static final int abc_screen_toolbar=2130903061;
	public static final int abc_search_dropdown_item_icons_2line=2130903062;
	public static final int abc_search_view=2130903063;
	public static final int abc_select_dialog_material=2130903064;
	public static final int activity_settings=2130903069;

	public static final int chat=2130903072;
	/**
	 * Row layout for one chat message; ChatListAdapter.getView inflates it only when no recycled
	 * view is passed in, then looks up show_name, show_time and message inside it.
	 */
	public static final int chat_item=2130903073;
	/**
	 * Row layout for one friend in the expandable list; GroupedFriendsAdapter.getChildView
	 * inflates a fresh copy on every call and expects child_name, child_ip, child_infos and
	 * user_img in it.
	 */
	public static final int children=2130903074;

	public static final int design_layout_snackbar=2130903077;
	public static final int design_layout_snackbar_include=2130903078;
	public static final int design_layout_tab_icon=2130903079;
	public static final int design_layout_tab_text=2130903080;
	public static final int design_menu_item_action_area=2130903081;
	public static final int design_navigation_item=2130903082;
	public static final int design_navigation_item_header=2130903083;
	public static final int design_navigation_item_separator=2130903084;
	public static final int design_navigation_item_subheader=2130903085;
	public static final int design_navigation_menu=2130903086;
	public static final int design_navigation_menu_item=2130903087;

	public static final int file_download_notification=2130903090;
	public static final int file_item=2130903091;
	public static final int files=2130903092;
	

	/**
	 * Header row for a friend group; GroupedFriendsAdapter.getGroupView inflates it on every call
	 * and fills group_img, group and group_onlinenum.
	 */
	public static final int groups=2130903098;
	
	public static final int main=2130903100;
	
	public static final int mp__edittext_dialog_preference = 2130903101;
	public static final int mp_checkbox_preference = 2130903102;
	public static final int mp_preference = 2130903103;
	public static final int mp_preference_category = 2130903104;
	public static final int mp_switch_preference = 2130903105;

	public static final int notification_media_action=2130903106;
	public static final int notification_media_cancel_action=2130903107;
	public static final int notification_template_big_media=2130903108;
	public static final int notification_template_big_media_narrow=2130903109;
	public static final int notification_template_lines=2130903110;
	public static final int notification_template_media=2130903111;
	public static final int notification_template_part_chronometer=2130903112;
	public static final int notification_template_part_time=2130903113;
	
	public static final int preference_list_fragment = 2130903117;

	public static final int select_dialog_item_material=2130903119;
	public static final int select_dialog_multichoice_material=2130903120;
	public static final int select_dialog_singlechoice_material=2130903121;
	public static final int support_simple_spinner_dropdown_item=2130903122;

}
