package com.dordalia;

import android.media.MediaPlayer;

/**
 * Fires when the audio reaches its end. It ignores completions from a playback that has since been
 * invalidated through playbackVersion.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener{
    final RecognizeActivity activity;
	final PlaybackCallback callback;
	int snapshotVersion;

	CompletionListener(RecognizeActivity activity, PlaybackCallback callback) {
		this.activity = activity;
		this.callback = callback;
		snapshotVersion = activity.playbackVersion;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (snapshotVersion != activity.playbackVersion)
			return;

		if (callback != null) {
			callback.onDone();
		}

	}
}
