/*
 * Holds a ClientDetailActivity and an invoice and reacts in two ways. On text selection it hands
 * the activity and invoice to a task on the app executor. On start, the mode chooses between
 * duplicating the invoice under a new number, turning it into a new estimate draft, or reopening
 * the invoice as it is. Each path sets the current document in InvoiceManager before starting the
 * matching editor activity.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;

public final class EstimateNameBackup implements TextCallback, StartListener {
    public final ClientDetailActivity activity;
    public final Invoice invoice;
    /**
     * 0 duplicates, 1 converts to an estimate, and any other value edits the invoice itself.
     */
    public final int mode;

    public EstimateNameBackup(ClientDetailActivity clientDetailActivity, Invoice invoice, int mode) {
        this.mode = mode;
        this.activity = clientDetailActivity;
        this.invoice = invoice;
    }

    @Override
    public void onTextSelected(String type) {
        String rw = ClientDetailActivity.EXTRA_CLIENT_NAME;
        ClientDetailActivity activity = this.activity;
        App.instance.executor.execute(
                new androidx.appcompat.app.w_2(7, activity, this.invoice));
    }

    @Override
    public void onStart() {
        Invoice invoice1 = invoice;
        BaseActivity activity1 = activity;
        switch (mode) {
            case 0:
                String rw = ClientDetailActivity.EXTRA_CLIENT_NAME;
                ClientDetailActivity activity = (ClientDetailActivity) activity1;
                Invoice invoice2 = (Invoice) invoice1;
                // Case 0 makes a duplicate, numbered from the primary business, the current
                // invoice.
                Invoice inv = new Invoice();
                inv.dulipcate(invoice2);
                InvoiceManager.getInstance().assignInvoiceNumber(inv, InvoiceManager.getInstance().getPrimaryBusiness());
                InvoiceManager.getInstance().setInvoice(inv);
                Intent i = new Intent(activity, InvoiceInputActivity.class);
                activity.startActivity(i);
                break;
            case 1:
                String sw = ClientDetailActivity.EXTRA_CLIENT_NAME;
                ClientDetailActivity activity2 = (ClientDetailActivity) activity1;
                Invoice invoice3 = (Invoice) invoice1;
                // Case 1 copies the invoice into an Estimate, duplicates that, and resets the
                // duplicate as a draft. The current invoice is cleared and the draft is stored
                // with isQuote false before the estimate editor opens.
                Estimate est = new Estimate();
                est.copy(invoice3);
                Estimate est1 = new Estimate();
                est1.dulipcate(est);
                InvoiceManager.getInstance().resetEstimateForDraft(est1, false);
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(est1, false);
                Intent i1 = new Intent(activity2, EstimateInputActivity.class);
                activity2.startActivity(i1);
                break;
            default:
                String tw = ClientDetailActivity.EXTRA_CLIENT_NAME;
                ClientDetailActivity activity3 = (ClientDetailActivity) activity1;
                Invoice invoice4 = (Invoice) invoice1;
                // The default case reopens the same invoice object for editing, without copying
                // it.
                InvoiceManager.getInstance().setInvoice(invoice4);
                Intent i2 = new Intent(activity3, InvoiceInputActivity.class);
                activity3.startActivity(i2);
                break;

        }
    }
}
