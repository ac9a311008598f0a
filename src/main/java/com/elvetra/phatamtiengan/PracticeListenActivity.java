/*
 * Listening drill: each word from the serialized "entries" list is played aloud, and the learner
 * builds its pronunciation from a grid of keys and checks it. The list is shuffled once, index
 * selects currentWord, and the listeners wired in setListeners drive the screen through these
 * package-visible fields and methods. One MediaPlayer is reused for asset clips and a second plays
 * the fail sound. finish releases both players and the speech helper.
 */
package com.elvetra.phatamtiengan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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
import com.elvetra.phatamtiengan.adapter.KeyAdapter;
import com.elvetra.phatamtiengan.util.FontHelper;

import java.util.ArrayList;

public class PracticeListenActivity extends Activity {

	/**
	 * A raw list of EntryProWord items taken from the Intent; each element is cast when it is
	 * used.
	 */
	ArrayList entries;
	ImageButton previousButton;
	ImageButton nextButton;

	LinearLayout checkLayout;
	LinearLayout resultLayout;

	ProgressBar progressBar;
	ImageView clearButton;
	ImageView resultIcon;
	ImageView backButton;
	ImageView soundButton;
	ImageView deleteButton;

	TextView wordInput;
	TextView indexText;
	TextView resultName;
	TextView resultTrans;
	TextView resultMean;

	EntryProWord currentWord;
	GridView keyGrid;
	KeyAdapter keyAdapter;
	/**
	 * Key labels for the grid and key sound names, both read from string-array resources in
	 * setupPractice.
	 */
	String[] keys;
	String[] keySounds;
	TextToSpeechHelper audioHelper;
	/**
	 * The answer for the current word. It is reset to empty whenever a word is shown and is
	 * compared in checkAnswer.
	 */
	String typedAnswer = "";
	/**
	 * Zero-based position of currentWord in entries.
	 */
	int index = 0;
	MediaPlayer audioPlayer;
	MediaPlayer failSoundPlayer;
	AdView adView;
	ViewGroup adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is null when the Intent carries no extras. entries then stays null and the
		// screen closes below.
		if (getIntent().getExtras() != null) {
			entries = (ArrayList) getIntent().getExtras().getSerializable("entries");
		}

		if (entries == null || entries.size() == 0) {
			// Returning right after finish means no views or helpers are set up; the null checks
			// in finish cover this case.
			finish();
			return;
		}

		// Created before setupPractice, which speaks the first word through it.
		audioHelper = new TextToSpeechHelper(this);

		AppPrefs.applySettings(this);
		setContentView(R.layout.activity_practice_write);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		final int statusBarColor = getResources().getColor(R.color.main);
		AppUtils.setStatusBarColor(this, statusBarColor);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
		backButton = (ImageView) findViewById(R.id.menu_title_bar);
		wordInput = (TextView) findViewById(R.id.word_enter);
		indexText = (TextView) findViewById(R.id.example_index);
		clearButton = (ImageView) findViewById(R.id.btn_clear);
		resultIcon = (ImageView) findViewById(R.id.result);
		resultLayout = (LinearLayout) findViewById(R.id.ln_result);
		resultName = (TextView) findViewById(R.id.example_result_name);
		resultTrans = (TextView) findViewById(R.id.example_result_trans);
		resultMean = (TextView) findViewById(R.id.example_result_mean);
		checkLayout = (LinearLayout) findViewById(R.id.check_result);
		previousButton = (ImageButton) findViewById(R.id.previous);
		nextButton = (ImageButton) findViewById(R.id.next);
		keyGrid = (GridView) findViewById(R.id.grid_view_key);
		soundButton = (ImageView) findViewById(R.id.example_sound);
		deleteButton = (ImageView) findViewById(R.id.delete);

		FontHelper.applyFont(this, "fonts/arial.ttf", resultTrans);
		FontHelper.applyFont(this, "fonts/arial.ttf", wordInput);

		backButton.setOnClickListener(new PracticeListenCloseClickListener(this));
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

	private void setupPractice() {
		// The list is shuffled once per launch, so index 0 need not be the first entry passed in.
		// The second argument is half the list size, e.g. 5 for 10 entries.
		RandomUtil.shuffleList(entries, entries.size() / 2);

		progressBar.setVisibility(View.GONE);
		// Must be set before showCurrentWord, which reads it.
		currentWord = (EntryProWord) entries.get(index);

		keys = getResources().getStringArray(R.array.key_list);
		keySounds = getResources().getStringArray(R.array.key_sound_list);
		keyAdapter = new KeyAdapter(this, keys);

		keyGrid.setAdapter(keyAdapter);
		keyGrid.setOnItemClickListener(new ListenItemClickListener(this));

		showCurrentWord();

		// Listeners are attached only after the first word is shown.
		setListeners();
	}

	@SuppressLint("SetTextI18n")
	final void showCurrentWord() {
		// index + 1 is added before the string is joined, so index 2 of 10 entries shows "3/10".
		indexText.setText(index + 1 + "/" + entries.size());
		typedAnswer = "";
		wordInput.setText(getString(R.string.enter_word_write));
		resultLayout.setVisibility(View.INVISIBLE);
		resultName.setText("");
		clearButton.setImageResource(R.drawable.icon_clear);
		resultIcon.setVisibility(View.INVISIBLE);
		// Each newly shown word is spoken straight away through the shared speech helper.
		currentWord.playAudio(PracticeListenActivity.this, audioHelper);
	}

	final void playFailSound() {
		// Any previous player is released first, so repeated failures keep at most one fail-sound
		// player alive.
		try {
			if (failSoundPlayer != null) {
				failSoundPlayer.release();
			}
		} catch (Exception e) {
			// ignore
		}

		try {
			// MediaPlayer.create returns null when it fails. The resulting exception is swallowed
			// and no sound plays.
			failSoundPlayer = MediaPlayer.create(PracticeListenActivity.this, R.raw.answer_fail);
			failSoundPlayer.setVolume(0.5f, 0.5f);
			failSoundPlayer.start();
		} catch (Exception e) {
			// ignore
		}
	}

	protected void setListeners() {
		checkLayout.setOnClickListener(new ListenCheckClickListener(this));
		previousButton.setOnClickListener(new ListenPreviousClickListener(this));
		nextButton.setOnClickListener(new ListenNextClickListener(this));
		clearButton.setOnClickListener(new ListenClearClickListener(this));
		soundButton.setOnClickListener(new ListenPlayClickListener(this));
		deleteButton.setOnClickListener(new ListenDeleteClickListener(this));
	}

	/**
	 * Shows the error or check icon and returns whether typedAnswer matches the word's
	 * pronunciation under comparePro. The initial true is overwritten on both paths.
	 */
	protected boolean checkAnswer() {
		boolean result = true;
		if (!EntryProWord.comparePro(typedAnswer, getPronunciation())) {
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

	/**
	 * Strips the first and last characters of the trimmed pronunciation, e.g. "/kat/" gives "kat".
	 * The trimmed text must be at least two characters long.
	 */
	final String getPronunciation() {
		final String pronounce = currentWord.getPro().trim();
		return pronounce.substring(1, pronounce.length() - 1);
	}

	/**
	 * Plays an asset file by path with one reused MediaPlayer: an existing player is reset to
	 * idle, otherwise a new one is created.
	 */
	protected void playAsset(String audio) {
		if (audioPlayer != null) {
			audioPlayer.reset();
		} else {
			audioPlayer = new MediaPlayer();
		}
		try {
			// A player still reported as playing is stopped, released and replaced before loading.
			if (audioPlayer.isPlaying()) {
				audioPlayer.stop();
				audioPlayer.release();
				audioPlayer = new MediaPlayer();
			}

			final AssetFileDescriptor afd = getAssets().openFd(audio);
			audioPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The player keeps its own reference to the descriptor, so it may be closed right
			// after setDataSource.
			afd.close();
			// prepare() is synchronous and blocks until the clip is ready. Any failure is printed
			// and the clip is skipped.
			audioPlayer.prepare();
			audioPlayer.setVolume(1f, 1f);
			audioPlayer.setLooping(false);
			audioPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		// The null checks are needed because onCreate can call finish before the speech helper or
		// the players exist.
		if (audioHelper != null) {
			audioHelper.shutdown();
		}
		if (audioPlayer != null) {
			try {
				audioPlayer.release();
			} catch (Exception e) {
			}
			// Cleared so that no later code touches the released player.
			audioPlayer = null;
		}
		if (failSoundPlayer != null) {
			failSoundPlayer.release();
		}
		super.finish();
	}
}
