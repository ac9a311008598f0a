package com.elvetra.libs.chat;

/**
 * One chat row: type 1 is a text, type 2 a voice clip whose content is the file path.
 */
public class ChatMessage {
	String sender;
	String content;
	boolean mine;
	long time;
	int type = 1;

	public ChatMessage(String sender, String content, boolean mine, long time) {
		this.sender = sender;
		this.content = content;
		this.mine = mine;
		this.time = time;
	}

	public ChatMessage(String sender, String content, boolean mine, long time, int type) {
		this(sender, content, mine, time);
		this.type = type;
	}

	public void setMine(boolean mine) {
		this.mine = mine;
	}

	public void setSenderName(String sender) {
		this.sender = sender;
	}

	public String getSender() {
		return sender;
	}

	public String getContent() {
		return content;
	}

	public long getTime() {
		return time;
	}

	public boolean isMine() {
		return mine;
	}
}
