/*
 * Robolectric tests of WifiUtils' static helpers against the shadowed WifiManager. They cover
 * building configs from a WifiProfile or AccessPoint by security code (0 open, 1 WEP, 2 PSK, 3 EAP
 * as the assertions show, with 4 and 9 giving null), writing keys with applyKey, reading the
 * security type back, finding saved configs by SSID, mapping a history of connection states to a
 * WifiError, and probing connectivity through ProbeServer. getConnectError is fed a manager whose
 * saved list the test controls.
 */
package com.talberio.app.wifikingdom.wifi.connect;

import static android.net.NetworkInfo.DetailedState.*;
import static com.talberio.app.wifikingdom.wifi.connect.WifiError.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.talberio.app.supportlib.wifi.AccessPoint;
import com.talberio.app.wifikingdom.wifi.WifiProfile;
import com.talberio.app.wifikingdom.wifi.auth.AuthState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiUtilsTest {
	/**
	 * HEX10 is a ten-hex-digit WEP key and HEX64 a 64-hex-digit raw PSK; both are stored unquoted,
	 * while other keys get quotes.
	 */
	static final String HEX10 = "0123456789", HEX64 = HEX10 + HEX10 + HEX10 + HEX10 + HEX10 + HEX10 + "abcd";
	Context app = RuntimeEnvironment.getApplication();
	WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	/**
	 * Every profile uses the SSID "new".
	 */
	WifiConfiguration profile(int security, String password) {
		return WifiUtils.createConfigFromProfile(wm, new WifiProfile("new", security), password);
	}

	@Test
	public void buildsConfigsAndKeys() {
		// Bit 0 of allowedKeyManagement is KeyMgmt.NONE.
		assertTrue(profile(0, "").allowedKeyManagement.get(0));
		WifiConfiguration wep = profile(1, HEX10);
		assertEquals(HEX10, wep.wepKeys[0]);
		// Bit 1 of allowedAuthAlgorithms is SHARED.
		assertTrue(wep.allowedAuthAlgorithms.get(1));
		// One non-hex character makes the key an ASCII string, so it is quoted.
		assertEquals("\"012345678x\"", profile(1, "012345678x").wepKeys[0]);
		assertEquals(HEX64, profile(2, HEX64).preSharedKey);
		assertEquals("\"secret12\"", profile(2, "secret12").preSharedKey);
		assertEquals("\"new\"", profile(2, "").SSID);
		WifiConfiguration eap = profile(3, "x");
		// Bits 2 and 3 are WPA_EAP and IEEE8021X.
		assertTrue(eap.allowedKeyManagement.get(2) && eap.allowedKeyManagement.get(3));
		assertNull(profile(4, "x"));

		// A saved network is updated; an empty password keeps its key.
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"home\"";
		// Bit 1 is WPA_PSK.
		saved.allowedKeyManagement.set(1);
		saved.preSharedKey = "\"oldpass1\"";
		int id = wm.addNetwork(saved);
		AccessPoint ap = new AccessPoint(app, saved);
		// The saved network is found and reused, so its id and old key survive an empty password.
		WifiConfiguration found = WifiUtils.createConfigFromAccessPoint(wm, ap, "");
		assertEquals(id, found.networkId);
		assertEquals("\"oldpass1\"", found.preSharedKey);
		assertEquals(HEX64, WifiUtils.createConfigFromAccessPoint(wm, ap, HEX64).preSharedKey);
		// Changing the access point's security switches which key field gets written; an unknown
		// code 9 gives null.
		ap.security = 1;
		assertEquals("\"wep\"", WifiUtils.createConfigFromAccessPoint(wm, ap, "wep").wepKeys[0]);
		ap.security = 9;
		assertNull(WifiUtils.createConfigFromAccessPoint(wm, ap, ""));

		// applyKey takes the security from the config and tells whether it wrote a key.
		assertFalse(WifiUtils.applyKey(found, ""));
		assertTrue(WifiUtils.applyKey(found, "passw0rd"));
		assertEquals("\"passw0rd\"", found.preSharedKey);
		assertTrue(WifiUtils.applyKey(wep, "abcde"));
		assertEquals("\"abcde\"", wep.wepKeys[0]);
		assertFalse(WifiUtils.applyKey(profile(0, ""), "x"));
		assertFalse(WifiUtils.applyKey(eap, "x"));
	}

	@Test
	public void securityTypeAndLookup() {
		assertEquals(-1, WifiUtils.getSecurityType(null));
		WifiConfiguration both = profile(3, "");
		assertEquals(3, WifiUtils.getSecurityType(both));
		// With both EAP and WPA_PSK bits set, the type reads as PSK.
		both.allowedKeyManagement.set(1);
		assertEquals(2, WifiUtils.getSecurityType(both));
		assertEquals(1, WifiUtils.getSecurityType(profile(1, "abcde")));
		assertEquals(0, WifiUtils.getSecurityType(profile(0, "")));

		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"cafe\"";
		int id = wm.addNetwork(saved);
		assertEquals(id, WifiUtils.findConfiguration(wm, "cafe").networkId);
		// The lookup matches with or without quotes, but not a prefix or an empty name.
		assertEquals(id, WifiUtils.findConfiguration(wm, "\"cafe\"").networkId);
		assertNull(WifiUtils.findConfiguration(wm, "caf"));
		assertNull(WifiUtils.findConfiguration(wm, ""));
	}

	static WifiError analyze(int result, int noNetwork, int weak, Object... states) {
		// The last argument is always 2; the rest pass through in the order result, noNetwork,
		// weak, states.
		return WifiUtils.analyzeConnectStates(Arrays.asList(states), result, noNetwork, weak, 2);
	}

	@Test
	public void analyzesConnectStates() {
		// With an empty history a noNetwork count of 3 gives lost signal, while 2 falls through to
		// unknown.
		assertEquals(ERROR_LOST_SIGNAL, analyze(2, 3, 0));
		assertEquals(ERROR_UNKOWN, analyze(2, 2, 0));
		// Result 2: the first index of each state decides.
		assertEquals(ERROR_AUTH_FAILURE, analyze(2, 0, 1, CONNECTING, AUTHENTICATING, DISCONNECTED));
		assertEquals(ERROR_AUTH_FAILURE, analyze(2, 0, 0, AUTHENTICATING));
		assertEquals(ERROR_WEAK_SIGNAL, analyze(2, 0, 1, AUTHENTICATING));
		assertEquals(ERROR_LOST_SIGNAL, analyze(2, 2, 1, AUTHENTICATING));
		// Reaching OBTAINING_IPADDR before DISCONNECTED gives a DHCP failure.
		assertEquals(ERROR_DHCP_FAILURE, analyze(2, 0, 0, AUTHENTICATING, OBTAINING_IPADDR, DISCONNECTED));
		assertEquals(ERROR_UNKOWN, analyze(2, 0, 0, CONNECTING, DISCONNECTED));
		assertEquals(ERROR_WEAK_SIGNAL, analyze(2, 0, 1, CONNECTING));
		// A history holding CONNECTED gives unknown even with noNetwork 5 and weak 1.
		assertEquals(ERROR_UNKOWN, analyze(2, 5, 1, CONNECTED));
		// Results 3, 1 and 0 from a CONNECTING history give auth failure, a signal cause, and
		// unknown.
		assertEquals(ERROR_AUTH_FAILURE, analyze(3, 0, 0, CONNECTING));
		assertEquals(ERROR_LOST_SIGNAL, analyze(1, 2, 0, CONNECTING));
		assertEquals(ERROR_WEAK_SIGNAL, analyze(1, 0, 1, CONNECTING));
		assertEquals(ERROR_UNKOWN, analyze(0, 5, 1, CONNECTING));
	}

	/** A config of a platform that has the disable fields, with its own DHCP constant. */
	static class OldConfig extends WifiConfiguration {
		static final int DISABLED_DHCP_FAILURE = 7;
		int disableReason;

		OldConfig(int reason) {
			// The SSID is left unquoted, yet lookups by "old" still find it.
			SSID = "old";
			disableReason = reason;
		}
	}

	@Test
	public void connectErrorReadsConfigFields() {
		final List<WifiConfiguration> saved = new ArrayList<>();
		// Overriding getConfiguredNetworks lets the test swap the one saved config between calls.
		WifiManager manager = new WifiManager(app, new IWifiManager.Default(), Looper.getMainLooper()) {
			@Override
			public List<WifiConfiguration> getConfiguredNetworks() {
				return saved;
			}
		};
		List states = Arrays.asList(AUTHENTICATING);
		// Without the fields only a signal cause from the states counts.
		saved.add(profile(2, ""));
		assertEquals(ERROR_WEAK_SIGNAL, WifiUtils.getConnectError(manager, "new", states, 2, 0, 1, 2));
		assertEquals(ERROR_UNKOWN, WifiUtils.getConnectError(manager, "new", states, 2, 0, 0, 2));
		// The disable reason overrides the states: the same arguments give DHCP for reason 7, auth
		// for 3 and DNS for 1.
		saved.set(0, new OldConfig(7));
		assertEquals(ERROR_DHCP_FAILURE, WifiUtils.getConnectError(manager, "old", states, 2, 0, 1, 2));
		saved.set(0, new OldConfig(3));
		assertEquals(ERROR_AUTH_FAILURE, WifiUtils.getConnectError(manager, "old", states, 2, 0, 1, 2));
		saved.set(0, new OldConfig(1));
		assertEquals(ERROR_DNS_FAILURE, WifiUtils.getConnectError(manager, "old", states, 2, 0, 1, 2));
	}

	@Test
	public void probesThroughProxy() throws Exception {
		// A trailing newline after the success page still counts as online with no portal.
		try (ProbeServer server = new ProbeServer("<HTML><HEAD><TITLE>Success</TITLE></HEAD><BODY>Success</BODY></HTML>\n")) {
			AuthState state = WifiUtils.probeConnectivity();
			assertTrue(state.isOnline() && !state.isPortalRequired());
			// Any other non-empty page reads as online behind a portal.
			server.page = "<html>Please log in</html>";
			state = WifiUtils.probeConnectivity();
			assertTrue(state.isOnline() && state.isPortalRequired());
			// An empty body reads as offline.
			server.page = "";
			state = WifiUtils.probeConnectivity();
			assertFalse(state.isOnline() || state.isPortalRequired());
		}
	}
}
