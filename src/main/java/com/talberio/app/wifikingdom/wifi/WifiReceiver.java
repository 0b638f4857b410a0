package com.talberio.app.wifikingdom.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.talberio.app.wifikingdom.AppController;
import com.talberio.app.wifikingdom.wifi.connect.WifiUtils;

/**
 * The list's Wi-Fi broadcasts, handed to the fragment. When Wi-Fi connects, it also checks the
 * internet once off the main thread, keeps the result in AppController and broadcasts
 * INTERNET_STATE_UPDATE.
 */
class WifiReceiver extends BroadcastReceiver {
	private final WifiListFragment fragment;

	WifiReceiver(WifiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
				&& ((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)).isConnected()) {
			final Context appContext = context.getApplicationContext();
			new Thread() {
				@Override
				public void run() {
					AppController.getInstance().setAuthState(WifiUtils.probeConnectivity());
					appContext.sendBroadcast(new Intent("com.talberio.app.wifikingdom.INTERNET_STATE_UPDATE"));
				}
			}.start();
		}
		fragment.handleEvent(context, intent);
	}
}
