/*
 * Handles a tap on the second age option of the chat filter screen, which only VIP users may
 * select, unchecking the other two age options.
 */
package com.elvetra.libs.chat;

import android.view.View;

import com.elvetra.libs.settings.AppPrefs;

class Age2ClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	Age2ClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppPrefs.isVipUser(activity)) {
			activity.ageAnyButton.setChecked(false);
			activity.age1Button.setChecked(false);
			activity.age2Button.setChecked(true);
		} else {
			activity.showUpgradeDialog();
			// Sets the tapped option back to unchecked so a non-VIP selection does not stick.
			activity.age2Button.setChecked(false);
		}
	}

}
