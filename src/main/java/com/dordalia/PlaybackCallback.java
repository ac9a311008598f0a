package com.dordalia;

/**
 * Told once when a playback ends.
 */
interface PlaybackCallback {
	void onDone();
}
