package com.talberio.app.portablewifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the hotspot screen on AP state and connectivity broadcasts.
 */
class TetherStateReceiver extends BroadcastReceiver {
	private final PortableWifiActivity activity;

	TetherStateReceiver(PortableWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshUi();
	}
}
