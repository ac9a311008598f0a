/*
 * Runs one line after the short delay that postPlayWord sets, unless playbackVersion changed
 * meanwhile. A line marked character 1 that has a callback is flagged as recording, the list is
 * redrawn and recognition starts on it. Any other line plays its audio segment with the callback.
 */
package com.dordalia;

import com.elvetra.libs.entry.EntryProWord;

class DelayedWordRunnable implements  Runnable {

	final RecognizeActivity activity;
	final EntryProWord word;
	int snapshotVersion;
	final PlaybackCallback callback;

	DelayedWordRunnable(RecognizeActivity activity, EntryProWord word, PlaybackCallback callback) {
		this.activity = activity;
		this.word = word;
		this.callback = callback;
		snapshotVersion = activity.playbackVersion;
	}

	@Override
	public void run() {
		if (snapshotVersion != activity.playbackVersion)
			return;
		
		if (word.getCharacter() == 1 && callback != null) {
			word.setRecording(true);
			activity.adapter.notifyDataSetChanged();
			activity.startRecognize(word);

		} else {
			activity.playAudioSegment(word, callback);
		}

	}
}
