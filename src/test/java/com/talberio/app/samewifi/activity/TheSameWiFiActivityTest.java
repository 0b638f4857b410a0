package com.talberio.app.samewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talberio.app.samewifi.ColorRes;
import com.talberio.app.samewifi.IdRes;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

/** The app on 127.0.0.1 (broadcast 127.0.0.255) and a peer socket on 127.0.0.2. */
@RunWith(RobolectricTestRunner.class)
public class TheSameWiFiActivityTest {
	/**
	 * The body the app sends about itself after its number: the name robolectric and the group My
	 * group, one per line.
	 */
	private static final String SELF = "robolectric\nMy group\n";
	private DatagramSocket peer;
	private ActivityController<TheSameWiFiActivity> controller;
	private ExpandableListView friends;

	@Before
	public void setUp() throws Exception {
		useLoopbackWifi();
		peer = new DatagramSocket(new InetSocketAddress("127.0.0.2", FriendExchange.PORT));
		// A receive waits at most 3 s and then throws SocketTimeoutException, so a missing reply
		// fails the test instead of hanging it.
		peer.setSoTimeout(3000);
		controller = Robolectric.buildActivity(TheSameWiFiActivity.class).setup();
		friends = controller.get().findViewById(IdRes.friend_list);
	}

	/** Wi-Fi address 127.0.0.1 with mask 255.255.255.0, so the exchange stays on this machine. */
	public static void useLoopbackWifi() throws Exception {
		WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
		DhcpInfo dhcp = new DhcpInfo();
		// The int holds the address bytes low byte first: 0x0100007f is read as 7f 00 00 01, that
		// is 127.0.0.1.
		dhcp.ipAddress = 0x0100007f;
		dhcp.netmask = 0x00ffffff;
		shadowOf(wifi).setDhcpInfo(dhcp);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(wifi).setConnectionInfo(info);
	}

	@After
	public void tearDown() {
		controller.destroy();
		peer.close();
	}

	private void send(String datagram) throws Exception {
		byte[] data = datagram.getBytes("UTF-8");
		peer.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), FriendExchange.PORT));
	}

	private String receive() throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		peer.receive(packet);
		// Decodes only the received length, because the rest of the 1024-byte buffer is unused.
		return new String(packet.getData(), 0, packet.getLength(), "UTF-8");
	}

	/** Runs the main thread until done holds, 3 s at most. */
	private void await(BooleanSupplier done) throws Exception {
		// Up to 300 rounds of 10 ms real sleep, for the app's network threads, and 20 ms of looper
		// time, for the UI: about 3 s of real time.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Checks again after the loop, so a timeout fails here while the condition is still false.
		assertTrue(done.getAsBoolean());
	}

	/** The visible texts of a list's rows, a line each, groups expanded. */
	private String rows(ViewGroup list) {
		if (list == friends) {
			// Expands the groups first, because a collapsed group shows no child rows.
			for (int i = 0; i < friends.getExpandableListAdapter().getGroupCount(); i++) {
				friends.expandGroup(i);
			}
		}
		// Lets the list lay out after the groups expand, before its children are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		StringBuilder rows = new StringBuilder();
		// Only the rows the list currently has as children are read, that is the ones laid out on
		// screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.append(texts(list.getChildAt(i))).append('\n');
		}
		return rows.toString();
	}

	private String texts(View view) {
		// Views that are not visible add nothing, so a hidden badge drops out of the row text.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return " " + ((TextView) view).getText();
		}
		String texts = "";
		// Recurses only into ViewGroups; other views that are not text add nothing.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	@Test
	public void announcementIsAnsweredAndListedInItsGroupBesideSelf() throws Exception {
		send("1\nBob\nTeam\n");
		// The reply to a 1 is a 2 followed by this device's name and group.
		assertEquals("2\n" + SELF, receive());
		// Both groups are listed with one member each: the peer under Team, and this device, shown
		// as Me, under My group.
		await(() -> rows(friends).contains(" Team [1]\n Bob 127.0.0.2\n")
				&& rows(friends).contains(" My group [1]\n Me 127.0.0.1\n"));
	}

	/** Enters as Bob, sends "hi" and taps Bob's row once its badge shows; gives the chat's intent. */
	private Intent openChat() throws Exception {
		send("1\nBob\nTeam\n");
		receive();
		// A 3 carries the message after the name and group lines; the trailing 1 awaited next is
		// Bob's unread count.
		send("3\nBob\nTeam\nhi");
		await(() -> rows(friends).contains(" Bob 127.0.0.2 1\n"));
		for (int i = 0; i < friends.getChildCount(); i++) {
			// Clicks the row that holds the peer's address; the group header rows do not contain
			// it.
			if (texts(friends.getChildAt(i)).contains("127.0.0.2")) {
				friends.getChildAt(i).performClick();
			}
		}
		// Reads the intent Robolectric recorded; the chat activity itself is not started here.
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	@Test
	public void messageRaisesBadgeAndTapOpensChatClearingIt() throws Exception {
		Intent intent = openChat();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Bob", intent.getStringExtra("receiverName"));
		assertEquals("127.0.0.2", intent.getStringExtra("receiverIp"));
		assertEquals("Team", intent.getStringExtra("receiverGroup"));
		// After the tap the count is gone, leaving nothing after the address.
		assertTrue(rows(friends).contains(" Bob 127.0.0.2\n"));
	}

	@Test
	public void chatShowsMessagesSendsAndReceivesWhileOpen() throws Exception {
		// Builds the chat from the intent openChat recorded, so the chat opens with Bob.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, openChat()).setup().get();
		ViewGroup list = chat.findViewById(IdRes.chat_list);
		((TextView) chat.findViewById(IdRes.chat_input)).setText("hello");
		chat.findViewById(IdRes.chat_send).performClick();
		// A sent message goes out as a 3 with this device's name and group before the text.
		assertEquals("3\n" + SELF + "hello", receive());
		send("3\nBob\nTeam\nagain");
		// Each \S+ stands for a row's middle field; the earlier 'hi' comes first, then the sent
		// and the received messages in their order.
		await(() -> rows(list).matches(" Bob \\S+ hi\n Me \\S+ hello\n Bob \\S+ again\n"));
		// The other party's name is drawn in chat_other, and the device's own name in chat_myself.
		assertEquals(chat.getColor(ColorRes.chat_other), ((TextView) list.getChildAt(0).findViewById(IdRes.show_name)).getCurrentTextColor());
		assertEquals(chat.getColor(ColorRes.chat_myself), ((TextView) list.getChildAt(1).findViewById(IdRes.show_name)).getCurrentTextColor());
		// A message that arrives while the chat is open leaves Bob's row with no count.
		assertTrue(rows(friends).contains(" Bob 127.0.0.2\n"));
	}
}
