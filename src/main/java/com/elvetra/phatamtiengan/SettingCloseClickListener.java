/*
 * Closes the settings screen by finishing the activity when the attached view is clicked.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class SettingCloseClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    public SettingCloseClickListener(final ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
