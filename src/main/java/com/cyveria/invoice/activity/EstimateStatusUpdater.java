/*
 * Removes an estimate in two stages chosen by the type code. Type 0 marks the estimate with status
 * -1 and a fresh update time, blocks on a repository delete or write, releases its name in
 * InvoiceManager and sends event 310. It then posts a type 1 instance to the search activity's UI
 * thread. Type 1 drops that estimate from the search results adapter and sets the screen state
 * depending on whether any rows remain.
 */
package com.cyveria.invoice.activity;

import app.invoice.ui.MultiTypeAdapter;
import app.invoice.dao.DelegateHolder;
import events.EventLogger;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import java.util.ArrayList;

public final class EstimateStatusUpdater implements Runnable {
    public final int type;
    public final Estimate estimate;
    public final androidx.work.impl.model.u_2 owner;

    public EstimateStatusUpdater(androidx.work.impl.model.u_2 callbackAdapter, Estimate estimate, int i) {
        this.type = i;
        this.owner = callbackAdapter;
        this.estimate = estimate;
    }

    @Override
    public final void run() {
        ArrayList arrayList;
        switch (this.type) {
            case 0:
                androidx.work.impl.model.u_2 callbackAdapter = this.owner;
                Estimate estimate2 = this.estimate;
                callbackAdapter.getClass();
                // The original status is read before it is overwritten because it decides between
                // deleting and keeping the record.
                int status = estimate2.getStatus();
                estimate2.setStatus(-1);
                estimate2.setUpdateTime(System.currentTimeMillis());
                // Status 0 records are removed outright; any other status is saved back with
                // status -1, so that row stays in the repository carrying the marker.
                if (status == 0) {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).delete(estimate2).blockingGet();
                } else {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceEstimate(estimate2).blockingGet();
                }
                // blockingGet has already waited for the repository call, so the name usage is
                // reset only after the write has completed.
                InvoiceManager.getInstance().resetEstimateNameUsage(estimate2, false);
                EventLogger.sendEvent(310);
                ((SearchInvoiceItemListener) callbackAdapter.o).activity.runOnUiThread(new EstimateStatusUpdater(callbackAdapter, estimate2, 1));
                return;
            default:
                SearchInvoiceItemListener searchInvoiceItemListener = (SearchInvoiceItemListener) this.owner.o;
                MultiTypeAdapter multiTypeAdapter = searchInvoiceItemListener.activity.adapter;
                if (multiTypeAdapter != null) {
                    // The rows are copied into a new list so the removal does not change the
                    // adapter's current items before setData replaces them.
                    ArrayList arrayList2 = new ArrayList();
                    int i = 0;
                    while (true) {
                        arrayList = multiTypeAdapter.items;
                        if (i >= arrayList.size()) {
                            break;
                        }
                        arrayList2.add((Estimate) arrayList.get(i));
                        i++;
                    }
                    // remove(Object) deletes only the first element equal to the estimate
                    // according to Estimate's equals; if no row matches, the list is unchanged.
                    arrayList2.remove(this.estimate);
                    SearchInvoiceActivity searchActivity = searchInvoiceItemListener.activity;
                    searchActivity.adapter.setData(arrayList2);
                    // State 1003 is chosen when no rows remain and 1001 otherwise.
                    if (searchActivity.adapter.items.size() == 0) {
                        searchActivity.setViewState(1003);
                        return;
                    } else {
                        searchActivity.setViewState(1001);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
