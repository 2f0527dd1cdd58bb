/*
 * Reacts to a time-range spinner choice on one of five screens, picked by selectionMode: 0 is
 * ReportActivity, 1 is ReportActivityNew, 2 is ReportLineActivity, 3 is ReportPieActivity, and any
 * other value is InvoiceFragment. host must be of the type its mode casts to. Each mode stores the
 * chosen index on the host and on the spinner adapter. It then either reloads data for a preset
 * range or, for index 8, which the code treats as a custom range, opens a DatePickerFragment.
 * Modes 1 and the default reserve spinner position 0 for index -1 and shift the rest down by one.
 */
package com.cyveria.invoice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.fragment.DatePickerFragment;
import com.cyveria.invoice.fragment.InvoiceFragment;
import com.cyveria.invoice.fragment.InvoiceSummaryCallback;
import de.AppPreferences;
import app.constants.TimeRangeLabels;
import spinner.FilterSpinnerAdapter;

public final class ReportTimeSelectListener implements AdapterView.OnItemSelectedListener {
    public final int selectionMode;
    public final Object host;
    /**
     * Its selectedPosition always gets the raw spinner position, not the shifted index.
     */
    public final FilterSpinnerAdapter rangeHolder;

    public ReportTimeSelectListener(Object host, FilterSpinnerAdapter rangeHolder, int selectionMode) {
        this.selectionMode = selectionMode;
        this.host = host;
        this.rangeHolder = rangeHolder;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (selectionMode) {
            case 0: {
                ReportActivity activity = (ReportActivity) host;
                // While dateText is null the choice is dropped, and nothing is stored or logged.
                if (activity.dateText == null) {
                    return;
                }
                // The index is stored before branching, so it already reads 8 while the picker is
                // open.
                activity.dateRangeIndex = position;
                rangeHolder.selectedPosition = position;
                if (position != 8) {
                    // The label is set from the same position, then fillDateRange receives
                    // activity.dateRange with the index and the report reloads.
                    activity.dateText.setText(TimeRangeLabels.labelResIds[position]);
                    InvoiceManager.getInstance().fillDateRange(activity.dateRange, activity.dateRangeIndex);
                    activity.loadReportData();
                } else {
                    // The picker starts from the current time with 0 as its second argument. Its
                    // callback is an ActivityCallbackHandler carrying code 10 and this listener;
                    // modes 1 to 3 use codes 11 to 13.
                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
                    datePickerFragment.setOnDateSetCallback(new ActivityCallbackHandler(10, this));
                    datePickerFragment.show(activity.getSupportFragmentManager(), "start");
                }
                // Analytics run on both branches. The non-demo event carries the stored index as
                // text, for example "3" for the fourth entry.
                if (activity.isDemo) {
                    Analytics.getInstance().logEvent("report_time_click_demo");
                } else {
                    Analytics.getInstance().logEventWithParams("report_time_click", "params", ""
                            + activity.dateRangeIndex);
                }
                return;
            }
            case 1: {
                // Example: position 0 gives -1, position 1 gives 0, and position 9 gives 8, which
                // opens the picker.
                int actualPosition = position == 0 ? -1 : position - 1;
                ReportActivityNew activity = (ReportActivityNew) host;
                activity.mTimeRange = actualPosition;
                rangeHolder.selectedPosition = position;
                if (actualPosition != 8) {
                    activity.updateTimeRangeText();
                    activity.loadTrendData();
                } else {
                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
                    datePickerFragment.setOnDateSetCallback(new ActivityCallbackHandler(11, this));
                    datePickerFragment.show(activity.getSupportFragmentManager(), "start");
                }
                // The range is added on top of the screen's filter bundle; is_custom_range is
                // "true" only when the stored index is 8.
                Bundle params = activity.buildFilterBundle();
                params.putString("time_range", String.valueOf(activity.mTimeRange));
                params.putString("is_custom_range", String.valueOf(activity.mTimeRange == 8));
                Analytics.getInstance().logEventBundle(params, "report_time_click");
                return;
            }
            case 2: {
                ReportLineActivity activity = (ReportLineActivity) host;
                if (activity.dateText == null) {
                    return;
                }
                // Follows the same flow as mode 0, but writes into dateRangeTimes, calls loadData,
                // and logs a single event whatever the choice.
                activity.selectedRange = position;
                rangeHolder.selectedPosition = position;
                if (position != 8) {
                    activity.dateText.setText(TimeRangeLabels.labelResIds[position]);
                    InvoiceManager.getInstance().fillDateRange(activity.dateRangeTimes, activity.selectedRange);
                    activity.loadData();
                } else {
                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
                    datePickerFragment.setOnDateSetCallback(new ActivityCallbackHandler(12, this));
                    datePickerFragment.show(activity.getSupportFragmentManager(), "start");
                }
                Analytics.getInstance().logEvent("report_detail_time_click");
                return;
            }
            case 3: {
                ReportPieActivity activity = (ReportPieActivity) host;
                if (activity.dateText == null) {
                    return;
                }
                activity.selectedRange = position;
                rangeHolder.selectedPosition = position;
                if (position != 8) {
                    activity.dateText.setText(TimeRangeLabels.labelResIds[position]);
                    InvoiceManager.getInstance().fillDateRange(activity.dateRangeTimes, activity.selectedRange);
                    activity.loadData();
                } else {
                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
                    datePickerFragment.setOnDateSetCallback(new ActivityCallbackHandler(13, this));
                    datePickerFragment.show(activity.getSupportFragmentManager(), "start");
                }
                // Unlike mode 2, the event name here depends on whether the screen was opened from
                // the demo.
                if (activity.fromDemo) {
                    Analytics.getInstance().logEvent("report_detail_time_click_demo");
                } else {
                    Analytics.getInstance().logEvent("report_detail_time_click");
                }
                return;
            }
            default: {
                int actualPosition = position == 0 ? -1 : position - 1;
                InvoiceFragment fragment = (InvoiceFragment) host;
                fragment.periodIndex = actualPosition;
                rangeHolder.selectedPosition = position;
                if (actualPosition != 8) {
                    // Only a preset choice is saved as the home summary period; choosing the
                    // picker entry leaves the saved period unchanged here.
                    AppPreferences preferences = App.instance.userPrefs;
                    preferences.setHomeSummaryPeriod(actualPosition);
                    fragment.updatePeriodRange();
                    fragment.loadInvoices(0);
                } else {
                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
                    datePickerFragment.setOnDateSetCallback(new InvoiceSummaryCallback(fragment));
                    // The picker is shown through the fragment's parent manager. Its result goes
                    // to an InvoiceSummaryCallback for this fragment instead of an
                    // ActivityCallbackHandler.
                    datePickerFragment.show(fragment.getParentFragmentManager(), "home_summary_start");
                }
            }
        }
    }
}
