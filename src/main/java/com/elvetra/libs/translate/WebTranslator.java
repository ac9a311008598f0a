/*
 * Translates one TranslateEntry by opening a Bing page (mode 1) or a Google page (any other mode)
 * with the text in an off-screen WebView, whose TranslateWebViewClient reads the translated text
 * back. Every outcome ends in deliverResult or destroy, whether it is a result, a load error, a
 * timeout or a cancel. Both set finished, so the instance reports once and can't translate again.
 * The handler gets what=1 with the entry for text, 0 for an empty result and 2 on cancel; each
 * delivered outcome also stores in AppPrefs whether the service worked.
 */
package com.elvetra.libs.translate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvetra.libs.R;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.entry.TranslateEntry;
import com.elvetra.libs.settings.AppPrefs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;

public class WebTranslator {
	Context context;
	Handler handler;
	int mode = 2;// 1 : MSBING, 2: GOOGLE
	/**
	 * Set only by destroy and never cleared; checked by every WebView callback and by
	 * deliverResult.
	 */
	boolean finished = false;
	TranslateEntry entry;
	public static final String TAG = "t";

	public WebTranslator(Context context, Handler handler, int mode) {
		this.context = context;
		this.handler = handler;
		this.mode = mode;
		webView = new WebView(context);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUserAgentString(
				"Mozilla/5.0 (Macintosh; Intel Mac OS X 10.9; rv:25.0) Gecko/20100101 Firefox/25.0");
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebChromeClient(new WebChromeClient());
		// webViewClient is assigned by its field initializer, which runs before this constructor
		// body, so it is already set here.
		webView.setWebViewClient(webViewClient);
	}

	public void translate(TranslateEntry entry, boolean showProgress) {
		this.entry = entry;
		String data = this.entry.getWord().trim();
		if (mode == 1) {
			// With the service marked unavailable, translate reports failure at once;
			// deliverResult records false again and destroys the WebView.
			if (!AppPrefs.isBingTranslateAvailable(context)) {
				deliverResult("");
				return;
			}
		} else {
			if (!AppPrefs.isGoogleTranslateAvailable(context)) {
				deliverResult("");
				return;
			}
		}
		if (mode == 1) {
			data = data.replace("\n", "<br>");
		}

		try {
			// Percent-encodes the text, e.g. "a b" becomes "a%20b".
			data = Uri.encode(data, "UTF-8");
		} catch (Exception e) {
			Logger.logWarning(TAG, e.toString());
		}
		Logger.logInfo(TAG, "trans : " + data);
		String url = "";
		if (mode == 1) {
			url = String.format("http://www.bing.com/translator/?from=%s&to=%s&text=%s",
					this.entry.getFrom(), this.entry.getTo(), data);
		} else {
			url = String.format("https://translate.google.com/#%s/%s/%s", this.entry.getFrom(),
					this.entry.getTo(), data);
		}

		if (showProgress) {
			progressDialog = new ProgressDialog(context);
			if (context instanceof Service) {
				// A service has no activity window, so the dialog needs an overlay window type
				if (Build.VERSION.SDK_INT >= 26) {
					progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
				} else {
					progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
			}

			// Cancelable, so pressing back cancels it and runs TranslateCancelListener.
			progressDialog.setCancelable(true);
			progressDialog.setTitle("");
			progressDialog.setMessage(context.getString(R.string.processing));
			progressDialog.setOnCancelListener(new TranslateCancelListener(this));
			progressDialog.show();
		}
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			deliverResult("");
		}
	}

	private void recordResult(boolean resultFlag) {
		if (mode == 1) {
			AppPrefs.setBingTranslateAvailable(context, resultFlag);
		} else {
			AppPrefs.setGoogleTranslateAvailable(context, resultFlag);
		}
	}

	/**
	 * A null or empty result sends what=0 and records failure, anything else what=1 and success;
	 * entry.setResult runs even without a handler, and destroy at the end makes later calls return
	 * at once.
	 */
	void deliverResult(String result) {
		if (finished) {
			return;
		}
		entry.setResult(result);
		Logger.logInfo(TAG, "sendResult : " + result);
		if (handler != null) {
			Message msg = handler.obtainMessage();
			if (result == null || result.equals("")) {
				msg.what = 0;
				recordResult(false);
			} else {
				msg.what = 1;
				recordResult(true);
			}
			msg.obj = entry;
			msg.sendToTarget();
			Logger.logInfo(TAG, "sendResult success");
		}
		destroy();
	}

	private void dismissProgress() {
		// Dismissal is skipped while the owning activity is finishing, and any exception from
		// dismiss is only logged.
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				Logger.logWarning(TAG, e.toString());
			}
		}

	}

	private WebViewClient webViewClient = new TranslateWebViewClient(this);

	/**
	 * Text holding both < and > is first rendered from HTML to plain text, then URL-decoded, e.g.
	 * "hello+world%21" becomes "hello world!"; if either step throws, the result is "", which
	 * deliverResult treats as failure.
	 */
	final String parseResult(String response) {
		Logger.logInfo(TAG, "parse : " + response);
		Logger.logInfo(TAG, "parse start");
		String ret = "";

		try {
			String data = response;
			if (data.contains("<") && data.contains(">")) {
				data = Html.fromHtml(data).toString();
			}
			ret = URLDecoder.decode(data, "UTF-8");
		} catch (Exception e) {
			Logger.logWarning(TAG, e.toString());
		}

		Logger.logInfo(TAG, "parse result : " + ret);
		return ret.trim();
	}

	private WebView webView;

	private ProgressDialog progressDialog;
	/**
	 * Script sources are cached in statics shared by all instances; an empty read is retried on
	 * the next call.
	 */
	private static String cachedObserverScript;
	private static String cachedObserverGoogleScript;

	final String getObserverScript() {
		if (cachedObserverScript == null || cachedObserverScript.equals("")) {
			cachedObserverScript = readAsset("js/observer.js");
		}
		return cachedObserverScript;
	}

	final String getObserverGoogleScript() {
		if (cachedObserverGoogleScript == null || cachedObserverGoogleScript.equals("")) {
			cachedObserverGoogleScript = readAsset("js/observer_google.js");
		}
		return cachedObserverGoogleScript;
	}

	/**
	 * Lines are joined with no separator, so each script must still parse as one line, e.g.
	 * without // comments; on failure whatever was read so far, possibly "", is returned.
	 */
	private String readAsset(String file) {
		StringBuilder builder = new StringBuilder();
		try {
			InputStream stream = context.getAssets().open(file);
			BufferedReader r = new BufferedReader(new InputStreamReader(stream));
			String line = null;
			while ((line = r.readLine()) != null) {
				builder.append(line);
			}
			stream.close();
		} catch (Exception e) {
			Logger.logWarning(TAG, e.toString());
		}
		return builder.toString();
	}

	/**
	 * finished is set before stopping the WebView, so callbacks fired while it stops are ignored;
	 * afterwards the WebView is destroyed and this translator is unusable.
	 */
	public void destroy() {
		if (finished) {
			return;
		}
		Logger.logInfo(TAG, "destroy WebTranslate");
		finished = true;
		dismissProgress();
		if (webView == null) {
			return;
		}
		try {
			webView.stopLoading();
		} catch (Exception e) {
			Logger.logWarning(TAG, e.toString());
		}
		try {
			webView.destroy();
		} catch (Exception e) {
			Logger.logWarning(TAG, e.toString());
		}
	}
}
