/*
 * Lets a VIP user switch the chat filter to the restricted member option; any other user is shown
 * the upgrade dialog instead.
 */
package com.elvetra.libs.chat;

import android.view.View;

import com.elvetra.libs.settings.AppPrefs;

class MemberGoodClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	MemberGoodClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppPrefs.isVipUser(activity)) {
			activity.memberAnyButton.setChecked(false);
			activity.memberGoodButton.setChecked(true);
		} else {
			activity.showUpgradeDialog();
			// Undoes the check so the option stays off for non-VIP users.
			activity.memberGoodButton.setChecked(false);
		}
	}

}
