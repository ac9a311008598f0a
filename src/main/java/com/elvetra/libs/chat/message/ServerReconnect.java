package com.elvetra.libs.chat.message;

/**
 * Payload of 145: the new session after a reconnect.
 */
public class ServerReconnect {
	public String new_session;
}
