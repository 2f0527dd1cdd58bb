/*
 * Deletes one invoice from the list screen. It runs in two stages through the same class: kind 0
 * does the storage work, and kind 1 updates the visible list. The kind 0 branch uses blocking
 * repository calls, then hands a kind 1 instance to runOnUiThread so the list changes only after
 * the data has changed.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import app.invoice.ui.MultiTypeAdapter;
import events.EventLogger;
import app.invoice.dao.DelegateHolder;

import java.util.ArrayList;

public final class InvoiceSaveTask implements Runnable {
    public final Invoice invoice;
    public final int kind;
    public final InvoiceMoreActionListener presenter;

    public InvoiceSaveTask(InvoiceMoreActionListener invoiceMoreActionListener, Invoice invoice, int i) {
        this.kind = i;
        this.presenter = invoiceMoreActionListener;
        this.invoice = invoice;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Invoice invoice = this.invoice;
        InvoiceMoreActionListener invoiceMoreActionListener = this.presenter;
        switch (this.kind) {
            case 0:
                invoiceMoreActionListener.getClass();
                // The old status is read before setInvoiceStatus(-1) overwrites it, because the
                // branch below and the 308 event depend on it.
                int status = invoice.getStatus();
                InvoiceManager.getInstance().getClass();
                InvoiceManager.setInvoiceStatus(-1, invoice);
                invoice.setUpdateTime(System.currentTimeMillis());
                // Invoices with status 0 are deleted from the repository. Any other status is
                // saved again with status -1 and a new update time. blockingGet waits for the
                // result, so this branch must not run on the main thread.
                if (status == 0) {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).delete(invoice).blockingGet();
                } else {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceInvoice(invoice).blockingGet();
                }
                InvoiceManager.getInstance().resetInvoiceNameUsage(invoice);
                // Event 308 is logged only for an old status of 1 or 3; event 309 is logged for
                // every deletion.
                if (status == 1 || status == 3) {
                    EventLogger.logEventCode(308);
                }
                EventLogger.logEventCode(309);
                invoiceMoreActionListener.holder.activity.runOnUiThread(new InvoiceSaveTask(invoiceMoreActionListener, invoice, 1));
                return;
            default:
                InvoiceListActivity invoiceListActivity = invoiceMoreActionListener.holder;
                ReportDetailsListActivity reportDetailsListActivity = invoiceListActivity.activity;
                int i = ReportDetailsListActivity.REQUEST_CODE;
                MultiTypeAdapter multiTypeAdapter;
                // Does nothing if the activity is no longer active or has no list adapter yet.
                if (!reportDetailsListActivity.isActive() || (multiTypeAdapter = invoiceListActivity.activity.listAdapter) == null) {
                    return;
                }
                // Copies the adapter's items, removes the first one equal to the invoice, swaps
                // the copy back into the adapter and redraws the whole list.
                ArrayList arrayList = new ArrayList();
                for (int index = 0; index < multiTypeAdapter.items.size(); index++) {
                    arrayList.add((Invoice) multiTypeAdapter.items.get(index));
                }
                arrayList.remove(invoice);
                multiTypeAdapter.items.clear();
                multiTypeAdapter.items.addAll(arrayList);
                multiTypeAdapter.notifyDataSetChanged();
                return;
        }
    }
}
