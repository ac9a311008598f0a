package com.elvetra.libs.practice;

import android.view.View;

/**
 * Start new game and hide answer
 *
 */
class GamePracticeHideClickListener implements View.OnClickListener {

	final GamePracticeActivity activity;
	
	GamePracticeHideClickListener(GamePracticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Rebuilds the practice list with false; the show button passes true.
		activity.buildPracticeList(false);
	}
	
}
