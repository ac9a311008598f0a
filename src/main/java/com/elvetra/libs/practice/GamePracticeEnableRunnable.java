/*
 * Re-enables all four answer buttons of the practice activity when run, and does nothing once the
 * activity is finishing.
 */
package com.elvetra.libs.practice;

/**
 * Enable anser buttons
 *
 */
class GamePracticeEnableRunnable implements Runnable {

	final GamePracticeActivity activity;
	
	GamePracticeEnableRunnable(GamePracticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Check exist
		if (activity.isFinishing()) {
			return;
		}
		
		activity.answerButton1.setEnabled(true);
		activity.answerButton2.setEnabled(true);
		activity.answerButton3.setEnabled(true);
		activity.answerButton4.setEnabled(true);
	}
	
}
