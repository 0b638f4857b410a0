package com.talberio.app.wifikingdom;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import com.talberio.app.wifikingdom.wifi.WifiListFragment;
import com.talberio.app.wifikingdom.wifi.signalenhance.SignalFragment;

/**
 * The program's start: the Wi-Fi list and the signal enhancement as tabs of the action bar.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_wifi_list)
				.setTabListener(new FragmentTabListener(new WifiListFragment())));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_signal)
				.setTabListener(new FragmentTabListener(new SignalFragment())));
	}
}
