package com.elvetra.phatamtiengan.pronounce;

import android.content.Intent;
import android.view.View;

import com.elvetra.phatamtiengan.PracticeWriteActivity;
import com.elvetra.phatamtiengan.R;

class WriteButtonListener implements View.OnClickListener {
    final PracticeFragment fragment;

    WriteButtonListener(PracticeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PracticeWriteActivity.class);
        intent.putExtra("EXTRA_TITLE_PRONOUNCE", fragment.getString(R.string.practice_write));
        // Same extras as the read and listen buttons. The lesson id is -1 when the fragment got no
        // lesson id.
        intent.putExtra("EXTRA_ID_PRONOUNCE", fragment.lessonId);
        intent.putExtra("EXTRA_LESSONCAT_PRONOUNCE" ,fragment.lessonCategory);
        fragment.startActivity(intent);
    }
}
