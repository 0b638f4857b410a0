package com.talberio.app.portablewifi;

/**
 * Literal string resource IDs. Each must match the build's value for that name, or a lookup throws
 * Resources.NotFoundException or shows the wrong text.
 */
public final class StringIds {

	/**
	 * Found by name only, so the grouping and blank lines have no effect.
	 */
	public static final int abc_action_mode_done = 2131165189;
	public static final int abc_activity_chooser_view_see_all = 2131165190;


	public static final int portable_ap_connect_tips = 2131165295;
	/**
	 * Shown through Toast.makeText's resource-ID overload when the device cannot run a hotspot,
	 * just before the activity finishes.
	 */
	public static final int portable_ap_not_support_prompt = 2131165296;
	public static final int portable_ap_prompt = 2131165297;
	public static final int portable_ap_title = 2131165298;
	public static final int wifi_password_title = 2131165474;


	public static final int ap_pwd = 2131165216;
	public static final int app_name = 2131165217;
	public static final int set_password = 2131165791;
	public static final int show_password = 2131165794;

	public static final int hotspot_name = 2131165735;

	public static final int wifi_cancel = 2131165381;
	public static final int wifi_save = 2131165481;
	public static final int wifi_ssid = 2131165517;

	public static final int wifi_password = 2131165473;
	public static final int wifi_security = 2131165495;
	public static final int wifi_security_none = 2131165496;
	public static final int wifi_security_psk_generic = 2131165816;
	public static final int wifi_security_short_psk_generic = 2131165818;
	public static final int wifi_security_short_wpa_wpa2 = 2131165822;
	public static final int wifi_security_short_wpa2 = 2131165821;
	public static final int wifi_security_short_wpa = 2131165820;
	public static final int wifi_security_short_wep = 2131165819;
	public static final int wifi_security_short_eap = 2131165817;
	public static final int wifi_security_wep = 2131165823;
	public static final int wifi_security_wpa_wpa2 = 2131165826;
	public static final int wifi_security_wpa2 = 2131165825;
	public static final int wifi_security_wpa = 2131165824;
	public static final int wifi_security_eap = 2131165815;
	public static final int open = 2131165747;

	public static final int hotspot_intro = 2131165734;
	public static final int hint_hotspot_password = 2131165733;
	public static final int password = 2131165290;
	public static final int check_hotspot_name = 2131165704;
	public static final int check_hotspot_password = 2131165705;
	public static final int credentials_password_too_short = 2131165228;

	public static final int close = 2131165707;
	public static final int hotspot_connected_device = 2131165564;

	public static final int preference_see_pwd_title = 2131165311;
	public static final int preference_key_see_pwd = 2131165309;

	public static final int activity_see_pwd_title = 2131165210;

	public static final int status_bar_notification_info_overflow = 2131165203;

	public static final int abc_shareactionprovider_share_with = 2131165200;
	public static final int abc_shareactionprovider_share_with_application = 2131165201;
	public static final int abc_toolbar_collapse_description = 2131165202;

	public static final int abc_action_bar_home_description = 2131165184;
	public static final int abc_action_bar_home_description_format = 2131165185;
	public static final int abc_action_bar_home_subtitle_description_format = 2131165186;

	public static final int abc_action_bar_up_description = 2131165187;
	public static final int abc_action_menu_overflow_description = 2131165188;



	public static final int abc_activitychooserview_choose_application = 2131165191;
	public static final int abc_capital_off = 2131165192;
	public static final int abc_capital_on = 2131165193;
	public static final int abc_search_hint = 2131165194;

	public static final int abc_searchview_description_clear = 2131165195;
	public static final int abc_searchview_description_query = 2131165196;
	public static final int abc_searchview_description_search = 2131165197;
	public static final int abc_searchview_description_submit = 2131165198;
	public static final int abc_searchview_description_voice = 2131165199;

}
