package com.talberio.app.wifikingdom.wifi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talberio.app.wifikingdom.service.WifiServiceHandle;

/**
 * Hands the bound DaemonService's handle to the fragment.
 */
class ServiceBinder implements ServiceConnection {
	private final WifiListFragment fragment;

	ServiceBinder(WifiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		fragment.serviceHandle = (WifiServiceHandle) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		fragment.serviceHandle = null;
	}
}
