package com.talberio.app.supportlib.wifi;

import android.content.Context;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.talberio.app.wifikingdom.R;
import com.talberio.app.wifikingdom.wifi.connect.WifiUtils;

/**
 * One network of the Wi-Fi list: a saved configuration, a scan result or both, and its live
 * connection state.
 */
public class AccessPoint implements Comparable<AccessPoint> {
	private static final String KEY_CONFIG = "key_config";
	private static final String KEY_SCAN_RESULT = "key_scan_result";
	private static final String KEY_WIFI_INFO = "key_wifi_info";
	private static final String KEY_DETAILED_STATE = "key_detailed_state";
	/** The rssi of an entry not seen in the last scan. */
	private static final int NO_RSSI = Integer.MIN_VALUE;

	/** The SSID without quotes. */
	public String ssid;
	/** WifiUtils' security codes: 0 open, 1 WEP, 2 PSK, 3 EAP. */
	public int security;
	/** The saved network's id, -1 when unsaved. */
	public int networkId = -1;
	/** 0 for an entry that needs no key from the user (an open network), 1 otherwise. */
	public int sourceType;
	/** The scan's capabilities text. */
	public String keyInfo;

	private final Context context;
	private WifiConfiguration config;
	private ScanResult scanResult;
	private int rssi = NO_RSSI;
	private WifiInfo info;
	private DetailedState state;

	public AccessPoint(Context context, WifiConfiguration config) {
		this.context = context;
		loadConfig(config);
	}

	public AccessPoint(Context context, ScanResult result) {
		this.context = context;
		loadResult(result);
	}

	/**
	 * Rebuilds an entry written by saveState.
	 */
	public AccessPoint(Context context, Bundle savedState) {
		this.context = context;
		WifiConfiguration savedConfig = savedState.getParcelable(KEY_CONFIG);
		ScanResult result = savedState.getParcelable(KEY_SCAN_RESULT);
		if (savedConfig != null) {
			loadConfig(savedConfig);
			if (result != null) {
				matches(result);
			}
		} else {
			loadResult(result);
		}
		info = savedState.getParcelable(KEY_WIFI_INFO);
		if (savedState.containsKey(KEY_DETAILED_STATE)) {
			state = DetailedState.valueOf(savedState.getString(KEY_DETAILED_STATE));
		}
	}

	private void loadConfig(WifiConfiguration config) {
		this.config = config;
		ssid = WifiUtils.stripQuotes(config.SSID);
		security = WifiUtils.getSecurityType(config);
		networkId = config.networkId;
		sourceType = security == 0 ? 0 : 1;
	}

	private void loadResult(ScanResult result) {
		ssid = result.SSID;
		security = getSecurity(result);
		sourceType = security == 0 ? 0 : 1;
		scanResult = result;
		keyInfo = result.capabilities;
		rssi = result.level;
	}

	private static int getSecurity(ScanResult result) {
		if (result.capabilities.contains("WEP")) {
			return 1;
		} else if (result.capabilities.contains("PSK")) {
			return 2;
		} else if (result.capabilities.contains("EAP")) {
			return 3;
		}
		return 0;
	}

	public void saveState(Bundle savedState) {
		savedState.putParcelable(KEY_CONFIG, config);
		savedState.putParcelable(KEY_SCAN_RESULT, scanResult);
		savedState.putParcelable(KEY_WIFI_INFO, info);
		if (state != null) {
			savedState.putString(KEY_DETAILED_STATE, state.name());
		}
	}

	/**
	 * True when the scan result is this network. Its capabilities and, when stronger, its level are
	 * then taken as this entry's.
	 */
	public boolean matches(ScanResult result) {
		if (!ssid.equals(result.SSID) || security != getSecurity(result)) {
			return false;
		}
		if (rssi == NO_RSSI || result.level > rssi) {
			rssi = result.level;
		}
		scanResult = result;
		keyInfo = result.capabilities;
		return true;
	}

	/**
	 * Takes the connection's state when the connection is this saved network, and drops a state
	 * held from before otherwise.
	 */
	public void update(WifiInfo wifiInfo, DetailedState detailedState) {
		if (wifiInfo != null && networkId != -1 && networkId == wifiInfo.getNetworkId()) {
			rssi = wifiInfo.getRssi();
			info = wifiInfo;
			state = detailedState;
		} else if (info != null) {
			info = null;
			state = null;
		}
	}

	/**
	 * An unsaved open network gets a fresh configuration to connect with: its quoted SSID, no key.
	 */
	public void refresh() {
		if (networkId == -1 && security == 0) {
			config = new WifiConfiguration();
			config.SSID = WifiUtils.quoteString(ssid);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
	}

	public WifiConfiguration getConfiguration() {
		return config;
	}

	public DetailedState getDetailedState() {
		return state;
	}

	/**
	 * The signal level, 0 to 4; -1 when the network was not in the last scan.
	 */
	public int getScanLevel() {
		return rssi == NO_RSSI ? -1 : WifiManager.calculateSignalLevel(rssi, 5);
	}

	public int getPriority() {
		return networkId == -1 ? -1 : config.priority;
	}

	/**
	 * The connection state while there is one, otherwise the security and whether it is saved.
	 */
	public String getSummary() {
		if (state == DetailedState.CONNECTED) {
			return context.getString(R.string.wifi_connected);
		} else if (state != null && state != DetailedState.DISCONNECTED) {
			return context.getString(R.string.wifi_connecting);
		}
		String text = context.getResources().getStringArray(R.array.wifi_security)[security];
		return networkId == -1 ? text : context.getString(R.string.wifi_saved, text);
	}

	/**
	 * Connected or connecting first, then saved, then by signal, then by name.
	 */
	@Override
	public int compareTo(AccessPoint other) {
		if ((state == null) != (other.state == null)) {
			return state != null ? -1 : 1;
		}
		if ((networkId == -1) != (other.networkId == -1)) {
			return networkId != -1 ? -1 : 1;
		}
		if (rssi != other.rssi) {
			return rssi > other.rssi ? -1 : 1;
		}
		return ssid.compareToIgnoreCase(other.ssid);
	}
}
