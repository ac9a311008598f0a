package com.elvetra.libs.chat.message;

import com.elvetra.libs.chat.entry.Profile;

/**
 * Payload of 140: the partner's profile once paired.
 */
public class ServerStart {
	public Profile op_profile;
}
