/*
 * Runnable that removes the entries picked on the multi-select screen and then closes it. A
 * nonzero mode takes the selection from the first non-null adapter, checked in the order
 * invoiceAdapter, estimateAdapter, itemAdapter, clientAdapter. It writes each change through the
 * repository with blockingGet, sends an event code chosen by type, and finally posts a mode 0 copy
 * of itself to the UI thread. Mode 0 only finishes the activity. Because blockingGet waits for
 * each write, finish runs only after every write has returned.
 */
package com.cyveria.invoice.activity;

import app.invoice.ui.ClientListAdapter;
import app.invoice.ui.EstimateListAdapter;
import app.invoice.ui.InvoiceListAdapter;

import events.EventLogger;

import app.invoice.dao.DelegateHolder;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.EstimateListItem;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceListItem;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultiSelectDeleteTask implements Runnable {
    public final int mode;
    public final MultiSelectActivity activity;

    public MultiSelectDeleteTask(MultiSelectActivity multiSelectActivity, int mode) {
        this.mode = mode;
        this.activity = multiSelectActivity;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            // Mode 0 is the second step, queued at the end of the nonzero mode by way of
            // runOnUiThread.
            case 0:
                this.activity.finish();
                return;
            default:
                MultiSelectActivity multiSelectActivity = this.activity;
                InvoiceListAdapter invoiceListAdapter = multiSelectActivity.invoiceAdapter;
                if (invoiceListAdapter != null) {
                    // Invoices are matched by create time against selectedCreateTimes. Rows that
                    // are not InvoiceItem entries are skipped, and the matches are collected
                    // before any write starts.
                    ArrayList arrayList = new ArrayList();
                    Iterator it = invoiceListAdapter.invoices.iterator();
                    while (it.hasNext()) {
                        InvoiceListItem invoiceListItem = (InvoiceListItem) it.next();
                        if (invoiceListItem instanceof InvoiceListItem.InvoiceItem) {
                            Invoice invoice = ((InvoiceListItem.InvoiceItem) invoiceListItem).getInvoice();
                            if (invoiceListAdapter.selectedCreateTimes.contains(invoice.getCreateTime())) {
                                arrayList.add(invoice);
                            }
                        }
                    }
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        Invoice invoice2 = (Invoice) it2.next();
                        // The old status has to be read before it is overwritten with -1, because
                        // the old value picks between removing the row and saving it back.
                        int status = invoice2.getStatus();
                        invoice2.setStatus(-1);
                        // Every affected invoice gets the current time in milliseconds as its
                        // update time, including the ones removed outright.
                        invoice2.setUpdateTime(System.currentTimeMillis());
                        // drafts are deleted, others are kept with status -1
                        if (status == 0) {
                            ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).delete(invoice2).blockingGet();
                        } else {
                            ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceInvoice(invoice2).blockingGet();
                        }
                    }
                } else {
                    EstimateListAdapter estimateListAdapter = multiSelectActivity.estimateAdapter;
                    if (estimateListAdapter != null) {
                        // Estimates follow the same two passes, matched by create time against
                        // selectedDates. Status 0 rows are removed; the others are saved with
                        // status -1 and a fresh update time.
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it3 = estimateListAdapter.items.iterator();
                        while (it3.hasNext()) {
                            EstimateListItem estimateListItem = (EstimateListItem) it3.next();
                            if (estimateListItem instanceof EstimateListItem.EstimateItem) {
                                Estimate estimate = ((EstimateListItem.EstimateItem) estimateListItem).getEstimate();
                                if (estimateListAdapter.selectedDates.contains(estimate.getCreateTime())) {
                                    arrayList2.add(estimate);
                                }
                            }
                        }
                        Iterator it4 = arrayList2.iterator();
                        while (it4.hasNext()) {
                            Estimate estimate2 = (Estimate) it4.next();
                            int status2 = estimate2.getStatus();
                            estimate2.setStatus(-1);
                            estimate2.setUpdateTime(System.currentTimeMillis());
                            if (status2 == 0) {
                                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).delete(estimate2).blockingGet();
                            } else {
                                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceEstimate(estimate2).blockingGet();
                            }
                        }
                    } else {
                        ClientListAdapter clientListAdapter = multiSelectActivity.itemAdapter;
                        if (clientListAdapter != null) {
                            // Clients and items are never removed outright. Each selected one only
                            // gets status -1 and is written back with insertOrReplace, without its
                            // update time being touched.
                            Iterator it5 = clientListAdapter.getSelectedClients().iterator();
                            while (it5.hasNext()) {
                                Client client = (Client) it5.next();
                                client.setStatus(-1);
                                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceClient(client).blockingGet();
                            }
                        } else {
                            j_2 listAdapter = multiSelectActivity.clientAdapter;
                            if (listAdapter != null) {
                                Iterator it6 = listAdapter.getSelectedItems().iterator();
                                while (it6.hasNext()) {
                                    Items items = (Items) it6.next();
                                    items.setStatus(-1);
                                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceItems(items).blockingGet();
                                }
                            }
                        }
                    }
                }
                // Event code by type: type 0 sends 309, type 3 sends 312, type 4 sends 311 and any
                // other type sends 310.
                int type = multiSelectActivity.type;
                EventLogger.sendEvent(type == 0 ? 309 : type == 3 ? 312 : type == 4 ? 311 : 310);
                // A fresh task in mode 0 finishes the activity on the UI thread once all writes
                // above have completed.
                multiSelectActivity.runOnUiThread(new MultiSelectDeleteTask(multiSelectActivity, 0));
                return;
        }
    }
}
