package com.elvetra.libs.chat.message;

/**
 * Payload of 130: the session the server gave this client while it waits for a partner.
 */
public class ServerWaiting {
	public String session_id;
}
