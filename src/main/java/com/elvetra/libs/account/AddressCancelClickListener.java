/*
 * Dismisses the address-entry dialog held in the activity's shared dialog field, hiding the soft
 * keyboard before cancelling so nothing is saved.
 */
package com.elvetra.libs.account;

import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;

class AddressCancelClickListener implements View.OnClickListener {

    // member
    final AccountActivity activity;

    AddressCancelClickListener(AccountActivity accountActivity){
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity, activity.dialog.findViewById(R.id.new_address));
        activity.dialog.cancel();
    }

}
