/*
 * Used by fadeIn: the view becomes VISIBLE as the fade starts, which undoes the GONE left by
 * fadeOut so that the fade-in can be seen.
 */
package com.elvetra.libs.practice;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener{
    final View view;

    ShowAnimationListener(View view){
        this.view=view;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
}
