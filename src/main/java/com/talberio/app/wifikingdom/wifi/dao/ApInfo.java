/*
 * Maps one access point record to the ApInfo table through ORMLite annotations, each annotated
 * field becoming a column and _hid being an id the database generates. ORMLite builds instances
 * through the empty constructor and fills the fields itself, while app code can use the full
 * constructor or the setters. Every column, including coordinates and timestamps, is held as a
 * String, so callers do any parsing or formatting.
 */
package com.talberio.app.wifikingdom.wifi.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 表名 ApInfo<br/>
 * 主键 _hid
 */
@DatabaseTable(tableName = "ApInfo")  
public class ApInfo {
	
	// ------------------------------------------数据表字段名START-----------------------------------------------------//
	/**
	 * AP在数据表中的自增主键
	 */
	@DatabaseField(generatedId = true)
	private int _hid;
	
	/**
	 * SSID名称
	 */
	@DatabaseField()
	private String ssid;
	
	/**
	 * AP硬件MAC地址（设备编号）
	 */
	@DatabaseField()
	private String bssid;
	
	/**
	 * AP加密密码
	 */
	@DatabaseField()
	private String pwd;
	
	/**
	 * AP Web认证用户名 ex.:cmcc/用户名
	 */
	@DatabaseField()
	private String loginUser;
	
	/**
	 * AP Web认证用户名的密码 ex：cmcc/用户名 的密码
	 */
	@DatabaseField()
	private String loginPwd;
	
	/**
	 * AP所在纬度
	 */
	@DatabaseField()
	private String lati;
	
	/**
	 * AP所在经度
	 */
	@DatabaseField()
	private String longi;
	
	/**
	 * AP当前状态
	 */
	@DatabaseField()
	private String stat;
	
	/**
	 * AP类型
	 */
	@DatabaseField()
	private String type;
	
	/**
	 * 二级验证用的别称
	 */
	@DatabaseField()
	private String html;
	
	/**
	 * AP的安全级别
	 */
	@DatabaseField()
	private String securityLevel;
	
	/**
	 * AP在数据表中的创建时间
	 */
	@DatabaseField()
	private String cDt;
	
	/**
	 * AP在数据表中最后更新时间
	 */
	@DatabaseField()
	private String lastUpDt;
	// ------------------------------------------数据表字段名END-----------------------------------------------------//
	
	public ApInfo() 
	{
	}
	
	/**
	 * 创建 <code>ApInfo</code> 对象
	 */
	public ApInfo(
	    int _hid, 
	    String ssid, 
	    String bssid, 
	    String pwd,
	    String loginUser, 
	    String loginPwd,
	    String lati, 
	    String longi,
	    String stat,
	    String type,
	    String html,
	    String securityLevel,
	    String cDt,
		String lastUpDt
    ) 
	{
		super();
		// A row created through ORMLite has its generated id written back into this field.
		this._hid = _hid;
		this.ssid = ssid;
		this.bssid = bssid;
		this.pwd = pwd;
		this.loginUser = loginUser;
		this.loginPwd = loginPwd;
		this.lati = lati;
		this.longi = longi;
		this.stat = stat;
		this.type = type;
		this.html = html;
		this.securityLevel = securityLevel;
		this.cDt = cDt;
		this.lastUpDt = lastUpDt;
    }

	public String getBssid() {
		return bssid;
	}

	public String getHtml() {
		return html;
	}

	/**
	 * Exposes the lastUpDt column under the name LastUpdateDt, and setLastUpdateDt writes the same
	 * field.
	 */
	public String getLastUpdateDt() {
		return lastUpDt;
	}

	/**
	 * Latitude is kept as text, so callers parse it before any numeric use; an unset value is
	 * null.
	 */
	public String getLati() {
		return lati;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public String getLoginUser() {
		return loginUser;
	}

	public String getLongi() {
		return longi;
	}

	public String getPwd() {
		return pwd;
	}

	public String getSecurityLevel() {
		return securityLevel;
	}

	public String getSsid() {
		return ssid;
	}

	public String getStat() {
		return stat;
	}

	public String getType() {
		return type;
	}

	/**
	 * Returns 0 for an object built with the empty constructor until the row is stored or loaded,
	 * or set_hid is called.
	 */
	public int get_hid() {
		return _hid;
	}

	/**
	 * The lowercase c after get follows the field name cDt; the creation time is whatever string
	 * was passed in.
	 */
	public String getcDt() {
		return cDt;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setLastUpdateDt(String lastUpdateDt) {
		this.lastUpDt = lastUpdateDt;
	}

	public void setLati(String lati) {
		this.lati = lati;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	public void setLongi(String longi) {
		this.longi = longi;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * ORMLite updates and deletes address rows by this id, so changing it retargets them.
	 */
	public void set_hid(int _hid) {
		this._hid = _hid;
	}

	public void setcDt(String cDt) {
		this.cDt = cDt;
	}

}
