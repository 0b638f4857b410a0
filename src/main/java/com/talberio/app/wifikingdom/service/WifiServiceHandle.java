package com.talberio.app.wifikingdom.service;

import android.os.Binder;

/**
 * The binder DaemonService hands to a client that binds it.
 */
public class WifiServiceHandle extends Binder {
}
