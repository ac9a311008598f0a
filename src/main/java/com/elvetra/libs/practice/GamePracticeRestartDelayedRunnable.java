package com.elvetra.libs.practice;

/**
 * Restart game in delay mode
 *
 */
class GamePracticeRestartDelayedRunnable implements Runnable {

    final GamePracticeActivity activity;

    GamePracticeRestartDelayedRunnable(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same action as GamePracticeRestartRunnable: moves on to the next question.
        activity.nextQuestion();
    }

}
