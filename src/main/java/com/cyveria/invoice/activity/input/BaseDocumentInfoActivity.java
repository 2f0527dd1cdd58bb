/*
 * Shares setup across document info screens, namely the layout, status bar colour and
 * client-detail flag. It also provides helpers: one shows or hides the due-date group and fills
 * its text from a due mode, another gets the analytics type from the intent's document type, and a
 * third opens a date picker fragment with a callback.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;
import android.widget.TextView;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.fragment.DatePickerFragment;
import com.cyveria.invoice.fragment.DateSetCallback;

import intents.InvoiceIntentHelper;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public abstract class BaseDocumentInfoActivity extends BaseDocumentChildActivity {

    /**
     * Equals the mode that updateDueDate treats as hidden.
     */
    public static final int DEFAULT_DUE_MODE = 0;

    @Override
    public int getResID() {
        return R.layout.activity_input_invoice_info;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    /**
     * Due modes -1 and 0 hide the group and leave the text empty. Any other mode shows the group
     * and formats dueDate through InvoiceManager, unless dueDate is 0. For example, mode 2 with
     * dueDate 0 shows the group with empty text.
     */
    public final void updateDueDate(TextView dueText, int dueMode, long dueDate, long issueDate) {
        // Update the due date group visibility
        boolean dueHidden = dueMode == -1 || dueMode == 0;
        findViewById(R.id.input_invoice_info_due_group).setVisibility(dueHidden ? View.GONE : View.VISIBLE);

        // Update the due date text
        if (dueMode == 0) {
            // Mode 0 uses the issue date
            dueDate = issueDate;
        }
        dueText.setText(!dueHidden && dueDate != 0 ?
                InvoiceManager.getInstance().formatDate(dueDate) : "");
    }

    public final CountdownTimer getAnalyticsType() {
        return CountdownTimer.forType(InvoiceIntentHelper.documentTypeFrom(getIntent()));
    }

    /**
     * The callback is attached before show, so it is in place when the user picks a date. minDate
     * is passed to the fragment along with the default date.
     */
    public final void showDatePicker(long defaultDate, long minDate, DateSetCallback callback) {
        DatePickerFragment fragment = DatePickerFragment.newInstance(defaultDate, minDate);
        fragment.setOnDateSetCallback(callback);
        fragment.show(getSupportFragmentManager(), "create");
    }
}
