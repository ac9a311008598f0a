/*
 * Routes clicks on a DragableItemView to its DragableListener: status 1 reports onItemReturned,
 * any other status reports onItemSelected, and nothing is reported while no listener is set.
 */
package com.elvetra.libs.practice;

import android.view.View;

/**
 * Handle on click event
 *
 */
class DragableClickListener implements View.OnClickListener {

    final DragableItemView item;

    DragableClickListener(DragableItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.listener != null) {
            if (item.status == 1) {
                // Duplicate item selected
                item.listener.onItemReturned(item);
            } else {
                // Original item selected
                item.listener.onItemSelected(item);
            }
        }
    }

}
