package com.talberio.app.wifikingdom.wifi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Yes of the web-auth dialog: opens the portal page in a browser.
 */
class WebAuthYesListener implements DialogInterface.OnClickListener {
	/** The page WifiUtils.probeConnectivity() fetches; a captive portal answers it with its login page. */
	private static final String PORTAL_PAGE = "http://captive.apple.com";

	private final WifiListFragment fragment;

	WebAuthYesListener(WifiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PORTAL_PAGE)));
	}
}
