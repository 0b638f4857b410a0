package com.talberio.app.wifikingdom.wifi.signalenhance;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.talberio.app.wifikingdom.R;

import java.util.Collections;
import java.util.List;

/**
 * The enhancement run, off the main thread: puts the current network's priority above the other
 * saved networks', saves and reconnects, scans while the progress arc fills, then shows the gain.
 * Strengths are 0-100, worked out from the RSSI.
 */
class SignalHost extends Thread {

	/** Pause after each of the 100 progress steps. */
	private static final int STEP_MS = 30;

	final SignalFragment fragment;

	SignalHost(SignalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.signalLevel = fragment.readSignalLevel();
		fragment.originalStrength = WifiManager.calculateSignalLevel(fragment.signalLevel, 100);
		fragment.handler.post(new SignalUpdateTask(this));

		// Without a connection there is no network to raise: SignalDisplayTask says not connected.
		if (fragment.isConnected()) {
			if (!raisePriority()) {
				Message msg = fragment.handler.obtainMessage(1);
				msg.getData().putString("content", fragment.getString(R.string.signal_enhance_failed));
				fragment.handler.sendMessage(msg);
				return;
			}
			fragment.scanHandler.requestScan();
			for (int i = 0; i < 100; i++) {
				fragment.handler.sendEmptyMessage(0);
				try {
					Thread.sleep(STEP_MS);
				} catch (InterruptedException e) {
					return;
				}
			}
			fragment.scanHandler.removeMessages(0);
		}

		fragment.enhancedStrength = WifiManager.calculateSignalLevel(fragment.readSignalLevel(), 100);
		fragment.handler.post(new SignalDisplayTask(this));
	}

	/**
	 * Gives the current network a priority above the other saved networks', saves it and
	 * reconnects. False when the network is not saved or cannot be updated.
	 */
	private boolean raisePriority() {
		WifiManager wifiManager = fragment.wifiManager;
		int networkId = wifiManager.getConnectionInfo().getNetworkId();
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		WifiConfiguration current = null;
		for (WifiConfiguration config : configs) {
			if (config.networkId == networkId) {
				current = config;
			}
		}
		if (current == null) {
			return false;
		}
		// Sorted lowest priority first, so the last one holds the highest.
		Collections.sort(configs, new WifiPriorityComparator(fragment));
		current.priority = configs.get(configs.size() - 1).priority + 1;
		if (wifiManager.updateNetwork(current) == -1) {
			return false;
		}
		wifiManager.saveConfiguration();
		wifiManager.reconnect();
		return true;
	}
}
