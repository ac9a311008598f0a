/*
 * Runs a new lookup when Enter is pressed in the popup's search box, using the trimmed input as
 * the word.
 */
package com.elvetra.libs.translate;

import android.view.KeyEvent;
import android.view.View;

import com.elvetra.libs.common.AppUtils;

class SearchKeyListener implements View.OnKeyListener {
	final PopupDictionaryActivity activity;

	SearchKeyListener(PopupDictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Only Enter's key-down counts, so one press triggers one lookup; Enter is consumed even
		// when the input is blank, which leaves the box open.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			activity.word = activity.searchInput
					.getText().toString().trim();
			if (!activity.word.equals("")) {
				activity.resetViews();
				activity.exampleTitleView
						.setText(activity.word);

				activity.showResult();

				activity.lookUp(activity.targetLanguage);
				AppUtils.hideKeyboard(
						activity.getApplicationContext(),
						activity.searchInput);
			}
			return true;
		}

		return false;
	}
}
