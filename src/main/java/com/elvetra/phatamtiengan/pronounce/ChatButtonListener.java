/*
 * Click listener for the category fragment's chat button; it keeps the fragment reference and does
 * nothing on click.
 */
package com.elvetra.phatamtiengan.pronounce;

import android.view.View;

class ChatButtonListener implements View.OnClickListener {
    final PronounceCategoryFragment fragment;

    ChatButtonListener(PronounceCategoryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing to do
    }
}
