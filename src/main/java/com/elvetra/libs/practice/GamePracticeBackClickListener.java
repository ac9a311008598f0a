/*
 * Forwards a click to the activity's onBackPressed, so the on-screen back button behaves like the
 * system back key.
 */
package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle event when student click back button
 *
 */
class GamePracticeBackClickListener implements View.OnClickListener {

	final GamePracticeActivity activity;
	
	GamePracticeBackClickListener(GamePracticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.onBackPressed();
    }
	
}
