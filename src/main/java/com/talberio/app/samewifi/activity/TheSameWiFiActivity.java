package com.talberio.app.samewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.talberio.app.samewifi.IdRes;
import com.talberio.app.samewifi.LayoutRes;
import com.talberio.app.samewifi.StringRes;
import com.talberio.app.samewifi.adapter.GroupedFriendsAdapter;
import com.talberio.app.samewifi.model.ChatMessage;
import com.talberio.app.samewifi.model.Friend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The friends on the same Wi-Fi in their groups, this device among them once its own announcement
 * comes back. A tap on a friend opens ChatActivity.
 */
public class TheSameWiFiActivity extends Activity {
	/** This device's Wi-Fi address, dotted. */
	public static String localIp;
	/** The exchange of this screen, through which ChatActivity sends and finds its messages. */
	static FriendExchange exchange;

	private final List<Friend> friends = new ArrayList<Friend>();
	private final List<String> groups = new ArrayList<String>();
	private final List<List<Friend>> children = new ArrayList<List<Friend>>();
	private GroupedFriendsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.main);
		adapter = new GroupedFriendsAdapter(this, groups, children);
		((ExpandableListView) findViewById(IdRes.friend_list)).setAdapter(adapter);
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		localIp = Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
		DhcpInfo dhcp = wifi.getDhcpInfo();
		try {
			exchange = new FriendExchange(this, Build.MODEL, getString(StringRes.self_group),
					Formatter.formatIpAddress(dhcp.ipAddress | ~dhcp.netmask));
		} catch (IOException e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Adds or updates the sender of a datagram from FriendExchange, then files a message in its
	 * chat: shown there when that chat is open, else counted on the friend's badge.
	 */
	void receive(String ip, String[] fields) {
		Friend friend = null;
		for (Friend known : friends) {
			if (known.getIp().equals(ip)) {
				friend = known;
			}
		}
		if (friend == null) {
			friend = new Friend(fields[1], ip, fields[2]);
			friends.add(friend);
		} else {
			friend.setName(fields[1]);
			friend.setGroup(fields[2]);
		}
		if (FriendExchange.MESSAGE.equals(fields[0])) {
			exchange.chat(ip).add(new ChatMessage(ip, fields[1], fields[3], false));
			ChatActivity chat = exchange.openChat;
			if (chat != null && ip.equals(chat.receiverIp)) {
				chat.adapter.notifyDataSetChanged();
			} else {
				friend.setUnreadCount(friend.getUnreadCount() + 1);
			}
		}
		groups.clear();
		children.clear();
		for (Friend known : friends) {
			int index = groups.indexOf(known.getGroup());
			if (index < 0) {
				index = groups.size();
				groups.add(known.getGroup());
				children.add(new ArrayList<Friend>());
			}
			children.get(index).add(known);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exchange != null) {
			exchange.close();
		}
	}
}
