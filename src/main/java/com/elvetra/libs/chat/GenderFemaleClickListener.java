/*
 * Lets a VIP user limit chats to the female option, unchecking the other two gender options;
 * non-VIP users get the upgrade dialog.
 */
package com.elvetra.libs.chat;

import android.view.View;

import com.elvetra.libs.settings.AppPrefs;

class GenderFemaleClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	GenderFemaleClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppPrefs.isVipUser(activity)) {
			activity.genderAnyButton.setChecked(false);
			activity.genderMaleButton.setChecked(false);
			activity.genderFemaleButton.setChecked(true);
		} else {
			activity.showUpgradeDialog();
			// Sets the tapped option back to unchecked for non-VIP users.
			activity.genderFemaleButton.setChecked(false);
		}
	}

}
