/*
 * Robolectric tests of the main screen's Wi-Fi features: showing, copying and hiding stored
 * passwords through menu items, the ApInfo and ApSecInfo tables, the web-auth dialog after a
 * connect, and the online devices read from an ARP file. reset() runs before and after each test
 * and uses reflection to clear the static singletons, DaemonService's static devices and
 * listeners, and the ARP path, so no test sees another's state. Dialogs are found through
 * WifiListFragmentTest.dialog, and each action is followed by idle so posted work runs before the
 * asserts.
 */
package com.talberio.app.wifikingdom.wifi;

import static com.talberio.app.wifikingdom.wifi.WifiListFragmentTest.dialog;
import static com.talberio.app.wifikingdom.wifi.WifiListFragmentTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.talberio.app.portablewifi.PortableWifiHelper;
import com.talberio.app.wifikingdom.AppController;
import com.talberio.app.wifikingdom.AppSettings;
import com.talberio.app.wifikingdom.MainActivity;
import com.talberio.app.wifikingdom.R;
import com.talberio.app.wifikingdom.neighbourdiscovery.ActivityDiscovery;
import com.talberio.app.wifikingdom.service.DaemonService;
import com.talberio.app.wifikingdom.wifi.connect.ProbeServer;
import com.talberio.app.wifikingdom.wifi.dao.ApInfo;
import com.talberio.app.wifikingdom.wifi.dao.ApSecInfo;
import com.talberio.app.wifikingdom.wifi.dao.WifiDaoHelper;
import com.talberio.app.wifikingdom.wifi.session.WifiSession;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PasswordsAndDevicesTest {
	/**
	 * JUnit makes a new instance for each test, so these fields are set up again for every test.
	 */
	Context app = RuntimeEnvironment.getApplication();
	WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	Activity activity;

	/** The app's singletons outlive a test. */
	@Before
	@After
	public void reset() {
		// Each of these classes keeps its singleton in a static field named instance; setting it
		// to null drops the object the last test left there.
		for (Class type : new Class[] {AppController.class, AppSettings.class, WifiSession.class, WifiDaoHelper.class}) {
			ReflectionHelpers.setStaticField(type, "instance", null);
		}
		ReflectionHelpers.setStaticField(DaemonService.class, "devices", null);
		((List) ReflectionHelpers.getStaticField(DaemonService.class, "listeners")).clear();
		// Restores the ARP path that menuOpensTheOnlineDevicesFromTheArpTable replaces with a temp
		// file.
		ReflectionHelpers.setStaticField(PortableWifiHelper.class, "arpPath", "/proc/net/arp");
	}

	void menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	static void ok() {
		// Presses the positive button of the latest dialog, then idles so the work it posts is
		// finished.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	String password() {
		ListView list = activity.findViewById(R.id.list);
		// Binds position 1 afresh through getView, so the text reflects the current visibility
		// without waiting for the list to redraw; position 1 is taken to be the home network's
		// row.
		return ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.wifi_password)).getText().toString();
	}

	@Test
	public void showsCopiesAndHidesStoredPasswords() {
		WifiConfiguration home = new WifiConfiguration();
		// The SSID and key keep the double quotes WifiConfiguration puts around text values; the
		// asserts expect the key to be shown without them.
		home.SSID = "\"home\"";
		home.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		home.preSharedKey = "\"secret12\"";
		wm.addNetwork(home);
		// A scan result for home at -40 dBm on 2412 MHz puts the network in the list.
		shadowOf(wm).setScanResults(Arrays.asList(ShadowScanResult.newInstance("home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412)));
		// With privileged configured networks refused, the keys cannot be read through the
		// platform.
		shadowOf(wm).setDoesCallerHavePermissionForGetPrivilegedConfiguredNetworks(false);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Refused by the platform, the root tip's OK leaves them hidden.
		menu(11);
		// Accepts the root tip that item 11 showed.
		ok();
		assertFalse(AppController.getInstance().isPasswordVisible());
		assertEquals("", password());
		// The tip shows once; the next tap reads the keys without it.
		AlertDialog tip = dialog();
		shadowOf(wm).setDoesCallerHavePermissionForGetPrivilegedConfiguredNetworks(true);
		menu(11);
		// The dialog is the same object as before, so the tip was not shown again.
		assertSame(tip, dialog());
		assertEquals("secret12", password());

		ListView list = activity.findViewById(R.id.list);
		// Opens row 1's context menu, then picks item 13 as if it were tapped, which copies the
		// password to the clipboard.
		assertTrue(list.showContextMenuForChild(list.getChildAt(1)));
		activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(13));
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("secret12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// Item 12 hides the passwords again, so the rebound row's password is empty.
		menu(12);
		assertEquals("", password());
	}

	@Test
	public void apInfoAndApSecInfoKeepTablesOfTheirOwn() throws Exception {
		// Uses the helper's own connection source, so the tables are made in the app's database.
		ConnectionSource source = WifiDaoHelper.getInstance(app).getConnectionSource();
		TableUtils.createTable(source, ApInfo.class);
		TableUtils.createTable(source, ApSecInfo.class);
		// The test has no asserts: it passes as long as none of these create calls throws.
		DaoManager.createDao(source, ApSecInfo.class).create(new ApSecInfo("home", "02:00:00:00:00:01", 1L));
		DaoManager.createDao(source, ApInfo.class).create(new ApInfo());
	}

	@Test
	public void portalAnswerAsksForWebAuthWhoseYesOpensThePortal() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The server answers with a login page and is closed when the try block ends, after the
		// wait.
		try (ProbeServer server = new ProbeServer("<html>Log in to the cafe</html>")) {
			// A CONNECTED network broadcast is what starts the check that leads to the web-auth
			// dialog.
			app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
					ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED)));
			// Waits up to 200 rounds of 50 ms, about 10 s, for the dialog to appear.
			for (int i = 0; i < 200 && dialog() == null; i++) {
				Thread.sleep(50);
				idle();
			}
		}
		assertEquals(app.getString(R.string.wifi_web_auth_title), shadowOf(dialog()).getTitle());
		ok();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Yes opens the portal address in an ACTION_VIEW intent.
		assertEquals("http://captive.apple.com", intent.getDataString());
	}

	@Test
	public void menuOpensTheOnlineDevicesFromTheArpTable() throws Exception {
		File arp = File.createTempFile("arp", null);
		Files.write(arp.toPath(), ("IP address HW type Flags HW address Mask Device\n"
				+ "127.0.0.2 0x1 0x2 02:00:00:00:00:02 * wlan0\n"
				+ "127.0.0.3 0x1 0x0 00:00:00:00:00:00 * wlan0\n").getBytes());
		ReflectionHelpers.setStaticField(PortableWifiHelper.class, "arpPath", arp.getPath());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric only records services that are started, so the one the activity asked for is
		// built and started by hand here.
		Robolectric.buildService(DaemonService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
		// Item 14 opens the online devices screen, whose intent is read next.
		menu(14);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ListActivity discovery = Robolectric.buildActivity(ActivityDiscovery.class, intent).setup().get();
		// Polls up to 100 rounds of 50 ms for the device list to fill.
		for (int i = 0; i < 100 && discovery.getListAdapter().isEmpty(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(1, discovery.getListAdapter().getCount());
		assertEquals("127.0.0.2", discovery.getListAdapter().getItem(0));
	}
}
