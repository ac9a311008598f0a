/*
 * Starts feedback through AppUtils, passing the app name joined by a space to the installed
 * version name, plus the database info from ActivitySetting.getDbInfo.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.common.AppUtils;

final class SettingFeedbackClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    public SettingFeedbackClickListener(final ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.sendFeedback(activity.getString(R.string.app_name) + " " + activity.packageInfo.versionName,
                ActivitySetting.getDbInfo(activity), activity);
    }
}
