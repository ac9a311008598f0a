/*
 * Turns the date picked in a DatePickerDialog into a locale-formatted string and passes it to the
 * activity's setBirthday.
 */
package com.elvetra.libs.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.elvetra.libs.common.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    // member
    final AccountActivity activity;

    BirthdayDateSetListener(AccountActivity accountActivity){
        activity = accountActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is zero-based, as Calendar's month field is, so it is passed through
        // unchanged; e.g. 0 is January.
        calendar.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDatePattern(Locale.getDefault()), Locale.getDefault());
        String birthday = sdf.format(calendar.getTime());
        activity.setBirthday(birthday);
    }

}
