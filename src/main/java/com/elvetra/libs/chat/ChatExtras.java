/*
 * Defines shared chat constants: level values and their key, the autocomplete file name, and the
 * chat-mode extra key with its default.
 */
package com.elvetra.libs.chat;

public class ChatExtras {
	public static int LEVEL_1 = 1;
	public static int LEVEL_2 = 2;
	public static int LEVEL_3 = 3;

	public static String LEVEL_KEY = "level";
	
	public static String AUTOCOMPLETE_FILE = "autocomplete.txt";

	public static String EXTRA_CHAT_MODE = "chat_mode";
	public static int DEFAULT_CHAT_MODE = 0;
}
