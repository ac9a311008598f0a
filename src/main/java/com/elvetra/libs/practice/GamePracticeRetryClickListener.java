package com.elvetra.libs.practice;

import android.view.View;

/**
 * Retry button: a new round over the missed entries
 *
 */
class GamePracticeRetryClickListener implements View.OnClickListener {

	final GamePracticeActivity activity;
	
	GamePracticeRetryClickListener(GamePracticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Rebuilds the practice list with true; the start button passes false.
		activity.buildPracticeList(true);
	}
	
}
