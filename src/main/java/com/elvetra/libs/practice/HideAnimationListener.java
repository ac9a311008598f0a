/*
 * Used by fadeOut: when the fade ends, the view is set to GONE. Because fadeOut sets fillAfter to
 * false, the view would otherwise return to full opacity.
 */
package com.elvetra.libs.practice;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener{
    final View view;
    HideAnimationListener(View view){
        this.view=view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
