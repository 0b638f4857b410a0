package com.talberio.app.wifikingdom.wifi.ui;

/**
 * What the user does in the list's header.
 */
public interface HeaderEventListener {
	void onWifiToggled(boolean enabled);

	void onConnectedApClick();

	void onDiscoveryClick();
}
