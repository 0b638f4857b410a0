package com.talberio.app.supportlib.wifi;

/**
 * One network of the Wi-Fi list: a saved configuration, a scan result or both.
 */
public class AccessPoint {
	/** The SSID without quotes. */
	public String ssid;
	/** WifiUtils' security codes: 0 open, 1 WEP, 2 PSK, 3 EAP. */
	public int security;
	/** The saved network's id, -1 when unsaved. */
	public int networkId = -1;
	/** 0 for an entry that needs no key from the user (an open network). */
	public int sourceType;
	/** The scan's capabilities text. */
	public String keyInfo;
}
