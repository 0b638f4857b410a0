package com.talberio.app.portablewifi;

/**
 * @Description: 开启热点前关闭wifi，开启热点后，关闭热点打开wifi
 */


public class WifiToggleState {
	/**
	 * One instance per process, so the flag outlives any single activity but not the process.
	 */
	private static final WifiToggleState INSTANCE = new WifiToggleState();
	private boolean enabled = false;

	public static final WifiToggleState getInstance(){
		return INSTANCE;
	}
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	public boolean isEnabled(){
		return this.enabled;
	}
}
