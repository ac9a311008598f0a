package com.elvetra.libs.chat.message;

/**
 * Payload of 120: a text sent by the session's user.
 */
public class ClientConversation {
	String session_id;
	String message_content;

	public ClientConversation(String sessionId, String text) {
		this.session_id = sessionId;
		this.message_content = text;
	}
}
