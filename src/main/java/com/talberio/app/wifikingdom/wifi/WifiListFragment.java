/*
 * Shows the device's Wi-Fi networks as a pull-to-refresh list, with the connected network in a
 * header view above it. A broadcast receiver created here passes each Wi-Fi broadcast to
 * handleEvent, which routes it to handleWifiState, updateConnectionState or updateAccessPoints.
 * updateAccessPoints rebuilds the list by merging saved configurations with scan results in
 * collectAccessPoints. The accessPoints list is the adapter's own backing list, so every change to
 * it is followed by notifyDataSetChanged. selectedAp, pendingAp and editMode carry the chosen
 * network from a click or context menu into the edit dialog and then into applyConfig or
 * forgetNetwork. onActivityCreated must build the views, adapter and WifiManager before onResume
 * registers the receiver, and onPause unregisters it again.
 */
package com.talberio.app.wifikingdom.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.talberio.app.portablewifi.PortableWifiActivity;
import com.talberio.app.portablewifi.PortableWifiHelper;
import com.talberio.app.supportlib.wifi.AccessPoint;
import com.talberio.app.wifikingdom.AppController;
import com.talberio.app.wifikingdom.AppSettings;
import com.talberio.app.wifikingdom.R;
import com.talberio.app.wifikingdom.gApp;
import com.talberio.app.wifikingdom.neighbourdiscovery.ActivityDiscovery;
import com.talberio.app.wifikingdom.neighbourdiscovery.DaemonListener;
import com.talberio.app.wifikingdom.service.DaemonService;
import com.talberio.app.wifikingdom.service.DiscoveryListener;
import com.talberio.app.wifikingdom.service.WifiServiceHandle;
import com.talberio.app.wifikingdom.wifi.auth.AuthState;
import com.talberio.app.wifikingdom.wifi.connect.DiscoveryLog;
import com.talberio.app.wifikingdom.wifi.connect.WifiCallback;
import com.talberio.app.wifikingdom.wifi.connect.WifiConnector;
import com.talberio.app.wifikingdom.wifi.connect.WifiUtils;
import com.talberio.app.wifikingdom.wifi.dao.WifiConfig;
import com.talberio.app.wifikingdom.wifi.dao.WifiDaoHelper;
import com.talberio.app.wifikingdom.wifi.session.WifiSession;
import com.talberio.app.wifikingdom.wifi.ui.AccessPointHeaderView;
import com.talberio.app.wifikingdom.wifi.ui.HeaderEventListener;
import com.talberio.app.wifikingdom.wifi.ui.adapter.AccessPointAdapter;
import com.talberio.app.wifikingdom.wifi.ui.adapter.AccessPointAdapterListener;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The fragment is its own listener for edit-dialog buttons, swipe refresh, the enable-Wi-Fi
 * button, adapter item clicks and header events, so all of these paths share the fields below.
 */
public class WifiListFragment extends Fragment implements DialogInterface.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AccessPointAdapterListener,
		HeaderEventListener {
	/**
	 * Bundle keys for an edit dialog that is open when state is saved; onActivityCreated restores
	 * the dialog state only when the WIFI_AP_STATE key is present.
	 */
	private static final String EDIT_MODE = "edit_mode";
	private static final String WIFI_AP_STATE = "wifi_ap_state";

	/**
	 * Dialog ids passed to createDialog; it also accepts the bare id 4, which shares the skip
	 * dialog with the first-launch and first-login ids.
	 */
	static final int DIALOG_MODIFY = 1;
	static final int DIALOG_FIRST_LAUNCH = 2;
	private static final int DIALOG_FIRST_LOGIN = 3;
	private static final int DIALOG_FIRST_LAUNCH_MOBILE = 5;
	private static final int DIALOG_WEB_AUTH = 6;
	private static final int DIALOG_SHOW_ROOT_TIP = 7;

	private WifiDaoHelper daoHelper;
	private AppSettings appSettings;
	private boolean resumed;
	private View rootView;
	AccessPointHeaderView header;
	/**
	 * Network shown in the header; updateConnectionState takes it out of accessPoints when it gets
	 * a connection state, and updateAccessPoints never adds it there.
	 */
	private AccessPoint connectedAp;
	private AccessPointAdapter adapter;
	private SwipeRefreshLayout swipeRefresh;
	WifiServiceHandle serviceHandle;
	WifiManager wifiManager;
	private PortableWifiHelper portableWifiHelper;
	WifiConnector wifiConnector;
	WifiCallback connectCallback;
	private WifiCallback updateCallback;
	private WifiCallback forgetCallback;
	private boolean hasWifiDirect;
	private SwitchHelper switchHelper;
	/**
	 * Network that dialog buttons and context-menu items act on; connectAccessPoint, createDialog
	 * and onCreateContextMenu set it, and startAddNetwork clears it.
	 */
	AccessPoint selectedAp;
	/**
	 * Last non-null detailed connection state; a null argument to updateConnectionState keeps it,
	 * and handleWifiState resets it for every state except enabled.
	 */
	private DetailedState lastDetailedState;
	private WifiInfo connectionInfo;
	private ApEditDialog editDialog;
	private TextView emptyPrompt;
	private TextView enableWifiButton;
	ListView listView;
	private boolean editMode;
	/**
	 * Network the next DIALOG_MODIFY dialog is built for; showEditDialog sets it just before
	 * calling createDialog.
	 */
	private AccessPoint pendingAp;
	/**
	 * Access point state read from a restored bundle; createDialog rebuilds an AccessPoint from it
	 * once and then clears it.
	 */
	private Bundle savedApState;
	/**
	 * Set from each STATE_CHANGE broadcast; while it is true, supplicant broadcasts no longer push
	 * handshake states into the UI.
	 */
	private final AtomicBoolean connected = new AtomicBoolean(false);
	/**
	 * Starting action names; onActivityCreated replaces both with what WifiUtils.getStringField
	 * returns for the named WifiManager fields, passing these same strings as the last argument.
	 */
	public String configuredNetworksAction = "android.net.wifi.CONFIGURED_NETWORKS_CHANGE";
	public String linkConfigAction = "android.net.wifi.LINK_CONFIGURATION_CHANGED";
	private final int noState;
	private boolean scanEnabled;
	private final long weekMillis;
	private final long threeDayMillis;
	ScanHandler handler;
	private final int startMode;
	private boolean firstLoad;
	/**
	 * Every listed network except the connected one; the same list object is given to
	 * adapter.setItems, so it is cleared and refilled in place and never replaced.
	 */
	List<AccessPoint> accessPoints;
	private ServiceConnection serviceConnection;
	DiscoveryListener discoveryListener;
	private DaemonListener daemonListener;
	private DiscoveryListener updateListener;
	/**
	 * The constructor adds seven fixed actions and onActivityCreated adds two more, all before
	 * onResume registers the receiver with this filter.
	 */
	private final IntentFilter wifiIntentFilter;
	private final BroadcastReceiver wifiReceiver;
	private final ScanController scanController;

	/**
	 * Each helper object gets this fragment as its argument, and the filter and receiver are built
	 * here, so they exist before any lifecycle callback runs.
	 */
	public WifiListFragment() {
		this.noState = -1;
		this.scanEnabled = true;
		this.weekMillis = DateUtils.WEEK_IN_MILLIS;
		this.threeDayMillis = 3 * DateUtils.DAY_IN_MILLIS;
		this.handler = new ScanHandler(this);
		this.startMode = 1;
		this.firstLoad = true;
		this.accessPoints = new ArrayList<AccessPoint>();
		this.serviceConnection = new ServiceBinder(this);
		this.discoveryListener = new DiscoveryAdapter(this);
		this.daemonListener = new DaemonAdapter(this);
		this.updateListener = new UpdateDiscoveryListener(this);
		DiscoveryLog.debug("Discovery", "WifiListFragment");
		this.wifiIntentFilter = new IntentFilter();
		this.wifiIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		this.wifiIntentFilter.addAction("android.net.wifi.SCAN_RESULTS");
		this.wifiIntentFilter.addAction("android.net.wifi.NETWORK_IDS_CHANGED");
		this.wifiIntentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
		this.wifiIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
		this.wifiIntentFilter.addAction("android.net.wifi.RSSI_CHANGED");
		this.wifiIntentFilter.addAction("com.talberio.app.wifikingdom.INTERNET_STATE_UPDATE");
		this.wifiReceiver = new WifiReceiver(this);
		this.scanController = new ScanController(this);
	}

    /**
     * Opens a share chooser with a subject and text taken from string resources;
     * FLAG_ACTIVITY_NEW_TASK is set on the send intent.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,activity.getString(R.string.share_with_friends_subject));
        intent.putExtra(Intent.EXTRA_TEXT,activity.getString(R.string.share_with_friends_content));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent,activity.getString(R.string.shareWithFriends)));
    }

    /**
     * Dispatches one broadcast: Wi-Fi on/off changes go to handleWifiState, scan results and
     * configuration changes rebuild the list, and supplicant, network, signal and internet-state
     * updates are handled in the middle branch.
     */
    void handleEvent(Context context, Intent intent) {
		String action = intent.getAction();
        DiscoveryLog.debug("Discovery", "wifi list fragment handleEvent action:" + action);
		if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
			// A missing extra defaults to WIFI_STATE_UNKNOWN, which takes the default case in
			// handleWifiState and so also resets the connection fields.
			handleWifiState(intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN));
		} else if (!"android.net.wifi.SCAN_RESULTS".equals(action)
				&& !configuredNetworksAction.equals(action)
				&& !linkConfigAction.equals(action)) {
			// While a network is already connected, or the supplicant state is not a handshake
			// step, null is passed so lastDetailedState stays as it is and only the shown data is
			// refreshed.
			if ("android.net.wifi.supplicant.STATE_CHANGE".equals(action)) {
				SupplicantState state = (SupplicantState) intent
						.getParcelableExtra("newState");
				if (connected.get() || !WifiUtils.isHandshaking(state)) {
					updateConnectionState(null);
				} else {
					// During a handshake the supplicant state is turned into a detailed state, so
					// the header can show progress before a STATE_CHANGE arrives.
					updateConnectionState(WifiInfo.getDetailedStateOf(state));
				}
			} else if ("android.net.wifi.STATE_CHANGE".equals(action)) {
				// The connected flag is updated first so that later supplicant events see it; the
				// list is then rebuilt, and only after that is the new detailed state applied to
				// the fresh entries.
				NetworkInfo networkInfo = (NetworkInfo) intent
						.getParcelableExtra("networkInfo");
				connected.set(networkInfo.isConnected());
				updateAccessPoints();
				updateConnectionState(networkInfo.getDetailedState());
				return;
			} else if ("android.net.wifi.RSSI_CHANGED".equals(action)) {
				// A signal change passes null, which keeps the last detailed state and refreshes
				// the signal shown for each entry.
				updateConnectionState(null);
			} else if ("com.talberio.app.wifikingdom.INTERNET_STATE_UPDATE"
					.equals(action)) {
				AuthState authState = AppController.getInstance()
						.getAuthState();
				// The condition comes down to authState being non-null with isPortalRequired true:
				// if the portal is required, the middle clause is true as well, and if it is not,
				// the last clause fails.
				if (authState != null
						&& (!authState.isOnline() || authState
								.isPortalRequired())
						&& authState.isPortalRequired()) {
					createDialog(DIALOG_WEB_AUTH).show();
					return;
				}
			}
		} else {
			// Reached for scan results and both configuration-change actions; stops a
			// pull-to-refresh spinner and rebuilds the list.
			swipeRefresh.setRefreshing(false);
			updateAccessPoints();
		}
	}

    /**
     * Starts or stops periodic scans, applies the newest connection info to the header and every
     * list entry, and moves any entry that now has a connection state into the header.
     */
    private void updateConnectionState(NetworkInfo.DetailedState detailedState) {
        if (!wifiManager.isWifiEnabled()) {
            scanController.stop();
        } else {
            // Scans are paused while an IP address is being obtained and resumed for every other
            // state while Wi-Fi is on.
            if (detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                scanController.stop();
            } else {
                scanController.start();
            }
            if (detailedState == NetworkInfo.DetailedState.DISCONNECTED
                    || detailedState == NetworkInfo.DetailedState.CONNECTED) {
                // Only the final connected and disconnected states rebuild the options menu, since
                // its items depend on Wi-Fi state.
                getActivity().invalidateOptionsMenu();
            }
            connectionInfo = wifiManager.getConnectionInfo();
            // A null argument means "no new state", so entries are updated with the last known
            // one.
            if (detailedState != null) {
                lastDetailedState = detailedState;
            }
            if (connectedAp != null) {
                connectedAp.update(connectionInfo, lastDetailedState);
                header.setConnectedAp(connectedAp);
            }
            // The walk runs from the end, so removing the current entry leaves the lower indexes
            // that are still to be visited unchanged.
            for (int index = accessPoints.size() - 1; index >= 0; --index) {
                AccessPoint ap = accessPoints.get(index);
                ap.update(connectionInfo, lastDetailedState);
                // Any entry that has a state after the update becomes connectedAp unless the
                // incoming state is DISCONNECTED; if several match, the lowest index, visited
                // last, ends up in the header.
                if (ap.getDetailedState() != null && detailedState != NetworkInfo.DetailedState.DISCONNECTED) {
                    accessPoints.remove(ap);
                    connectedAp = ap;
                    header.setConnectedAp(connectedAp);
                }
            }
            adapter.notifyDataSetChanged();
            // Status 0 is set on the header whenever the last kept state is DISCONNECTED, even
            // when this call passed null.
            if (lastDetailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                header.setStatus(0);
            }
            header.setConnectedAp(connectedAp);
        }
    }

	/**
	 * Dismisses any open edit dialog so only one is shown; pendingAp and editMode must be set
	 * before createDialog reads them.
	 */
	private void showEditDialog(AccessPoint ap, boolean editFlag) {
		if (editDialog != null && editDialog.isShowing()) {
			editDialog.dismiss();
			editDialog = null;
		}
		pendingAp = ap;
		editMode = editFlag;
		createDialog(DIALOG_MODIFY).show();
	}

	/**
	 * Shows a message in the empty-view prompt if it exists and empties the shared list, so the
	 * adapter shows no rows.
	 */
	private void showEmptyMessage(int messageId) {
		if (emptyPrompt != null) {
			emptyPrompt.setText(messageId);
		}
		accessPoints.clear();
		adapter.notifyDataSetChanged();
	}

    /**
     * Connects to the given access point, asking for a password when none is stored.
     * @param ap
     */
    void connectAccessPoint(AccessPoint ap) {
        // The branches are checked in order: a new network with sourceType 0, a connected network,
        // a saved network, and finally a network that needs a password.
        selectedAp = ap;
        // For sourceType 0 with no saved network id, the access point's own configuration is
        // refreshed and used directly, without asking for a password.
        if (selectedAp.sourceType == 0 && selectedAp.networkId == -1) {
            selectedAp.refresh();
            wifiConnector.connect(selectedAp.getConfiguration(),
                    connectCallback);
        } else if (selectedAp.getDetailedState() == DetailedState.CONNECTED) {
            // A connected network opens the dialog with editFlag false.
            showEditDialog(selectedAp, false);
        } else if (selectedAp.networkId != -1
                && selectedAp.getDetailedState() != DetailedState.CONNECTED) {
            // For a saved network that is not connected, message 1 is posted to the scan handler
            // 200 ms later and a scan is requested.
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, 200L);
            handler.requestScan();
        } else {
            // Otherwise the stored password is looked up by SSID; a missing record, a missing DAO
            // helper or any exception leaves it empty, and the edit dialog is then opened instead
            // of connecting.
            String password = "";
            if (daoHelper != null) {
                try {
                    WifiConfig wifiConfig = daoHelper.getDao()
                            .queryForId(selectedAp.ssid);
                    if (wifiConfig != null) {
                        password = wifiConfig.getPwd();
                    }
                } catch (Exception exception) {
                }
            }
            if (TextUtils.isEmpty(password)) {
                showEditDialog(selectedAp, true);
            } else {
                wifiConnector.connect(selectedAp, password);
            }
        }
    }

    /**
     * Activation status changed
     * @param wifiState
     */
    private void handleWifiState(int wifiState) {
        // The options menu is rebuilt for every Wi-Fi state, since several items are enabled only
        // while Wi-Fi is on.
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
                // While Wi-Fi is turning off, the empty view is shown at once, before the disabled
                // broadcast clears the list.
                getView().findViewById(R.id.empty).setVisibility(
                        View.VISIBLE);
                header.setState(false, false);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                showWifiOffMessage();
                enableWifiButton.setVisibility(View.VISIBLE);
                enableWifiButton.setEnabled(true);
                header.setState(true, false);
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                // Clears the list and disables the enable button so it cannot be tapped again
                // while Wi-Fi is starting.
                showEmptyMessage(R.string.wifi_starting);
                enableWifiButton.setEnabled(false);
                header.setState(false, true);
                break;
            // Enabled is the only state that keeps connection info and starts scanning.
            case WifiManager.WIFI_STATE_ENABLED:
                scanController.start();
                enableWifiButton.setVisibility(View.GONE);
                getView().findViewById(R.id.empty).setVisibility(
                        View.GONE);
                header.setState(true, true);
                return;
            default:
                break;
        }
        // This reset runs for every state except enabled, which returns early. It covers
        // disabling, disabled, enabling and unknown. The next connection update then starts from
        // scratch.
        connectionInfo = null;
        lastDetailedState = null;
        scanController.stop();

    }

    /**
     * Copies the session token into AppController and turns password display on only when the
     * session is enabled; the list and menu are then rebuilt so the show/hide password items swap.
     */
    final void syncAuthState() {
        AppController.getInstance().setSessionToken(WifiSession.getInstance().getToken());
        if (WifiSession.getInstance().isEnabled()) {
            AppController.getInstance().setPasswordVisible(true);
        }
        updateAccessPoints();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Update access point information
     */
    private void updateAccessPoints() {
        if (getActivity() != null) {
            DiscoveryLog.debug("Discovery", "wifi list updateAccessPoints start");
            getActivity().invalidateOptionsMenu();

            switch (wifiManager.getWifiState()) {
                case WifiManager.WIFI_STATE_DISABLING:
                    showEmptyMessage(R.string.wifi_stopping);
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    showWifiOffMessage();
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    accessPoints.clear();
                    adapter.notifyDataSetChanged();
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    // The new collection is built before the shared list is cleared, so the
                    // adapter is never left empty while collectAccessPoints is running.
                    Collection<AccessPoint> collection = collectAccessPoints();
                    accessPoints.clear();
                    // An empty result shows the "no networks" prompt, but the code below still
                    // runs, so the header count drops to 0 and connectedAp is set to null.
                    if (collection.size() == 0) {
                        showEmptyMessage(R.string.wifi_empty_list_wifi_on);
                    }
                    // connectedAp is worked out again from scratch on every rebuild; if no entry
                    // has a live state, the header gets null.
                    connectedAp = null;
                    Iterator<AccessPoint> iterator = collection.iterator();

                    // This loop body runs once and ends at the break below; the inner loop does
                    // the work.
                    while(true) {
                        while(iterator.hasNext()) {
                            AccessPoint ap = iterator.next();
                            // Entries whose scan level is -1 are left out of both the header and
                            // the list.
                            if (ap.getScanLevel() != -1) {
                                // An entry with a state other than null or DISCONNECTED goes to
                                // the header; if more than one qualifies, the last one in sorted
                                // order wins.
                                if (ap.getDetailedState() != null && ap.getDetailedState() != DetailedState.DISCONNECTED) {
                                    connectedAp = ap;
                                    header.setConnectedAp(connectedAp);
                                } else {
                                    accessPoints.add(ap);
                                }
                            }
                        }
                        header.setConnectedAp(connectedAp);
                        header.setCount(accessPoints.size());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                // The break above leaves only the while loop, so the ENABLED case falls through
                // into default, which just ends the switch.
                default:
                    break;
            }

            DiscoveryLog.debug("Discovery", "wifi list updateAccessPoints end");
        }
    }

    /**
     * Same as showEmptyMessage, with the fixed Wi-Fi-off message.
     */
    private void showWifiOffMessage() {
        if (emptyPrompt != null) {
            emptyPrompt.setText(R.string.wifi_empty_list_wifi_off);
        }
        accessPoints.clear();
        adapter.notifyDataSetChanged();
    }

    /*
     * 获取ap实例
     */
    private List<AccessPoint> collectAccessPoints() {
        // Saved configurations come first; each one is brought up to date with the current
        // connection info and indexed by SSID so that scan results can be matched against it.
        ArrayList<AccessPoint> list = new ArrayList<AccessPoint>();
        SsidIndex ssidIndex = new SsidIndex(this);
        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (final WifiConfiguration wifiConfiguration : configuredNetworks) {
                AccessPoint ap = new AccessPoint(getActivity(), wifiConfiguration);
                ap.update(connectionInfo, lastDetailedState);
                list.add(ap);
                ssidIndex.put(ap.ssid, ap);
            }
        }

        // Scan results are then merged in; a null result list skips straight to the sort in the
        // else branch.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults != null) {
            Iterator<ScanResult> resultIterator = scanResults.iterator();

            while(true) {
                ScanResult scanResult;
                // The three nested loops skip results with a null SSID, an empty SSID or an [IBSS]
                // capability; when the iterator runs out, the list is sorted and returned from
                // inside.
                do {
                    do {
                        do {
                            if (!resultIterator.hasNext()) {
                                // The sort uses AccessPoint's natural ordering; on the first load
                                // only, the list is also passed to saveAccessPoints.
                                Collections.sort(list);
                                if (firstLoad) {
                                    saveAccessPoints(list);
                                }

                                return list;
                            }

                            scanResult = resultIterator.next();
                        } while(scanResult.SSID == null);
                    } while(scanResult.SSID.length() == 0);
                } while(scanResult.capabilities.contains("[IBSS]"));

                // The |= form calls matches on every entry with this SSID rather than stopping at
                // the first hit.
                boolean existSsid = false;
                Iterator<AccessPoint> apIterator = ssidIndex.get(scanResult.SSID).iterator();

                while(apIterator.hasNext()) {
                    AccessPoint ap = apIterator.next();
                    existSsid |= ap.matches(scanResult);
                }

                // A result that no entry matches becomes a new entry and is indexed too. For
                // example, saved "Home" plus two unmatched "Home" results gives three entries, and
                // the second result is also checked against the first one's new entry.
                if (!existSsid) {
                    AccessPoint ap = new AccessPoint(getActivity(), scanResult);
                    list.add(ap);
                    ssidIndex.put(ap.ssid, ap);
                }
            }
        } else {
            Collections.sort(list);
            if (firstLoad) {
                saveAccessPoints(list);
            }
            return list;
        }
    }

    /**
     * Starts the neighbour discovery screen using the application context from gApp.
     */
    private void openDiscovery() {
        Intent intent = new Intent(gApp.getAppContext(), ActivityDiscovery.class);
        startActivity(intent);
    }

    /**
     * Builds the dialog for an id but does not show it; an id matching no case returns null.
     */
    public Dialog createDialog(int status) {
        AlertDialog dialog = null;
        switch (status) {
            case DIALOG_MODIFY:
                // pendingAp takes priority; otherwise an access point saved in the bundle is
                // rebuilt once and becomes pendingAp.
                AccessPoint ap = pendingAp;
                if (ap == null && savedApState != null) {
                    ap = new AccessPoint(getActivity(), savedApState);
                    pendingAp = ap;
                    savedApState = null;
                }
                // selectedAp follows the dialog's access point so that the forget and save buttons
                // in onClick act on it; it is null when adding a network.
                selectedAp = ap;
                // The dialog is kept in editDialog so onClick can read its result and
                // showEditDialog can dismiss it.
                editDialog = new ApEditDialog(getActivity(), this, ap, editMode);
                dialog = editDialog;
                break;
            case DIALOG_FIRST_LAUNCH:
            case DIALOG_FIRST_LOGIN:
            case 4:
                dialog = (new AlertDialog.Builder(getActivity())).setMessage(R.string.wifi_skipped_message).setCancelable(false).setNegativeButton(R.string.wifi_skip_anyway, new SkipWifiOkListener(this)).setPositiveButton(R.string.wifi_dont_skip, new SkipWifiCancelListener(this)).create();
                break;
            case DIALOG_FIRST_LAUNCH_MOBILE:
                dialog = (new AlertDialog.Builder(getActivity())).setMessage(R.string.wifi_and_mobile_skipped_message).setCancelable(false).setNegativeButton(R.string.wifi_skip_anyway, new SkipAllOkListener(this)).setPositiveButton(R.string.wifi_dont_skip, new SkipAllCancelListener(this)).create();
                break;
            case DIALOG_WEB_AUTH:
                // Its yes and no listeners are separate classes that get this fragment.
                dialog = (new AlertDialog.Builder(getActivity(), R.style.DialogTheme)).setTitle(R.string.wifi_web_auth_title).setMessage(R.string.wifi_web_auth_msg).setPositiveButton(R.string.btn_yes, new WebAuthYesListener(this)).setNegativeButton(R.string.btn_no, new WebAuthNoListener(this)).create();
                break;
            case DIALOG_SHOW_ROOT_TIP:
                dialog = (new AlertDialog.Builder(getActivity())).setMessage(R.string.show_pwd_need_root_permission).setPositiveButton(R.string.btn_i_know, new RootTipOkListener(this)).create();
                break;
        }

        return dialog;
    }

    /**
     * Pull-to-refresh: starts a scan while Wi-Fi is on.
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh scans only while Wi-Fi is on. Otherwise no scan result will stop the
        // spinner, so it is stopped here.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            scanController.scanNow();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onAccessPointClick(final AccessPoint ap) {
        // Entries with sourceType 0 and priority -1 connect straight away; every other tap opens
        // the dialog with editFlag false.
        if (ap.sourceType==0 && ap.getPriority() == -1) {
            connectAccessPoint(ap);
        }  else {
            showEditDialog(ap, false);
        }
    }

    /**
     * Connects using the edit dialog's result: with no configuration it reconnects the selected
     * saved network by id; otherwise it connects with the returned configuration.
     */
    void applyConfig(ConfigResult result) {
        WifiConfiguration configuration = result.getConfiguration();
        if (configuration == null) {
            // Nothing happens when the selected network has no saved id, for example for an
            // add-network dialog that returns no configuration.
            if (selectedAp != null && selectedAp.networkId != -1) {
                wifiConnector.connect(selectedAp.networkId, connectCallback);
            }
        } else if (configuration.networkId != -1) {
            // A configuration with an existing id is used only when a network is selected.
            if (selectedAp != null) {
                wifiConnector.connect(configuration, connectCallback);
            }
        } else if (result.isNewNetwork()) {
            wifiConnector.connect(configuration, connectCallback);
        } else {
            wifiConnector.connect(configuration, connectCallback);
        }
        // After any connect attempt, scanning is resumed if Wi-Fi is on and the list is rebuilt.
        if (this.wifiManager.isWifiEnabled()) {
            this.scanController.start();
        }
        updateAccessPoints();
    }

    /**
     * For each entry whose scan level is not -1, copies its keyInfo into the stored WifiConfig
     * found by SSID and writes that record back; an SQLException stops the loop and is printed.
     */
    public void saveAccessPoints(List<AccessPoint> list) {
        if (this.daoHelper != null) {
            try {
                Dao<WifiConfig, String> dao = this.daoHelper.getDao();
                Iterator<AccessPoint> iterator = list.iterator();

                while (iterator.hasNext()) {
                    AccessPoint ap = iterator.next();
                    if (ap.getScanLevel() != -1) {
                        WifiConfig config = dao.queryForId(ap.ssid);
                        if (config != null) {
                            config.setKeyInfo(ap.keyInfo);
                        }
                        dao.createOrUpdate(config);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Cleared even when there is no DAO helper or the write fails, so collectAccessPoints
        // calls this once per fragment instance.
        this.firstLoad = false;
    }

    @Override
    public void onWifiToggled(boolean enabled) {
        if (!enabled) {
            this.portableWifiHelper.setWifiApEnabled(null, false);
        }

        this.wifiManager.setWifiEnabled(enabled);
    }

    @Override
    public void onConnectedApClick() {
        connectAccessPoint(connectedAp);
    }

    @Override
    public void onDiscoveryClick() {
        openDiscovery();
    }

    /**
     * Forgets the selected saved network; a network with id -1 is only logged, and no scan or list
     * refresh happens.
     */
    void forgetNetwork() {
        if (this.selectedAp.networkId == -1) {
            Log.e("Discovery", "Failed to forget invalid network " + this.selectedAp.getConfiguration());
        } else {
            this.wifiConnector.forget(this.selectedAp.networkId, this.forgetCallback);
            if (this.wifiManager.isWifiEnabled()) {
                this.scanController.start();
            }

            this.updateAccessPoints();
        }

    }

    /**
     * Clears selectedAp and opens the dialog in edit mode with no access point, so the forget
     * button in onClick is ignored.
     */
    void startAddNetwork() {
        this.selectedAp = null;
        this.showEditDialog(null, true);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        DiscoveryLog.debug("Discovery", "onActivityCreated");
        this.appSettings = AppSettings.getInstance(this.getActivity());
        this.hasWifiDirect = this.getActivity().getPackageManager().hasSystemFeature("android.hardware.wifi.direct");
        this.wifiManager = (WifiManager) this.getActivity().getSystemService(Context.WIFI_SERVICE);
        this.portableWifiHelper = new PortableWifiHelper(this.getActivity().getApplicationContext());
        this.daoHelper = WifiDaoHelper.getInstance(this.getActivity().getApplicationContext());
        this.wifiConnector = new WifiConnector(this.wifiManager);
        // Both action names are resolved before they are added to the filter, since onResume
        // registers the receiver with whatever the filter holds.
        this.configuredNetworksAction = WifiUtils.getStringField(this.wifiManager,
                "CONFIGURED_NETWORKS_CHANGED_ACTION", "android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        this.linkConfigAction = WifiUtils.getStringField(this.wifiManager,
                "LINK_CONFIGURATION_CHANGED_ACTION", "android.net.wifi.LINK_CONFIGURATION_CHANGED");
        this.wifiIntentFilter.addAction(this.configuredNetworksAction);
        this.wifiIntentFilter.addAction(this.linkConfigAction);
        DiscoveryLog.debug("Discovery", "CONFIGURED_NETWORKS_CHANGED_ACTION:"
                + this.configuredNetworksAction);
        DiscoveryLog.debug("Discovery", "LINK_CONFIGURATION_CHANGED_ACTION:"
                + this.linkConfigAction);
        this.connectCallback = new ConnectCallback(this);
        this.updateCallback = new UpdateCallback(this);
        this.forgetCallback = new ForgetCallback(this);
        // Restored edit state is kept only when the access point bundle is present; createDialog
        // reads it later.
        if (bundle != null && bundle.containsKey(WIFI_AP_STATE)) {
            this.editMode = bundle.getBoolean(EDIT_MODE);
            this.savedApState = bundle.getBundle(WIFI_AP_STATE);
        }

        Activity activity = this.getActivity();
        // The switch is created here and given to SwitchHelper; it is not added to this layout.
        Switch wifiSwitch = new Switch(activity);
        this.switchHelper = new SwitchHelper(activity, wifiSwitch);
        this.enableWifiButton = ((TextView) this.getView().findViewById(R.id.enable_wifi));
        this.enableWifiButton.setOnClickListener(this);
        this.swipeRefresh = (SwipeRefreshLayout) this.getView().findViewById(R.id.id_swiperefreshlayout);
        this.swipeRefresh.setColorSchemeResources(R.color.main_blue_dark, R.color.main_blue_light);
        this.swipeRefresh.setOnRefreshListener(this);
        this.emptyPrompt = ((TextView) this.getView().findViewById(R.id.empty_prompt));
        this.listView = (ListView) this.getView().findViewById(R.id.list);
        this.header = new AccessPointHeaderView(this.getActivity());
        // The header is added before setAdapter, so it sits at list position 0 and adapter items
        // follow it.
        this.listView.addHeaderView(this.header);
        this.header.setOnHeaderEventListener(this);
        this.header.setFocusable(false);
        this.adapter = new AccessPointAdapter(this.getActivity());
        // The adapter shares this fragment's accessPoints list, which is why the list is only ever
        // mutated in place.
        this.adapter.setItems(this.accessPoints);
        this.adapter.setListener(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.registerForContextMenu(this.listView);
        this.setHasOptionsMenu(true);

        // The discovery service is started only if the daemon is not already running and discovery
        // is enabled in settings.
        if (!AppController.getInstance().isDaemonRunning() && this.appSettings.isDiscoveryEnabled()) {
            Intent intent = new Intent(this.getActivity(), DaemonService.class);
            intent.setAction("com.talberio.START_DISCOVER");
            this.getActivity().startService(intent);
        }

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Neutral is forget and positive is save and connect. Both need the state that was set up
        // when the dialog was shown.
        if (which == DialogInterface.BUTTON_NEUTRAL && selectedAp != null) {
            forgetNetwork();
        } else if (which == DialogInterface.BUTTON_POSITIVE && editDialog != null) {
            applyConfig(editDialog.getResult());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enable_wifi:
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                    return;
                }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean selected = true;
        // With no selected network, the item is passed to the base class.
        if (selectedAp == null) {
            return super.onContextItemSelected(menuItem);
        } else {
            switch (menuItem.getItemId()) {
                case 7:
                    // Connect prefers the saved network id, then the access point's own
                    // configuration for sourceType 0, and otherwise opens the edit dialog to ask
                    // for details.
                    if (selectedAp.networkId != -1) {
                        wifiConnector.connect(selectedAp.networkId, connectCallback);
                    } else if (selectedAp.sourceType == 0) {
                        selectedAp.refresh();
                        wifiConnector.connect(selectedAp.getConfiguration(), connectCallback);
                    } else {
                        showEditDialog(selectedAp, true);
                    }
                    break;
                case 8:
                    // Unlike forgetNetwork, this path neither restarts scanning nor rebuilds the
                    // list itself.
                    wifiConnector.forget(selectedAp.networkId, forgetCallback);
                    break;
                case 9:
                    showEditDialog(selectedAp, true);
                    break;
                case 13:
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the password AppController holds for this SSID as a plain-text clip
                    // with a null label.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, AppController.getInstance().getPassword(selectedAp.ssid)));
                    Toast.makeText(gApp.getAppContext(), R.string.pwd_copied, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    selected = super.onContextItemSelected(menuItem);
            }
            return selected;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DiscoveryLog.debug("Discovery", "onCreate");
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        if (contextMenuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            // The position counts the header row; the header has no data item, so
            // getItemAtPosition gives null there and the instanceof check then adds no menu.
            AccessPoint ap = (AccessPoint)listView.getItemAtPosition(((AdapterView.AdapterContextMenuInfo)contextMenuInfo).position);
            if (ap instanceof AccessPoint) {
                selectedAp = ap;
                contextMenu.setHeaderTitle(selectedAp.ssid);
                // Connect is offered only for entries with a scan level other than -1 and no
                // connection state.
                if (selectedAp.getScanLevel() != -1 && selectedAp.getDetailedState() == null) {
                    contextMenu.add(0, 7, 0, R.string.wifi_menu_connect);
                }

                // Forget and modify need a saved network id.
                if (selectedAp.networkId != -1) {
                    contextMenu.add(0, 8, 0, R.string.wifi_menu_forget);
                    contextMenu.add(0, 9, 0, R.string.wifi_menu_modify);
                }

                // Copy is offered only while passwords are shown and one is stored for this SSID.
                if (AppController.getInstance().isPasswordVisible() && !TextUtils.isEmpty(AppController.getInstance().getPassword(selectedAp.ssid))) {
                    contextMenu.add(0, 13, 0, R.string.wifi_menu_copy_pwd);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        boolean wifiEnabled = wifiManager.isWifiEnabled();
        // Resolves the add and WPS icons from theme attributes; only index 0 is used, and the
        // array is recycled once the items are built.
        TypedArray array = getActivity().getTheme()
                .obtainStyledAttributes(new int[]{R.attr.ic_menu_add, R.attr.ic_wps});
        menu.add(Menu.NONE, 11, 0,
                R.string.wifi_menu_show_pwd).setIcon(R.drawable.show_pwd)
                .setEnabled(wifiEnabled).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, 12, 0,
                R.string.wifi_menu_hide_pwd).setIcon(R.drawable.not_show_pwd)
                .setEnabled(wifiEnabled).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, 4, 0,
                R.string.wifi_add_network).setIcon(array.getDrawable(0))
                .setEnabled(wifiEnabled).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Share uses the same shareApp helper as menu id 16 in onOptionsItemSelected.
        menu.add(Menu.NONE, 16, 0,
                R.string.share_app).setIcon(R.drawable.ic_share_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The online-devices item is enabled only while discovery is enabled in settings.
        menu.add(Menu.NONE, 14, 0,
                R.string.wifi_menu_online_devices).setEnabled(appSettings.isDiscoveryEnabled())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(Menu.NONE, 15, 0,
                R.string.wifi_menu_portable_ap).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        array.recycle();

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DiscoveryLog.debug("Discovery", "onCreateView");
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.wifi_list_fragment, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        DiscoveryLog.debug("Discovery", "onDestroy");
        if (daoHelper != null) {
            daoHelper.close();
            daoHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                createDialog(DIALOG_FIRST_LAUNCH).show();
                return true;
            case 2:
                createDialog(DIALOG_FIRST_LOGIN).show();
                return true;
            case 3:
            case 5:
                return true;
            case 4:
                // Adding a network or scanning does nothing while Wi-Fi is off.
                if (wifiManager.isWifiEnabled()) {
                    startAddNetwork();
                }
                return true;
            case 6:
                if (wifiManager.isWifiEnabled()) {
                    scanController.scanNow();
                }
                return true;
            case 11:
                // The root tip is shown instead of revealing passwords until it has been marked
                // shown, unless a session is already enabled. Once shown, a tap opens the session
                // itself.
                if (!AppSettings.getInstance(getActivity()).getSecurityPrefs().isRootTipShown() &&
                        !WifiSession.getInstance().isEnabled()) {
                    createDialog(DIALOG_SHOW_ROOT_TIP).show();
                } else {
                    WifiSession.getInstance().open(getActivity());
                    syncAuthState();
                }
                // The root tip is marked shown after either branch.
                AppSettings.getInstance(getActivity()).getSecurityPrefs().setRootTipShown(true);
                break;
            case 12:
                // Hiding passwords clears the flag, rebuilds the list and rebuilds the menu so the
                // show item returns.
                AppController.getInstance().setPasswordVisible(false);
                updateAccessPoints();
                getActivity().invalidateOptionsMenu();
                break;
            case 14:
                openDiscovery();
                break;
            case 15:
                Intent intent = new Intent(gApp.getAppContext(), PortableWifiActivity.class);
                getActivity().startActivity(intent);
                break;
            case 16:
                shareApp(getActivity());
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        DiscoveryLog.debug("Discovery", "onPause");
        resumed = false;
        if (switchHelper != null) {
            switchHelper.stop();
        }
        getActivity().unregisterReceiver(wifiReceiver);
        scanController.stop();
        DaemonService.unregisterListener(daemonListener);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (AppController.getInstance().isPasswordVisible()) {
            menu.findItem(11).setVisible(false);
            menu.findItem(12).setVisible(true);
        } else {
            menu.findItem(11).setVisible(true);
            menu.findItem(12).setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        DiscoveryLog.debug("Discovery", "onResume");
        if (switchHelper != null) {
            switchHelper.start();
        }
        resumed = true;
        getActivity().registerReceiver(wifiReceiver, wifiIntentFilter);
        updateAccessPoints();
        DaemonService.registerListener(daemonListener);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (editDialog != null && editDialog.isShowing()) {
            bundle.putBoolean(EDIT_MODE, editMode);
            if (pendingAp != null) {
                savedApState = new Bundle();
                pendingAp.saveState(savedApState);
                bundle.putBundle(WIFI_AP_STATE, savedApState);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DiscoveryLog.debug("Discovery", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        DiscoveryLog.debug("Discovery", "onStop");
    }
}
