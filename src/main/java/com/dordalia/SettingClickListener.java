package com.dordalia;

import android.content.Intent;
import android.view.View;

import com.elvetra.libs.SpeakingSettingActivity;
import com.elvetra.libs.entry.EntryProWord;

/**
 * Needs two entries. It invalidates pending playback, resets the session, and passes the two
 * speakers from entries 0 and 1 to the settings screen.
 */
class SettingClickListener implements View.OnClickListener{
	final RecognizeActivity activity;
	SettingClickListener(RecognizeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {						
		if (activity.entries == null || activity.entries.size() < 2) return;
		activity.playbackVersion++;
		activity.beginSession();
        String[] persons = new String[]{((EntryProWord) activity.entries.get(0)).getPerson(), ((EntryProWord) activity.entries.get(1)).getPerson()} ;
        Intent intent = new Intent(activity, SpeakingSettingActivity.class);
        intent.putExtra("persons", persons);
		activity.startActivity(intent);

	}
}
