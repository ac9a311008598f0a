package com.elvetra.libs.practice;

/**
 * Skips a question whose example has nothing to blank, after a short delay
 *
 */
class GamePracticeSkipQuestionRunnable implements Runnable {

    final GamePracticeActivity activity;

    GamePracticeSkipQuestionRunnable(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same action as GamePracticeNextQuestionRunnable: moves on to the next question.
        activity.nextQuestion();
    }

}
