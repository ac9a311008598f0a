/*
 * Runnable that only calls playSound on the GamePracticeActivity it was built with.
 */
package com.elvetra.libs.practice;

class GamePracticePlaySoundRunnable implements Runnable{
    final GamePracticeActivity activity;
    GamePracticePlaySoundRunnable(GamePracticeActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        this.activity.playSound();
    }
}
