/*
 * Maps the ApSecInfo table, keyed by a caller-supplied ap string, with a non-null apSec string and
 * a non-null long lastUpDt. The constructor's parameter names differ from the fields: apBssid goes
 * into ap and apBssidMac into apSec.
 */
package com.talberio.app.wifikingdom.wifi.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 表名 ApSecInfo
 */
@DatabaseTable(tableName = "ApSecInfo")  
public class ApSecInfo {
	
	/**
	 * AP标识，主键
	 */
	@DatabaseField(id = true)
	private String ap;
	
	@DatabaseField(canBeNull = false)
	private String apSec;
	
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it directly as
	 * well as through getLastUpDt.
	 */
	@DatabaseField(canBeNull = false)
	long lastUpDt;
	
	/**
	 * Used by ORMLite when loading rows; ap and apSec stay null until filled.
	 */
	public ApSecInfo() 
	{
	}
	
	/**
	 * 创建 <code>ApSecInfo</code> 对象
	 */
	public ApSecInfo(
		String apBssid, 
		String apBssidMac, 
		long lastUpdateDt
	)
	{
		super();
		this.ap 		= apBssid;
		this.apSec 		= apBssidMac;
		this.lastUpDt 	= lastUpdateDt;
	}

	public String getAp() {
		return ap;
	}

	public String getApSec() {
		return apSec;
	}

	public long getLastUpDt() {
		return lastUpDt;
	}

	public void setAp(String ap) {
		this.ap = ap;
	}

	public void setApSec(String apSec) {
		this.apSec = apSec;
	}

	public void setLastUpDt(long lastUpDt) {
		this.lastUpDt = lastUpDt;
	}
}
