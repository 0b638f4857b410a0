package com.talberio.app.portablewifi;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Stand-in for the device's Wi-Fi hotspot, which Robolectric does not emulate: the hidden
 * WifiManager methods PortableWifiHelper calls by reflection. The AP state (platform ints 10-14)
 * starts disabled; startSoftAp/stopSoftAp change it and send WIFI_AP_STATE_CHANGED with the extra
 * wifi_state. The stored config is ShadowWifiManager's own get/setWifiApConfiguration.
 */
@Implements(WifiManager.class)
public class ShadowHotspotWifiManager extends ShadowWifiManager {
	private int apState = 11;

	@Implementation
	protected int getWifiApState() {
		return apState;
	}

	@Implementation
	protected boolean isWifiApEnabled() {
		return apState == 13;
	}

	@Implementation
	protected boolean startSoftAp(WifiConfiguration config) {
		setApState(13);
		return true;
	}

	@Implementation
	protected boolean stopSoftAp() {
		setApState(11);
		return true;
	}

	private void setApState(int state) {
		apState = state;
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(PortableWifiHelper.WIFI_AP_STATE_CHANGED_ACTION).putExtra("wifi_state", state));
	}
}
