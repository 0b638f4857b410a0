/*
 * Robolectric tests of the signal screen, the second tab of MainActivity. Each test seeds saved
 * networks and connection info, opens the screen, joins the fragment's host thread and then runs
 * five seconds of looper time. It then checks the progress target, gain text, status text, result
 * or failure views, and the saved priorities.
 */
package com.talberio.app.wifikingdom.wifi.signalenhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.talberio.app.wifikingdom.MainActivity;
import com.talberio.app.wifikingdom.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SignalFragmentTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	/** Shows the screen (the launcher's second tab) and lets its run finish. */
	private SignalFragment showSignalScreen() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Pending transactions are run at once so the tab's fragment is in place before the
		// lookup.
		activity.getActionBar().setSelectedNavigationItem(1);
		activity.getFragmentManager().executePendingTransactions();
		SignalFragment fragment = (SignalFragment) activity.getFragmentManager()
				.findFragmentById(android.R.id.content);
		// Joining the host thread first means its work is done before the looper runs the UI
		// updates it posted.
		fragment.host.join();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return fragment;
	}

	private int save(String ssid, int priority) {
		WifiConfiguration config = new WifiConfiguration();
		// The SSID is stored as passed, so callers add the quotes.
		config.SSID = ssid;
		config.priority = priority;
		return wifi.addNetwork(config);
	}

	private void connect(int networkId) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setNetworkId(networkId);
		// Every connection reports -60 dBm and SSID home, whatever the id.
		shadowOf(info).setRssi(-60);
		shadowOf(info).setSSID("home");
		shadowOf(wifi).setConnectionInfo(info);
	}

	@Test
	public void enhanceRaisesPriorityAndShowsGainAndStatus() throws Exception {
		save("\"other\"", 5);
		// other starts with the higher priority, so the final check proves the screen raised home
		// above it.
		int home = save("\"home\"", 1);
		connect(home);
		SignalFragment fragment = showSignalScreen();

		assertEquals(100, fragment.progressView.getNextProgress());
		// No real gain here, so 10 to 12 is shown; -60 dBm plus 8 or 9 is the top bar.
		assertTrue(Arrays.asList(app.getString(R.string.signal_enhance_value, 10),
				app.getString(R.string.signal_enhance_value, 11),
				app.getString(R.string.signal_enhance_value, 12))
				.contains(fragment.valueText.getText().toString()));
		// The status is element 4 of the wifi_signal array.
		assertEquals(app.getResources().getStringArray(R.array.wifi_signal)[4],
				fragment.statusText.getText().toString());
		assertEquals(View.VISIBLE, fragment.resultView.getVisibility());
		int homePriority = 0, otherPriority = 0;
		// Any config that is not home counts as other; only two are saved.
		for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
			if (config.networkId == home) {
				homePriority = config.priority;
			} else {
				otherPriority = config.priority;
			}
		}
		assertTrue(homePriority > otherPriority);
	}

	@Test
	public void notConnected() throws Exception {
		// With no connection info set, the status reports not connected.
		assertEquals(app.getString(R.string.signal_enhance_not_connected),
				showSignalScreen().statusText.getText().toString());
	}

	@Test
	public void unsavedNetworkShowsFailure() throws Exception {
		// No saved config has id 7, so the screen shows its failure view and failed text.
		connect(7);
		SignalFragment fragment = showSignalScreen();
		assertEquals(View.VISIBLE, fragment.failureView.getVisibility());
		assertEquals(app.getString(R.string.signal_enhance_failed), fragment.valueText.getText().toString());
	}
}
