/*
 * Supplies the Wi-Fi list's rows from the AccessPoint list given to setItems, binding each row in
 * getView and reusing recycled views. Whether a row shows a password is decided at each bind from
 * AppController's visibility flag and its stored password for the SSID, so a change in visibility
 * shows on the next rebind. The adapter is the click listener for every row's details button: the
 * AccessPoint travels in the button's tag, and onClick passes it on to the listener.
 */
package com.talberio.app.wifikingdom.wifi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberio.app.supportlib.wifi.AccessPoint;
import com.talberio.app.wifikingdom.AppController;
import com.talberio.app.wifikingdom.R;

import java.util.Collections;
import java.util.List;

/**
 * The rows of the Wi-Fi list: SSID, security or state, signal, and the stored password while
 * passwords are visible. A row's details button goes to the listener.
 */
public class AccessPointAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	/**
	 * Starts as an empty list, so getCount returns 0 before setItems is called.
	 */
	private List<AccessPoint> items = Collections.emptyList();
	private AccessPointAdapterListener listener;

	public AccessPointAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<AccessPoint> items) {
		// Keeps the caller's list itself, so later changes to it show up in the rows that are
		// bound afterwards.
		this.items = items;
	}

	public void setListener(AccessPointAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids follow rows, not networks, across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is rebound instead of being inflated again; every field below is set each
		// time, so nothing from its previous item remains.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.wifi_list_item, parent, false);
		}
		AccessPoint ap = items.get(position);
		((TextView) view.findViewById(R.id.ssid)).setText(ap.ssid);
		((TextView) view.findViewById(R.id.summary)).setText(ap.getSummary());
		((TextView) view.findViewById(R.id.signal)).setText(context.getString(R.string.wifi_signal_level,
				ap.getScanLevel()));
		// Stays null while passwords are hidden, which clears and hides the row's password line
		// below.
		String password = null;
		if (AppController.getInstance().isPasswordVisible()) {
			password = AppController.getInstance().getPassword(ap.ssid);
		}
		TextView passwordView = (TextView) view.findViewById(R.id.wifi_password);
		passwordView.setText(password);
		// Hidden both when there is no stored password for the SSID and when the stored one is
		// empty.
		passwordView.setVisibility(TextUtils.isEmpty(password) ? View.GONE : View.VISIBLE);
		View detailsView = view.findViewById(R.id.details);
		// The tag carries this row's AccessPoint to onClick, since one listener serves all the
		// rows.
		detailsView.setTag(ap);
		detailsView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		listener.onAccessPointClick((AccessPoint) view.getTag());
	}
}
