/*
 * Runs when the detail load signals completion and shows the loaded messages in the activity's
 * list, replacing the progress view. Nothing happens if the activity is already finishing.
 */
package com.elvetra.libs.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DetailHandlerCallback implements Handler.Callback {
	final HistoryDetailActivity activity;

	DetailHandlerCallback(HistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The activity may be closing by the time the message arrives, so it does not touch views
		// that are being torn down.
		if (activity.isFinishing())
			return false;
		activity.messageList.setAdapter(new MessageAdapter(activity,
				activity.messages));
		activity.progressView.setVisibility(View.GONE);
		return false;
	}
}
