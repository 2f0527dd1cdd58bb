/*
 * Turns the year and month picked in a date dialog into a label and into the first millisecond of
 * that month in the default time zone, then stores it in `lastRefreshMs` for action 0 of
 * DebugActionClickListener.
 */
package com.cyveria.invoice.activity.debug;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public final class DebugDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DebugSetDataActivity activity;
    public final TextView textView;

    public DebugDateSetListener(DebugSetDataActivity debugSetDataActivity, TextView textView) {
        this.activity = debugSetDataActivity;
        this.textView = textView;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        DebugSetDataActivity activity = this.activity;
        TextView textView = this.textView;
        // DatePicker months are zero-based, so 1 is added and the result is zero-padded: month 0
        // shows as "-01" and month 11 as "-12".
        textView.setText(year + "-" + String.format(Locale.getDefault(), "%02d", Integer.valueOf(month + 1)));
        // Start of the first day of the chosen month
        Calendar calendar = Calendar.getInstance();
        // The numeric fields are Calendar.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND
        // and MILLISECOND; the picked day is ignored in favour of day 1.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, 1);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        activity.lastRefreshMs = calendar.getTimeInMillis();
    }
}
