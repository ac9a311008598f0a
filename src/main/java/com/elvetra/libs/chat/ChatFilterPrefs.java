/*
 * Stores the chat filter choices (gender, member, country, age), the chat session id and start
 * time, and the partner profile in one private SharedPreferences file, and supplies a default
 * server address. Each setter writes one key with commit(), which writes synchronously, so the
 * value is stored when the call returns. Each getter returns a fixed default when its key is
 * absent. The partner profile is saved as Gson JSON and rebuilt through Profile's string
 * constructor.
 */
package com.elvetra.libs.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.elvetra.libs.chat.entry.Profile;

public class ChatFilterPrefs {
	private final Context context;
	private final SharedPreferences prefs;
	

	public ChatFilterPrefs(Context context) {
		this.context = context;
		// Every instance opens the same named file, so a value written through one instance is
		// read back by any other.
		prefs = this.context.getSharedPreferences("ANDROID_WEB_CHAT", Context.MODE_PRIVATE); 
	}
	
	public void setGender(int gender) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("FILER_CHAT_GENDER", gender);
		editor.commit();
	}
	
	public int getGender() {
		// Gender defaults to 2 when never set, while member, country and age default to 0.
		return prefs.getInt("FILER_CHAT_GENDER", 2);
	}
	
	public void setMember(int member) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("FILER_CHAT_MEMBER", member);
		editor.commit();
	}
	
	public int getMember() {
		return prefs.getInt("FILER_CHAT_MEMBER", 0);
	}
	
	public void setCountry(int country) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("FILER_CHAT_COUNTRY", country);
		editor.commit();
	}
	
	public int getCountry() {
		return prefs.getInt("FILER_CHAT_COUNTRY", 0);
	}
	
	public void setAge(int age) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("FILER_CHAT_AGE", age);
		editor.commit();
	}
	
	public int getAge() {
		return prefs.getInt("FILER_CHAT_AGE", 0);
	}
	
	public void setSessionId(String id) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("KEY_SESSION_ID", id);
		editor.commit();
	}
	
	public String getSessionId() {
		return prefs.getString("KEY_SESSION_ID", null);
	}
	
	public void setStartTime(long millis) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("START_TIME_CHAT", millis);
		editor.commit();
	}
	
	public long getStartTime() {
		return prefs.getLong("START_TIME_CHAT", 0L);
	}
	
	public String getServerUrl() {
		return prefs.getString("SERVER_CHAT_URL", "ws://203.0.113.10:8080/chat_v3/chat");
	}
	
	public Profile getPartnerProfile() {
		// When no profile was saved, the stored value is null and that null is passed straight to
		// the Profile constructor.
		String profileJson = prefs.getString("KEY_PROFILE_PARTNER", null);
		return new Profile(profileJson);
	}
	
	public void setPartnerProfile(Profile profile) {
		Gson gson = new Gson();
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("KEY_PROFILE_PARTNER", gson.toJson(profile));
		editor.commit();
	}

}
