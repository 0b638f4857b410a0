package com.talberio.app.wifikingdom.wifi;

import com.talberio.app.supportlib.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The entries of one list build of the fragment, by SSID.
 */
class SsidIndex {
	private final HashMap<String, List<AccessPoint>> entries = new HashMap<String, List<AccessPoint>>();

	SsidIndex(WifiListFragment fragment) {
	}

	void put(String ssid, AccessPoint ap) {
		List<AccessPoint> list = entries.get(ssid);
		if (list == null) {
			list = new ArrayList<AccessPoint>();
			entries.put(ssid, list);
		}
		list.add(ap);
	}

	/**
	 * The entries under this SSID; empty, never null, when there are none.
	 */
	Collection<AccessPoint> get(String ssid) {
		List<AccessPoint> list = entries.get(ssid);
		return list == null ? Collections.<AccessPoint>emptyList() : list;
	}
}
