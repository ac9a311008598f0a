/*
 * Runs once, after the next layout pass of the item's view tree, to fade a duplicate view in at a
 * fixed window position. It reads where layout placed the duplicate and instantly shifts it onto
 * targetPosition. It then records the laid-out position as the duplicate's offset, fades alpha
 * from 0 to 1, and passes itself to DragableAlphaEndListener for the end of the fade.
 */
package com.elvetra.libs.practice;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Global layout change listener. This will handle event when
 * layout change, update the animation position.
 *
 */
@SuppressLint("NewApi")
class DragableAnimateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DragableContainer container;
    final DragableItemView item, duplicate;
    final int[] targetPosition;
    final DragableItemView placeholder;

    DragableAnimateLayoutListener(DragableContainer container, DragableItemView item, DragableItemView duplicate,
            int[] targetPosition, DragableItemView placeholder) {
        this.container = container;
        this.item = item;
        this.duplicate = duplicate;
        this.targetPosition = targetPosition;
        this.placeholder = placeholder;
    }

    @Override
    public void onGlobalLayout() {
        // Remove observe
        ViewTreeObserver obs = item.getViewTreeObserver();
        // Unregistering first keeps later layout passes from replaying the animation; below API 16
        // the older method name is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeOnGlobalLayoutListener(this);
        } else {
            obs.removeGlobalOnLayoutListener(this);
        }

        // Get new position
        int[] newLocation = new int[2];
        duplicate.getLocationInWindow(newLocation);

        // Move duplicate to item's original position
        AnimatorSet moveSet = new AnimatorSet();
        // The zero-duration set is an instant jump, with translation equal to target minus
        // laid-out position: target (300, 500) and layout (120, 500) give translationX 180 and
        // translationY 0.
        moveSet.playTogether(
                ObjectAnimator.ofFloat(duplicate, "translationX", 0, targetPosition[0] - newLocation[0]),
                ObjectAnimator.ofFloat(duplicate, "translationY", 0, targetPosition[1] - newLocation[1])
        );
        moveSet.setDuration(0).start();

        // Animate Alpha to show duplicate
        AnimatorSet fadeSet = new AnimatorSet();
        fadeSet.playTogether(ObjectAnimator.ofFloat(duplicate, View.ALPHA, 0 ,1f));
        duplicate.setOffset(newLocation[0], newLocation[1]);
        fadeSet.addListener(new DragableAlphaEndListener(this));
        fadeSet.setDuration(400).start();
    }

}
