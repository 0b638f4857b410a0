package com.talberio.app.wifikingdom.wifi;

import android.content.DialogInterface;

/**
 * "Skip anyway" of the skip-Wi-Fi dialog: finishes the activity.
 */
class SkipWifiOkListener implements DialogInterface.OnClickListener {
	private final WifiListFragment fragment;

	SkipWifiOkListener(WifiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().finish();
	}
}
