package com.talberio.app.samewifi.model;

/**
 * A device on the same Wi-Fi that announced itself, with the count of its messages not read yet.
 */
public class Friend {
	private String name;
	private final String ip;
	private String group;
	private int unreadCount;

	public Friend(String name, String ip, String group) {
		this.name = name;
		this.ip = ip;
		this.group = group;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
}
