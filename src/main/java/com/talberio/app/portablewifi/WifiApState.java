package com.talberio.app.portablewifi;

/**
 * Compared by identity in refreshUi; only ENABLED, DISABLING and DISABLED change the UI there.
 */
public enum WifiApState {
	WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
}
