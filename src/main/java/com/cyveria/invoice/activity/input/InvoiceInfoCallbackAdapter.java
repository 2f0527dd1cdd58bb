/*
 * Connects a date picker callback and a text callback to the invoice info screen. A picked date
 * becomes the working invoice's delivery date and label, and a text selection saves and closes the
 * screen.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.fragment.DateSetCallback;
import com.cyveria.invoice.util.TextCallback;

public final class InvoiceInfoCallbackAdapter implements DateSetCallback, TextCallback {
    public final InputInvoiceInfoActivity activity;

    public InvoiceInfoCallbackAdapter(final InputInvoiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(final int year, final int month, final int day) {
        final int default_INDEX = InputInvoiceInfoActivity.DEFAULT_INDEX;
        final InputInvoiceInfoActivity inputInvoiceInfoActivity = this.activity;
        // InvoiceManager.dateToMillis turns the picked year, month and day into epoch millis. The
        // same value is stored as the delivery date and formatted for the label, so both always
        // agree.
        final long date = InvoiceManager.dateToMillis(year, month, day);
        inputInvoiceInfoActivity.workingInvoice.setDeliveryDate(date);
        inputInvoiceInfoActivity.deliveryDateText.setText(InvoiceManager.getInstance().formatDate(date));
    }

    @Override
    public void onTextSelected(final String s) {
        final int default_INDEX = InputInvoiceInfoActivity.DEFAULT_INDEX;
        // The chosen string itself is unused, so any selection triggers saveAndFinish.
        this.activity.saveAndFinish();
    }
    
}
