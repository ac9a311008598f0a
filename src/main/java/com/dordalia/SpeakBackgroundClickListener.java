package com.dordalia;

import android.view.View;

/**
 * A tap on the row selects it.
 */
class SpeakBackgroundClickListener implements View.OnClickListener {
	final WordItemView item;

	SpeakBackgroundClickListener(WordItemView item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.onClick(v);
	}
}
