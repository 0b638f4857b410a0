package com.talberio.app.wifikingdom.wifi;

import com.talberio.app.wifikingdom.neighbourdiscovery.DaemonListener;

import java.util.ArrayList;

/**
 * The fragment's DaemonListener, registered while it is resumed. The list shows no devices, so
 * it ignores them.
 */
class DaemonAdapter implements DaemonListener {

	DaemonAdapter(WifiListFragment fragment) {
	}

	@Override
	public void onDevicesUpdated(ArrayList devices) {
	}
}
