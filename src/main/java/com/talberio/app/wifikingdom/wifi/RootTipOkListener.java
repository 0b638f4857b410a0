package com.talberio.app.wifikingdom.wifi;

import android.content.DialogInterface;

import com.talberio.app.wifikingdom.wifi.session.WifiSession;

/**
 * OK of the root tip: opens the password session, then shows the passwords if it opened.
 */
class RootTipOkListener implements DialogInterface.OnClickListener {
	private final WifiListFragment fragment;

	RootTipOkListener(WifiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WifiSession.getInstance().open(fragment.getActivity());
		fragment.syncAuthState();
	}
}
