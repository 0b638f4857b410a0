package com.talberio.app.wifikingdom.wifi.ui.adapter;

import com.talberio.app.supportlib.wifi.AccessPoint;

/**
 * Told when the details of a row's network are asked for.
 */
public interface AccessPointAdapterListener {
	void onAccessPointClick(AccessPoint ap);
}
