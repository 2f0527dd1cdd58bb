/*
 * Reacts to choices on the multi-select screen. A text choice starts a delete task on the app's
 * cached thread pool. A choice by index records an extra count, clears the current list selection
 * and starts async work tagged with a fresh selection id.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.TextCallback;
import app.invoice.ui.EstimateListAdapter;
import app.invoice.ui.InvoiceListAdapter;
import app.invoice.ui.OnIndexSelectedListener;

public final class MultiSelectCallback implements TextCallback, OnIndexSelectedListener {
    public final MultiSelectActivity activity;

    public MultiSelectCallback(MultiSelectActivity multiSelectActivity) {
        super();
        this.activity = multiSelectActivity;
    }

    @Override // com.cyveria.invoice.util.TextCallback
    public void onTextSelected(String str) {
        String type = MultiSelectActivity.EXTRA_TYPE;
        MultiSelectActivity mActivity = this.activity;
        mActivity.getClass();
        App appInstance = App.instance;
        // The delete runs on App.instance.cachedPool instead of on the calling thread.
        MultiSelectDeleteTask multiSelectDeleteTask = new MultiSelectDeleteTask(mActivity, 1);
        appInstance.cachedPool.execute(multiSelectDeleteTask);
    }

    @Override // app.invoice.ui.OnIndexSelectedListener
    public void onSelected(int index) {
        MultiSelectActivity mActivity = this.activity;
        if (index == 0) {
            String type = MultiSelectActivity.EXTRA_TYPE;
            mActivity.getClass();
        } else {
            // Index 0 changes nothing here, and any other index is stored one lower; e.g. 3 gives
            // extraCount 2.
            mActivity.extraCount = index - 1;
            mActivity.selectAllFlag = true;
            InvoiceListAdapter invoiceListAdapter = mActivity.invoiceAdapter;
            if (invoiceListAdapter != null) {
                // Only one adapter is cleared: the invoice list if it exists, otherwise the
                // estimate list.
                invoiceListAdapter.selectAll(false);
            } else {
                EstimateListAdapter estimateListAdapter = mActivity.estimateAdapter;
                if (estimateListAdapter != null) {
                    estimateListAdapter.selectAll(false);
                }
            }
            // Each selection raises the counter and hands the new value, with the activity, to the
            // async work.
            int itemSelectedCallingId = mActivity.tagSelectionCounter + 1;
            mActivity.tagSelectionCounter = itemSelectedCallingId;
            App.instance.executeAsync(new com.google.android.material.sidesheet.f(itemSelectedCallingId, 1, mActivity));
        }
    }
}
