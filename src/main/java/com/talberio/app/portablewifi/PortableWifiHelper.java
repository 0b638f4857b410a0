package com.talberio.app.portablewifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * The platform's hidden hotspot methods, called on WifiManager by reflection, and the clients read
 * from the ARP table.
 */
public class PortableWifiHelper {
	public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
	static String arpPath = "/proc/net/arp";
	private final WifiManager wifiManager;

	public PortableWifiHelper(Context context) {
		this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * A device supports the hotspot when its WifiManager has the hidden AP methods.
	 */
	public static boolean isApSupported() {
		try {
			WifiManager.class.getMethod("getWifiApState");
			WifiManager.class.getMethod("startSoftAp", WifiConfiguration.class);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	private Object invoke(String name, Class<?>[] types, Object... args) throws Exception {
		Method method = wifiManager.getClass().getMethod(name, types);
		return method.invoke(wifiManager, args);
	}

	/**
	 * The platform's states 10 to 14 in the enum's order; FAILED when the state cannot be read.
	 */
	public WifiApState getWifiApState() {
		try {
			int state = (Integer) invoke("getWifiApState", new Class<?>[0]);
			if (state >= 10) {
				state -= 10;
			}
			return WifiApState.values()[state];
		} catch (Exception e) {
			return WifiApState.WIFI_AP_STATE_FAILED;
		}
	}

	public boolean isWifiApEnabled() {
		try {
			return (Boolean) invoke("isWifiApEnabled", new Class<?>[0]);
		} catch (Exception e) {
			return false;
		}
	}

	public WifiConfiguration getWifiApConfiguration() {
		try {
			return (WifiConfiguration) invoke("getWifiApConfiguration", new Class<?>[0]);
		} catch (Exception e) {
			return null;
		}
	}

	public boolean setWifiApConfiguration(WifiConfiguration config) {
		try {
			return (Boolean) invoke("setWifiApConfiguration", new Class<?>[] { WifiConfiguration.class }, config);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Enabling stores a given config first, so the screen shows what the hotspot runs with; a null
	 * config starts the stored one. Disabling ignores the config.
	 */
	public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
		try {
			if (!enabled) {
				return (Boolean) invoke("stopSoftAp", new Class<?>[0]);
			}
			if (config != null) {
				setWifiApConfiguration(config);
			}
			return (Boolean) invoke("startSoftAp", new Class<?>[] { WifiConfiguration.class }, config);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Reads the clients' IP addresses from the ARP table on a background thread and hands them to
	 * the listener on the main thread. Entries without a real MAC are left out; reachability is
	 * probed only when onlyReachables is set.
	 */
	public void getClientList(final boolean onlyReachables, final int reachableTimeout,
			final ClientListListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<String> clients = new ArrayList<String>();
				try (BufferedReader reader = new BufferedReader(new FileReader(arpPath))) {
					// The first line is the table's header.
					String line = reader.readLine();
					while ((line = reader.readLine()) != null) {
						String[] parts = line.trim().split(" +");
						if (parts.length < 4 || !parts[3].matches("..:..:..:..:..:..")
								|| parts[3].equals("00:00:00:00:00:00")) {
							continue;
						}
						if (!onlyReachables || InetAddress.getByName(parts[0]).isReachable(reachableTimeout)) {
							clients.add(parts[0]);
						}
					}
				} catch (Exception e) {
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onClientsUpdated(clients);
					}
				});
			}
		}, "ClientList").start();
	}
}
