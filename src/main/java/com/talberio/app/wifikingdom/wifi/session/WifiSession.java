package com.talberio.app.wifikingdom.wifi.session;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.j256.ormlite.dao.Dao;
import com.talberio.app.wifikingdom.wifi.connect.DiscoveryLog;
import com.talberio.app.wifikingdom.wifi.connect.WifiUtils;
import com.talberio.app.wifikingdom.wifi.dao.WifiConfig;
import com.talberio.app.wifikingdom.wifi.dao.WifiDaoHelper;

import java.util.List;
import java.util.UUID;

/**
 * The privileged session that reads the keys of the saved networks, so that stored passwords can
 * be shown.
 */
public class WifiSession {
	private static WifiSession instance;

	private boolean enabled;
	private String token;

	public static synchronized WifiSession getInstance() {
		if (instance == null) {
			instance = new WifiSession();
		}
		return instance;
	}

	/**
	 * Reads the saved networks with their keys and stores each SSID and password in the WifiConfig
	 * table, then becomes enabled. The platform refuses the read to an unprivileged app with a
	 * SecurityException or an empty list; the session then stays off.
	 */
	public void open(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		try {
			List<WifiConfiguration> networks = wifiManager.getPrivilegedConfiguredNetworks();
			if (networks == null || networks.isEmpty()) {
				return;
			}
			Dao<WifiConfig, String> dao = WifiDaoHelper.getInstance(context).getDao();
			for (WifiConfiguration network : networks) {
				String password = network.preSharedKey != null ? network.preSharedKey : network.wepKeys[0];
				WifiConfig config = dao.queryForId(WifiUtils.stripQuotes(network.SSID));
				if (config == null) {
					config = new WifiConfig();
					config.setSsid(WifiUtils.stripQuotes(network.SSID));
				}
				config.setPwd(WifiUtils.stripQuotes(password));
				dao.createOrUpdate(config);
			}
			token = UUID.randomUUID().toString();
			enabled = true;
		} catch (Exception e) {
			DiscoveryLog.debug("WifiSession", "privileged read refused: " + e);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The open session's token, null while the session is off.
	 */
	public String getToken() {
		return token;
	}
}
