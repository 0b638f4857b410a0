/*
 * Holds one int resource identifier, preference_the_same_wifi, as a compile-time constant.
 */
package com.talberio.app.samewifi;

public final class PreferenceRes{
	public static final int preference_the_same_wifi=2131034118;
}
