package com.dordalia;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays 16 kHz mono 16-bit PCM on the music stream. The callback runs once on the main thread,
 * when the samples have played or when stop() cuts them off.
 */
class PcmPlayer implements Runnable {
	private final short[] pcm;
	private PlaybackCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AudioTrack track;

	PcmPlayer(short[] pcm, PlaybackCallback callback) {
		this.pcm = pcm;
		this.callback = callback;
	}

	void play() {
		try {
			track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2, AudioTrack.MODE_STREAM);
			track.write(pcm, 0, pcm.length);
			track.play();
		} catch (Exception e) {
			run();
			return;
		}
		handler.postDelayed(this, pcm.length * 1000L / 16000);
	}

	void stop() {
		handler.removeCallbacks(this);
		run();
	}

	/** Releases the track and tells the callback, the first time only. */
	@Override
	public void run() {
		if (track != null) {
			try {
				track.stop();
			} catch (Exception e) {
			}
			track.release();
			track = null;
		}
		if (callback != null) {
			PlaybackCallback done = callback;
			callback = null;
			done.onDone();
		}
	}
}
