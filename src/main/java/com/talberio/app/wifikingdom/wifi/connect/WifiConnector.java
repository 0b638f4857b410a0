package com.talberio.app.wifikingdom.wifi.connect;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.talberio.app.supportlib.wifi.AccessPoint;

/**
 * Saves, connects and forgets networks through the WifiManager.
 */
public class WifiConnector {
	private final WifiManager wifiManager;

	public WifiConnector(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	/**
	 * Adds a new configuration or updates a saved one, then connects it.
	 */
	public void connect(WifiConfiguration config, WifiCallback callback) {
		int networkId = config.networkId == -1 ? wifiManager.addNetwork(config)
				: wifiManager.updateNetwork(config);
		connect(networkId, callback);
	}

	public void connect(int networkId, WifiCallback callback) {
		if (networkId == -1) {
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		WifiUtils.enableNetworkWithRetry(wifiManager, networkId);
	}

	/**
	 * Connects the access point with the given password; a failure is not told.
	 */
	public void connect(AccessPoint ap, String password) {
		connect(WifiUtils.createConfigFromAccessPoint(wifiManager, ap, password), null);
	}

	public void forget(int networkId, WifiCallback callback) {
		if (!wifiManager.removeNetwork(networkId) || !wifiManager.saveConfiguration()) {
			callback.onFailure();
		}
	}
}
