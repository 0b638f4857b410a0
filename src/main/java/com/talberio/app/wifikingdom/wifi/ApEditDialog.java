package com.talberio.app.wifikingdom.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talberio.app.supportlib.wifi.AccessPoint;
import com.talberio.app.wifikingdom.R;
import com.talberio.app.wifikingdom.wifi.connect.WifiUtils;

/**
 * The dialog of one network, or of a network to add (no access point): SSID, security and
 * password. Connect (-1) and, for a saved network, forget (-3) go to the listener.
 */
class ApEditDialog extends AlertDialog {
	private final AccessPoint ap;
	private final EditText ssidView;
	private final Spinner securityView;
	private final EditText passwordView;

	ApEditDialog(Activity activity, DialogInterface.OnClickListener listener, AccessPoint ap, boolean edit) {
		super(activity);
		this.ap = ap;
		View view = getLayoutInflater().inflate(R.layout.wifi_ap_edit_dialog, null);
		setView(view);
		ssidView = (EditText) view.findViewById(R.id.ssid);
		securityView = (Spinner) view.findViewById(R.id.security);
		passwordView = (EditText) view.findViewById(R.id.wifi_password);
		TextView infoView = (TextView) view.findViewById(R.id.ap_info);
		if (ap == null) {
			setTitle(R.string.wifi_add_network);
			infoView.setVisibility(View.GONE);
		} else {
			setTitle(ap.ssid);
			infoView.setText(ap.getSummary());
			ssidView.setVisibility(View.GONE);
			securityView.setVisibility(View.GONE);
			// A key is asked for a secured network that is unsaved or being edited.
			if (ap.security == 0 || (!edit && ap.networkId != -1)) {
				passwordView.setVisibility(View.GONE);
			}
			if (ap.networkId != -1) {
				setButton(BUTTON_NEUTRAL, activity.getText(R.string.wifi_forget), listener);
			}
		}
		setButton(BUTTON_POSITIVE, activity.getText(R.string.wifi_connect), listener);
		setButton(BUTTON_NEGATIVE, activity.getText(R.string.wifi_cancel), (OnClickListener) null);
	}

	/**
	 * A new network is built from the SSID, security and password; a known one from its own SSID
	 * and security with the password. A saved network given no password connects as it is saved.
	 */
	ConfigResult getResult() {
		WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
		String password = passwordView.getText().toString();
		if (ap == null) {
			WifiProfile profile = new WifiProfile(ssidView.getText().toString(),
					securityView.getSelectedItemPosition());
			return new ConfigResult(WifiUtils.createConfigFromProfile(wifiManager, profile, password), true);
		} else if (ap.networkId != -1 && password.length() == 0) {
			return new ConfigResult(null, false);
		}
		return new ConfigResult(WifiUtils.createConfigFromAccessPoint(wifiManager, ap, password), false);
	}
}
