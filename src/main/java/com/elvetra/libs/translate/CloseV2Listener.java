/*
 * Click handler that sets result code 2 on a TranslateActivityV2 and then finishes it.
 */
package com.elvetra.libs.translate;

import android.view.View;

class CloseV2Listener implements View.OnClickListener {
	final TranslateActivityV2 activity;

	CloseV2Listener(TranslateActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(2);
		activity.finish();
	}
}
