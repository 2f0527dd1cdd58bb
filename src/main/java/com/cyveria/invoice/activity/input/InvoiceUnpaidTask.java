/*
 * Takes the invoice activity from the holder and resets its working invoice: payments info and
 * partly total are cleared, the status label shows unpaid, InvoiceManager is given status 1, and
 * the amounts are refreshed. The invoice is saved afterwards unless its status then reads 0.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Clears the invoice's payments and marks it unpaid. Both modes do the same.
 */
public final class InvoiceUnpaidTask implements Runnable {
    /**
     * The value 0 takes the first branch, and any other value takes the default branch.
     */
    public final int mode;
    public final com.google.common.reflect.m_2 holder;

    public InvoiceUnpaidTask(com.google.common.reflect.m_2 holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                InvoiceInputActivity invoiceActivity = (InvoiceInputActivity) holder.n;
                // Both payment fields are nulled before refreshAmounts(true) runs, so the refresh
                // starts without them.
                invoiceActivity.workingInvoice.setPaymentsInfo(null);
                invoiceActivity.workingInvoice.setPartlyTotal(null);
                invoiceActivity.countStatusView.setText(R.string.invoice_status_unpaid);
                InvoiceManager im = InvoiceManager.getInstance();
                Invoice invoice = invoiceActivity.workingInvoice;
                im.getClass();
                InvoiceManager.setInvoiceStatus(1, invoice);
                invoiceActivity.refreshAmounts(true);
                // updateInvoice is skipped when the status reads 0 after InvoiceManager has set
                // it.
                if (invoiceActivity.workingInvoice.getStatus() != 0) {
                    invoiceActivity.updateInvoice();
                }
                break;
            }
            default: {
                // Repeats the steps of mode 0 in the same order.
                InvoiceInputActivity invoiceActivity = (InvoiceInputActivity) holder.n;
                invoiceActivity.workingInvoice.setPaymentsInfo(null);
                invoiceActivity.workingInvoice.setPartlyTotal(null);
                invoiceActivity.countStatusView.setText(R.string.invoice_status_unpaid);
                InvoiceManager im = InvoiceManager.getInstance();
                Invoice invoice = invoiceActivity.workingInvoice;
                im.getClass();
                InvoiceManager.setInvoiceStatus(1, invoice);
                invoiceActivity.refreshAmounts(true);
                if (invoiceActivity.workingInvoice.getStatus() != 0) {
                    invoiceActivity.updateInvoice();
                }
                break;
            }
        }
    }
}
