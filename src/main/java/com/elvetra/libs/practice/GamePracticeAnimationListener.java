/*
 * When the question container's animation ends, shows the question, clears this listener from the
 * container's animator and, 200 ms later, runs GamePracticeSlideRunnable to slide the container
 * back in.
 */
package com.elvetra.libs.practice;

import android.animation.Animator;
import android.os.Handler;

/**
 * Handle animation end event
 *
 */
class GamePracticeAnimationListener implements Animator.AnimatorListener {

	final GamePracticeActivity activity;

	GamePracticeAnimationListener(GamePracticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel (Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Activity not exist
		if (activity.isFinishing()) {
			// A finishing activity skips every step, so no views are touched after close.
			return;
		}
		
		// Show question text
		activity.showQuestion();
		
		// Remove listener
		activity.questionContainer.animate().setListener(null);
		
		// Wait for slide in
		new Handler().postDelayed(new GamePracticeSlideRunnable(this), 200);
	}
	
	@Override
	public void onAnimationRepeat (Animator animation) {
	}
	
	@Override
	public void onAnimationStart (Animator animation) {
	}

}
