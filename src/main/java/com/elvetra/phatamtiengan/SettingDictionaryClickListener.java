/*
 * Opens the shared language dialog from settings. The result listener gets this listener as its
 * parent and reaches the settings activity through the package-private activity field.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.translate.PopupDictionaryActivity;

final class SettingDictionaryClickListener implements View.OnClickListener {

    final ActivitySetting activity;

    public SettingDictionaryClickListener(final ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupDictionaryActivity.showLanguageDialog(activity, new SettingDictionaryResultListener(this), true, true);
    }
}
