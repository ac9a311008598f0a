package com.elvetra.libs.chat.entry;

import com.google.gson.Gson;

/**
 * A chat user as the server knows it; sent on registering and received as the partner's profile.
 */
public class Profile {
	public int profile_star;
	public int profile_level;
	public int profile_gender;
	public int profile_age;
	public int profile_country;
	public String profile_avatar;
	public String profile_name;
	public int profile_userId;
	public String profile_language;

	public Profile(int star, int level, int gender, int age, int country, String avatar, String name,
			int userId, String language) {
		profile_star = star;
		profile_level = level;
		profile_gender = gender;
		profile_age = age;
		profile_country = country;
		profile_avatar = avatar;
		profile_name = name;
		profile_userId = userId;
		profile_language = language;
	}

	/**
	 * Reads a profile written with Gson; null gives an empty profile.
	 */
	public Profile(String json) {
		if (json == null)
			return;
		Profile p = new Gson().fromJson(json, Profile.class);
		this.profile_star = p.profile_star;
		this.profile_level = p.profile_level;
		this.profile_gender = p.profile_gender;
		this.profile_age = p.profile_age;
		this.profile_country = p.profile_country;
		this.profile_avatar = p.profile_avatar;
		this.profile_name = p.profile_name;
		this.profile_userId = p.profile_userId;
		this.profile_language = p.profile_language;
	}
}
