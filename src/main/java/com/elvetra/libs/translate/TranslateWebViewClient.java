package com.elvetra.libs.translate;

import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvetra.libs.common.Logger;

class TranslateWebViewClient extends WebViewClient {
	final WebTranslator translator;

	TranslateWebViewClient(WebTranslator translator) {
		this.translator = translator;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (translator.finished) {
			return;
		}
		Logger.logInfo(WebTranslator.TAG, "onPageFinished : " + url);
		String obPageScript = "";
		if (translator.mode == 1) {
			obPageScript = translator.getObserverScript();
		} else {
			obPageScript = translator.getObserverGoogleScript();
		}
		Logger.logInfo(WebTranslator.TAG, "onPageFinished load js : " + obPageScript);
		// The script source is wrapped as "javascript:(<source>)()", so it must be a single
		// function expression; it runs inside the loaded page.
		view.loadUrl("javascript:(" + obPageScript + ")()");
		// If nothing is delivered within 5000 ms, LoadTimeoutTask ends the translation with an
		// empty result; each page finish posts another timeout, which does nothing once finished
		// is set.
		new Handler().postDelayed(new LoadTimeoutTask(this), 5000);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		// This callback also fires for failed subresources; only a failed page ends the translation
		// with an empty result.
		if (translator.finished || !request.isForMainFrame()) {
			return;
		}
		translator.deliverResult("");
		Logger.logInfo(WebTranslator.TAG, "onReceivedError");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Handle the error
		super.onReceivedError(view, errorCode, description, failingUrl);
		// This overload has no main-frame check, so any error reported through it ends the
		// translation.
		if (translator.finished) {
			return;
		}
		translator.deliverResult("");
		Logger.logInfo(WebTranslator.TAG, "onReceivedError depreciate");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (translator.finished) {
			// Returning true blocks every further navigation once the translation has ended.
			return true;
		}
		Logger.logInfo(WebTranslator.TAG, "shouldOverrideUrlLoading");
		if (translator.mode == 1) {
			if (url.contains("dbevent://onLoaded")) {
				Logger.logInfo(WebTranslator.TAG, "dbevent://onLoaded");
				String data = url.replace("dbevent://onLoaded&", "");
				data = translator.parseResult(data);
				translator.deliverResult(data);
				return true;
			}

			else if (url.contains("dbevent://onDivContentChange")) {
				Logger.logInfo(WebTranslator.TAG, "else");
				String data = url.replace("dbevent://onDivContentChange&", "");
				data = translator.parseResult(data);
				translator.deliverResult(data);
				return true;
			} else {
				Logger.logInfo(WebTranslator.TAG, "call again shouldOverrideUrlLoading");
				// Other URLs go to the default handling, which lets the WebView load them.
				return super.shouldOverrideUrlLoading(view, url);
			}
		} else {
			// Same handling as the mode-1 branch above.
			if (url.contains("dbevent://onLoaded")) {
				Logger.logInfo(WebTranslator.TAG, "dbevent://onLoaded");
				String data = url.replace("dbevent://onLoaded&", "");
				data = translator.parseResult(data);
				translator.deliverResult(data);
				return true;
			}

			else if (url.contains("dbevent://onDivContentChange")) {
				Logger.logInfo(WebTranslator.TAG, "else");
				String data = url.replace("dbevent://onDivContentChange&", "");
				data = translator.parseResult(data);
				translator.deliverResult(data);
				return true;
			} else {
				Logger.logInfo(WebTranslator.TAG, "call again shouldOverrideUrlLoading");
				return super.shouldOverrideUrlLoading(view, url);
			}

		}
	}
}
