package com.talberio.app.portablewifi;

import java.util.ArrayList;

/**
 * @Description: 网络共享数量改变
 */


public interface ClientListListener {
    /**
     * Handed to getClientList on each poll; the list is an untyped ArrayList.
     */
    public void onClientsUpdated(ArrayList clients);
}
