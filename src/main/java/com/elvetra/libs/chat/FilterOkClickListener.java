/*
 * Saves the filter choices and then closes the filter screen, so the choices are stored before the
 * screen goes away.
 */
package com.elvetra.libs.chat;

import android.view.View;

class FilterOkClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	FilterOkClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveFilterState();
		activity.finish();
	}

}
