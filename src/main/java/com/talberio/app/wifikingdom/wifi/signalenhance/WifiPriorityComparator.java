/*
 * Orders WifiConfiguration entries by ascending priority, so sorting with it puts the lowest
 * priority first.
 */
package com.talberio.app.wifikingdom.wifi.signalenhance;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

/**
 * 根据wifi优先级进行比较
 */
class WifiPriorityComparator implements Comparator<WifiConfiguration> {
	
	final SignalFragment fragment;
	
	WifiPriorityComparator(SignalFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	public int comparePriority(WifiConfiguration wifiConfig1, WifiConfiguration wifiConfig2) {
		// The sign of the difference decides order; priority 5 against 2 returns 3, so the first
		// sorts after the second.
		return wifiConfig1.priority - wifiConfig2.priority;
	}

	@Override
	public int compare(WifiConfiguration wifiConfig1, WifiConfiguration wifiConfig2) {
		return comparePriority(wifiConfig1, wifiConfig2);
	}
}
