/*
 * Robolectric tests of the portable hotspot screen, driving it through its views and checking the
 * hotspot and Wi-Fi states through PortableWifiHelper and WifiManager. open() stores a known WPA2
 * hotspot config before building the activity, so each screen starts from it. slide() sends a down
 * touch and an up touch to stand for a swipe, and idle() runs the main looper so posted work is
 * finished before the asserts. The ARP test points PortableWifiHelper.arpPath at a temp file and
 * polls, since the device count is not yet there right after setup.
 */
package com.talberio.app.portablewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PortableWifiActivityTest {
	private final PortableWifiHelper helper = new PortableWifiHelper(RuntimeEnvironment.getApplication());

	private PortableWifiActivity open() {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "Den";
		config.preSharedKey = "secret123";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
		// Stored before the activity is built, so its setup reads this config.
		helper.setWifiApConfiguration(config);
		return Robolectric.buildActivity(PortableWifiActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void slide(View view, float dx) {
		// Touches down at x=60 and lifts at 60+dx; by the asserts after each call, a positive dx
		// turns the hotspot on and a negative dx turns it off.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60 + dx, 10, 0));
		// Runs the main looper so work posted by the touch handling is done before the caller
		// asserts.
		idle();
	}

	@Test
	public void opensWithStoredConfig() {
		PortableWifiActivity activity = open();
		assertEquals(activity.getString(StringIds.portable_ap_title), activity.getActionBar().getTitle());
		assertEquals("secret123", text(activity, ViewIds.password));
		assertEquals(activity.getString(StringIds.portable_ap_connect_tips, "Den"),
				text(activity, ViewIds.connect_prompt));
	}

	@Test
	public void slideTogglesHotspotAndWifi() {
		PortableWifiActivity activity = open();
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		View apSwitch = activity.findViewById(ViewIds.portable_ap_slide_switch);
		// Turning the hotspot on also turns Wi-Fi off, and the indicator icon appears.
		slide(apSwitch, 100);
		assertTrue(helper.isWifiApEnabled());
		assertFalse(wifi.isWifiEnabled());
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.indicateIcon).getVisibility());
		// Stopped elsewhere while Wi-Fi came back: the next start and stop still restore Wi-Fi.
		helper.setWifiApEnabled(null, false);
		wifi.setWifiEnabled(true);
		idle();
		// A click also toggles the switch; the hotspot was stopped just above, so this starts it
		// again.
		apSwitch.performClick();
		idle();
		assertTrue(helper.isWifiApEnabled());
		assertFalse(wifi.isWifiEnabled());
		slide(apSwitch, -100);
		assertFalse(helper.isWifiApEnabled());
		// Stopping the hotspot turns Wi-Fi back on, because Wi-Fi was on before the last start.
		assertTrue(wifi.isWifiEnabled());
		assertEquals(View.GONE, activity.findViewById(ViewIds.indicateIcon).getVisibility());
	}

	private static void save(Activity activity, String ssid, String password) {
		// Opens the password dialog; getLatestDialog then returns it as the most recent dialog
		// shown.
		activity.findViewById(ViewIds.wifi_password_prompt).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(ViewIds.ssid)).setText(ssid);
		((TextView) dialog.findViewById(ViewIds.password)).setText(password);
		// Confirms with the positive button, then idles so the save is applied before the asserts.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void passwordDialogSavesConfig() {
		PortableWifiActivity activity = open();
		save(activity, "Hall", "newpass99");
		// An empty SSID or a short password changes nothing.
		save(activity, "", "newpass88");
		// The five-character 'short' is refused, while the nine-character passwords used here are
		// accepted.
		save(activity, "Gym", "short");
		// Hall is still stored, because neither of the refused saves replaced it.
		assertEquals("Hall", helper.getWifiApConfiguration().SSID);
		assertEquals("newpass99", text(activity, ViewIds.password));
		// A running hotspot restarts with the new config.
		helper.setWifiApEnabled(null, true);
		save(activity, "Yard", "newpass77");
		assertTrue(helper.isWifiApEnabled());
		assertEquals("Yard", helper.getWifiApConfiguration().SSID);
	}

	@Test
	public void countsArpClients() throws Exception {
		File arp = File.createTempFile("arp", null);
		// A header line and three entries; the expected count of 2 matches the two entries with
		// flags 0x2, so the 0x0 entry in the middle is not counted.
		Files.writeString(arp.toPath(), "IP address  HW type  Flags  HW address  Mask  Device\n"
				+ "127.0.0.2  0x1  0x2  02:00:00:00:00:02  *  wlan0\n"
				+ "127.0.0.3  0x1  0x0  00:00:00:00:00:00  *  wlan0\n"
				+ "127.0.0.4  0x1  0x2  02:00:00:00:00:04  *  wlan0\n");
		PortableWifiHelper.arpPath = arp.getPath();
		// The hotspot is on before the screen opens, so the screen reads the client count when it
		// starts.
		helper.setWifiApEnabled(null, true);
		PortableWifiActivity activity = open();
		String expected = activity.getString(StringIds.hotspot_connected_device, 2);
		// Polls up to 100 times, sleeping 20 ms and running the looper each time, about 2 s in
		// all, until the count appears.
		for (int i = 0; i < 100 && !expected.equals(text(activity, ViewIds.online_devices)); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(expected, text(activity, ViewIds.online_devices));
	}
}
