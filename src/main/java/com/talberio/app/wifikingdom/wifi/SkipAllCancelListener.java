package com.talberio.app.wifikingdom.wifi;

import android.content.DialogInterface;

/**
 * "Don't skip" of the skip-Wi-Fi-and-mobile dialog: only closes it.
 */
class SkipAllCancelListener implements DialogInterface.OnClickListener {
	SkipAllCancelListener(WifiListFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
