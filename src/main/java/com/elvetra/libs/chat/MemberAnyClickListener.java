/*
 * Selects the unrestricted member option and unchecks the restricted one; no VIP status is
 * required.
 */
package com.elvetra.libs.chat;

import android.view.View;

class MemberAnyClickListener implements View.OnClickListener {
	final ChatFilterActivity activity;

	MemberAnyClickListener(ChatFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.memberAnyButton.setChecked(true);
		activity.memberGoodButton.setChecked(false);
	}

}
