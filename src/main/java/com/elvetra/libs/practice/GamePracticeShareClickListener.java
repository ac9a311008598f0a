package com.elvetra.libs.practice;

import android.view.View;

import com.elvetra.libs.common.AppUtils;

/**
 * Handle event when user click on the share button
 *
 */
class GamePracticeShareClickListener implements View.OnClickListener {

    final GamePracticeActivity activity;

    GamePracticeShareClickListener(GamePracticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Shares the app itself, not the current word or result.
     */
    @Override
    public void onClick(View view) {
        // Share application with other
        AppUtils.shareApp(activity);
    }

}
