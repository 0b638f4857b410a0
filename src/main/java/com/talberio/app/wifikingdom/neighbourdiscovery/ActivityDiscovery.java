package com.talberio.app.wifikingdom.neighbourdiscovery;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.talberio.app.wifikingdom.R;
import com.talberio.app.wifikingdom.service.DaemonService;

import java.util.ArrayList;

/**
 * Lists the devices on the network that DaemonService reads, by IP address.
 */
public class ActivityDiscovery extends ListActivity implements DaemonListener {
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTitle(R.string.discovery_title);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DaemonService.registerListener(this);
	}

	@Override
	protected void onPause() {
		DaemonService.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onDevicesUpdated(ArrayList devices) {
		adapter.clear();
		adapter.addAll(devices);
	}
}
