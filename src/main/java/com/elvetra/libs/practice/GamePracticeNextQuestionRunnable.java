package com.elvetra.libs.practice;

/**
 * Moves on to the next question after the answer's delay
 *
 */
class GamePracticeNextQuestionRunnable implements Runnable {

    final GamePracticeActivity activity;

    GamePracticeNextQuestionRunnable(GamePracticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after the delay and moves on to the next question when it fires.
     */
    @Override
    public void run() {
        activity.nextQuestion();
    }

}
