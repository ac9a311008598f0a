package com.elvetra.libs.practice;

import android.content.DialogInterface;

/**
 * Handle event when user click on OK button on dialog
 *
 */
class GamePracticeDialogClickListener implements DialogInterface.OnClickListener {

	final GamePracticeActivity activity;
	
	GamePracticeDialogClickListener(GamePracticeActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The result is shown whichever dialog button was pressed, because which is never checked.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Show result
		activity.showResult();
	}
	
}
