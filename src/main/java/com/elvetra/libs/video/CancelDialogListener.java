/*
 * Dialog button handler that does nothing but dismiss its dialog.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
