package com.talberio.app.wifikingdom.wifi.signalenhance;

import android.app.Fragment;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talberio.app.wifikingdom.R;
import com.talberio.app.wifikingdom.wifi.signalenhance.widget.LaView;

/**
 * 信号增强: starts the enhancement run when its screen is built, and shows the progress arc, then
 * the gain and the signal status, or a failure's message.
 */
public class SignalFragment extends Fragment {

	/** Interval between the scans asked for during the run. */
	private static final int SCAN_INTERVAL_MS = 2000;

	LaView progressView;
	TextView valueText;
	TextView statusText;
	View failureView;
	View resultView;
	int progress;
	int originalStrength;
	int enhancedStrength;
	/** RSSI in dBm that the status shows. */
	int signalLevel;
	/** Index of signalLevel in R.array.wifi_signal, -1 until refreshSignal has run. */
	private int signalBarIndex = -1;
	WifiManager wifiManager;
	SignalMessageHandler handler;
	WifiScanHandler scanHandler;
	SignalHost host;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.signal_enhance, container, false);
		progressView = (LaView) view.findViewById(R.id.signal_progress);
		valueText = (TextView) view.findViewById(R.id.signal_value);
		statusText = (TextView) view.findViewById(R.id.signal_status);
		failureView = view.findViewById(R.id.signal_failure);
		resultView = view.findViewById(R.id.signal_result);

		Context context = getActivity().getApplicationContext();
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		handler = new SignalMessageHandler(this);
		scanHandler = new WifiScanHandler(this, context, SCAN_INTERVAL_MS);
		host = new SignalHost(this);
		host.start();
		return view;
	}

	/**
	 * The RSSI of the current connection in dBm.
	 */
	int readSignalLevel() {
		return wifiManager.getConnectionInfo().getRssi();
	}

	/**
	 * Works out which entry of R.array.wifi_signal signalLevel falls in.
	 */
	void refreshSignal() {
		signalBarIndex = WifiManager.calculateSignalLevel(signalLevel,
				getResources().getStringArray(R.array.wifi_signal).length);
	}

	int getSignalBarIndex() {
		return signalBarIndex;
	}

	boolean isConnected() {
		return wifiManager.getConnectionInfo().getNetworkId() != -1;
	}
}
