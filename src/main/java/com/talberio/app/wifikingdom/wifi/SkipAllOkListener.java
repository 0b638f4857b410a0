package com.talberio.app.wifikingdom.wifi;

import android.content.DialogInterface;

/**
 * "Skip anyway" of the skip-Wi-Fi-and-mobile dialog: finishes the activity.
 */
class SkipAllOkListener implements DialogInterface.OnClickListener {
	private final WifiListFragment fragment;

	SkipAllOkListener(WifiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().finish();
	}
}
