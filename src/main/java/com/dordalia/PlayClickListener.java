package com.dordalia;

import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.common.MessageDialogs;

class PlayClickListener implements View.OnClickListener{
	final RecognizeActivity activity;
	PlayClickListener(RecognizeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.busy) {
			MessageDialogs.showMessage(R.string.play_all_while_recognize, activity);
			return;
		}
		if (RecognizeActivity.autoPlaying) {
			// Cleared before stopPlayback, because stopPlayback clicks this button again while the
			// flag is still set.
			RecognizeActivity.autoPlaying = false;
            activity.playButton.setImageResource(R.drawable.ic_play);
            activity.stopPlayback();
		} else {
			if (activity.isPassed()) {
                RecognizeActivity.autoPlaying = true;
				activity.autoPlayFrom(0);
                activity.playButton.setImageResource(R.drawable.ic_pause);
            } else {
                MessageDialogs.showMessage(R.string.play_all_pro_error, activity);
            }
		}
		
	}
}
