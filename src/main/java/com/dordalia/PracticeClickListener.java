package com.dordalia;

import android.content.Intent;
import android.view.View;

import com.elvetra.phatamtiengan.PracticeActivity;

/**
 * Opens the practice menu (read, listen, write) with the lesson and its words.
 */
class PracticeClickListener implements View.OnClickListener {
    final RecogActivity activity;

    PracticeClickListener(RecogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PracticeActivity.class);
        intent.putExtra("lesson", activity.lesson);
        intent.putExtra("entries", activity.entries);
        activity.startActivity(intent);
    }
}
