package com.elvetra.libs.practice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

/**
 * End of an item's move back to the question: tells the handler.
 */
class DragableBackEndListener extends AnimatorListenerAdapter {

    final Handler handler;

    DragableBackEndListener(DragableItemView item, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (handler != null)
            handler.sendEmptyMessage(0);
    }
}
