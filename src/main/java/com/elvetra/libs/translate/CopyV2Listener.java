/*
 * Click handler that copies TranslateActivityV2's sentence to the clipboard and, unlike
 * CopyClickListener, leaves the activity open.
 */
package com.elvetra.libs.translate;

import android.view.View;

class CopyV2Listener implements View.OnClickListener {
	final TranslateActivityV2 activity;

	CopyV2Listener(TranslateActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.copyText();
	}
}
