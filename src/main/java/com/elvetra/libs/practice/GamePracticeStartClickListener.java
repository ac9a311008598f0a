package com.elvetra.libs.practice;

import android.view.View;

/**
 * Start button: a new round over all entries
 *
 */
class GamePracticeStartClickListener implements View.OnClickListener {

	final GamePracticeActivity activity;
	
	GamePracticeStartClickListener(GamePracticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Rebuilds the practice list with false; the retry button passes true.
		activity.buildPracticeList(false);
	}
	
}
