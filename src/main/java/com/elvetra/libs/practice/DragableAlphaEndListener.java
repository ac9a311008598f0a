package com.elvetra.libs.practice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The item has faded in over its place: the place keeps it as its item, and from now on the
 * item answers taps.
 */
class DragableAlphaEndListener extends AnimatorListenerAdapter {

    final DragableAnimateLayoutListener layoutListener;

    DragableAlphaEndListener(DragableAnimateLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layoutListener.placeholder.setDuplicateItem(layoutListener.duplicate);
        layoutListener.duplicate.setDragableListener(layoutListener.container.listener);
    }
}
