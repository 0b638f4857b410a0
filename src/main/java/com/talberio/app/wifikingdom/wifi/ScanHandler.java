package com.talberio.app.wifikingdom.wifi;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 connects the fragment's selected saved network by its id; message 0 is one scan.
 */
class ScanHandler extends Handler {
	private final WifiListFragment fragment;

	ScanHandler(WifiListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	void requestScan() {
		if (!hasMessages(0)) {
			sendEmptyMessage(0);
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			fragment.wifiConnector.connect(fragment.selectedAp.networkId, fragment.connectCallback);
		} else {
			fragment.wifiManager.startScan();
		}
	}
}
