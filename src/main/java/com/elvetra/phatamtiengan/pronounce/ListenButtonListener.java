/*
 * Opens listening practice: a click calls PracticeFragment.startPractice with
 * ActivityProCates.TAB_LISTEN, which is broadcast together with the host activity's extras.
 */
package com.elvetra.phatamtiengan.pronounce;

import android.view.View;

import com.elvetra.phatamtiengan.ActivityProCates;

class ListenButtonListener implements View.OnClickListener {
    final PracticeFragment fragment;

    ListenButtonListener(PracticeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startPractice(ActivityProCates.TAB_LISTEN);
    }
}
