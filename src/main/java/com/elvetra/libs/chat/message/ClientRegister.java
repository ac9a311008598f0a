package com.elvetra.libs.chat.message;

import com.elvetra.libs.chat.entry.Condition;
import com.elvetra.libs.chat.entry.Profile;

/**
 * Payload of 110: the partner wanted, the user's own profile and the app's package.
 */
public class ClientRegister {
	Condition condition;
	Profile profile;
	String package_name;

	public ClientRegister(Condition condition, Profile profile, String packageName) {
		this.condition = condition;
		this.profile = profile;
		this.package_name = packageName;
	}
}
