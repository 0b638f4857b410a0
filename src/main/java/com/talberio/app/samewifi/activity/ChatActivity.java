/*
 * Shows the chat with the friend whose IP, name and group arrive as intent extras. The message
 * list is the same List that FriendExchange keeps for that IP, so messages that
 * TheSameWiFiActivity.receive adds appear here after notifyDataSetChanged. While resumed, the
 * activity registers itself as exchange.openChat, so incoming messages refresh this list instead
 * of raising the friend's unread count.
 */
package com.talberio.app.samewifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talberio.app.samewifi.IdRes;
import com.talberio.app.samewifi.LayoutRes;
import com.talberio.app.samewifi.adapter.ChatListAdapter;
import com.talberio.app.samewifi.model.ChatMessage;

import java.util.List;

/**
 * The chat with one friend, named by the extras ChildClickListener puts: its messages, a text field
 * and a send button.
 */
public class ChatActivity extends Activity {
	/**
	 * TheSameWiFiActivity.receive compares incoming senders against this address.
	 */
	String receiverIp;
	ChatListAdapter adapter;
	private List<ChatMessage> messages;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.chat);
		Intent intent = getIntent();
		receiverIp = intent.getStringExtra("receiverIp");
		setTitle(intent.getStringExtra("receiverName"));
		getActionBar().setSubtitle(intent.getStringExtra("receiverGroup") + "  " + receiverIp);
		// chat returns the stored list itself, so additions here and in receive share one list.
		messages = TheSameWiFiActivity.exchange.chat(receiverIp);
		adapter = new ChatListAdapter(this, messages);
		((ListView) findViewById(IdRes.chat_list)).setAdapter(adapter);
		input = (EditText) findViewById(IdRes.chat_input);
		findViewById(IdRes.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String text = input.getText().toString();
				FriendExchange exchange = TheSameWiFiActivity.exchange;
				exchange.send(FriendExchange.MESSAGE, receiverIp, text);
				// The sent text is added to the list here, marked as this device's own.
				messages.add(new ChatMessage(TheSameWiFiActivity.localIp, exchange.name, text, true));
				adapter.notifyDataSetChanged();
				input.setText("");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		TheSameWiFiActivity.exchange.openChat = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared while paused, so new messages count as unread instead.
		TheSameWiFiActivity.exchange.openChat = null;
	}
}
