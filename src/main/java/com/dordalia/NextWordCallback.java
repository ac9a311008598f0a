package com.dordalia;

/**
 * Continues auto-play with the next line. It is dropped if playbackVersion changed after creation.
 */
class NextWordCallback implements PlaybackCallback{
	final RecognizeActivity activity;
	int snapshotVersion;


	NextWordCallback(RecognizeActivity activity) {
		this.activity = activity;
		snapshotVersion = activity.playbackVersion;
	}

	@Override
	public void onDone() {
		if (snapshotVersion != activity.playbackVersion)
			return;	

		if (RecognizeActivity.autoPlaying) {
			activity.autoPlayFrom(activity.currentIndex + 1);
		} else{
			activity.stopPlayback();
		}
	}
}
