package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

/**
 * Given to answerContainer.removeItem. If the queue is empty, finishRound runs before the answer
 * check, then the next item is processed.
 */
class ItemDoneCallback implements Handler.Callback{
    final ListeningPracticeActivity activity;
    final DragableItemView item;
    ItemDoneCallback(ListeningPracticeActivity activity, DragableItemView item){
        this.activity=activity;
        this.item=item;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.processing = false;
        activity.pendingItems.remove(item);

        if (activity.pendingItems.size() == 0) {
            activity.questionContainer.finishRound();
        }

        activity.checkAnswer();
        activity.processNextItem();

        return false;
    }
}
