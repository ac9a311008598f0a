/*
 * Touching the result area closes the search box, restores the result header and hides the
 * keyboard; it returns false, so the touch still reaches other handlers.
 */
package com.elvetra.libs.translate;

import android.view.MotionEvent;
import android.view.View;

import com.elvetra.libs.common.AppUtils;

class ResultTouchListener implements View.OnTouchListener {
	final PopupDictionaryActivity activity;

	ResultTouchListener(PopupDictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.showResult();
		AppUtils.hideKeyboard(
				activity.getApplicationContext(),
				activity.searchInput);
		return false;
	}
}
