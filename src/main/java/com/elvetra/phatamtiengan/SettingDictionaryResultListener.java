/*
 * Runs after a language is picked in settings: it shows the stored language's name in the settings
 * screen and clears TextLoader's cache, so cached text gets loaded again.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.util.TextLoader;

final class SettingDictionaryResultListener implements View.OnClickListener {

    private final SettingDictionaryClickListener parent;

    public SettingDictionaryResultListener(final SettingDictionaryClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        String language = AppPrefs.getLanguageName(parent.activity);
        parent.activity.languageText.setText(language);
        TextLoader.clearCache();
    }
}
