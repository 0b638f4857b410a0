package com.talberio.app.samewifi;

/**
 * View ids for findViewById. Each value must equal the id the packaged resource table gives that
 * name, as pinned in public.xml.
 */
public final class IdRes {

	/**
	 * ChatListAdapter fills show_name, show_time and message of chat_item; GroupedFriendsAdapter
	 * fills the child_ and group views of children and groups.
	 */
	public static final int show_name=2131624448;
	public static final int show_time=2131624449;
	public static final int message=2131624450;
	public static final int child_name=2131624451;
	public static final int child_ip=2131624452;
	public static final int child_infos=2131624453;
	public static final int user_img=2131624454;
	public static final int group=2131624455;
	public static final int group_img=2131624456;
	public static final int group_onlinenum=2131624457;

	/**
	 * The activities' own views: the friend list of main, the message list, text field and send
	 * button of chat.
	 */
	public static final int friend_list=2131624458;
	public static final int chat_list=2131624459;
	public static final int chat_input=2131624460;
	public static final int chat_send=2131624461;
}
