/*
 * Maps the WifiConfig table, one row per ssid, holding a password, a bssid and the scan
 * capabilities text.
 */
package com.talberio.app.wifikingdom.wifi.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 表名 WifiConfig<br/>
 * 主键 ssid
 */
@DatabaseTable(tableName = "WifiConfig")  
public class WifiConfig{
	
	/**
	 * AP加密密码
	 */
	@DatabaseField()
	private String pwd;
	
	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * ssid is the primary key, so rows saved with the same ssid share one record even if their
	 * bssid differs.
	 */
	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	/**
	 * AP的ssid
	 */
	@DatabaseField(id=true)
	private String ssid;
	
	
	/**
	 * AP硬件MAC地址（设备编号）
	 */
	@DatabaseField()
	private String bssid;
	
	/**
	 * AP硬件MAC地址（设备编号）
	 */
	public void setBssid(String bssid) {
		// Only bssid and keyInfo lack getters here, so their values are set through these setters.
		this.bssid = bssid;
	}

	/**
	 * The scan's capabilities text, e.g. [WPA2-PSK-CCMP][ESS]
	 */
	@DatabaseField()
	private String keyInfo;

	public void setKeyInfo(String keyInfo) {
		this.keyInfo = keyInfo;
	}
	
}
