/*
 * Clear button handler: each tap sets the popup's search box to an empty string and resets nothing
 * else.
 */
package com.elvetra.libs.translate;

import android.view.View;

/**
 * Empties the search box.
 */
class ClearClickListener implements View.OnClickListener {
	final PopupDictionaryActivity activity;

	ClearClickListener(PopupDictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}
}
