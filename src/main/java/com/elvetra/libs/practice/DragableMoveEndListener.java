package com.elvetra.libs.practice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

/**
 * End of an item's move to its place: tells nextHandler, when there is one.
 */
class DragableMoveEndListener extends AnimatorListenerAdapter {

    final Handler nextHandler;

    DragableMoveEndListener(DragableItemView item, Handler nextHandler) {
        this.nextHandler = nextHandler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (nextHandler != null)
            nextHandler.sendEmptyMessage(0);
    }
}
