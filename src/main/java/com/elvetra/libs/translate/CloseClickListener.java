/*
 * Click handler that only finishes a PopupDictionaryActivity and sets no result code.
 */
package com.elvetra.libs.translate;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final PopupDictionaryActivity activity;

	CloseClickListener(PopupDictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
