package com.elvetra.libs.practice;

import android.view.View;

/**
 * Start new game with answer showing
 *
 */
class GamePracticeShowClickListener implements View.OnClickListener {

	final GamePracticeActivity activity;
	
	GamePracticeShowClickListener(GamePracticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Rebuilds the practice list with true; the hide button passes false.
		activity.buildPracticeList(true);
	}
	
}
