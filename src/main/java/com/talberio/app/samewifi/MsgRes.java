/*
 * Holds one int resource identifier, msg, as a compile-time constant.
 */
package com.talberio.app.samewifi;

public final class MsgRes {
	
	
	public static final int msg=2131099650;

}
