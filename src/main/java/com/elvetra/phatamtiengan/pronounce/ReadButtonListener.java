package com.elvetra.phatamtiengan.pronounce;

import android.content.Intent;
import android.view.View;

import com.elvetra.phatamtiengan.PracticeReadActivity;
import com.elvetra.phatamtiengan.R;

class ReadButtonListener implements View.OnClickListener {
    final PracticeFragment fragment;

    ReadButtonListener(PracticeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PracticeReadActivity.class);
        intent.putExtra("EXTRA_TITLE_PRONOUNCE", fragment.getString(R.string.practice_read));
        // Sends the fragment's current lesson id and category under PracticeFragment's keys. The
        // activity receives -1 when no lesson was given.
        intent.putExtra("EXTRA_ID_PRONOUNCE", fragment.lessonId);
        intent.putExtra("EXTRA_LESSONCAT_PRONOUNCE" ,fragment.lessonCategory);
        fragment.startActivity(intent);
    }
}
