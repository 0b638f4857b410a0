package com.talberio.app.portablewifi;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talberio.app.portablewifi.component.TetherStatusView;
import com.talberio.app.supportlib.ui.component.SlideListener;
import com.talberio.app.supportlib.ui.component.SlideSwitch;

/**
 * Hotspot screen: the slide switch starts and stops tethering, and tapping the password prompt
 * opens the AP config dialog.
 */
public class PortableWifiActivity extends Activity implements DialogInterface.OnClickListener, View.OnClickListener,
		SlideListener {
	private ActionBar actionBar;
	private SlideSwitch apSwitch;
	
	PortableWifiHelper tetherManager;
	private WifiManager wifiManager;
	private BroadcastReceiver stateReceiver;
	private TextView connectPromptText, passwordText;
	private View passwordPromptView;
	private View indicateIconView;
	private TetherStatusView tetherStatusView;
	private ApConfigDialog passwordDialog;
	private WifiConfiguration dialogConfig = null;
	TextView onlineDevicesView;
	private TetherRefreshHandler refreshHandler;
	ClientListListener clientListener = new ClientListCallback(this);

	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle(StringIds.portable_ap_title);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Syncs the widgets with the current AP state. ENABLING and FAILED match neither branch, so
	 * the switch, icon and polling keep their last state.
	 */
	final void refreshUi() {
		if (this.tetherManager.getWifiApState() == WifiApState.WIFI_AP_STATE_ENABLED) {
			apSwitch.setState(true);
			this.indicateIconView.setVisibility(View.VISIBLE);
			this.tetherStatusView.setTetherActive(true);
			// Repeat refreshes do not stack polls, since startPolling sends only when no poll is
			// queued.
			this.refreshHandler.startPolling();
		} else if (this.tetherManager.getWifiApState() == WifiApState.WIFI_AP_STATE_DISABLING
				|| this.tetherManager.getWifiApState() == WifiApState.WIFI_AP_STATE_DISABLED) {
			apSwitch.setState(false);
			this.tetherStatusView.setTetherActive(false);
			this.indicateIconView.setVisibility(View.GONE);
			this.refreshHandler.stopPolling();
		}

		// A null config leaves the password and connect prompt texts as they were.
		WifiConfiguration config = tetherManager.getWifiApConfiguration();
		if (config != null) {
			// An empty key keeps the previous password text rather than clearing it.
			if (!TextUtils.isEmpty(config.preSharedKey)) {
				this.passwordText.setText(config.preSharedKey);
			}

			if (!TextUtils.isEmpty(config.SSID)) {
				this.connectPromptText.setText(getString(
						StringIds.portable_ap_connect_tips, config.SSID));
				this.connectPromptText.setVisibility(View.VISIBLE);
			} else {
				this.connectPromptText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Slide to start tether.
	 */
	@Override
	public void onSlideOpen() {

		
		// Wi-Fi is switched off before the hotspot starts when it is on or coming on; onSlideClose
		// reads the shared flag to decide whether to turn it back on.
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING
				|| wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			WifiToggleState.getInstance().setEnabled(true);
			wifiManager.setWifiEnabled(false);
		}
		
		// Starts with the stored AP config, so whatever the dialog last saved is used.
		tetherManager.setWifiApEnabled(tetherManager.getWifiApConfiguration(), true);

	}

	/**
	 * Slide to stop Hot spot.
	 */
	@Override
	public void onSlideClose() {
		// Wi-Fi returns only when the shared flag is set, and the flag is then cleared so a second
		// close does not enable it again.
		tetherManager.setWifiApEnabled(null, false);
		if(WifiToggleState.getInstance().isEnabled()){
			wifiManager.setWifiEnabled(true);
			WifiToggleState.getInstance().setEnabled(false);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WifiConfiguration newConfig = passwordDialog.getConfig();
		if (newConfig != null) {
			// A running hotspot is stopped and restarted so the new config takes effect; otherwise
			// the config is only stored.
			if (tetherManager.isWifiApEnabled()) {
				tetherManager.setWifiApEnabled(null, false);
				tetherManager.setWifiApEnabled(newConfig, true);
			} else {
				tetherManager.setWifiApConfiguration(newConfig);
			}
		}
		this.refreshUi();
	}

	@Override
	public void onClick(View v) {
		// Id 1 is the only dialog onCreateDialog builds.
		if (v.getId() == ViewIds.wifi_password_prompt) {
			this.showDialog(1);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Returning here leaves every view field null; finish() inside onCreate skips onStart and
		// onResume, so nothing reads them.
		if (!PortableWifiHelper.isApSupported()) {
			Toast.makeText(this, StringIds.portable_ap_not_support_prompt,
					Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		
		
		this.setContentView(LayoutIds.portable_ap);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		this.tetherManager = new PortableWifiHelper(this);
		this.refreshHandler = new TetherRefreshHandler(this);
		passwordText = (TextView) this.findViewById(ViewIds.password);
		passwordPromptView = findViewById(ViewIds.wifi_password_prompt);
		passwordPromptView.setOnClickListener(this);
		connectPromptText = (TextView) this.findViewById(ViewIds.connect_prompt);
		apSwitch = (SlideSwitch) this
				.findViewById(ViewIds.portable_ap_slide_switch);
		apSwitch.setSlideListener(this);
		tetherStatusView = (TetherStatusView) this
				.findViewById(ViewIds.tether_status_view);
		onlineDevicesView = (TextView) this
				.findViewById(ViewIds.online_devices);
		indicateIconView = this.findViewById(ViewIds.indicateIcon);
		this.setupActionBar();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Managed dialogs are built once per id, so the config is read on the first open, not on
		// each one. Any other id yields null.
		if (id == 1) {
			dialogConfig = tetherManager.getWifiApConfiguration();
			passwordDialog = new ApConfigDialog(this, this, dialogConfig);
			dialog = passwordDialog;
		}
		return dialog;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The activity finishes, and the item still goes on to super.
		case android.R.id.home:
			this.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up AP changes made while the screen was not in the foreground.
		this.refreshUi();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// A new receiver on each start; onStop unregisters it, so these two calls must stay
		// paired.
		stateReceiver = new TetherStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter(PortableWifiHelper.WIFI_AP_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(stateReceiver, intentFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.unregisterReceiver(this.stateReceiver);
	}

}
