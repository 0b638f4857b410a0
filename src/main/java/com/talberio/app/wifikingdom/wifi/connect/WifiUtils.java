/*
 * Static helpers that build or update a WifiConfiguration for a network, start a connection with
 * it, check internet reachability, and classify why a connection attempt failed. findConfiguration
 * finds a saved configuration by SSID, ignoring quotes. The create methods and applyKey reuse that
 * configuration when one exists and set key-management bits and key material from an integer
 * security code. getSecurityType reads the same code back from a configuration. getConnectError
 * first reads a disable reason from the saved configuration, and when that gives no specific cause
 * it falls back to analyzeConnectStates, which weighs the recorded connection states against scan
 * counters.
 */
package com.talberio.app.wifikingdom.wifi.connect;

import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.talberio.app.supportlib.wifi.AccessPoint;
import com.talberio.app.wifikingdom.util.SettingsReader;
import com.talberio.app.wifikingdom.wifi.WifiProfile;
import com.talberio.app.wifikingdom.wifi.auth.AuthState;

import java.util.LinkedHashMap;
import java.util.List;

public class WifiUtils {
    private static int retryDelayMs = 3000;
    private static int timeoutMs = 3000;

    /**
     * Removes one pair of surrounding double quotes, so "\"home\"" becomes "home". A single "\""
     * is left as is, because of the length check. Null or empty input is returned unchanged.
     */
    public static String stripQuotes(String s) {
        if (!TextUtils.isEmpty(s) && s.length() > 1 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * Both sides are unquoted before comparing, so a caller may pass the SSID with or without
     * quotes. The first matching entry wins, and null means no match, an empty SSID or no
     * configuration list.
     */
    public static final WifiConfiguration findConfiguration(WifiManager wm, String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        String strippedSSID = stripQuotes(ssid);
        List<WifiConfiguration> configurations = wm.getConfiguredNetworks();
        if (configurations == null) {
            return null;
        }
        for (WifiConfiguration config : configurations) {
            if (strippedSSID.equals(stripQuotes(config.SSID))) {
                return config;
            }
        }
        return null;
    }

    /**
     * Returns the saved configuration for the profile's SSID, updated in place, or a new
     * quoted-SSID configuration. Returns null when the security code is outside 0 to 3. The
     * password must be non-null, since its length is read for codes 1 and 2.
     */
    public static WifiConfiguration createConfigFromProfile(WifiManager wifiManager, WifiProfile profile, String password) {
        WifiConfiguration config = findConfiguration(wifiManager, profile.getSsid());
        if (config == null) {
            config = new WifiConfiguration();
            config.SSID = quoteString(profile.getSsid());
        }
        // Bits are only ever set here, never cleared, so key-management or auth bits already
        // present on a reused saved configuration stay set.
        switch (profile.getSecurity()) {
            case 0:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                break;
            case 1:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
                // An empty password leaves any stored WEP key untouched. Hex keys of length 10, 26
                // or 58 are stored raw; anything else is quoted as an ASCII key, so "0123456789"
                // stays bare while "secret" becomes "\"secret\"".
                if (password.length() != 0) {
                    int length = password.length();
                    if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = password;
                        break;
                    }
                    config.wepKeys[0] = quoteString(password);
                    break;
                }
                break;
            case 2:
                config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                if (password.length() != 0) {
                    // Exactly 64 hex digits is taken as a raw PSK and stored unquoted. Any other
                    // non-empty value is a passphrase and must be quoted.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                        break;
                    }
                    config.preSharedKey = quoteString(password);
                    break;
                }
                break;
            // Enterprise networks get only their key-management bits; no credentials are written.
            case 3:
                config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
                break;
            // An unknown code discards even a reused saved configuration, so callers must handle
            // null.
            default:
                config = null;
                break;
        }
        return config;
    }

    /**
     * Mirrors createConfigFromProfile, taking the SSID and security code from the access point
     * instead of a profile.
     */
    public static WifiConfiguration createConfigFromAccessPoint(WifiManager wifiManager, AccessPoint ap, String password) {
        WifiConfiguration config = findConfiguration(wifiManager, ap.ssid);
        if (config == null) {
            config = new WifiConfiguration();
            config.SSID = quoteString(ap.ssid);
        }
        switch (ap.security) {
            case 0:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                break;
            case 1:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
                if (password.length() != 0) {
                    int length = password.length();
                    if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = password;
                        break;
                    }
                    config.wepKeys[0] = quoteString(password);
                    break;
                }
                break;
            case 2:
                config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                if (password.length() != 0) {
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                        break;
                    }
                    config.preSharedKey = quoteString(password);
                    break;
                }
                break;
            case 3:
                config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
                break;
            default:
                config = null;
                break;
        }
        return config;
    }

    /**
     * Writes the password into an existing configuration, using the security type read back from
     * that configuration. Returns true only when a WEP key or PSK was actually written. Open and
     * enterprise networks, and an empty password, return false.
     */
    public static final boolean applyKey(WifiConfiguration config, String password) {
        boolean modified = false;
        // A null config maps to -1, which matches no case, so the method returns false without
        // touching config or password.
        switch (getSecurityType(config)) {
            case 0:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                break;
            case 1:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
                if (password.length() != 0) {
                    int length = password.length();
                    if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = password;
                    } else {
                        config.wepKeys[0] = quoteString(password);
                    }
                    modified = true;
                    break;
                }
                break;
            case 2:
                config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                if (password.length() != 0) {
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                    } else {
                        config.preSharedKey = quoteString(password);
                    }
                    modified = true;
                    break;
                }
                break;
            case 3:
                config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
                break;
        }
        return modified;
    }

    /**
     * Fetches a known check page; an exact, case-insensitive match of the success body means
     * internet access without a portal.
     */
    public static final AuthState probeConnectivity() {
        AuthState check = new AuthState();
        String body = HttpProbe.fetch("http://captive.apple.com");
        // Any non-empty body other than the expected success page means a captive portal
        if (!TextUtils.isEmpty(body) && "<HTML><HEAD><TITLE>Success</TITLE></HEAD><BODY>Success</BODY></HTML>".equalsIgnoreCase(body.trim())) {
            check.setReachable(true);
            check.setPortal(false);
        } else if (!TextUtils.isEmpty(body)) {
            check.setReachable(true);
            check.setPortal(true);
        }
        // A null or empty body sets nothing, so the AuthState keeps whatever values its
        // constructor gave it.
        return check;
    }

    /**
     * Wraps without escaping, so embedded quotes in s are kept verbatim.
     */
    public static String quoteString(String s) {
        return "\"" + s + "\"";
    }

    /**
     * Any exception from the read, including a null result reaching toString, yields defValue.
     */
    public static String getStringField(WifiManager wifiManager, String field, String defValue) {
        String value = defValue;
        try {
            value = SettingsReader.read(wifiManager, field).toString();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Failures to read or to parse the value as an integer both yield defValue, so callers always
     * get a usable number.
     */
    public static int getIntField(WifiConfiguration config, String field, int defValue) {
        int value = defValue;
        try {
            value = Integer.parseInt(SettingsReader.read(config, field).toString());
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Inverse of the codes used by the create methods: 2 for WPA-PSK, 3 for EAP/802.1X, 1 when a
     * WEP key is present, 0 otherwise, and -1 for null.
     */
    public static int getSecurityType(WifiConfiguration config) {
        if (config == null) {
            return -1;
        }
        // PSK is tested first, so a configuration with both PSK and EAP bits reads as 2.
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
            return 2;
        }
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
            return 3;
        }
        // WEP is recognised only by a non-null first key, so a WEP configuration with no key
        // stored reads as open (0).
        return config.wepKeys[0] != null ? 1 : 0;
    }

    /**
     * Makes up to four enableNetwork attempts back to back, with no delay between them.
     */
    public static void enableNetworkWithRetry(WifiManager wifiManager, int networkId) {
        boolean connected = wifiManager.enableNetwork(networkId, true);
        int i = 0;
        while (!connected && i < 3) {
            i++;
            connected = wifiManager.enableNetwork(networkId, true);
        }
        // Saving and reconnecting run whether or not any enable attempt succeeded.
        wifiManager.saveConfiguration();
        wifiManager.reconnect();
    }

    /**
     * True only for the supplicant states between starting association and finishing key exchange;
     * COMPLETED, DISCONNECTED, SCANNING and the rest return false.
     */
    public static boolean isHandshaking(SupplicantState state) {
        switch (state) {
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
            case AUTHENTICATING:
                return true;
            default:
                return false;
        }
    }

    /**
     * The list and counters are passed through unchanged to analyzeConnectStates.
     */
    public static WifiError getConnectError(WifiManager wifiManager, String ssid, List connectStateList, int connectResultStatus, int scanNoNetworkCount, int scanWeakSignalCount,
            int scanResult) {
        WifiError error = WifiError.ERROR_UNKOWN;
        WifiConfiguration config = findConfiguration(wifiManager, ssid);
        // Each reason constant is read from the configuration, with a default value used when
        // reading fails. If every read fails, reason is 0, which matches none of the 3, 2 or 1
        // defaults and lands on the unknown branch.
        int reason = getIntField(config, "disableReason", 0);
        if (reason == getIntField(config, "DISABLED_AUTH_FAILURE", 3)) {
            error = WifiError.ERROR_AUTH_FAILURE;
        } else if (reason == getIntField(config, "DISABLED_DHCP_FAILURE", 2)) {
            error = WifiError.ERROR_DHCP_FAILURE;
        } else if (reason == getIntField(config, "DISABLED_DNS_FAILURE", 1)) {
            error = WifiError.ERROR_DNS_FAILURE;
        } else if (reason == getIntField(config, "DISABLED_UNKNOWN_REASON", 0)) {
            error = WifiError.ERROR_UNKOWN;
        }
        // Only a signal-related verdict from the state analysis can replace an unknown reason. A
        // state-derived auth or DHCP failure is ignored here.
        if (error == WifiError.ERROR_UNKOWN) {
            WifiError stateError = analyzeConnectStates(connectStateList, connectResultStatus, scanNoNetworkCount, scanWeakSignalCount, scanResult);
            if (stateError == WifiError.ERROR_LOST_SIGNAL || stateError == WifiError.ERROR_WEAK_SIGNAL) {
                error = stateError;
            }
        }
        return error;
    }

    /**
     * Classifies a failed attempt from the DetailedState values in connectStateList, a
     * connectResult code and scan counters. Every branch uses the same signal test: WEAK_SIGNAL
     * only when scanWeakSignalCount > 0, scanResult > 1 and scanNoNetworkCount <= 1. Otherwise the
     * result is LOST_SIGNAL if scanNoNetworkCount > 1, else a branch-specific fallback. The list
     * must hold only DetailedState values, because each element is cast.
     */
    public static WifiError analyzeConnectStates(List connectStateList, int connectResult, int scanNoNetworkCount, int scanWeakSignalCount, int scanResult) {
        int requestStage;
        WifiError error = WifiError.ERROR_UNKOWN;
        // With no states recorded, the threshold is stricter than elsewhere: three or more
        // no-network scans are needed for LOST_SIGNAL.
        if (connectStateList == null || connectStateList.isEmpty()) {
            if (scanNoNetworkCount > 2) {
                return WifiError.ERROR_LOST_SIGNAL;
            }
            return WifiError.ERROR_UNKOWN;
        } else if (connectResult == 2) {
            LinkedHashMap<String, NetworkInfo.DetailedState> firstStates = new LinkedHashMap<>();
            NetworkInfo.DetailedState networkState;
            for (int i = 0; i < connectStateList.size(); i++) {
                DiscoveryLog.debug("WifiUtils", "ConnectStateList" + i + ":" + connectStateList.get(i));
            }
            // Index of the first occurrence of each state in the list
            int connectReqIndex = -1;
            int authReqIndex = -1;
            int dhcpReqIndex = -1;
            int connectedStateIndex = -1;
            int disConnectedStateIndex = -1;
            // Records the first index of each tracked state, with -1 meaning the state never
            // appeared. Later repeats are ignored, so an early DISCONNECTED masks later ones.
            for (requestStage = 0; requestStage < connectStateList.size(); requestStage++) {
                networkState = (NetworkInfo.DetailedState) connectStateList.get(requestStage);
                if (networkState == NetworkInfo.DetailedState.CONNECTING) {
                    if (firstStates.get("connecting") == null) {
                        firstStates.put("connecting", networkState);
                        if (connectReqIndex == -1) {
                            connectReqIndex = requestStage;
                        }
                    }
                } else if (networkState == NetworkInfo.DetailedState.AUTHENTICATING) {
                    if (firstStates.get("authenticating") == null) {
                        firstStates.put("authenticating", networkState);
                        if (authReqIndex == -1) {
                            authReqIndex = requestStage;
                        }
                    }
                } else if (networkState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    if (firstStates.get("obtaing_ip_addr") == null) {
                        firstStates.put("obtaing_ip_addr", networkState);
                        if (dhcpReqIndex == -1) {
                            dhcpReqIndex = requestStage;
                        }
                    }
                } else if (networkState == NetworkInfo.DetailedState.DISCONNECTED) {
                    if (firstStates.get("disconnected") == null) {
                        firstStates.put("disconnected", networkState);
                        if (disConnectedStateIndex == -1) {
                            disConnectedStateIndex = requestStage;
                        }
                    }
                } else if (networkState == NetworkInfo.DetailedState.CONNECTED && firstStates.get("connected") == null) {
                    firstStates.put("connected", networkState);
                    if (connectedStateIndex == -1) {
                        connectedStateIndex = requestStage;
                    }
                }
            }
            // Authentication started but DHCP never did, so the failure happened during
            // authentication.
            if (authReqIndex != -1 && dhcpReqIndex == -1) {
                // A disconnect after authentication starts is an auth failure regardless of scans.
                // For example, states [CONNECTING, AUTHENTICATING, DISCONNECTED] give indices 0,
                // 1, 2, and 2 > 1 yields AUTH_FAILURE. A missing disconnect (-1) falls through to
                // the signal test.
                if (disConnectedStateIndex > authReqIndex) {
                    error = WifiError.ERROR_AUTH_FAILURE;
                } else if (scanWeakSignalCount <= 0 || scanResult <= 1 || scanNoNetworkCount > 1) {
                    if (scanNoNetworkCount > 1) {
                        error = WifiError.ERROR_LOST_SIGNAL;
                    } else {
                        error = WifiError.ERROR_AUTH_FAILURE;
                    }
                } else {
                    error = WifiError.ERROR_WEAK_SIGNAL;
                }
            } else if (dhcpReqIndex != -1) {
                if (scanWeakSignalCount <= 0 || scanResult <= 1 || scanNoNetworkCount > 1) {
                    if (scanNoNetworkCount > 1) {
                        error = WifiError.ERROR_LOST_SIGNAL;
                    } else {
                        error = WifiError.ERROR_DHCP_FAILURE;
                    }
                } else {
                    error = WifiError.ERROR_WEAK_SIGNAL;
                }
            } else if (connectReqIndex != -1 && disConnectedStateIndex != -1) {
                if (scanWeakSignalCount <= 0 || scanResult <= 1 || scanNoNetworkCount > 1) {
                    if (scanNoNetworkCount > 1) {
                        error = WifiError.ERROR_LOST_SIGNAL;
                    } else {
                        error = WifiError.ERROR_UNKOWN;
                    }
                } else {
                    error = WifiError.ERROR_WEAK_SIGNAL;
                }
            } else if (connectReqIndex != -1) {
                if (scanWeakSignalCount <= 0 || scanResult <= 1 || scanNoNetworkCount > 1) {
                    if (scanNoNetworkCount > 1) {
                        error = WifiError.ERROR_LOST_SIGNAL;
                    } else {
                        error = WifiError.ERROR_UNKOWN;
                    }
                } else {
                    error = WifiError.ERROR_WEAK_SIGNAL;
                }
            }
            return error;
        } else if (connectResult == 3) {
            if (scanWeakSignalCount <= 0 || scanResult <= 1 || scanNoNetworkCount > 1) {
                if (scanNoNetworkCount > 1) {
                    error = WifiError.ERROR_LOST_SIGNAL;
                } else {
                    error = WifiError.ERROR_AUTH_FAILURE;
                }
            } else {
                error = WifiError.ERROR_WEAK_SIGNAL;
            }
            return error;
        } else if (connectResult != 1) {
            return error;
        } else {
            if (scanWeakSignalCount <= 0 || scanResult <= 1 || scanNoNetworkCount > 1) {
                if (scanNoNetworkCount > 1) {
                    error = WifiError.ERROR_LOST_SIGNAL;
                } else {
                    error = WifiError.ERROR_AUTH_FAILURE;
                }
            } else {
                error = WifiError.ERROR_WEAK_SIGNAL;
            }
            return error;
        }
    }
}
