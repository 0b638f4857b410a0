package com.talberio.app.wifikingdom.wifi.connect;

import android.util.Log;

/**
 * The app's debug log.
 */
public class DiscoveryLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
