/*
 * Asks the category screen for a popup menu, passing it the menu button, and shows it; a new menu
 * is requested on every click.
 */
package com.elvetra.phatamtiengan;

import android.view.View;

final class ProCatesMenuClickListener implements View.OnClickListener {

    private final ActivityProCates activity;

    public ProCatesMenuClickListener(final ActivityProCates activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createPopupMenu(activity.menuButton).show();
    }
}
