/*
 * Handles a pick in the difficulty dialog: stores the chosen index as the speaking difficulty,
 * closes the dialog, then refreshes the summary so it shows the newly stored value.
 */
package com.elvetra.libs;

import android.content.DialogInterface;

import com.elvetra.libs.settings.AppPrefs;

class DifficultyChoiceListener implements DialogInterface.OnClickListener {
	final SpeakingSettingActivity activity;

	DifficultyChoiceListener(SpeakingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppPrefs.setSpeakingDifficulty(activity, which);
		dialog.dismiss();
		activity.updateSummary();
	}
}
