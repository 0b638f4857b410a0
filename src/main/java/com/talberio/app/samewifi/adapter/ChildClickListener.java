/*
 * Opens ChatActivity for one friend row, passing the peer's name, IP and group as the extras
 * receiverName, receiverIp and receiverGroup. Before starting it, the listener hides the row's
 * unread badge and resets the peer's unread count to zero.
 */
package com.talberio.app.samewifi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talberio.app.samewifi.activity.ChatActivity;
import com.talberio.app.samewifi.model.Friend;

class ChildClickListener implements View.OnClickListener{
	final Friend peer;
	final GroupedFriendsAdapter adapter;
	final TextView infoView;
	ChildClickListener(GroupedFriendsAdapter adapter,final Friend peer,final TextView infoView){
		this.adapter = adapter;
		this.peer = peer;
		this.infoView = infoView;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(); 
		intent.setClass(adapter.context, ChatActivity.class); 
		intent.putExtra("receiverName", peer.getName());
		intent.putExtra("receiverIp",peer.getIp() );
		intent.putExtra("receiverGroup",peer.getGroup() );
		// Hiding the badge updates the visible row at once. The zeroed count makes getChildView
		// hide the badge again when it rebuilds the row.
		infoView.setVisibility(View.GONE);
		peer.setUnreadCount(0);
		adapter.context.startActivity(intent);
	}
}
