/*
 * Wraps a DatePickerDialog in a DialogFragment. The static factories store the start date and an
 * optional minimum date as arguments, onCreateDialog turns them into the dialog, and the chosen
 * date goes to the callback.
 */
package com.cyveria.invoice.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyveria.invoice.util.CommonUtils;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @NonNull
    public static DatePickerFragment newInstance(long when) {
        DatePickerFragment pickerFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("initDate", when);
        pickerFragment.setArguments(bundle);
        return pickerFragment;
    }

    @Nullable
    public DateSetCallback callback = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A fragment made by newInstance(when) has no minDate, so getLong returns 0 and no minimum
        // is set.
        long initDate = getArguments().getLong("initDate");
        long minDate = getArguments().getLong("minDate");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(initDate);
        int year = c.get(Calendar.YEAR);
        // Calendar months are 0-based, as the dialog expects, so no adjustment is needed.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerFragment.this, year, month, day);
        if (minDate != 0) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        // The dim behind the dialog is whatever CommonUtils returns for a passed-in value of 0.5.
        dialog.getWindow().setDimAmount(CommonUtils.getDimAmount(getActivity(), 0.5f));
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        if (callback != null) {
            // Month arrives 0-based from DatePicker; without a callback the selection is dropped.
            callback.onDateSelected(year, month, day);
        }
    }

    @NonNull
    public static DatePickerFragment newInstance(long when, long minDate) {
        DatePickerFragment frag = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putLong("initDate", when);
        args.putLong("minDate", minDate);
        frag.setArguments(args);
        return frag;
    }

    public void setOnDateSetCallback(@Nullable DateSetCallback callback) {
        this.callback = callback;
    }
}
