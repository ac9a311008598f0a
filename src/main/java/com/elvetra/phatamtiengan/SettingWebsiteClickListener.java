/*
 * Opens the site's home page in whatever app handles web links; an exception, such as no app being
 * able to view the link, is logged instead of thrown.
 */
package com.elvetra.phatamtiengan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvetra.libs.common.Logger;

final class SettingWebsiteClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    public SettingWebsiteClickListener(final ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse("https://www.site.example");
            // setFlags replaces any flags already on the intent with the new-task flag alone.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ex) {
            Logger.logExceptionWithContext("ActivitySetting", ex, activity);
        }

    }
}
