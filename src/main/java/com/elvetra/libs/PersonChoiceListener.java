/*
 * Handles a pick in the person dialog: stores the chosen index as the speaking person, closes the
 * dialog, then refreshes the summary so it shows the newly stored value.
 */
package com.elvetra.libs;

import android.content.DialogInterface;

import com.elvetra.libs.settings.AppPrefs;

class PersonChoiceListener implements DialogInterface.OnClickListener {
	final SpeakingSettingActivity activity;

	PersonChoiceListener(SpeakingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppPrefs.setSpeakingPerson(activity,which);
		dialog.dismiss();
		activity.updateSummary();
	}
}
