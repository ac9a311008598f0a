package com.dordalia;

import android.view.View;

/**
 * A tap around the microphone counts as a tap on it: the word is sent to the recognizer.
 */
class RecognizeFrameClickListener implements View.OnClickListener {
	final WordItemView item;

	RecognizeFrameClickListener(WordItemView item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.onClick(item.speaker);
	}
}
