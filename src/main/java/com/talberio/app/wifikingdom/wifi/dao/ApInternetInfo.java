/*
 * Holds one ApInternetInfo row per ssid-and-bssid key, recording whether connecting to that access
 * point is meant to reach the internet, plus a long update time. The key is supplied by the caller
 * rather than generated.
 */
package com.talberio.app.wifikingdom.wifi.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 表名 ApInternetInfo<br/>
 * 主键 ssidBssid
 */
@DatabaseTable(tableName = "ApInternetInfo")  
public class ApInternetInfo {
	
	/**
	 * ssid与bssid的组合
	 */
	@DatabaseField(id = true)
	private String ssidBssid;
	
	/**
	 * 连接AP是否有意图联网
	 */
	@DatabaseField(canBeNull = false)
	private boolean IntentAvailable = false;
	
	/**
	 * Non-null long column whose unit is whatever callers pass in.
	 */
	@DatabaseField(canBeNull = false)
	private long lastUpt;
	
	/**
	 * Used by ORMLite when loading rows; until the row's values are filled in, IntentAvailable is
	 * false and lastUpt is 0.
	 */
	public ApInternetInfo() 
	{
	}
	
	/**
	 * 创建 <code>ApInternetInfo</code> 对象
	 */
	public ApInternetInfo(
		String ssidBssid, 
		boolean IntentAvailable, 
		long lastUpt
    ) 
	{
		super();
		// ssidBssid is the primary key, so equal values address the same row.
		this.ssidBssid = ssidBssid;
		this.IntentAvailable = IntentAvailable;
		this.lastUpt = lastUpt;
    }

	public long getLastUpt() {
		return lastUpt;
	}

	public String getSsidBssid() {
		return ssidBssid;
	}

	/**
	 * As a non-null column with a false initializer, this never reads back as null.
	 */
	public boolean isIntentAvailable() {
		return IntentAvailable;
	}

	public void setIntentAvailable(boolean isIntentAvailable) {
		this.IntentAvailable = isIntentAvailable;
	}

	public void setLastUpt(long lastUpt) {
		this.lastUpt = lastUpt;
	}

	public void setSsidBssid(String ssidBssid) {
		this.ssidBssid = ssidBssid;
	}
}
