/*
 * Popup that lists the distinct words of the sentence passed as the "sentence" extra, two words to
 * a row of WordPairView. Punctuation is turned into spaces and the text is split; blank and
 * repeated words are then dropped, keeping the order in which words first appear. The close and
 * copy buttons set result code 2. The copy button is shown only when isAllowCopy is true, and it
 * also puts the sentence on the clipboard.
 */
package com.elvetra.libs.translate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.elvetra.libs.R;
import com.elvetra.libs.common.Logger;

import java.util.ArrayList;

public class TranslateActivity extends Activity {

	String sentence;
	boolean allowCopy = false;
	/**
	 * Each of these characters is replaced by a space before splitting; hyphens, apostrophes and
	 * underscores are kept, so "don't" stays one word.
	 */
	String[] separators = new String[] { "`", "+", "=", "\\", "/", "~", "!",
			"@", "#", "$", "%", "^", "&", "*", "<", ">", "\"", "(", ")", "[",
			"]", ",", ".", ":", ";", "?" };

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.translate_list);
		setFinishOnTouchOutside(true);
		allowCopy = getIntent().getBooleanExtra("isAllowCopy", false);

		if (!allowCopy) {
			findViewById(R.id.btnCopy).setVisibility(View.GONE);
			findViewById(R.id.line_vertical).setVisibility(View.GONE);
		}

		findViewById(R.id.btnClose).setOnClickListener(
				new ActivityCloseListener(this));
		findViewById(R.id.btnCopy).setOnClickListener(new CopyClickListener(this));

		sentence = getIntent().getStringExtra("sentence");

		// With nothing to show, the popup closes at once.
		if (sentence == null || sentence.equals("")) {
			finish();
			return;
		}

		ArrayList<String> words = splitWords(sentence);
		WordPairView pairView;

		ViewGroup layout = (ViewGroup) findViewById(R.id.container);
		int count = words.size();

		// two words per row
		for (int i = 0; i < count; i++) {
			pairView = new WordPairView(this);

			if (i + 1 < count) {
				pairView.setWords(words.get(i), words.get(i + 1));
			} else {
				pairView.setWords(words.get(i), "");
			}

			layout.addView(pairView);

			i++;
		}

		layout.requestLayout();
	}

	final void copyText() {
		try {
			String id = "Message copy";
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(id, sentence);
			clipboard.setPrimaryClip(clip);

			Toast.makeText(this, R.string.mess_copy, Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			Logger.logWarning("Error", ex.toString());
		}
	}

	private ArrayList<String> splitWords(String paragraph) {
		ArrayList<String> list = new ArrayList<String>();

		String content = paragraph;
		for (String s : separators)
			content = content.replace(s, " ");

		String[] words = content.split(" ");

		for (int i = 0; i < words.length; i++) {
			// Duplicates are checked after trimming, so a repeated word appears once; for example,
			// "a, b. a" yields [a, b].
			if (!words[i].trim().equals("") && !list.contains(words[i].trim()))
				list.add(words[i].trim());
		}

		return list;
	}
}
