/*
 * Sets the given view to GONE when a view animation ends, so it no longer takes up layout space;
 * start and repeat events are ignored.
 */
package com.elvetra.libs.practice;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hide the view when the animation ends.
 *
 */
final class ViewHideAnimationListener implements Animation.AnimationListener {

    final View view;

    ViewHideAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Set view to gone
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
