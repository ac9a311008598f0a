/*
 * Click handler that speaks the popup's current word aloud through the activity's
 * TextToSpeechHelper.
 */
package com.elvetra.libs.translate;

import android.view.View;

class SpeakClickListener implements View.OnClickListener {
	final PopupDictionaryActivity activity;

	SpeakClickListener(PopupDictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.speaker.speak(activity,
				activity.word);
	}
}
