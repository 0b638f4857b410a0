package com.talberio.app.wifikingdom.wifi;

import android.content.DialogInterface;

/**
 * "Don't skip" of the skip-Wi-Fi dialog: only closes it.
 */
class SkipWifiCancelListener implements DialogInterface.OnClickListener {
	SkipWifiCancelListener(WifiListFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
