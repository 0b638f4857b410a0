/*
 * Builds the Wi-Fi list's header from the wifi_list_header layout and routes its switch and clicks
 * to one HeaderEventListener. Callers push state in through the setters, and user actions come
 * back out through onCheckedChanged and onClick. The updating flag links setState and
 * onCheckedChanged, so switch changes made by code are not reported to the listener as user
 * toggles.
 */
package com.talberio.app.wifikingdom.wifi.ui;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.talberio.app.supportlib.wifi.AccessPoint;
import com.talberio.app.wifikingdom.R;

/**
 * The head of the Wi-Fi list: the Wi-Fi switch, the connected network, a status line, the count of
 * the other networks and the entry to the online devices.
 */
public class AccessPointHeaderView extends LinearLayout implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {
	private final Switch wifiSwitch;
	private final View connectedView;
	private final TextView ssidView;
	private final TextView summaryView;
	private final TextView statusView;
	private final TextView countView;
	private HeaderEventListener listener;
	/**
	 * True only while setState runs; onCheckedChanged reads it to tell changes made by code from
	 * the user's taps.
	 */
	private boolean updating;

	public AccessPointHeaderView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Inflates the layout into this view itself, so the findViewById calls below search the
		// inflated children.
		inflate(context, R.layout.wifi_list_header, this);
		wifiSwitch = (Switch) findViewById(R.id.wifi_switch);
		connectedView = findViewById(R.id.connected_ap);
		ssidView = (TextView) findViewById(R.id.connected_ssid);
		summaryView = (TextView) findViewById(R.id.connected_summary);
		statusView = (TextView) findViewById(R.id.status);
		countView = (TextView) findViewById(R.id.count);
		wifiSwitch.setOnCheckedChangeListener(this);
		connectedView.setOnClickListener(this);
		// The discovery view shares this listener; onClick treats every view other than
		// connectedView as discovery.
		findViewById(R.id.discovery).setOnClickListener(this);
	}

	/**
	 * Must be set before the user can reach the switch or the rows, because onCheckedChanged and
	 * onClick call it directly.
	 */
	public void setOnHeaderEventListener(HeaderEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the Wi-Fi switch without telling the listener.
	 */
	public void setState(boolean enabled, boolean checked) {
		// Set before setChecked, which calls onCheckedChanged at once when the state changes, so
		// that callback sees true and tells no one.
		updating = true;
		wifiSwitch.setEnabled(enabled);
		wifiSwitch.setChecked(checked);
		updating = false;
	}

	/**
	 * Shows the connected network; null hides it.
	 */
	public void setConnectedAp(AccessPoint ap) {
		if (ap == null) {
			connectedView.setVisibility(GONE);
		} else {
			ssidView.setText(ap.ssid);
			summaryView.setText(ap.getSummary());
			connectedView.setVisibility(VISIBLE);
		}
	}

	public void setCount(int count) {
		// Fills the count into the wifi_list_count string; for example, 5 puts 5 in its
		// placeholder.
		countView.setText(getResources().getString(R.string.wifi_list_count, count));
	}

	/**
	 * Shows a status message; 0 clears it.
	 */
	public void setStatus(int messageId) {
		// A valid resource id is never 0, so 0 can stand for no message.
		if (messageId == 0) {
			statusView.setText(null);
			statusView.setVisibility(GONE);
		} else {
			statusView.setText(messageId);
			statusView.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!updating) {
			listener.onWifiToggled(isChecked);
		}
	}

	@Override
	public void onClick(View view) {
		// Identity check against the connected network's row; the only other view registered here
		// is the discovery entry.
		if (view == connectedView) {
			listener.onConnectedApClick();
		} else {
			listener.onDiscoveryClick();
		}
	}
}
