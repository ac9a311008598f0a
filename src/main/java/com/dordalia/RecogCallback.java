package com.dordalia;

import android.os.Handler;

import com.elvetra.libs.entry.EntryProWord;

/**
 * What a word row asks of the screen that hosts it.
 */
public interface RecogCallback {
	void onPositionChanged(int position);

	boolean startRecognize(EntryProWord word);

	void stopRecognize(EntryProWord word);

	void playWord(EntryProWord word, Handler handler);

	void playRecordingAt(int position, Handler handler);

	void onWordClick(int position);
}
