/*
 * Posted by checkAnswer after a correct answer to replay the current word through playSound.
 */
package com.elvetra.libs.practice;

class PlaySoundRunnable implements Runnable{
    final ListeningPracticeActivity activity;
    PlaySoundRunnable(ListeningPracticeActivity activity){
        this.activity=activity;
    }
@Override
public void run() {
        activity.playSound();
        }
        }
