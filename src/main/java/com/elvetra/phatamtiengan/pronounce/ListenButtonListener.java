package com.elvetra.phatamtiengan.pronounce;

import android.content.Intent;
import android.view.View;

import com.elvetra.phatamtiengan.PracticeListenActivity;
import com.elvetra.phatamtiengan.R;

class ListenButtonListener implements View.OnClickListener {
    final PracticeFragment fragment;

    ListenButtonListener(PracticeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PracticeListenActivity.class);
        intent.putExtra("EXTRA_TITLE_PRONOUNCE", fragment.getString(R.string.practice_listen));
        // Same extras as the read button. Only the target activity and the title differ, so the
        // keys must stay in step.
        intent.putExtra("EXTRA_ID_PRONOUNCE", fragment.lessonId);
        intent.putExtra("EXTRA_LESSONCAT_PRONOUNCE" ,fragment.lessonCategory);
        fragment.startActivity(intent);
    }
}
