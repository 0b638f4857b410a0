package com.talberio.app.samewifi.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One chat line: who sent it, its text, the time it was made, and whether this device sent it.
 */
public class ChatMessage {
	private final String senderIp;
	private final String senderName;
	private final String content;
	private final String time;
	private final boolean self;

	public ChatMessage(String senderIp, String senderName, String content, boolean self) {
		this.senderIp = senderIp;
		this.senderName = senderName;
		this.content = content;
		this.time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
		this.self = self;
	}

	public String getSenderIp() {
		return senderIp;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public boolean isSelf() {
		return self;
	}
}
