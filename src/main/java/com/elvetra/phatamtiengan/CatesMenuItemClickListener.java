/*
 * Routes clicks from the category screen's popup menu: one item id opens the ad list activity,
 * another opens the settings activity, and any other id starts nothing.
 */
package com.elvetra.phatamtiengan;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.elvetra.libs.ads.AdsListActivity;

final class CatesMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    private final ActivityProCates activity;

    public CatesMenuItemClickListener(final ActivityProCates activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_other_app) {
            Intent intent = new Intent(activity.getApplicationContext(), AdsListActivity.class);
            activity.startActivity(intent);
        } else if (item.getItemId() == R.id.menu_setting) {
            Intent intent = new Intent(activity, ActivitySetting.class);
            activity.startActivity(intent);
        }

        // Every item is reported as handled, even an id that matched neither branch.
        return true;
    }
}
