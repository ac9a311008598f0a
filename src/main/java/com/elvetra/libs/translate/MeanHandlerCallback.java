/*
 * Takes the WebserviceMess result of PopupDictionaryActivity.fetchMean, stores its data as the
 * activity's Mean and displays it; a null Mean ends in showMean's error text.
 */
package com.elvetra.libs.translate;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.entry.Mean;
import com.elvetra.libs.entry.WebserviceMess;

class MeanHandlerCallback implements Handler.Callback {
	final PopupDictionaryActivity activity;

	MeanHandlerCallback(PopupDictionaryActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public boolean handleMessage(Message msg) {
		// Results that arrive while the activity is finishing are dropped, so its views are not
		// touched.
		if (activity.isFinishing())
			return false;

		WebserviceMess resultMess = (WebserviceMess) msg.obj;
		activity.mean = (Mean) resultMess.getData();

		activity.showMean();

		return false;
	}
}
