/*
 * Runs the writing drill: the user builds a word's pronunciation on an on-screen key grid and
 * checks it against the stored one. onCreate loads the word list from the intent, and
 * setupKeyboard fills the grid and shows the first word. The Write* listeners then share this
 * activity's package-private fields: they edit typedText, move currentIndex and currentEntry, and
 * call isAnswerCorrect, playSound and playFailSound. showCurrentEntry must follow every change of
 * currentEntry so the input is reset and the result is hidden.
 */
package com.elvetra.phatamtiengan;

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

public class PracticeWriteActivity extends Activity {

	ProgressBar loadingBar;
	ImageView backButton;
	TextView wordText;
	TextView indexText;
	ImageView clearButton;
	ImageView resultImage;
	LinearLayout resultLayout;
	LinearLayout checkButton;
	ImageButton previousButton;
	ImageButton nextButton;
	ImageView deleteButton;
	ImageView exampleSoundImage;
	GridView keyGrid;

	TextView resultNameText;
	TextView resultTransText;
	TextView resultMeanText;

	ArrayList entries;

	/**
	 * These are parallel key arrays from resources: keyLabels[position] is the text a key appends,
	 * and keySounds[position - 2] is the sound asset it plays.
	 */
	String[] keyLabels;
	String[] keySounds;
	String typedText = "";
	int currentIndex = 0;

	EntryProWord currentEntry;
	KeyAdapter keyAdapter;
	MediaPlayer answerPlayer;
	MediaPlayer failPlayer;
	TextToSpeechHelper audioHelper;

	AdView adView;
	ViewGroup adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		entries = (ArrayList) getIntent().getExtras().getSerializable("entries");
		// An empty or missing list closes the screen before any view or audio setup, so every
		// other field stays null in that case.
		if (entries == null || entries.size() == 0) {
			finish();
			return;
		}

		AppPrefs.applySettings(this);
		audioHelper = new TextToSpeechHelper(this);
		setContentView(R.layout.activity_practice_write);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		AppUtils.setStatusBarColor(this, this.getResources().getColor(R.color.main));

		loadingBar = (ProgressBar) findViewById(R.id.progress_bar_loading);

		backButton = (ImageView) findViewById(R.id.menu_title_bar);
		wordText = (TextView) findViewById(R.id.word_enter);
		indexText = (TextView) findViewById(R.id.example_index);
		clearButton = (ImageView) findViewById(R.id.btn_clear);
		resultImage = (ImageView) findViewById(R.id.result);
		resultLayout = (LinearLayout) findViewById(R.id.ln_result);

		resultNameText = (TextView) findViewById(R.id.example_result_name);
		resultTransText = (TextView) findViewById(R.id.example_result_trans);
		resultMeanText = (TextView) findViewById(R.id.example_result_mean);

		checkButton = (LinearLayout) findViewById(R.id.check_result);
		previousButton = (ImageButton) findViewById(R.id.previous);
		nextButton = (ImageButton) findViewById(R.id.next);
		keyGrid = (GridView) findViewById(R.id.grid_view_key);
		deleteButton = (ImageView) findViewById(R.id.delete);
		exampleSoundImage = (ImageView) findViewById(R.id.example_sound);

		exampleSoundImage.setVisibility(View.INVISIBLE);
		FontHelper.applyFont(this, "fonts/arial.ttf", resultTransText);
		FontHelper.applyFont(this, "fonts/arial.ttf", wordText);

		bindBackButton();

		setupKeyboard();

		adContainer = (ViewGroup) findViewById(R.id.lnAdmob);
		// The banner is requested only with a network connection and when ads have not been
		// removed in the settings; otherwise adView stays null.
		if (AppUtils.isNetworkAvailable(this) && !AppPrefs.isAdsRemoved(this)) {
			adView = AdsHelper.loadBanner(this, adContainer);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Everything the superclass wrote, including view state, is removed, so a recreated screen
		// gets no saved state back.
		outState.clear();
	}

	private void bindBackButton() {
		backButton.setOnClickListener(new WriteExitClickListener(this));
	}

	private void setupKeyboard() {
		// RandomUtil.shuffleList runs on entries before index 0 is read, so the first word shown
		// is whatever heads the list after that call.
		RandomUtil.shuffleList(entries, entries.size() / 2);
		loadingBar.setVisibility(View.GONE);
		currentEntry = (EntryProWord) entries.get(currentIndex);
		keyLabels = getResources().getStringArray(R.array.key_list);
		keySounds = getResources().getStringArray(R.array.key_sound_list);
		keyAdapter = new KeyAdapter(this, keyLabels);
		keyGrid.setAdapter(keyAdapter);
		keyGrid.setOnItemClickListener(new WriteKeyItemClickListener(this));
		showCurrentEntry();

		bindButtons();
	}

	final void showCurrentEntry() {
		// Shows a one-based position: currentIndex 2 of 10 entries reads "3/10".
		indexText.setText(((currentIndex + 1) + "/" + entries.size()));
		typedText = "";
		wordText.setText(getString(R.string.enter_word_write));
		resultLayout.setVisibility(View.INVISIBLE);

		resultNameText.setText(currentEntry.getName());
		resultImage.setVisibility(View.INVISIBLE);
	}

	protected void bindButtons() {
		checkButton.setOnClickListener(new WriteCheckClickListener(this));
		previousButton.setOnClickListener(new WritePreviousClickListener(this));
		nextButton.setOnClickListener(new WriteNextClickListener(this));
		clearButton.setOnClickListener(new WriteClearClickListener(this));
		deleteButton.setOnClickListener(new WriteDeleteClickListener(this));
	}

	final void playFailSound() {
		try {
			// The old fail player is released first, then a new one is created from the raw
			// resource at half volume. Any exception in either step is swallowed, so a failure
			// just means no sound plays.
			if (failPlayer != null) {
				failPlayer.release();
			}
		} catch (Exception e) {}
		try {
			failPlayer = MediaPlayer.create(this, R.raw.answer_fail);
			failPlayer.setVolume(0.5f, 0.5f);
			failPlayer.start();
		} catch (Exception e) {}
	}

	protected boolean isAnswerCorrect() {
		final String proText = getProWithoutBrackets();
		// The typed text is compared with the pronunciation minus its outer characters; the result
		// icon is made visible either way, showing the error or the check image.
		if (!EntryProWord.comparePro(typedText, proText)) {
			resultImage.setVisibility(View.VISIBLE);
			resultImage.setImageResource(R.drawable.error);
			return false;
		}

		resultImage.setVisibility(View.VISIBLE);
		resultImage.setImageResource(R.drawable.checkmedia);
		return true;
	}

	final String getProWithoutBrackets() {
		// The text is trimmed, then its first and last characters are dropped, for example "[abc]"
		// gives "abc". The trimmed text needs at least two characters or substring throws.
		String proText = currentEntry.getPro().trim();
		proText = proText.substring(1, proText.length() - 1);
		return proText;
	}

	protected void playSound(String assetName) {
		if (answerPlayer != null) {
			answerPlayer.reset();
		} else {
			answerPlayer = new MediaPlayer();
		}
		try {
			if (answerPlayer.isPlaying()) {
				answerPlayer.stop();
				answerPlayer.release();
				answerPlayer = new MediaPlayer();
			}

			// The asset is read through a file descriptor slice; prepare runs synchronously, and
			// any failure only prints a stack trace.
			AssetFileDescriptor afd = getAssets().openFd(assetName);
			answerPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			answerPlayer.prepare();
			answerPlayer.setVolume(1.0f, 1.0f);
			answerPlayer.setLooping(false);
			answerPlayer.start();
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	@Override
	public void finish() {
		// These null checks matter because onCreate can call finish before audioHelper or either
		// player exists.
		if (audioHelper != null) {
			audioHelper.shutdown();
		}
		if (answerPlayer != null) {
			try {
				answerPlayer.release();
			} catch (Exception ex) {}
			answerPlayer = null;
		}
		if (failPlayer != null) {
			failPlayer.release();
		}
		super.finish();
	}
}
