/*
 * Reading drill: each word's pronunciation is shown and the learner types the matching word.
 * checkAnswer compares the trimmed input exactly with the word's name. Like the listening drill,
 * it takes a serialized "entries" list, shuffles it once, tracks the current word by index and
 * leaves navigation to the listeners wired in setListeners. The header takes the theme colour and
 * the title from the Intent, and finish releases the speech helper and the fail-sound player.
 */
package com.elvetra.phatamtiengan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.elvetra.libs.common.AdsHelper;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.RandomUtil;
import com.elvetra.libs.common.TextToSpeechHelper;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.util.FontHelper;

import java.util.ArrayList;

public class PracticeReadActivity extends Activity {

	ArrayList entries;
	ImageButton previousButton;
	ImageButton nextButton;

	LinearLayout checkLayout;
	LinearLayout resultLayout;

	ProgressBar progressBar;
	ImageView clearButton;
	ImageView resultIcon;
	ImageView backButton;

	TextView transText;
	EditText wordInput;
	TextView indexText;
	TextView resultName;
	TextView resultMean;

	EntryProWord currentWord;
	TextToSpeechHelper audioHelper;
	String typedAnswer = "";
	String title = "";
	int index = 0;
	MediaPlayer failSoundPlayer;
	AdView adView;
	ViewGroup adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching Intent must carry extras; a null or empty list closes the screen at once.
		entries = (ArrayList) getIntent().getExtras().getSerializable("entries");

		if (entries == null || entries.size() == 0) {
			finish();
			return;
		}

		audioHelper = new TextToSpeechHelper(this);

		AppPrefs.applySettings(this);
		setContentView(R.layout.activity_practice_read);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		final int defaultColor = getResources().getColor(R.color.main);
		// The theme colour, with R.color.main as its default argument, tints both the status bar
		// and the header.
		final int themeColor = AppPrefs.getThemeColor(this, defaultColor);
		AppUtils.setStatusBarColor(this, themeColor);
		findViewById(R.id.header).setBackgroundColor(themeColor);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
		backButton = (ImageView) findViewById(R.id.imgBack);
		transText = (TextView) findViewById(R.id.example_trans);
		indexText = (TextView) findViewById(R.id.example_index);
		wordInput = (EditText) findViewById(R.id.word_enter);
		clearButton = (ImageView) findViewById(R.id.btn_clear);
		resultIcon = (ImageView) findViewById(R.id.result);
		resultLayout = (LinearLayout) findViewById(R.id.ln_result);
		resultName = (TextView) findViewById(R.id.example_result_name);
		resultMean = (TextView) findViewById(R.id.example_result_mean);
		checkLayout = (LinearLayout) findViewById(R.id.check_result);
		previousButton = (ImageButton) findViewById(R.id.previous);
		nextButton = (ImageButton) findViewById(R.id.next);

		FontHelper.applyFont(this, "fonts/arial.ttf", transText);

		// setupHeader uses backButton, so it runs after the views are bound; setupPractice then
		// shows the first word.
		setupHeader();
		setupPractice();

		adContainer = (ViewGroup) findViewById(R.id.lnAdmob);
		if (AppUtils.canShowAds(this) && !AppPrefs.isPremium(this)) {
			adView = AdsHelper.loadBanner(this, adContainer);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.clear();
	}

	private void setupHeader() {
		int color = AppPrefs.getThemeColor(this, getResources().getColor(R.color.main));
		findViewById(R.id.header).setBackgroundColor(color);
		// A missing title extra gives null, which the TextView shows as empty text.
		title = getIntent().getStringExtra("EXTRA_TITLE_PRONOUNCE");
		((TextView) findViewById(R.id.txtTitle)).setText(title);
		backButton.setOnClickListener(new ExitClickListener(this));
	}

	@SuppressLint("NewApi")
	private void setupPractice() {
		// Shuffled once per launch, with half the list size as the second argument.
		RandomUtil.shuffleList(entries, entries.size() / 2);

		progressBar.setVisibility(View.GONE);
		currentWord = (EntryProWord) entries.get(index);
		showCurrentWord();
		setListeners();
	}

	final void showCurrentWord() {
		// The pronunciation is the prompt here, and the expected answer is the word's name.
		transText.setText(currentWord.getPro());
		// Index 0 of 8 entries shows "1/8".
		indexText.setText(index + 1 + "/" + entries.size());
		typedAnswer = "";
		wordInput.setText(typedAnswer);
		resultLayout.setVisibility(View.GONE);
		clearButton.setImageResource(R.drawable.icon_clear);
		resultIcon.setVisibility(View.INVISIBLE);
		// The keyboard is requested for each new word so typing can start at once.
		AppUtils.showKeyboard(this, wordInput);
	}

	protected void setListeners() {
		wordInput.setOnKeyListener(new EnterKeyListener(this));
		checkLayout.setOnClickListener(new ReadCheckClickListener(this));
		previousButton.setOnClickListener(new PrevClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
	}

	final void playFailSound() {
		try {
			if (failSoundPlayer != null) {
				failSoundPlayer.release();
			}
		} catch (Exception e) {
			// ignore
		}

		try {
			failSoundPlayer = MediaPlayer.create(PracticeReadActivity.this, R.raw.answer_fail);
			failSoundPlayer.setVolume(0.5f, 0.5f);
			failSoundPlayer.start();
		} catch (Exception e) {
			// ignore
		}
	}

	protected boolean checkAnswer() {
		boolean result = true;
		// The input is trimmed but its case is kept, so "Cat" does not match a name of "cat".
		typedAnswer = wordInput.getText().toString().trim();
		if (!typedAnswer.equals(currentWord.getName())) {
			resultIcon.setVisibility(View.VISIBLE);
			resultIcon.setImageResource(R.drawable.error);
			result = false;
		} else {
			resultIcon.setVisibility(View.VISIBLE);
			resultIcon.setImageResource(R.drawable.checkmedia);
			result = true;
		}
		return result;
	}

	@Override
	public void finish() {
		// Null checks cover an early finish from onCreate, before the helper or player exists.
		if (audioHelper != null) {
			audioHelper.shutdown();
		}
		if (failSoundPlayer != null) {
			failSoundPlayer.release();
		}
		super.finish();
	}
}
