/*
 * Handles a tap on the first age option of the chat filter screen, which only VIP users may
 * select, unchecking the other two age options.
 */
package com.elvetra.libs.chat;

import android.view.View;

import com.elvetra.libs.settings.AppPrefs;

class Age1ClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	Age1ClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppPrefs.isVipUser(activity)) {
			activity.ageAnyButton.setChecked(false);
			activity.age1Button.setChecked(true);
			activity.age2Button.setChecked(false);
		} else {
			activity.showUpgradeDialog();
			// Sets the tapped option back to unchecked so a non-VIP selection does not stick.
			activity.age1Button.setChecked(false);
		}
	}

}
