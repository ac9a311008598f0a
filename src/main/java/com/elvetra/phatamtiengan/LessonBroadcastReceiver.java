/*
 * Turns a lesson broadcast into the start of a practice screen. It reads the lesson and its word
 * list from the intent and picks the read, listen or write activity by the tab index in the "id"
 * extra. It then passes the lesson's ids and the words on to that activity.
 */
package com.elvetra.phatamtiengan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvetra.libs.entry.EntryProLesson;

import java.util.ArrayList;

class LessonBroadcastReceiver extends BroadcastReceiver {

    private final ActivityProCates activity;

    public LessonBroadcastReceiver(final ActivityProCates activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EntryProLesson entry = (EntryProLesson) intent.getSerializableExtra("lesson");
        ArrayList entries = (ArrayList) intent.getExtras().getSerializable("entries");

        // A broadcast without a lesson or without its word list is ignored.
        if (entry == null || entries == null) {
            return;
        }

        Intent nextIntent = null;
        // A missing "id" extra defaults to 0; an index that matches none of the three tab
        // constants leaves nextIntent null, so nothing starts.
        int tabIndex = intent.getIntExtra("id", 0);
        if (tabIndex == ActivityProCates.TAB_READ) {
            nextIntent = new Intent(context, PracticeReadActivity.class);
            nextIntent.putExtra("EXTRA_TITLE_PRONOUNCE", context.getString(R.string.menu_read));
        } else if (tabIndex == ActivityProCates.TAB_LISTEN) {
            nextIntent = new Intent(context, PracticeListenActivity.class);
            nextIntent.putExtra("EXTRA_TITLE_PRONOUNCE", context.getString(R.string.menu_listen));
        } else if (tabIndex == ActivityProCates.TAB_WRITE) {
            nextIntent = new Intent(context, PracticeWriteActivity.class);
            nextIntent.putExtra("EXTRA_TITLE_PRONOUNCE", context.getString(R.string.menu_write));
        }

        if (nextIntent != null) {
            nextIntent.putExtra("EXTRA_ID_PRONOUNCE", entry.getId());
            nextIntent.putExtra("EXTRA_LESSONCAT_PRONOUNCE", entry.getPhatamtienganh_cate_id());
            // The context handed to a receiver is not necessarily an activity, and starting an
            // activity from a non-activity context needs the new-task flag.
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nextIntent.putExtra("entries", entries);
            context.startActivity(nextIntent);
        }
    }
}
