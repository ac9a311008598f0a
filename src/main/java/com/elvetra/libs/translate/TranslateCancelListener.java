/*
 * Runs when the user cancels the translation's progress dialog: unless the owning activity is
 * finishing, it sends what=2 with the entry to the handler, then destroys the translator.
 */
package com.elvetra.libs.translate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;

import com.elvetra.libs.common.Logger;

class TranslateCancelListener implements DialogInterface.OnCancelListener {
	final WebTranslator translator;

	TranslateCancelListener(WebTranslator translator) {
		this.translator = translator;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (translator.context instanceof Activity) {
			if (((Activity) translator.context).isFinishing()) {
				return;
			}
		}
		Logger.logInfo(WebTranslator.TAG, "onCancel");
		if (translator.handler != null) {
			Message msg = translator.handler.obtainMessage();
			msg.what = 2;
			msg.obj = translator.entry;
			msg.sendToTarget();
		}
		// destroy sets finished, so later page callbacks and the timeout deliver nothing.
		translator.destroy();
	}
}
