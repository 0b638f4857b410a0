package com.talberio.app.wifikingdom.wifi;

import com.talberio.app.wifikingdom.service.DiscoveryListener;

/**
 * Fills the fragment's discoveryListener field, which nothing hands on.
 */
class DiscoveryAdapter implements DiscoveryListener {

	DiscoveryAdapter(WifiListFragment fragment) {
	}
}
