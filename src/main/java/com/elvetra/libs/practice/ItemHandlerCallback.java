/*
 * Takes items posted by ItemFeedRunnable on the UI thread and passes each one to onItemSelected.
 * Messages are dropped once the activity is finishing.
 */
package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

class ItemHandlerCallback implements Handler.Callback{
    final ListeningPracticeActivity activity;
    ItemHandlerCallback(ListeningPracticeActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if(activity.isFinishing()){
            return false;
        }

        DragableItemView itemView=(DragableItemView)msg.obj;
        activity.onItemSelected(itemView);

        return false;
    }
}
