package com.talberio.app.wifikingdom.wifi;

import android.widget.Toast;

import com.talberio.app.wifikingdom.R;
import com.talberio.app.wifikingdom.wifi.connect.WifiCallback;

/**
 * Tells the user with a toast that a forget request failed.
 */
class ForgetCallback implements WifiCallback {
	private final WifiListFragment fragment;

	ForgetCallback(WifiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.getActivity(), R.string.wifi_failed_forget_message, Toast.LENGTH_SHORT).show();
	}
}
