/*
 * Turns a tap on TranslateActivityV2's English example text into a dictionary lookup of the tapped
 * word. When the finger lifts, it maps the touch position to a character offset and extracts the
 * word there. It then picks a target language from the saved preference or, if none is saved, from
 * the device language. Vietnamese goes to AppUtils.openDictionary. Any other language opens
 * PopupDictionaryActivity with the word and language as extras, but only when a network is
 * available.
 */
package com.elvetra.libs.translate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.libs.settings.AppPrefs;

class ExampleTouchListener implements View.OnTouchListener {
	final TranslateActivityV2 activity;

	ExampleTouchListener(TranslateActivityV2 activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getOffsetForPosition exists only from API 14, so on older devices the touch passes
		// through.
		if (Build.VERSION.SDK_INT < 14)
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int offset = activity.exampleEnView
					.getOffsetForPosition(event.getX(), event.getY());
			String word = AppUtils.extractWord(activity.exampleEnView
					.getText().toString(), offset, true);
			// A tap on whitespace or punctuation gives an empty word, and the event is still
			// consumed.
			if (word.length() < 1) {
				return true;
			}

			String lang_code = AppPrefs.getLanguageCode(activity);
			String systemLang = AppUtils.getDeviceLanguage();
			// An empty saved code means no language has been chosen, so the device language is
			// used instead; for example, a device set to "fr" sends EXTRA_TO "fr".
			if (lang_code.equals("")) {
				if (systemLang.equals("vi")) {
					AppUtils.openDictionary(word,
							activity);
					return true;
				} else
					lang_code = systemLang;
			} else if (lang_code.equals("vi")) {
				AppUtils.openDictionary(word,
						activity);
				return true;
			}

			if (AppUtils.isNetworkAvailable(activity)) {

				Intent intent = new Intent(activity,
						PopupDictionaryActivity.class);
				intent.putExtra("EXTRA_WORD", word);
				intent.putExtra("EXTRA_TO", lang_code);
				activity.startActivity(intent);
				
			} else {
				MessageDialogs.showMessage(R.string.error_no_network,
						activity);
			}
		}
		// Returning true for every action also stops TextView's own touch handling from running.
		return true;
	}
}
