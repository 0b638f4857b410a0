package com.talberio.app.wifikingdom.wifi;

import android.widget.Toast;

import com.talberio.app.wifikingdom.R;
import com.talberio.app.wifikingdom.wifi.connect.WifiCallback;

/**
 * Tells the user with a toast that a update request failed.
 */
class UpdateCallback implements WifiCallback {
	private final WifiListFragment fragment;

	UpdateCallback(WifiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.getActivity(), R.string.wifi_failed_save_message, Toast.LENGTH_SHORT).show();
	}
}
