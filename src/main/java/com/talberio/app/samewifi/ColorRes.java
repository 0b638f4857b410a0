package com.talberio.app.samewifi;

/**
 * Colour resource ids. Each value must equal the packaged id of that colour.
 */
public final class ColorRes {
	/**
	 * ChatListAdapter colours a sender's name with chat_myself for this device's messages and
	 * chat_other for the rest.
	 */
	public static final int chat_myself=2131427328;
	public static final int chat_other=2131427329;
}
