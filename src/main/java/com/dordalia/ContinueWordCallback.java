/*
 * Ends one practised line. It moves to the following line while the activity is still busy and
 * otherwise stops playback, unless playbackVersion changed since construction.
 */
package com.dordalia;

class ContinueWordCallback implements PlaybackCallback{
	final RecognizeActivity activity;
	int snapshotVersion;
	
	ContinueWordCallback(RecognizeActivity activity) {
		this.activity = activity;
		snapshotVersion = activity.playbackVersion;
	}

	@Override
	public void onDone() {
		if (snapshotVersion != activity.playbackVersion)
			return;	
		if (activity.busy) {
			activity.playWordAt(activity.currentIndex + 1);
		} else {
			activity.stopPlayback();
		}		
	}
}
