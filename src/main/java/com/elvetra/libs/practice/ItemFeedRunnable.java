/*
 * Background task started by onItemReturned. It collects the items that collectFrom returns for
 * the tapped answer item and reverses their order. It then posts each item to the activity's
 * handler 120 ms apart, and ItemHandlerCallback turns each message into an onItemSelected call on
 * the UI thread.
 */
package com.elvetra.libs.practice;

import android.os.Message;

import com.elvetra.libs.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

class ItemFeedRunnable implements Runnable{
    final ListeningPracticeActivity activity;
    final DragableItemView item;
    ItemFeedRunnable(ListeningPracticeActivity activity, DragableItemView item){
        this.activity=activity;
        this.item=item;
    }

    @Override
    public void run() {
        activity.ready = false;

        ArrayList parts = activity.answerContainer.collectFrom(item);

        Collections.reverse(parts);

        // Hand the items back to the UI thread one at a time
        for (Object p : parts) {
            AppUtils.sleep(120);

            Message message = activity.handler.obtainMessage();

            message.obj = p;
            activity.handler.sendMessage(message);
        }

        activity.ready = true;
    }
}
