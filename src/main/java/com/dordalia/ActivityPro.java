package com.dordalia;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.phatamtiengan.util.TextLoader;

import edu.cmu.pocketsphinx.Hypothesis;

/**
 * The words of a lesson, or the favourite words. Each row plays the word's sound and the user's
 * last recording, toggles the favourite star, and scores the word said into its microphone with
 * 0 to 5 stars. With display_header the lesson's description, image and sound head the list;
 * display_fav marks the favourites list, whose header shows none of them.
 */
public class ActivityPro extends RecogActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		dictFileName = getString(R.string.audio_lesson_dic);
		super.onCreate(savedInstanceState);
		if (isFinishing() || lesson == null || entries == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_pro);
		AppUtils.setupActivity(this);
		findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.menu_practice).setOnClickListener(new PracticeClickListener(this));
		titleView = (TextView) findViewById(R.id.txtTitle);
		listView = (ListView) findViewById(R.id.listview);
		if (getIntent().getBooleanExtra("display_header", false)) {
			lesson.setDes(TextLoader.getLessonDescription(this, lesson));
			ProHeaderView header = new ProHeaderView(this, lesson);
			if (getIntent().getBooleanExtra("display_fav", false)) {
				header.hideDescription();
			}
			listView.addHeaderView(header);
		}
		// The words' scores are kept under the lesson's category, as the installed ones are.
		for (Object o : entries) {
			((EntryProWord) o).setCate_id(lesson.getCate_id());
		}
		adapter = new WordAdapter(this, entries);
		listView.setAdapter(adapter);
		onRecogDone();
		grammar = buildGrammar();
		if (checkRecordPermission()) {
			startRecognition();
		}
	}

	/** A JSGF grammar whose one public rule lists every word of the list. */
	private String buildGrammar() {
		StringBuilder menu = new StringBuilder("#JSGF V1.0;\ngrammar menu;\npublic <item> = ");
		for (int i = 0; i < entries.size(); i++) {
			if (i > 0) {
				menu.append(" | ");
			}
			menu.append(RecogHelper.toGrammarWord(((EntryProWord) entries.get(i)).getName()));
		}
		return menu.append(" ;\n").toString();
	}

	@Override
	protected void onRecogDone() {
		String title = lesson.getName();
		if (title.equals("")) {
			title = getString(R.string.menu_fav);
		}
		titleView.setText(title);
	}

	@Override
	public void onPositionChanged(int position) {
		adapter.setSelectedIndex(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean startRecognize(EntryProWord w) {
		if (recogBusy == 1 || w == null || w.getName().equals("")) {
			return false;
		}
		if (recognizer == null) {
			MessageDialogs.showDialog(getString(R.string.error_title), getString(R.string.recognize_setup_fail), this);
			return false;
		}
		recogBusy = 1;
		word = w;
		word.setRecording(true);
		refreshList();
		playStartSound();
		return recognizer.startListening(calcTimeout(w.getName()), w.getName());
	}

	/** Ends listening; the result scores what was heard so far. */
	@Override
	public void stopRecognize(EntryProWord w) {
		if (recognizer != null) {
			recognizer.stop();
		}
	}

	@Override
	public void playWord(EntryProWord w, Handler handler) {
		if (recogBusy == 1) {
			return;
		}
		w.playAudio(this, ttsHelper);
	}

	@Override
	public void playRecordingAt(int position, Handler handler) {
		if (recogBusy == 1 || position < 0 || position >= entries.size()) {
			return;
		}
		playRecording(((EntryProWord) entries.get(position)).getName(), null);
	}

	@Override
	public void onWordClick(int position) {
		playWord((EntryProWord) entries.get(position), null);
	}

	@Override
	public void onPartialResult(Hypothesis hypothesis) {
	}

	@Override
	public void onEndOfSpeech() {
		stopRecognize(word);
	}

	@Override
	public void onTimeout() {
		stopRecognize(word);
	}

	/**
	 * Scores the word, keeps its star in LibDatabase and in the word's own database, and tells
	 * the user with the right or fail sound.
	 */
	@Override
	public void onResult(Hypothesis hypothesis) {
		super.onResult(hypothesis);
		if (word == null || isFinishing()) {
			return;
		}
		String text = hypothesis == null ? "" : hypothesis.getHypstr();
		int star = RecogHelper.calcStar(word.getNameId(), text, word.getTrying(), getPackageName(), 0);
		word.setTrying(word.getTrying() + 1);
		word.setStar(star);
		word.setRecording(false);
		dataManager.addGameWordEntry(word);
		word.updateItSelfToFavDB(this);
		if (star > 0) {
			playRightSound();
		} else {
			showRecognizeFail();
			playFailSound();
		}
		word = null;
		refreshList();
	}

	@Override
	public void onError(Exception e) {
		if (word != null) {
			word.setRecording(false);
			word = null;
			refreshList();
		}
	}
}
