package com.talberio.app.portablewifi;

/**
 * Literal layout resource IDs. As with ViewIds, each must match the value the build assigns to the
 * layout of that name, since nothing here is checked against it.
 */
public final class LayoutIds {
	public static final int select_dialog_item_material = 2130903119;
	public static final int select_dialog_multichoice_material = 2130903120;
	public static final int select_dialog_singlechoice_material = 2130903121;

	public static final int abc_action_bar_title_item = 2130903040;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int abc_action_menu_item_layout = 2130903043;
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_activity_chooser_view_list_item = 2130903048;

	public static final int abc_alert_dialog_button_bar_material = 2130903049;
	public static final int abc_alert_dialog_material = 2130903050;
	public static final int abc_dialog_title_material = 2130903051;
	public static final int abc_expanded_menu_layout = 2130903052;

	public static final int abc_list_menu_item_checkbox = 2130903053;
	public static final int abc_list_menu_item_icon = 2130903054;
	public static final int abc_list_menu_item_layout = 2130903055;
	public static final int abc_list_menu_item_radio = 2130903056;
	public static final int abc_popup_menu_item_layout = 2130903057;
	public static final int abc_screen_content_include = 2130903058;
	public static final int abc_screen_simple = 2130903059;
	public static final int abc_screen_simple_overlay_action_mode = 2130903060;
	public static final int abc_screen_toolbar = 2130903061;
	public static final int abc_search_dropdown_item_icons_2line = 2130903062;

	public static final int abc_search_view = 2130903063;
	public static final int abc_select_dialog_material = 2130903064;
	public static final int support_simple_spinner_dropdown_item = 2130903122;

	public static final int notification_media_action = 2130903106;
	public static final int notification_media_cancel_action = 2130903107;
	public static final int notification_template_big_media = 2130903108;
	public static final int notification_template_big_media_narrow = 2130903109;

	public static final int notification_template_lines = 2130903110;
	public static final int notification_template_media = 2130903111;
	public static final int frag_hotspot = 2130903093;
	public static final int notification_template_part_chronometer = 2130903112;

	public static final int notification_template_part_time = 2130903113;
	/**
	 * Passed to setContentView; a wrong value inflates another layout and every view lookup in
	 * onCreate can come back null.
	 */
	public static final int portable_ap = 2130903114;

	public static final int view_tether_layout = 2130903127;
	public static final int wifi_ap_dialog = 2130903129;
}
