package com.elvetra.libs.chat.message;

/**
 * Payload of 150: a text of either partner, with its sender's session and the time in
 * milliseconds.
 */
public class ServerConversation {
	public String session_id;
	public String message_content;
	public long date;
}
