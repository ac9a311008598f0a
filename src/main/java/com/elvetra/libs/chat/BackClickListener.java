/*
 * Makes a tap on the history screen's back control act like the system back key.
 */
package com.elvetra.libs.chat;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final HistoryActivity activity;

	BackClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
