/*
 * Carries out an estimate action chosen by the code given at construction, and is handed to
 * MonthlyLimitUtils.checkLimitForType and DialogUtils.showConfirmDialog as their callback. Code 1
 * turns the estimate into a saved invoice and opens the invoice editor, code 2 opens the estimate
 * editor on it, and any other code opens that editor on a renumbered duplicate. Each intent
 * carries only from=home, so the record to edit is handed over through InvoiceManager's current
 * invoice and estimate slots, which are set before the screen starts.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;

public final class EstimateActionCallback implements TextCallback, StartListener {

    public final int                        action;
    public final EstimateMoreActionListener owner;
    public final Estimate                   estimate;

    public EstimateActionCallback(EstimateMoreActionListener owner, Estimate estimate, int action) {
        this.action = action;
        this.owner = owner;
        this.estimate = estimate;
    }

    @Override
    public void onTextSelected(String path) {
        // Hands a task built with the constant 24, the owner and the estimate to
        // App.instance.executor.
        App app = App.instance;
        androidx.appcompat.app.w_2 task = new androidx.appcompat.app.w_2(24, owner, estimate);
        app.executor.execute(task);
    }

    @Override
    public void onStart() {
        switch (action) {
            case 1: {
                // Marks and saves the estimate first, then saves a new Invoice copied from it and
                // makes that invoice current; both estimate slots are then cleared.
                estimate.setMadeInvoice(true);
                InvoiceManager.getInstance().saveEstimate(estimate, false, false);
                Invoice invoice = new Invoice();
                invoice.copy(estimate);
                InvoiceManager.getInstance().saveInvoice(invoice, false, false);
                InvoiceManager.getInstance().setInvoice(invoice);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                InvoiceManager.getInstance().setEstimateOrQuote(null, true);
                EstimateListCallback callback = owner.owner;
                Intent intent = new Intent(callback.fragment.getActivity(), InvoiceInputActivity.class);
                intent.putExtra("from", "home");
                callback.fragment.startActivity(intent);
                break;
            }
            case 2: {
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(estimate, false);
                EstimateListCallback callback = owner.owner;
                Intent intent = new Intent(callback.fragment.getActivity(), EstimateInputActivity.class);
                intent.putExtra("from", "home");
                callback.fragment.startActivity(intent);
                break;
            }
            default: {
                // Any other code, including the 3 sent by the duplicate action, copies the
                // estimate and gives the copy a fresh number from the primary business before it
                // is made current.
                Estimate copy = new Estimate();
                copy.dulipcate(estimate);
                InvoiceManager manager = InvoiceManager.getInstance();
                manager.assignEstimateNumber(copy, manager.getPrimaryBusiness(), false);
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(copy, false);
                EstimateListCallback callback = owner.owner;
                Intent intent = new Intent(callback.fragment.getActivity(), EstimateInputActivity.class);
                intent.putExtra("from", "home");
                callback.fragment.startActivity(intent);
                break;
            }
        }
    }
}
