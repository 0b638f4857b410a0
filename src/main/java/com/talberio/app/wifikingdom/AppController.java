package com.talberio.app.wifikingdom;

import com.talberio.app.wifikingdom.wifi.auth.AuthState;
import com.talberio.app.wifikingdom.wifi.dao.WifiConfig;
import com.talberio.app.wifikingdom.wifi.dao.WifiDaoHelper;

/**
 * The app's running state: the last internet check, the discovery daemon, whether stored
 * passwords are shown, and the password session's token.
 */
public class AppController {
	private static AppController instance;

	private AuthState authState;
	private boolean daemonRunning;
	private boolean passwordVisible;
	private String sessionToken;

	public static synchronized AppController getInstance() {
		if (instance == null) {
			instance = new AppController();
		}
		return instance;
	}

	public AuthState getAuthState() {
		return authState;
	}

	public void setAuthState(AuthState authState) {
		this.authState = authState;
	}

	public boolean isDaemonRunning() {
		return daemonRunning;
	}

	public void setDaemonRunning(boolean daemonRunning) {
		this.daemonRunning = daemonRunning;
	}

	/**
	 * The password stored for this SSID in the WifiConfig table, or null when there is none.
	 */
	public String getPassword(String ssid) {
		try {
			WifiConfig config = WifiDaoHelper.getInstance(gApp.getAppContext()).getDao().queryForId(ssid);
			return config == null ? null : config.getPwd();
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isPasswordVisible() {
		return passwordVisible;
	}

	public void setPasswordVisible(boolean passwordVisible) {
		this.passwordVisible = passwordVisible;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}
