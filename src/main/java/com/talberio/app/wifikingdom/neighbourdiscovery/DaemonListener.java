package com.talberio.app.wifikingdom.neighbourdiscovery;

import java.util.ArrayList;

/**
 * Told by DaemonService each time it has read the devices on the network.
 */
public interface DaemonListener {

	/**
	 * @param devices the devices' IP addresses, as Strings
	 */
	void onDevicesUpdated(ArrayList devices);
}
