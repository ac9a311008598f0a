/*
 * Opens writing practice: a click calls PracticeFragment.startPractice with
 * ActivityProCates.TAB_WRITE, which is broadcast together with the host activity's extras.
 */
package com.elvetra.phatamtiengan.pronounce;

import android.view.View;

import com.elvetra.phatamtiengan.ActivityProCates;

class WriteButtonListener implements View.OnClickListener {
    final PracticeFragment fragment;

    WriteButtonListener(PracticeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startPractice(ActivityProCates.TAB_WRITE);
    }
}
