/*
 * Click handler that closes a TranslateActivity after setting result code 2 for the activity that
 * started it.
 */
package com.elvetra.libs.translate;

import android.view.View;

class ActivityCloseListener implements View.OnClickListener {
	final TranslateActivity activity;

	ActivityCloseListener(TranslateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(2);
		activity.finish();
	}
}
