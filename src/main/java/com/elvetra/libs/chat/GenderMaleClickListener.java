/*
 * Lets a VIP user limit chats to the male option, unchecking the other two gender options; non-VIP
 * users get the upgrade dialog.
 */
package com.elvetra.libs.chat;

import android.view.View;

import com.elvetra.libs.settings.AppPrefs;

class GenderMaleClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	GenderMaleClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppPrefs.isVipUser(activity)) {
			activity.genderAnyButton.setChecked(false);
			activity.genderMaleButton.setChecked(true);
			activity.genderFemaleButton.setChecked(false);
		} else {
			activity.showUpgradeDialog();
			// Sets the tapped option back to unchecked for non-VIP users.
			activity.genderMaleButton.setChecked(false);
		}
	}

}
