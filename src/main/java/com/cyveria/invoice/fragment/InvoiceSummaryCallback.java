/*
 * Serves InvoiceFragment in two roles. As a date callback it chains the second date picker of the
 * home summary range, and as a start listener it opens an empty invoice editor and logs analytics
 * events chosen by two user preferences.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.util.StartListener;

import analytics.Analytics;
import analytics.Analytics;

public final class InvoiceSummaryCallback implements DateSetCallback, StartListener {

    public final InvoiceFragment fragment;

    public InvoiceSummaryCallback(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The first picked date becomes the start time in millis and travels in the
        // ContinuationHandler to the second picker, tagged home_summary_end.
        long time = InvoiceManager.getInstance().dateToMillis(year, month, day);
        DatePickerFragment picker = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
        picker.setOnDateSetCallback(new ContinuationHandler(time, fragment));
        picker.show(fragment.getParentFragmentManager(), "home_summary_end");
    }

    @Override
    public void onStart() {
        // The invoice and both estimate slots are cleared before launch, so the editor is not
        // handed an earlier record.
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(null, false);
        InvoiceManager.getInstance().setEstimateOrQuote(null, true);
        Intent intent = new Intent(fragment.getActivity(), InvoiceInputActivity.class);
        intent.putExtra("from", "home");
        fragment.startActivity(intent);

        boolean skip = App.instance.userPrefs.getSkipPref();
        boolean nocreate = App.instance.userPrefs.getCreatePref();

        if (skip) {
            Analytics holder = Analytics.INSTANCE;
            Analytics.analytics().logEvent("invoice_create_click_skip");
        }

        if (nocreate) {
            Analytics holder = Analytics.INSTANCE;
            Analytics.analytics().logEvent("invoice_create_click_create");
        }

        // With both preferences true, three events are logged: skip, create and this combined one.
        if (nocreate && skip) {
            Analytics holder = Analytics.INSTANCE;
            Analytics.analytics().logEvent("invoice_create_click_skip_create");
        }

    }
}
