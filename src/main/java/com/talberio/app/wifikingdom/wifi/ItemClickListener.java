package com.talberio.app.wifikingdom.wifi;

import android.view.View;
import android.widget.AdapterView;

import com.talberio.app.supportlib.wifi.AccessPoint;

/**
 * A tap on a network of the list connects it.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final WifiListFragment fragment;

	ItemClickListener(WifiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position counts the header row, which has no item, so the item is read through the
		// list and not the adapter.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof AccessPoint) {
			fragment.connectAccessPoint((AccessPoint) item);
		}
	}
}
