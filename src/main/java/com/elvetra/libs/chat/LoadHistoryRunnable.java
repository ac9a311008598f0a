/*
 * Background job for the history screen: it loads all saved history items into the activity, then
 * signals the activity's handler with an empty message 0.
 */
package com.elvetra.libs.chat;

import com.elvetra.libs.db.ChatHistorySaver;

class LoadHistoryRunnable implements Runnable {
	final HistoryActivity activity;

	LoadHistoryRunnable(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatHistorySaver saver = new ChatHistorySaver(activity);
		activity.historyItems = saver.load();
		activity.handler.sendEmptyMessage(0);
	}
}
