/*
 * Robolectric tests that drive MainActivity's Wi-Fi list fragment through the shadowed
 * WifiManager. Each test seeds saved networks, scan results, DAO rows or connection info, calls
 * start() to build the activity, then sends broadcasts, clicks views or menu items, and idles the
 * main looper before asserting on views, dialogs, the manager's state or started intents. Anything
 * the first load must see has to be seeded before start(). The adapter counts the header as its
 * first row, so the item and tap helpers add one and index 0 means the first network row.
 * destroy() runs after every test and tears down the activity and the static password flag.
 */
package com.talberio.app.wifikingdom.wifi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.talberio.app.portablewifi.PortableWifiActivity;
import com.talberio.app.portablewifi.PortableWifiHelper;
import com.talberio.app.supportlib.wifi.AccessPoint;
import com.talberio.app.wifikingdom.AppController;
import com.talberio.app.wifikingdom.MainActivity;
import com.talberio.app.wifikingdom.R;
import com.talberio.app.wifikingdom.neighbourdiscovery.ActivityDiscovery;
import com.talberio.app.wifikingdom.wifi.connect.ProbeServer;
import com.talberio.app.wifikingdom.wifi.dao.WifiConfig;
import com.talberio.app.wifikingdom.wifi.dao.WifiDaoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiListFragmentTest {
	/**
	 * Used both as a scan capability string and as the key info the DAO is expected to store, so
	 * rows can be counted by it.
	 */
	private static final String PSK = "[WPA2-PSK-CCMP][ESS]";
	private final Context app = RuntimeEnvironment.getApplication();
	private final WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	/**
	 * Shadow of the same manager the fragment reads, so scan lists, connection info and add
	 * failures set here reach it.
	 */
	private final ShadowWifiManager shadowWm = shadowOf(wm);
	private ActivityController<MainActivity> controller;
	private Activity activity;
	private WifiListFragment fragment;

	/**
	 * Replaces the whole scan list; a later call drops earlier results.
	 */
	private void scans(ScanResult... results) {
		shadowWm.setScanResults(Arrays.asList(results));
	}

	/**
	 * All results share one BSSID and 2412 MHz, so rows differ only by SSID, capabilities and
	 * level.
	 */
	private static ScanResult scan(String ssid, String caps, int level) {
		return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", caps, level, 2412);
	}

	/**
	 * Quotes the SSID as WifiConfiguration expects and marks it WPA-PSK; the returned id is what
	 * tests compare with the last enabled network or use as the connected id.
	 */
	private int save(String ssid) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		return wm.addNetwork(config);
	}

	/**
	 * setup() runs the activity through resume, so the fragment's first load happens here; the
	 * cast holds only while the first tab shows WifiListFragment in android.R.id.content.
	 */
	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		fragment = (WifiListFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Destroying closes the fragment's database, which the next test opens anew; the app's state is static. */
	@After
	public void destroy() {
		controller.destroy();
		AppController.getInstance().setPasswordVisible(false);
	}

	private void send(Intent intent) {
		app.sendBroadcast(intent);
		idle();
	}

	/**
	 * Runs every task posted to the main looper, so receivers and handlers started by a broadcast
	 * or click finish before the next assertion.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void wifiState(int state) {
		// The raw extra key "wifi_state" is the value of WifiManager.EXTRA_WIFI_STATE.
		send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra("wifi_state", state));
	}

	private AccessPoint item(int index) {
		// Position index + 1 skips the header row.
		return (AccessPoint) fragment.listView.getAdapter().getItem(index + 1);
	}

	private void tap(int index) {
		// Uses the same header offset as item(), with no view and id 0.
		fragment.listView.performItemClick(null, index + 1, 0);
		idle();
	}

	static AlertDialog dialog() {
		// Always the most recently created dialog, so calls after a new dialog opens see that one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void listsSavedAndScannedNetworksWithTheConnectedOneInTheHeader() throws Exception {
		// home is saved on the platform, while office is known only to the app's DAO, with a
		// password.
		int home = save("home");
		WifiDaoHelper.getInstance(app).getDao().create(new WifiConfig() {{ setSsid("office"); setPwd("office-pw"); }});
		// Of six results only cafe and office become rows: home goes to the header as the
		// connected network, the second cafe merges into the first, and the blank-SSID and IBSS
		// entries are left out, giving three adapter rows with the header.
		scans(scan("home", PSK, -40), scan("cafe", "[ESS]", -60), scan("office", PSK, -70),
				scan("cafe", "[ESS]", -80), scan("", "[ESS]", -50), scan("adhoc", "[IBSS]", -50));
		WifiInfo info = ShadowWifiInfo.newInstance();
		// Reporting home's id makes the fragment treat home as the connected network.
		shadowOf(info).setNetworkId(home);
		shadowWm.setConnectionInfo(info);
		start();
		// The first load stores the scan's key info on the rows it has.
		assertEquals(1, WifiDaoHelper.getInstance(app).getDao().queryBuilder().where().eq("keyInfo", PSK).countOf());
		// Connecting starts the internet check, which the local server answers.
		AppController.getInstance().setAuthState(null);
		try (ProbeServer server = new ProbeServer("<HTML><HEAD><TITLE>Success</TITLE></HEAD><BODY>Success</BODY></HTML>")) {
			send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra("networkInfo", ShadowNetworkInfo
					.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED)));
			// Waits in 10 ms sleeps while the server stays open; the check never runs on the
			// looper that idle() drives.
			while (AppController.getInstance().getAuthState() == null) {
				Thread.sleep(10);
			}
		}
		// Makes rows show stored passwords, which the last assertion reads from office's row.
		AppController.getInstance().setPasswordVisible(true);
		// A scan broadcast reloads the list with the connection and auth state now set.
		send(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

		assertEquals("home", text(fragment.header, R.id.connected_ssid));
		assertEquals(View.VISIBLE, fragment.header.findViewById(R.id.connected_ap).getVisibility());
		assertEquals("Other networks: 2", text(fragment.header, R.id.count));
		assertEquals(3, fragment.listView.getAdapter().getCount());
		assertEquals("cafe", item(0).ssid);
		assertEquals("office", item(1).ssid);
		// Adapter position 2 is office: header, then cafe, then office.
		View row = fragment.listView.getAdapter().getView(2, null, fragment.listView);
		assertEquals("office-pw", text(row, R.id.wifi_password));
	}

	@Test
	public void wifiOffShowsItsPromptAndTheButtonTurnsItOn() {
		// Turned off before start() so the first render shows the Wi-Fi-off prompt.
		wm.setWifiEnabled(false);
		start();
		assertEquals(app.getString(R.string.wifi_empty_list_wifi_off), text(fragment.getView(), R.id.empty_prompt));
		wifiState(WifiManager.WIFI_STATE_DISABLED);
		View button = fragment.getView().findViewById(R.id.enable_wifi);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertTrue(wm.isWifiEnabled());
		wifiState(WifiManager.WIFI_STATE_ENABLED);
		// Once enabled, the empty view hides.
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void pullToRefreshScans() {
		start();
		// Seeded after start(), so cafe can only appear through the refresh.
		scans(scan("cafe", "[ESS]", -60));
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.id_swiperefreshlayout);
		// Set first so the false reading afterwards proves onRefresh stopped the spinner.
		swipe.setRefreshing(true);
		fragment.onRefresh();
		idle();
		assertFalse(swipe.isRefreshing());
		assertEquals("cafe", item(0).ssid);
	}

	@Test
	public void tappingANetworkConnectsItOrAsksForItsPassword() throws Exception {
		int home = save("home");
		WifiDaoHelper.getInstance(app).getDao().create(new WifiConfig() {{ setSsid("lab"); setPwd("lab-pass1"); }});
		scans(scan("home", PSK, -40), scan("cafe", "[ESS]", -50), scan("lab", PSK, -60), scan("office", PSK, -70));
		start();
		// Saved first, then by signal: home, cafe, lab, office.
		tap(1);
		// cafe is open, so tapping it enables a new config with no password prompt.
		WifiConfiguration cafe = shadowWm.getWifiConfiguration(shadowWm.getLastEnabledNetwork().first);
		assertEquals("\"cafe\"", cafe.SSID);
		tap(2);
		WifiConfiguration lab = shadowWm.getWifiConfiguration(shadowWm.getLastEnabledNetwork().first);
		// lab's password comes from the DAO and is written quoted as the PSK.
		assertEquals("\"lab-pass1\"", lab.preSharedKey);
		tap(0);
		// Advances the looper's clock 200 ms so delayed tasks run before home's enable is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(home, (int) shadowWm.getLastEnabledNetwork().first);
		// office is secured with no stored password, so an edit dialog titled with its SSID opens
		// instead.
		tap(3);
		assertTrue(dialog() instanceof ApEditDialog && dialog().isShowing());
		assertEquals("office", shadowOf(dialog()).getTitle());
	}

	@Test
	public void addingANetworkThroughTheDialogConnectsIt() {
		start();
		shadowOf(activity).clickMenuItem(4);
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.ssid)).setText("lab");
		((Spinner) dialog.findViewById(R.id.security)).setSelection(2);
		((EditText) dialog.findViewById(R.id.wifi_password)).setText("lab-pass1");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		WifiConfiguration lab = shadowWm.getWifiConfiguration(shadowWm.getLastEnabledNetwork().first);
		assertEquals("\"lab\"", lab.SSID);
		assertEquals("\"lab-pass1\"", lab.preSharedKey);

		// A network the platform refuses is told with a toast.
		shadowWm.setAddNetworkFailure();
		// The second add sets only an SSID; the shadow then refuses addNetwork.
		shadowOf(activity).clickMenuItem(4);
		((EditText) dialog().findViewById(R.id.ssid)).setText("open");
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.wifi_failed_connect_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgettingRemovesASavedNetwork() {
		save("home");
		scans(scan("home", PSK, -40), scan("cafe", "[ESS]", -50));
		start();
		// Position 1 is home's row, the first network row; with no connection info home stays in
		// the list.
		View row = fragment.listView.getAdapter().getView(1, null, fragment.listView);
		row.findViewById(R.id.details).performClick();
		// The neutral button of the details dialog forgets the network.
		click(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(wm.getConfiguredNetworks().isEmpty());
		// Still in range, it is listed again as an unsaved network.
		assertEquals("home", item(0).ssid);
		// An id of -1 marks an access point with no saved config.
		assertEquals(-1, item(0).networkId);
	}

	@Test
	public void switchesTurnWifiOffWithTheHotspotAndOnAgain() {
		PortableWifiHelper hotspot = new PortableWifiHelper(app);
		// The hotspot is on before start() so the header switch must turn it off along with Wi-Fi.
		hotspot.setWifiApEnabled(null, true);
		start();
		wifiState(WifiManager.WIFI_STATE_ENABLED);
		fragment.header.findViewById(R.id.wifi_switch).performClick();
		assertFalse(wm.isWifiEnabled());
		assertFalse(hotspot.isWifiApEnabled());

		// The action bar's switch follows the state and turns Wi-Fi back on.
		wifiState(WifiManager.WIFI_STATE_DISABLED);
		// The action bar's custom view is a Switch that tracks Wi-Fi state broadcasts.
		Switch barSwitch = (Switch) activity.getActionBar().getCustomView();
		assertFalse(barSwitch.isChecked());
		barSwitch.performClick();
		assertTrue(wm.isWifiEnabled());
	}

	@Test
	public void skipDialogsStayOrFinish() {
		start();
		// The positive button of this menu's dialog leaves the activity running.
		shadowOf(activity).clickMenuItem(2);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		// The negative button of dialog 5 finishes the activity.
		fragment.createDialog(5).show();
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuAndHeaderOpenTheHotspotOnlineDevicesAndSharing() {
		start();
		fragment.header.findViewById(R.id.discovery).performClick();
		// getNextStartedActivity consumes each started intent, so each check sees only the one
		// from the click before it.
		assertEquals(ActivityDiscovery.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(15);
		assertEquals(PortableWifiActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(16);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
