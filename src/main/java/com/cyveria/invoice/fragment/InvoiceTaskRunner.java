/*
 * Runs one of three list tasks on an InvoiceFragment, chosen by the constructor's int. Action 0
 * picks the empty-state view from the adapter's size. Action 1 hands the current refreshCount to
 * asynchronous work. Any other value clears the filter and reloads the list.
 */
package com.cyveria.invoice.fragment;

import com.cyveria.invoice.App;
import com.cyveria.invoice.view.EmptyLayout;

import app.invoice.ui.InvoiceListAdapter;

public final class InvoiceTaskRunner implements Runnable {
    public final int action;
    public final InvoiceFragment fragment;

    public InvoiceTaskRunner(InvoiceFragment invoiceFragment, int i) {
        this.action = i;
        this.fragment = invoiceFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i == 0) {
            InvoiceFragment invoiceFragment = this.fragment;
            InvoiceListAdapter invoiceListAdapter = invoiceFragment.invoiceAdapter;
            // With no adapter the empty state is left as it is.
            if (invoiceListAdapter != null) {
                if (invoiceListAdapter.invoices.size() != 0) {
                    InvoiceFragment.updateEmptyState(invoiceFragment, EmptyLayout.STATUS_CONTENT);
                } else {
                    // An empty list shows the loading state here, not an empty message.
                    InvoiceFragment.updateEmptyState(invoiceFragment, EmptyLayout.STATUS_LOADING);
                }
            }
        } else if (i == 1) {
            // refreshCount is read now, on the calling thread. The async work gets the value as it
            // was when run was called.
            int i2 = this.fragment.refreshCount;
            App.instance.executeAsync(new com.google.android.material.sidesheet.f(i2, 5, this));
        } else {
            InvoiceFragment invoiceFragment2 = this.fragment;
            // The filter is cleared before refreshList and loadInvoices(0) run.
            invoiceFragment2.setFilterActive(false);
            invoiceFragment2.refreshList();
            invoiceFragment2.loadInvoices(0);
        }
    }
}
