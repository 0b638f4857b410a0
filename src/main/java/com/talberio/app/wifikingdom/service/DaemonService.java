package com.talberio.app.wifikingdom.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talberio.app.portablewifi.ClientListListener;
import com.talberio.app.portablewifi.PortableWifiHelper;
import com.talberio.app.wifikingdom.AppController;
import com.talberio.app.wifikingdom.neighbourdiscovery.DaemonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery daemon, started with the action com.talberio.START_DISCOVER: it reads the devices
 * on the network every INTERVAL_MS and tells its listeners.
 */
public class DaemonService extends Service {
	private static final long INTERVAL_MS = 10000L;

	private static final List<DaemonListener> listeners = new ArrayList<DaemonListener>();
	/** The devices last read, null before the first read. */
	private static ArrayList devices;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final WifiServiceHandle serviceHandle = new WifiServiceHandle();
	private PortableWifiHelper portableWifiHelper;

	private final ClientListListener clientListListener = new ClientListListener() {
		@Override
		public void onClientsUpdated(ArrayList clients) {
			devices = clients;
			for (DaemonListener listener : new ArrayList<DaemonListener>(listeners)) {
				listener.onDevicesUpdated(clients);
			}
		}
	};

	private final Runnable readDevices = new Runnable() {
		@Override
		public void run() {
			// Every device in the ARP table, without probing whether it still answers.
			portableWifiHelper.getClientList(false, 0, clientListListener);
			handler.postDelayed(this, INTERVAL_MS);
		}
	};

	/**
	 * Adds a listener; it is told the devices last read at once, if any.
	 */
	public static void registerListener(DaemonListener listener) {
		listeners.add(listener);
		if (devices != null) {
			listener.onDevicesUpdated(devices);
		}
	}

	public static void unregisterListener(DaemonListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		portableWifiHelper = new PortableWifiHelper(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppController.getInstance().setDaemonRunning(true);
		handler.removeCallbacks(readDevices);
		handler.post(readDevices);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return serviceHandle;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(readDevices);
		AppController.getInstance().setDaemonRunning(false);
		super.onDestroy();
	}
}
