/*
 * Starts the question container's slide-in on its view animator, ending at translationX 0; skipped
 * once the activity is finishing.
 */
package com.elvetra.libs.practice;

/**
 * Slide the question container back in
 *
 */
class GamePracticeSlideRunnable implements Runnable {

	final GamePracticeAnimationListener listener;
	
	GamePracticeSlideRunnable(GamePracticeAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		if (listener.activity.isFinishing()) {
			return;
		}
		
		listener.activity.questionContainer.animate().x(listener.activity.questionContainer.getWidth()).translationX(0);
	}
	
}
