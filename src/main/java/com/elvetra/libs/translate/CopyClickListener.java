/*
 * Click handler for TranslateActivity that sets result code 2, copies the sentence to the
 * clipboard, then finishes the activity.
 */
package com.elvetra.libs.translate;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
	final TranslateActivity activity;

	CopyClickListener(TranslateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(2);
		activity.copyText();
		activity.finish();
	}
}
