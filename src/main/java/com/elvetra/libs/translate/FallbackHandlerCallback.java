/*
 * Receives the fallback WebTranslator's result for PopupDictionaryActivity. A non-empty
 * translation becomes the shown meaning, and an empty one starts a webservice meaning lookup
 * through fetchMean.
 */
package com.elvetra.libs.translate;

import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.entry.Mean;
import com.elvetra.libs.entry.TranslateEntry;

class FallbackHandlerCallback implements Handler.Callback {
	final PopupDictionaryActivity activity;

	FallbackHandlerCallback(PopupDictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages with what 2 are ignored, as are those that arrive while the activity is
		// finishing or that carry no entry.
		if (msg.what == 2)
			return false;

		if (activity.isFinishing() || msg.obj == null)
			return false;

		TranslateEntry entry = (TranslateEntry) msg.obj;
		if (entry.getResult().equals(""))
			activity.fetchMean(entry);
		else {
			activity.mean = new Mean();
			activity.mean.setMeanMain(entry.getResult());
			activity.showMean();
		}
		return false;
	}

}
