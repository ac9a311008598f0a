/*
 * Callback handed to animateBack by processNextItem. When the item's return reports done, the item
 * leaves doneItems and taps on it queue again.
 */
package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

class ResultRemoveCallback implements Handler.Callback{
    final ListeningPracticeActivity activity;
    final DragableItemView item;

    ResultRemoveCallback(ListeningPracticeActivity activity, DragableItemView item){
        this.activity=activity;
        this.item=item;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.doneItems.remove(item);
        return false;
    }
}
