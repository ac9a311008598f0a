/*
 * Posted five seconds after a page finishes loading; if the translation is still open then, it
 * ends it with an empty result.
 */
package com.elvetra.libs.translate;

import com.elvetra.libs.common.Logger;

class LoadTimeoutTask implements Runnable {
	final TranslateWebViewClient client;

	LoadTimeoutTask(TranslateWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		if (client.translator.finished) {
			return;
		}
		client.translator.deliverResult("");
		Logger.logInfo(WebTranslator.TAG, "Load js timeout");

	}
}
