package com.talberio.app.portablewifi;

import java.util.ArrayList;

/**
 * Shows the number of connected clients on the hotspot screen.
 */
class ClientListCallback implements ClientListListener {
	private final PortableWifiActivity activity;

	ClientListCallback(PortableWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClientsUpdated(ArrayList clients) {
		activity.onlineDevicesView.setText(activity.getString(StringIds.hotspot_connected_device, clients.size()));
	}
}
