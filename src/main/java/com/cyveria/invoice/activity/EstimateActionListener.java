/*
 * Runs the actions offered for one estimate. With mode 0, onStart duplicates it into a new
 * estimate and opens the estimate editor. With any other mode, onStart converts it into a draft
 * invoice and opens the invoice editor. Both paths set InvoiceManager's current invoice and
 * estimate slots before starting the editor. onTextSelected ignores its text and hands a status
 * update for the estimate to the shared cached thread pool.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import androidx.work.impl.model.u_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;

public final class EstimateActionListener implements StartListener, TextCallback {
    public final int mode;
    public final u_2 host;
    public final Estimate estimate;

    public EstimateActionListener(u_2 host, Estimate estimate, int mode) {
        this.mode = mode;
        this.host = host;
        this.estimate = estimate;
    }

    @Override
    public void onStart() {
        switch (mode) {
            case 0: {
                Estimate newEst = new Estimate();
                newEst.dulipcate(estimate);
                // The copy is numbered against the primary business rather than keeping the source
                // estimate's number.
                InvoiceManager.getInstance().assignEstimateNumber(newEst,
                        InvoiceManager.getInstance().getPrimaryBusiness(), false);
                // This clears the current invoice and makes the copy the current estimate. A false
                // second argument selects the estimate slot and a true one the quote slot,
                // matching how TemplateEditToolbarListener calls getEstimateOrQuote.
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(newEst, false);
                // The launch context is the activity held by the SearchInvoiceItemListener stored
                // in host; any other type there makes this cast throw.
                SearchInvoiceItemListener adapter = (SearchInvoiceItemListener) host.o;
                Intent intent = new Intent(adapter.activity, EstimateInputActivity.class);
                intent.putExtra("from", "home");
                adapter.activity.startActivity(intent);
                break;
            }
            default: {
                // The estimate is flagged and saved before it is copied, so the stored estimate
                // records the conversion even though the invoice is still only a draft.
                estimate.setMadeInvoice(true);
                InvoiceManager.getInstance().saveEstimate(estimate, false, false);
                Invoice invoice = new Invoice();
                invoice.copy(estimate);
                InvoiceManager.getInstance().resetInvoiceForDraft(invoice);
                InvoiceManager.getInstance().setInvoice(invoice);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                // Both the estimate and quote slots are cleared, so only the new invoice stays
                // current.
                InvoiceManager.getInstance().setEstimateOrQuote(null, true);
                SearchInvoiceItemListener adapter = (SearchInvoiceItemListener) host.o;
                Intent intent = new Intent(adapter.activity, InvoiceInputActivity.class);
                intent.putExtra("from", "home");
                adapter.activity.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onTextSelected(String text) {
        // The update runs off the calling thread, and the selected text is not passed on.
        App.instance.cachedThreadPool.execute(new EstimateStatusUpdater(host, estimate, 0));
    }
}
