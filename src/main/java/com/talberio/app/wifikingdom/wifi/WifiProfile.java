package com.talberio.app.wifikingdom.wifi;

/**
 * A network the user describes: its SSID and WifiUtils' security code (0 open, 1 WEP, 2 PSK,
 * 3 EAP).
 */
public class WifiProfile {
	private final String ssid;
	private final int security;

	public WifiProfile(String ssid, int security) {
		this.ssid = ssid;
		this.security = security;
	}

	public String getSsid() {
		return ssid;
	}

	public int getSecurity() {
		return security;
	}
}
