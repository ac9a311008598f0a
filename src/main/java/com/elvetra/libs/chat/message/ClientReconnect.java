package com.elvetra.libs.chat.message;

/**
 * Payload of 115: the session to take back after a lost connection.
 */
public class ClientReconnect {
	String session_id;

	public ClientReconnect(String sessionId) {
		this.session_id = sessionId;
	}
}
