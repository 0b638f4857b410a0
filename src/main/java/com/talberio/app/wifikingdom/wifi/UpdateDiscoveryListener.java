package com.talberio.app.wifikingdom.wifi;

import com.talberio.app.wifikingdom.service.DiscoveryListener;

/**
 * Fills the fragment's updateListener field, which nothing hands on.
 */
class UpdateDiscoveryListener implements DiscoveryListener {

	UpdateDiscoveryListener(WifiListFragment fragment) {
	}
}
