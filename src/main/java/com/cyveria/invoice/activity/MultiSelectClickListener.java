/*
 * Click handler for the multi-select screen, with the action chosen by mode. Mode 0 toggles
 * select-all on the first non-null adapter, checked in the order invoiceAdapter, estimateAdapter,
 * itemAdapter, clientAdapter, and then refreshes the selection UI through updateSelectionUi. Any
 * other mode asks for confirmation before deleting, and hands the decision to a
 * MultiSelectCallback bound to the same activity.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import app.invoice.ui.ClientListAdapter;
import app.invoice.ui.EstimateListAdapter;
import app.invoice.ui.InvoiceListAdapter;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.util.DialogUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class MultiSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final MultiSelectActivity activity;

    public MultiSelectClickListener(MultiSelectActivity multiSelectActivity, int mode) {
        this.mode = mode;
        this.activity = multiSelectActivity;
    }

    @Override
    public final void onClick(View view) {
        MultiSelectActivity multiSelectActivity = this.activity;
        switch (this.mode) {
            case 0:
                String extraType = MultiSelectActivity.EXTRA_TYPE;

                // selectAll is true whenever getAdapterItemCount and getSelectableCount differ,
                // and false when they are equal. Only the invoice and estimate adapters receive
                // this flag; the other two adapters toggle from their own state.
                boolean selectAll = multiSelectActivity.getAdapterItemCount() != multiSelectActivity.getSelectableCount();
                InvoiceListAdapter invoiceListAdapter = multiSelectActivity.invoiceAdapter;
                if (invoiceListAdapter != null) {
                    invoiceListAdapter.selectAll(selectAll);
                } else {
                    EstimateListAdapter estimateListAdapter = multiSelectActivity.estimateAdapter;
                    if (estimateListAdapter != null) {
                        estimateListAdapter.selectAll(selectAll);

                    } else {
                        ClientListAdapter clientListAdapter = multiSelectActivity.itemAdapter;
                        if (clientListAdapter != null) {
                            clientListAdapter.toggleSelectAll();
                        } else {
                            j_2 listAdapter = multiSelectActivity.clientAdapter;
                            if (listAdapter != null) {
                                listAdapter.toggleSelectAll();
                            }
                        }
                    }
                }
                multiSelectActivity.updateSelectionUi();
                return;
            default:
                String extraType2 = MultiSelectActivity.EXTRA_TYPE;
                // No dialog opens when getAdapterItemCount returns 0. Type 3 uses the client
                // deletion title and every other type uses the items title, both with the delete
                // action label.
                if (multiSelectActivity.getAdapterItemCount() != 0) {
                    DialogUtils.showConfirmDialog(multiSelectActivity,
                            multiSelectActivity.type == 3 ? R.string.delete_client_title : R.string.delete_items_title,
                            R.string.global_delete, new MultiSelectCallback(multiSelectActivity));
                    return;
                }
                return;
        }
    }
}
