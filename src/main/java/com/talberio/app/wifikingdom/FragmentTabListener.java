package com.talberio.app.wifikingdom;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Shows one fragment while its tab is selected. The fragment is added once and then only shown and
 * hidden, so it keeps its views and state between selections.
 */
class FragmentTabListener implements ActionBar.TabListener {
	private final Fragment fragment;

	FragmentTabListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(android.R.id.content, fragment);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		transaction.hide(fragment);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}
}
