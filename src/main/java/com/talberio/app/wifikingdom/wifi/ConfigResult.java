package com.talberio.app.wifikingdom.wifi;

import android.net.wifi.WifiConfiguration;

/**
 * What the edit dialog's connect button gives: the configuration to connect (null: the saved
 * network as it is) and whether it is a network the user added.
 */
class ConfigResult {
	private final WifiConfiguration configuration;
	private final boolean newNetwork;

	ConfigResult(WifiConfiguration configuration, boolean newNetwork) {
		this.configuration = configuration;
		this.newNetwork = newNetwork;
	}

	WifiConfiguration getConfiguration() {
		return configuration;
	}

	boolean isNewNetwork() {
		return newNetwork;
	}
}
