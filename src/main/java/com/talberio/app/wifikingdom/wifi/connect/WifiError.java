/*
 * Failure causes reported when connecting to a Wi-Fi network fails.
 */
package com.talberio.app.wifikingdom.wifi.connect;

public enum WifiError {
    ERROR_UNKOWN,
    ERROR_DNS_FAILURE,
    ERROR_DHCP_FAILURE,
    ERROR_AUTH_FAILURE,
    ERROR_WEAK_SIGNAL,
    ERROR_LOST_SIGNAL;
}
