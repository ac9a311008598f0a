/*
 * On a handler message, fills the history list from the activity's historyItems. It shows the
 * remove button only when there is at least one item, installs a new HistoryAdapter and item click
 * listener, and hides the progress view.
 */
package com.elvetra.libs.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HistoryHandlerCallback implements Handler.Callback {
	final HistoryActivity activity;

	HistoryHandlerCallback(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (activity.isFinishing()) {
			// Skips all UI work once the activity is finishing.
			return false;
		}
		
		if (activity.historyItems != null && activity.historyItems.size() > 0) {
			activity.removeButton.setVisibility(View.VISIBLE);
		}

		activity.adapter = new HistoryAdapter(activity,
				activity.historyItems);
		activity.historyList.setAdapter(activity.adapter);
		activity.historyList.setOnItemClickListener(new HistoryItemClick(this));

		activity.progressView.setVisibility(View.GONE);
		return false;
	}

}
