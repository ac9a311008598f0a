/*
 * Makes a tap on its view act like the system back key on the history detail activity.
 */
package com.elvetra.libs.chat;

import android.view.View;

class DetailBackClick implements View.OnClickListener {
	final HistoryDetailActivity activity;

	DetailBackClick(HistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
