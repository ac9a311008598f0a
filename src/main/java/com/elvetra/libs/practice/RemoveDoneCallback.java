/*
 * Callback handed to answerContainer.moveItem by processNextItem. When it fires, the item leaves
 * doneItems, so later taps on it can queue again.
 */
package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

class RemoveDoneCallback implements Handler.Callback{
    final ListeningPracticeActivity activity;
    final DragableItemView item;

    RemoveDoneCallback(ListeningPracticeActivity activity, DragableItemView item){
        this.activity=activity;
        this.item=item;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.doneItems.remove(item);
        return false;
    }
}
