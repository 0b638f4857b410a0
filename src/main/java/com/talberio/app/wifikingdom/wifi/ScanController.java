package com.talberio.app.wifikingdom.wifi;

import android.os.Handler;
import android.os.Message;

/**
 * The list's periodic scan, as WifiScanHandler does it: one scan every 10 s while started, ended
 * after three failures in a row.
 */
class ScanController extends Handler {
	private static final int SCAN_INTERVAL_MS = 10000;
	private final WifiListFragment fragment;
	private int scanFailures = 0;

	ScanController(WifiListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Starts the loop unless it runs already.
	 */
	void start() {
		if (!hasMessages(0)) {
			sendEmptyMessage(0);
		}
	}

	/**
	 * Scans at once; the loop goes on from there.
	 */
	void scanNow() {
		removeMessages(0);
		sendEmptyMessage(0);
	}

	void stop() {
		scanFailures = 0;
		removeMessages(0);
	}

	@Override
	public void handleMessage(Message message) {
		if (fragment.wifiManager.startScan()) {
			scanFailures = 0;
		} else if (++scanFailures >= 3) {
			scanFailures = 0;
			return;
		}
		sendEmptyMessageDelayed(0, SCAN_INTERVAL_MS);
	}
}
