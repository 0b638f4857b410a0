package com.talberio.app.wifikingdom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in SharedPreferences.
 */
public class AppSettings {
	private static final String PREFS_NAME = "settings";

	private static AppSettings instance;

	private final SharedPreferences prefs;
	private final SecurityPrefs securityPrefs;

	private AppSettings(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		securityPrefs = new SecurityPrefs(prefs);
	}

	public static synchronized AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Whether the daemon looks for the devices on the network; on unless turned off.
	 */
	public boolean isDiscoveryEnabled() {
		return prefs.getBoolean("discovery_enabled", true);
	}

	public SecurityPrefs getSecurityPrefs() {
		return securityPrefs;
	}
}
