package com.talberio.app.samewifi;

/**
 * Drawable resource ids. Each value must equal the packaged id of that drawable.
 */
public final class DrawableRes {
	/**
	 * GroupedFriendsAdapter shows device beside each friend, and group_exp or group_notexp as an
	 * expanded or collapsed group's arrow.
	 */
	public static final int device=2130837504;
	public static final int group_exp=2130837505;
	public static final int group_notexp=2130837506;
}
