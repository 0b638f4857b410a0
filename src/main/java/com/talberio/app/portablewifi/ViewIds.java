package com.talberio.app.portablewifi;

/**
 * Literal view IDs rather than references to generated R values. Each must equal the ID the build
 * assigns to that name, or findViewById returns null or another view and the casts in
 * PortableWifiActivity fail.
 */
public final class ViewIds
{
    /**
     * Lookups are by name, so the order and grouping here carry no meaning; values must stay
     * distinct within the class.
     */
    public static final int action0 = 2131624147;
    public static final int action_bar = 2131624030;
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624029;
    public static final int action_bar_root = 2131624025;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131623999;
    public static final int action_bar_title = 2131623998;
    public static final int action_context_bar = 2131624031;
    public static final int action_divider = 2131624151;

    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624027;
    public static final int action_mode_bar_stub = 2131624026;
    public static final int action_mode_close_button = 2131624000;

    public static final int activity_chooser_view_content = 2131624001;
    public static final int alertTitle = 2131624013;
    public static final int always = 2131623988;
    public static final int arrow = 2131624166;
    public static final int beginning = 2131623986;

    public static final int buttonPanel = 2131624008;
    public static final int cancel_action = 2131624148;
    public static final int checkbox = 2131624022;

    public static final int chronometer = 2131624154;
    public static final int circle = 2131623996;

    public static final int collapseActionView = 2131623989;
    public static final int contentPanel = 2131624014;
    public static final int custom = 2131624020;
    public static final int customPanel = 2131624019;
    public static final int decor_content_parent = 2131624028;
    public static final int default_activity_button = 2131624004;
    public static final int dialog_security_layout = 2131624201;

    public static final int disableHome = 2131623950;
    public static final int edit_query = 2131624032;
    public static final int end = 2131623970;
    public static final int end_padder = 2131624159;
    public static final int expand_activities_button = 2131624002;

    public static final int expanded_menu = 2131624021;

    public static final int hint = 2131624204;
    public static final int home = 2131623940;
    public static final int homeAsUp = 2131623951;
    public static final int icon = 2131624006;
    public static final int ifRoom = 2131623990;
    public static final int image = 2131624003;
    public static final int info = 2131624158;

    public static final int line1 = 2131624152;

    public static final int line3 = 2131624156;
    public static final int listMode = 2131623947;
    public static final int list_item = 2131624005;
    public static final int media_actions = 2131624150;
    public static final int middle = 2131623987;

    public static final int multiply = 2131623976;
    public static final int never = 2131623991;
    public static final int none = 2131623952;

    public static final int normal = 2131623948;
    public static final int parentPanel = 2131624010;

    public static final int progress_circular = 2131623942;
    public static final int progress_horizontal = 2131623943;
    public static final int radio = 2131624024;
    public static final int rect = 2131623997;
    public static final int rootView = 2131624096;
    public static final int scrollIndicatorDown = 2131624018;
    public static final int scrollIndicatorUp = 2131624015;

    public static final int scrollView = 2131624016;
    public static final int screen = 2131623977;
    public static final int search_badge = 2131624034;
    public static final int search_bar = 2131624033;
    public static final int search_button = 2131624035;
    public static final int search_close_btn = 2131624040;
    public static final int search_edit_frame = 2131624036;
    public static final int search_go_btn = 2131624042;
    public static final int search_mag_icon = 2131624037;
    public static final int search_plate = 2131624038;
    public static final int search_src_text = 2131624039;
    public static final int search_voice_btn = 2131624043;

    public static final int select_dialog_listview = 2131624044;
    public static final int shortcut = 2131624023;
    public static final int showCustom = 2131623953;
    public static final int showHome = 2131623954;
    public static final int showTitle = 2131623955;
    public static final int spacer = 2131624009;
    public static final int split_action_bar = 2131623944;
    public static final int src_atop = 2131623978;
    public static final int src_in = 2131623979;
    public static final int src_over = 2131623980;
    public static final int status_bar_latest_event_content = 2131624149;
    public static final int submit_area = 2131624041;
    public static final int tabMode = 2131623949;
    public static final int text = 2131624157;
    public static final int text2 = 2131624155;
    public static final int textSpacerNoButtons = 2131624017;
    public static final int time = 2131624153;
    public static final int title = 2131624007;
    public static final int title_template = 2131624012;
    public static final int topPanel = 2131624011;
    public static final int up = 2131623945;
    public static final int useLogo = 2131623956;
    public static final int withText = 2131623992;
    public static final int wrap_content = 2131623995;


	/**
	 * These are the IDs PortableWifiActivity.onCreate finds in the portable_ap layout.
	 */
	public static final int wave = 2131624196;
	public static final int indicate = 2131624197;
	public static final int security = 2131624202;
	/**
	 * Shown only while the AP is enabled, hidden when disabling or disabled.
	 */
	public static final int indicateIcon = 2131624160;
	public static final int fields = 2131624203;
	public static final int type = 2131624199;
	public static final int ssid = 2131624200;
	/**
	 * Also compared with View.getId() in onClick; if it differs from the layout's ID, tapping the
	 * prompt does nothing.
	 */
	public static final int wifi_password_prompt = 2131624165;
	public static final int password = 2131624167;
	public static final int portable_ap_slide_switch = 2131624164;
	/**
	 * Distinct from LayoutIds.portable_ap: view and layout IDs are separate resource types, so the
	 * same name holds different values.
	 */
	public static final int portable_ap = 2131624163;
	public static final int tether_status_view = 2131624161;
	public static final int online_devices = 2131624162;
	public static final int connect_prompt = 2131624168;
    public static final int openWrapper = 2131624097;
    public static final int nameEditText = 2131624098;
    public static final int passwordSwitchWrapper = 2131624099;
    public static final int passwordSwitch = 2131624100;
    public static final int passwordWrapper = 2131624101;
    public static final int pwdEditText = 2131624102;
    public static final int showPwdCheckBox = 2131624103;
    public static final int openHotspot = 2131624104;
    public static final int closeWrapper = 2131624105;
    public static final int closeWrapperContent = 2131624106;
    public static final int deviceCount = 2131624107;
    public static final int deviceListView = 2131624108;
    public static final int nameTextShow = 2131624109;
    public static final int pwdTextShow = 2131624110;
    public static final int closeBtn = 2131624111;

    public static final int waveWrapper = 2131624112;
    public static final int waveView = 2131624113;
    public static final int waveView1 = 2131624114;
}
