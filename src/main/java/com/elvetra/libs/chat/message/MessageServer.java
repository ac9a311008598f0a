package com.elvetra.libs.chat.message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One chat frame: {"type": code, "message": payload}. The payload class of a received frame
 * follows its type: 130 ServerWaiting, 140 ServerStart, 145 ServerReconnect, 150
 * ServerConversation, any other Other.
 */
public class MessageServer {
	public int type;
	private Object message;

	public MessageServer(int type, Object message) {
		this.type = type;
		this.message = message;
	}

	public Object getMessage() {
		return message;
	}

	public String toJsonString() {
		return new Gson().toJson(this);
	}

	public static MessageServer getFromJson(String json) {
		JsonObject frame = JsonParser.parseString(json).getAsJsonObject();
		int type = frame.get("type").getAsInt();
		Class payload = Other.class;
		if (type == 130)
			payload = ServerWaiting.class;
		else if (type == 140)
			payload = ServerStart.class;
		else if (type == 145)
			payload = ServerReconnect.class;
		else if (type == 150)
			payload = ServerConversation.class;
		return new MessageServer(type, new Gson().fromJson(frame.get("message"), payload));
	}
}
