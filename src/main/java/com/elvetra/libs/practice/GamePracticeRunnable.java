package com.elvetra.libs.practice;

/**
 * Plays the current sound of GamePracticeActivity when run.
 */
class GamePracticeRunnable implements Runnable{
    final GamePracticeActivity activity;
    GamePracticeRunnable(GamePracticeActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        this.activity.playSound();
    }
}
