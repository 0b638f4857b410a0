/*
 * Handler that asks WifiManager to start a scan and reschedules itself every scanIntervalMs until
 * three scans in a row fail to start. requestScan starts the loop, and any message reaching this
 * handler triggers a scan whatever its what value.
 */
package com.talberio.app.wifikingdom.wifi.signalenhance;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

/**
 * wifi扫描
 */
public class WifiScanHandler extends Handler {

	private WifiManager wifiManager;
	private int scanFailures = 0;
	private Context context = null;
	/**
	 * The 10000 default is always overwritten by the constructor's argument.
	 */
	private int scanIntervalMs = 10000;
	final SignalFragment fragment;

	public WifiScanHandler(SignalFragment fragment, Context context, int scanIntervalMs) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.scanIntervalMs = scanIntervalMs;
		wifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
	}

	public void requestScan() {
		// Only enqueues when no message 0 is pending, so repeated calls do not start parallel
		// loops.
		if (!hasMessages(0)) {
			removeMessages(0);
			sendEmptyMessage(0);
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (wifiManager.startScan()) {
			scanFailures = 0;
		} else if (++scanFailures >= 3) {
			// 连续失败三次后停止扫描
			scanFailures = 0;
			return;
		}
		// After a success or fewer than three straight failures the next attempt is queued; with
		// 10000 ms, scans repeat every 10 s.
		sendEmptyMessageDelayed(0, scanIntervalMs);
	}
}
