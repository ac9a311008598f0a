/*
 * Reads the typed address from the activity's dialog and hands it to setAddress after hiding the
 * keyboard and closing the dialog.
 */
package com.elvetra.libs.account;

import android.view.View;
import android.widget.EditText;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;

class AddressConfirmClickListener implements View.OnClickListener {

    // member
    final AccountActivity activity;

    AddressConfirmClickListener(AccountActivity accountActivity){
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity, activity.dialog.findViewById(R.id.new_address));
        // The text is read before the dialog is cancelled, and setAddress runs only after the
        // dialog is closed.
        String address = ((EditText)activity.dialog.findViewById(R.id.new_address)).getText().toString();
        activity.dialog.cancel();
        activity.setAddress(address);
    }
}
