/*
 * Shares a plain-text invitation offered through a system chooser. The subject is the app name,
 * and the body is the description followed by a link built from the package name.
 */
package com.elvetra.phatamtiengan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvetra.libs.common.Logger;

final class SettingShareClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    public SettingShareClickListener(final ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The link is the site's page for this package.
            Uri uri = Uri.parse("https://www.site.example/" + activity.getPackageName());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            // The body is laid out as a newline, the description, a blank line, the link and a
            // closing newline.
            share.putExtra(Intent.EXTRA_TEXT, "\n" + activity.getString(R.string.app_des) + "\n\n" + uri.toString() + "\n");
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.how_share)));
        }
        catch (Exception ex) {
            // Any exception is logged with the settings tag instead of propagating out of the
            // click.
            Logger.logExceptionWithContext("ActivitySetting", ex, activity);
        }
    }
}
