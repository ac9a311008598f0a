/*
 * Popup that shows an English sentence and its translation into the saved language. onCreate sets
 * up the views and then starts a WebserviceTask, unless the sentence is empty or the saved
 * language is empty, "other" or English. MeanV2HandlerCallback writes the task's reply into
 * exampleViView. ExampleTouchListener handles taps on words in the English text. The copy button
 * puts the sentence on the clipboard without closing the popup.
 */
package com.elvetra.libs.translate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetra.libs.R;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.entry.TranslateEntry;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.libs.settings.WebserviceTask;

public class TranslateActivityV2 extends Activity {

	String sentence;
	/**
	 * exampleEnView holds the source sentence and exampleViView the translation; listener classes
	 * in this package read both.
	 */
	TextView exampleEnView, exampleViView;
	boolean allowCopy = false;
	ProgressBar progressBar;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.translate_list_v2);
		setFinishOnTouchOutside(true);
		allowCopy = getIntent().getBooleanExtra("isAllowCopy", false);

		// The copy button stays hidden unless the caller passes isAllowCopy as true.
		if (!allowCopy) {
			findViewById(R.id.btnCopy).setVisibility(View.GONE);
		}
		
		progressBar = (ProgressBar) findViewById(R.id.progressTransWord);

		findViewById(R.id.btnClose).setOnClickListener(new CloseV2Listener(this));
		findViewById(R.id.btnCopy).setOnClickListener(new CopyV2Listener(this));

		sentence = getIntent().getStringExtra("sentence");

		if (sentence == null || sentence.equals("")) {
			finish();
			return;
		}

		exampleEnView = (TextView) findViewById(R.id.example_en);
		exampleEnView.setOnTouchListener(new ExampleTouchListener(this));
		exampleEnView.setText(sentence);
		exampleViView = (TextView) findViewById(R.id.example_vi);
		exampleViView.setVisibility(View.GONE);
		String lang_code = AppPrefs.getLanguageCode(this);

		// Without a target language other than English, there is nothing to translate into, so the
		// popup closes without making a request.
		if (lang_code == null || lang_code.equals("") || lang_code.equals("other")
				|| lang_code.equals("en")) {
			finish();
			return;
		}

		translate(lang_code, sentence);
	}

	@SuppressLint("NewApi")
	private void translate(String to, String word) {
		if (word == null || word.trim().equals(""))
			return;

		// The Handler is created on the main thread in onCreate, so the task's reply reaches
		// MeanV2HandlerCallback on that thread.
		Handler handler = new Handler(new MeanV2HandlerCallback(this));
		TranslateEntry entry = new TranslateEntry();
		entry.setFrom("en");
		entry.setWord(word);
		entry.setTo(to);

		WebserviceMess mess = new WebserviceMess();
		mess.setData(entry);
		// Uses the same message id 7 as PopupDictionaryActivity.fetchMean.
		mess.setMessId(7);

		WebserviceTask task = new WebserviceTask(this, handler, mess);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@SuppressLint("NewApi")
	final void copyText() {
		// ClipboardManager from android.content and ClipData exist only from API 11, so on older
		// devices the copy does nothing.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				String id = "Message copy";
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(id, sentence);
				clipboard.setPrimaryClip(clip);

				Toast.makeText(this, R.string.mess_copy, Toast.LENGTH_LONG)
						.show();
			} catch (Exception ex) {
				Logger.logWarning("Error", ex.toString());
			}
		}
	}
}
