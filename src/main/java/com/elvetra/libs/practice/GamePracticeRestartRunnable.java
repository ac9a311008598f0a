package com.elvetra.libs.practice;

/**
 * Restart the game in delay mode
 *
 */
class GamePracticeRestartRunnable implements Runnable {

    final GamePracticeActivity activity;

    GamePracticeRestartRunnable(GamePracticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs later in delay mode and moves on to the next question when it fires.
     */
    @Override
    public void run() {
        activity.nextQuestion();
    }

}
