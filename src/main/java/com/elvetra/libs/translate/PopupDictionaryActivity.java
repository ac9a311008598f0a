/*
 * Popup that translates one word from English into a target language and lets the user search for
 * another word. onCreate reads EXTRA_WORD and EXTRA_TO, attaches listener classes that hold a
 * reference back to this activity, and calls lookUp. A lookup first runs a WebTranslator query.
 * TranslateHandlerCallback shows a non-empty result or starts a fallback WebTranslator.
 * FallbackHandlerCallback in turn shows its own result or falls back to a WebserviceTask, which
 * MeanHandlerCallback handles. The static showLanguageDialog saves a chosen language to AppPrefs.
 */
package com.elvetra.libs.translate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.TextToSpeechHelper;
import com.elvetra.libs.entry.Mean;
import com.elvetra.libs.entry.TranslateEntry;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.libs.settings.WebserviceTask;

public class PopupDictionaryActivity extends Activity {

	/**
	 * Set by lookUp and read by fetchMean, which is reached only after a lookup has started.
	 */
	Handler handler;
	LinearLayout wordContainer;
	TextView exampleTitleView, mainMeanView;
	View soundButton;
	ImageView searchButton, clearButton;
	FrameLayout searchLayout;
	LinearLayout meanListLayout;
	EditText searchInput;
	View progressView;
	TextView translitView;
	TextToSpeechHelper speaker;
	/**
	 * word is the current query, trimmed; targetLanguage comes from EXTRA_TO and is set only in
	 * onCreate.
	 */
	String word = "", targetLanguage = "";
	/**
	 * Replaced by each result callback before showMean reads it.
	 */
	Mean mean = new Mean();
	/**
	 * Each start method destroys the previous translator of its kind before creating a new one.
	 */
	WebTranslator queryTask, fallbackTask;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		speaker = new TextToSpeechHelper(this);
		setContentView(R.layout.activity_popup_dictionary);
		exampleTitleView = (TextView) findViewById(R.id.txt_example_title);
		translitView = (TextView) findViewById(R.id.translit);
		translitView.setVisibility(View.GONE);
		mainMeanView = (TextView) findViewById(R.id.main_mean);
		meanListLayout = (LinearLayout) findViewById(R.id.mean_list);
		wordContainer = (LinearLayout) findViewById(R.id.ln_mean_word);

		soundButton = findViewById(R.id.btnSound);
		searchButton = (ImageView) findViewById(R.id.btn_search);
		clearButton = (ImageView) findViewById(R.id.btn_clear);

		searchLayout = (FrameLayout) findViewById(R.id.fr_search);
		searchInput = (EditText) findViewById(R.id.edit_text_search);

		progressView = findViewById(R.id.progressTransWord);

		AppUtils.applyFont(this, "fonts/arial.ttf",
				findViewById(R.id.popup_dictionary));

		// Tapping outside the popup window closes it.
		setFinishOnTouchOutside(true);

		// A missing word is allowed and later opens the search box, while a missing target
		// language closes the popup at once.
		word = getIntent().getStringExtra("EXTRA_WORD");
		if (word == null)
			word = "";

		word = word.trim();
		targetLanguage = getIntent().getStringExtra("EXTRA_TO");
		if (targetLanguage == null) {
			finish();
			return;
		}

		exampleTitleView.setText(word);

		// The listener classes receive this activity and read and write its package-private fields
		// directly.
		findViewById(R.id.btnOk).setOnClickListener(new CloseClickListener(this));
		soundButton.setOnClickListener(new SpeakClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));

		searchInput.setOnKeyListener(new SearchKeyListener(this));
		wordContainer.setOnTouchListener(new ResultTouchListener(this));
		lookUp(targetLanguage);
	}

	/**
	 * The search box and the result header (title, sound and search buttons) are shown one at a
	 * time; showResult reverses this.
	 */
	final void showSearch() {
		searchLayout.setVisibility(View.VISIBLE);
		soundButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		exampleTitleView.setVisibility(View.GONE);
	}

	final void showResult() {
		searchLayout.setVisibility(View.GONE);
		soundButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
		exampleTitleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open search box, and only a second press finishes the popup.
		if (searchLayout.getVisibility() == View.VISIBLE) {
			showResult();
			return;
		}

		super.onBackPressed();
	}

	/**
	 * Clears the previous meaning and shows the progress view before a lookup started from the
	 * search box.
	 */
	protected void resetViews() {
		meanListLayout.removeAllViews();

		mainMeanView.setText("");
		translitView.setText("");
		mainMeanView.setVisibility(View.GONE);
		translitView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	void lookUp(String targetLanguage) {

		// no word given: open the search box instead
		if (word == null || word.trim().equals("")) {
			// With no word, performClick runs SearchClickListener, which opens the search box and
			// the keyboard.
			progressView.setVisibility(View.GONE);
			searchButton.performClick();
			return;
		}

		// A new handler for each lookup routes webservice replies to MeanHandlerCallback.
		handler = new Handler(new MeanHandlerCallback(this));

		// The source language is always English.
		startTranslation(word, "en", targetLanguage);
	}

	void startTranslation(String word, String from, String to) {
		startMainQuery(new TranslateEntry(word, from, to));
	}

	void fetchMean(TranslateEntry entry) {
		WebserviceMess mess = new WebserviceMess();
		mess.setData(entry);
		// Message id 7 is the same one TranslateActivityV2 uses for its translation request.
		mess.setMessId(7);

		WebserviceTask task = new WebserviceTask(this, handler, mess);
		// THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks rather than on the
		// serial default.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void startMainQuery(TranslateEntry entry) {
		if (queryTask != null)
			queryTask.destroy();
		queryTask = new WebTranslator(this, new Handler(
				new TranslateHandlerCallback(this)), 2);
		queryTask.translate(entry, false);
	}

	final void startFallbackQuery(TranslateEntry entry) {
		if (fallbackTask != null)
			fallbackTask.destroy();
		fallbackTask = new WebTranslator(this, new Handler(
				new FallbackHandlerCallback(this)), 1);
		fallbackTask.translate(entry, false);
	}

	@SuppressLint({ "DefaultLocale", "ResourceAsColor" })
	final void showMean() {

		progressView.setVisibility(View.GONE);

		// A null Mean, or main text that is null or empty, always ends in the error message.
		if (mean == null || mean.getMain() == null
				|| mean.getMain().equals("")) {
			showError();
			return;
		}

		String meanResult = mean.getMain();

		if (!meanResult.equals("")) {
			mainMeanView.setVisibility(View.VISIBLE);
			mainMeanView.setText(meanResult);
		} else {
			mainMeanView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the error in the same main_mean view that holds results.
	 */
	private void showError() {
		findViewById(R.id.main_mean).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.main_mean))
				.setText(R.string.error_mess_translate);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the speech engine and any WebTranslators still held.
		speaker.shutdown();

		if (fallbackTask != null) {
			fallbackTask.destroy();
			fallbackTask = null;
		}

		if (queryTask != null) {
			queryTask.destroy();
			queryTask = null;
		}
	}

	/**
	 * Builds a single-choice dialog from the LanguageCodes array. allowCancel controls whether the
	 * dialog can be cancelled. isPresetLanguage pre-checks the saved language; otherwise the
	 * checked index is -1 and no item is checked.
	 */
	public static void showLanguageDialog(final Context context,
			final View.OnClickListener listener, boolean allowCancel,
			boolean isPresetLanguage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.choose_language);
		builder.setCancelable(allowCancel);
		String[] entries = context.getResources().getStringArray(
				R.array.LanguageCodes);
		String[] languages = new String[entries.length];
		String[] langNames = new String[entries.length];
		String lang_code = AppPrefs.getLanguageCode(context);
		int preSelectIndex = -1, index = -1;

		// each entry is "name,code"
		for (int i = 0; i < entries.length; i++) {
			// For example, "French, fr" gives the name "French" and the code "fr"; an entry
			// without a comma throws.
			String[] v = entries[i].split(",");
			langNames[i] = v[0].trim();
			languages[i] = v[1].trim();
			// If the saved code matches no entry, index stays -1 and nothing is preselected, even
			// when isPresetLanguage asks for it.
			if (lang_code.equals(languages[i]))
				index = i;
		}

		if (isPresetLanguage)
			preSelectIndex = index;

		builder.setSingleChoiceItems(langNames, preSelectIndex,
				new LanguageSelectListener(context, langNames, languages,
						listener));
		builder.show();
	}

}
