package com.talberio.app.samewifi.activity;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.talberio.app.samewifi.model.ChatMessage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UDP exchange with the peers on the same Wi-Fi, all on PORT. A datagram holds four lines:
 * type, sender name, sender group and text. ENTRY announces a peer and is answered with ANSWER;
 * MESSAGE carries a chat text. One socket is bound to the local address, another to the subnet's
 * broadcast address, since a socket bound to the local address gets no broadcast.
 */
class FriendExchange {
	static final int PORT = 9426;
	static final String ENTRY = "1";
	static final String ANSWER = "2";
	static final String MESSAGE = "3";
	private static final String TAG = "FriendExchange";

	final String name;
	final String group;
	/** The chat on screen: messages from its friend show there instead of raising a badge. */
	ChatActivity openChat;
	/** Each friend's messages by IP, the lists ChatActivity shows. */
	private final Map<String, List<ChatMessage>> chats = new HashMap<String, List<ChatMessage>>();
	private final TheSameWiFiActivity activity;
	private final DatagramSocket socket;
	private final DatagramSocket broadcastSocket;
	private final HandlerThread sendThread = new HandlerThread(TAG);
	private final Handler sendHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Binds to TheSameWiFiActivity.localIp and broadcastIp, starts receiving and announces this
	 * device to broadcastIp.
	 */
	FriendExchange(TheSameWiFiActivity activity, String name, String group, String broadcastIp)
			throws IOException {
		this.activity = activity;
		this.name = name;
		this.group = group;
		socket = new DatagramSocket(new InetSocketAddress(TheSameWiFiActivity.localIp, PORT));
		socket.setBroadcast(true);
		broadcastSocket = new DatagramSocket(new InetSocketAddress(broadcastIp, PORT));
		sendThread.start();
		sendHandler = new Handler(sendThread.getLooper());
		receive(socket);
		receive(broadcastSocket);
		send(ENTRY, broadcastIp, "");
	}

	List<ChatMessage> chat(String ip) {
		List<ChatMessage> messages = chats.get(ip);
		if (messages == null) {
			messages = new ArrayList<ChatMessage>();
			chats.put(ip, messages);
		}
		return messages;
	}

	/** Sends off the main thread, from the socket bound to the local address. */
	void send(String type, final String ip, String text) {
		final byte[] data = (type + "\n" + name + "\n" + group + "\n" + text)
				.getBytes(StandardCharsets.UTF_8);
		sendHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), PORT));
				} catch (IOException e) {
					Log.w(TAG, "send to " + ip, e);
				}
			}
		});
	}

	/** Reads datagrams on a thread of their own until the socket closes; answers ENTRY there. */
	private void receive(final DatagramSocket from) {
		new Thread(TAG) {
			@Override
			public void run() {
				byte[] buffer = new byte[8192];
				while (true) {
					DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
					try {
						from.receive(packet);
					} catch (IOException e) {
						return;
					}
					final String ip = packet.getAddress().getHostAddress();
					final String[] fields = new String(buffer, 0, packet.getLength(),
							StandardCharsets.UTF_8).split("\n", 4);
					if (fields.length < 4) {
						continue;
					}
					if (ENTRY.equals(fields[0])) {
						send(ANSWER, ip, "");
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							activity.receive(ip, fields);
						}
					});
				}
			}
		}.start();
	}

	void close() {
		sendThread.quitSafely();
		socket.close();
		broadcastSocket.close();
	}
}
