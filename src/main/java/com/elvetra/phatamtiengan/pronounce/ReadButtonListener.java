/*
 * Opens reading practice: a click calls PracticeFragment.startPractice with
 * ActivityProCates.TAB_READ, which is broadcast together with the host activity's extras.
 */
package com.elvetra.phatamtiengan.pronounce;

import android.view.View;

import com.elvetra.phatamtiengan.ActivityProCates;

class ReadButtonListener implements View.OnClickListener {
    final PracticeFragment fragment;

    ReadButtonListener(PracticeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startPractice(ActivityProCates.TAB_READ);
    }
}
