/*
 * Opens the popup's search box, focuses its input and raises the soft keyboard; lookUp also
 * triggers it when no word is given.
 */
package com.elvetra.libs.translate;

import android.view.View;

import com.elvetra.libs.common.AppUtils;

class SearchClickListener implements View.OnClickListener {
	final PopupDictionaryActivity activity;

	SearchClickListener(PopupDictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSearch();
		activity.searchInput.requestFocus();
		AppUtils.showKeyboard(activity,
				activity.searchInput);
	}
}
