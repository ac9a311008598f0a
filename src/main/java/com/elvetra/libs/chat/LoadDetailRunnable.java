/*
 * Background job for the detail screen: it loads the messages of the activity's conversation id
 * from the chat history store into the activity.
 */
package com.elvetra.libs.chat;

import com.elvetra.libs.db.ChatHistorySaver;

class LoadDetailRunnable implements Runnable {
	final HistoryDetailActivity activity;

	LoadDetailRunnable(HistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatHistorySaver saver = new ChatHistorySaver(activity);
		activity.messages = saver.loadMessages(activity.conversationId);
		// The messages field is assigned before this signal, so the handler sees the loaded list
		// when it runs.
		activity.handler.sendEmptyMessage(0);
	}
}
