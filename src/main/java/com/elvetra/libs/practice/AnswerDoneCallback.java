/*
 * Runs once answerContainer.moveItem reports that an item has reached the answer. It checks the
 * typed answer, clears the processing lock and marks the item done, then starts the next pending
 * item.
 */
package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

class AnswerDoneCallback implements Handler.Callback{
    final ListeningPracticeActivity activity;
    final DragableItemView item;

    AnswerDoneCallback(ListeningPracticeActivity activity, DragableItemView item){
        this.activity=activity;
        this.item=item;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.checkAnswer();
        activity.processing = false;
        activity.doneItems.add(item);
        activity.pendingItems.remove(item);
        activity.processNextItem();
        return false;
    }
}
