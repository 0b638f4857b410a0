package com.talberio.app.wifikingdom.wifi;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * The Wi-Fi switch of the action bar: while started it follows the Wi-Fi state, and a user's toggle
 * turns Wi-Fi on or off.
 */
class SwitchHelper extends BroadcastReceiver implements CompoundButton.OnCheckedChangeListener {
	private final Activity activity;
	private final Switch wifiSwitch;
	private final WifiManager wifiManager;
	private boolean updating;

	SwitchHelper(Activity activity, Switch wifiSwitch) {
		this.activity = activity;
		this.wifiSwitch = wifiSwitch;
		this.wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		ActionBar actionBar = activity.getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(wifiSwitch, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
	}

	void start() {
		activity.registerReceiver(this, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		wifiSwitch.setOnCheckedChangeListener(this);
		setState(wifiManager.getWifiState());
	}

	void stop() {
		activity.unregisterReceiver(this);
		wifiSwitch.setOnCheckedChangeListener(null);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		setState(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
	}

	/**
	 * On while enabling or enabled; usable only while enabled or disabled.
	 */
	private void setState(int state) {
		updating = true;
		wifiSwitch.setChecked(state == WifiManager.WIFI_STATE_ENABLING || state == WifiManager.WIFI_STATE_ENABLED);
		wifiSwitch.setEnabled(state == WifiManager.WIFI_STATE_DISABLED || state == WifiManager.WIFI_STATE_ENABLED);
		updating = false;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!updating) {
			wifiManager.setWifiEnabled(isChecked);
		}
	}
}
