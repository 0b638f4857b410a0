package com.talberio.app.wifikingdom.wifi;

import android.content.DialogInterface;

/**
 * No of the web-auth dialog: closes it.
 */
class WebAuthNoListener implements DialogInterface.OnClickListener {
	WebAuthNoListener(WifiListFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
