package com.dordalia;

/**
 * Pauses the player at the end of a segment and reports completion. It is skipped if the screen is
 * closing or playbackVersion changed.
 */
class PlaybackEndRunnable implements Runnable {

	final RecognizeActivity activity;
	final PlaybackCallback callback;
	int snapshotVersion;

	PlaybackEndRunnable(RecognizeActivity activity, PlaybackCallback callback) {
		this.activity = activity;
		this.callback = callback;
		snapshotVersion = activity.playbackVersion;
	}

	@Override
	public void run() {
		if (activity.isFinishing())
			return;
		
		if (snapshotVersion != activity.playbackVersion)
			return;
			
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.pause();
		}

		if (callback != null) {
			callback.onDone();
		}
	}
}
