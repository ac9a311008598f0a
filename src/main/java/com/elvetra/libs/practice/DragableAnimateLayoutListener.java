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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeOnGlobalLayoutListener(this);
        } else {
            obs.removeGlobalOnLayoutListener(this);
        }

        // Get new position
        int[] locations2 = new int[2];
        // The duplicate's window position after the new layout. targetPosition minus this is the
        // jump back to the item's old spot, e.g. 300 - 120 = 180 px.
        duplicate.getLocationInWindow(locations2);

        // Move duplicate to item's original position
        AnimatorSet animSet1 = new AnimatorSet();
        animSet1.playTogether(
                ObjectAnimator.ofFloat(duplicate, "translationX", 0, targetPosition[0] - locations2[0]),
                ObjectAnimator.ofFloat(duplicate, "translationY", 0, targetPosition[1] - locations2[1])
        );
        // Zero duration applies the jump at once, so the fade starts from the old spot.
        animSet1.setDuration(0).start();

        // Animate Alpha to show duplicate
        AnimatorSet animSet2 = new AnimatorSet();
        animSet2.playTogether(ObjectAnimator.ofFloat(duplicate, View.ALPHA, 0 ,1f));
        // Stored so later translations of the duplicate subtract this layout position.
        duplicate.setOffset(locations2[0], locations2[1]);
        animSet2.addListener(new DragableAlphaEndListener(this));
        animSet2.setDuration(400).start();
    }

}
