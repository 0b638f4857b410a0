package com.talberio.app.wifikingdom;

import android.content.SharedPreferences;

/**
 * The settings about showing stored passwords.
 */
public class SecurityPrefs {
	private final SharedPreferences prefs;

	SecurityPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Whether the tip that showing passwords needs root has been shown.
	 */
	public boolean isRootTipShown() {
		return prefs.getBoolean("root_tip_shown", false);
	}

	public void setRootTipShown(boolean shown) {
		prefs.edit().putBoolean("root_tip_shown", shown).apply();
	}
}
