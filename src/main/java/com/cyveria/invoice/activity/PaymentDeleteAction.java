/*
 * Holds an owning screen, one row's record, its position and an action kind, and serves both as a
 * confirm-dialog callback and as a status-dialog listener. The two fields typed as Object are cast
 * by kind with no check, so the kind given at construction must match the real types. On delete,
 * onTextSelected queues the record on the app executor and then drops the row from the screen's
 * shared adapter through removeRow. onResult instead updates an estimate in place and redraws its
 * row.
 */
package com.cyveria.invoice.activity;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputAddPaymentActivity;
import com.cyveria.invoice.activity.input.InputAddTaxActivity;
import com.cyveria.invoice.activity.input.InputAddTermsActivity;
import com.cyveria.invoice.fragment.EstimateFragment;
import com.cyveria.invoice.fragment.EstimateListCallback;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.util.ProgressListener;
import com.cyveria.invoice.util.TextCallback;
import com.cyveria.invoice.view.EmptyLayout;

import java.util.ArrayList;

import app.tasks.BackgroundTask;

/**
 * Confirmed action on one list row. Kinds 5, 6 and 7 delete the payment, tax or terms at position
 * (the record is marked deleted in the background and the row leaves the list); kind 9 stores the
 * estimate status picked in the status dialog.
 */
public final class PaymentDeleteAction implements TextCallback, ProgressListener {
    /**
     * For kinds 5 to 7 this is the payment, tax or terms input activity, and for the status result
     * it is an EstimateListCallback.
     */
    public final Object listener;
    public final Object item;
    /**
     * The row index as it was when the dialog opened; removeRow ignores it if it no longer fits
     * the list.
     */
    public final int position;
    public final int kind;

    public PaymentDeleteAction(Object listener, Object item, int position, int kind) {
        this.listener = listener;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onTextSelected(String text) {
        // Any kind other than 5, 6 or 7 is ignored by this callback.
        switch (kind) {
            case 5: {
                InputAddPaymentActivity activity = (InputAddPaymentActivity) listener;
                // The record goes to the background executor before the row is removed, so the
                // list changes without waiting for that work.
                App.instance.executor.execute(new BackgroundTask(22, item));
                int left = removeRow(activity.paymentsAdapter);
                // The pay count becomes the rows left, so three payments with one deleted give 2.
                // An out-of-range position keeps the old size.
                InvoiceManager.getInstance().setPayCount(left);
                if (left == 0 && activity.emptyLayout != null) activity.emptyLayout.setEmptyStatus(EmptyLayout.STATUS_EMPTY);
                break;
            }
            case 6: {
                InputAddTaxActivity activity = (InputAddTaxActivity) listener;
                App.instance.executor.execute(new BackgroundTask(24, item));
                // The tax and terms screens set their empty state through the activity, not
                // through a layout field.
                if (removeRow(activity.adapter) == 0) activity.updateEmptyStatus(EmptyLayout.STATUS_EMPTY);
                break;
            }
            case 7: {
                InputAddTermsActivity activity = (InputAddTermsActivity) listener;
                App.instance.executor.execute(new BackgroundTask(21, item));
                if (removeRow(activity.adapter) == 0) activity.updateEmptyStatus(EmptyLayout.STATUS_EMPTY);
                break;
            }
        }
    }

    /** Drops the row and shifts the selected positions after it; returns the rows left. */
    private int removeRow(j_2 adapter) {
        // An out-of-range position leaves the list and selection untouched and returns the current
        // size.
        if (position < 0 || position >= adapter.items.size()) return adapter.items.size();
        adapter.items.remove(position);
        // The selection holds the positions of chosen rows; the cast assumes an ArrayList of
        // Integer.
        ArrayList<Integer> selected = (ArrayList<Integer>) adapter.selection;
        if (selected != null) {
            // Integer.valueOf makes remove drop the entry equal to position, not the entry at that
            // index.
            selected.remove(Integer.valueOf(position));
            for (int i = 0; i < selected.size(); i++) {
                // Later selections shift down with their rows. With selection [1, 4, 6] and
                // position 4, removing 4 leaves [1, 6], and 6 becomes 5, giving [1, 5].
                if (selected.get(i) > position) selected.set(i, selected.get(i) - 1);
            }
        }
        // A full refresh is used because both the rows and the selection indexes changed.
        adapter.notifyDataSetChanged();
        return adapter.items.size();
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResult(int index, String text) {
        Estimate estimate = (Estimate) item;
        // The dialog's index is mapped back to a status, and picking the current status returns
        // before anything is saved or redrawn.
        int status = InvoiceManager.indexToEstimateStatus(index);
        if (estimate.getStatus() == status) return;
        // The second argument to saveEstimate is false, where QuoteListener passes true and
        // PaymentCallback passes the screen's isQuote flag.
        InvoiceManager.setEstimateStatus(estimate, status, false);
        InvoiceManager.getInstance().saveEstimate(estimate, false, true);
        EstimateFragment fragment = ((EstimateListCallback) listener).fragment;
        // Only the changed row is redrawn; a missing adapter skips the redraw after the save has
        // already happened.
        if (fragment.invoiceAdapter != null) fragment.invoiceAdapter.notifyItemChanged(position);
    }
}
