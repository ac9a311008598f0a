/*
 * Takes the number typed into the dialog's new_mobile field and passes it to setMobile once the
 * keyboard is hidden and the dialog cancelled.
 */
package com.elvetra.libs.account;

import android.view.View;
import android.widget.EditText;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;

class MobileConfirmClickListener implements View.OnClickListener {

    // member
    final AccountActivity activity;

    MobileConfirmClickListener(AccountActivity accountActivity){
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity, activity.dialog.findViewById(R.id.new_mobile));
        // No validation happens here; whatever text the field holds is passed on as is.
        String mobile = ((EditText)activity.dialog.findViewById(R.id.new_mobile)).getText().toString();
        activity.dialog.cancel();
        activity.setMobile(mobile);
    }

}
