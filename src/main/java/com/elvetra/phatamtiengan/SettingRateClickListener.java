/*
 * Opens this app's page in the store through AppUtils, identified by the running package's name,
 * so the target follows whatever package the app is installed as.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.common.AppUtils;

final class SettingRateClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    public SettingRateClickListener(final ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openAppInStore(activity, activity.getPackageName());
    }
}
