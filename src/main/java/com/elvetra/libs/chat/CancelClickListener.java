/*
 * Closes the chat rating screen on a cancel tap, setting RESULT_CANCELED before finishing so the
 * starting activity receives that result.
 */
package com.elvetra.libs.chat;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ChatRatingActivity activity;

	CancelClickListener(ChatRatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
