package com.talberio.app.wifikingdom.wifi.connect;

/**
 * Told when a request of WifiConnector fails.
 */
public interface WifiCallback {
	void onFailure();
}
