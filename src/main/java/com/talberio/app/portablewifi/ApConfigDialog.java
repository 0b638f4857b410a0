/*
 * Fills the SSID, security and password fields from an optional existing config, shows the
 * password field only while WPA2 is selected, and builds a fresh WifiConfiguration from the fields
 * when getConfig is called. The views exist only after onCreate, so getConfig needs the dialog to
 * have been shown first.
 */
package com.talberio.app.portablewifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Edits the hotspot's SSID, security (open or WPA2 PSK) and password. Save hands on to the
 * listener, cancel only dismisses.
 */
public class ApConfigDialog extends AlertDialog implements AdapterView.OnItemSelectedListener {
	/**
	 * Spinner position that means WPA2 PSK; every other position is treated as open.
	 */
	private static final int WPA2_INDEX = 1;
	private final DialogInterface.OnClickListener listener;
	private final WifiConfiguration config;
	private EditText ssidEdit, passwordEdit;
	private Spinner securitySpinner;

	public ApConfigDialog(Context context, DialogInterface.OnClickListener listener, WifiConfiguration config) {
		super(context);
		this.listener = listener;
		this.config = config;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View view = getLayoutInflater().inflate(LayoutIds.wifi_ap_dialog, null);
		setView(view);
		setTitle(StringIds.wifi_password_title);
		ssidEdit = (EditText) view.findViewById(ViewIds.ssid);
		securitySpinner = (Spinner) view.findViewById(ViewIds.security);
		passwordEdit = (EditText) view.findViewById(ViewIds.password);
		if (config != null) {
			ssidEdit.setText(config.SSID);
			passwordEdit.setText(config.preSharedKey);
			// A config without the WPA2_PSK bit, such as an open one, selects position 0.
			securitySpinner.setSelection(config.allowedKeyManagement.get(KeyMgmt.WPA2_PSK) ? WPA2_INDEX : 0);
		}
		// Registered after setSelection, so the password field's visibility follows the selection
		// the spinner reports.
		securitySpinner.setOnItemSelectedListener(this);
		// The caller's listener is expected to read getConfig and must handle its null result.
		setButton(BUTTON_POSITIVE, getContext().getString(StringIds.wifi_save), listener);
		setButton(BUTTON_NEGATIVE, getContext().getString(StringIds.wifi_cancel),
				(DialogInterface.OnClickListener) null);
		// Called last because AlertDialog builds its content here from the view and buttons set
		// above.
		super.onCreate(savedInstanceState);
	}

	/**
	 * The config the fields describe, or null for an empty SSID or a WPA2 password shorter than 8.
	 */
	public WifiConfiguration getConfig() {
		WifiConfiguration newConfig = new WifiConfiguration();
		// Taken as typed, with no quotes added.
		newConfig.SSID = ssidEdit.getText().toString();
		if (newConfig.SSID.length() == 0) {
			return null;
		}
		if (securitySpinner.getSelectedItemPosition() == WPA2_INDEX) {
			String password = passwordEdit.getText().toString();
			// For example, "abc1234" has 7 characters and yields null, so nothing is saved.
			if (password.length() < 8) {
				return null;
			}
			newConfig.allowedKeyManagement.set(KeyMgmt.WPA2_PSK);
			newConfig.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
			newConfig.preSharedKey = password;
		} else {
			// The password field's text is ignored for an open hotspot, even if it is filled.
			newConfig.allowedKeyManagement.set(KeyMgmt.NONE);
		}
		return newConfig;
	}

	/**
	 * An open hotspot takes no password.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		passwordEdit.setVisibility(position == WPA2_INDEX ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
