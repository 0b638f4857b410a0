package com.talberio.app.wifikingdom.wifi.auth;

/**
 * The result of the internet check: whether the internet answered and whether a captive portal
 * asks for a login first. Both start false.
 */
public class AuthState {
	private boolean online;
	private boolean portalRequired;

	public boolean isOnline() {
		return online;
	}

	public void setReachable(boolean reachable) {
		this.online = reachable;
	}

	public boolean isPortalRequired() {
		return portalRequired;
	}

	public void setPortal(boolean portal) {
		this.portalRequired = portal;
	}
}
