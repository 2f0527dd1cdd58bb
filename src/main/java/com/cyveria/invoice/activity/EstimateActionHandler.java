/*
 * Runs follow-up actions for one quote from its more-actions menu. In onStart, type 0 turns the
 * quote into a new draft invoice and opens the invoice editor. Any other type makes a renumbered
 * copy of the quote and opens the quote editor on it. In both cases InvoiceManager holds the
 * object that the next screen works on. onTextSelected does not depend on the type: it starts a
 * type 0 QuoteUpdateRunnable, which deletes the quote in the background and then removes it from
 * the list.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.activity.input.QuoteInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;

/** Type 0 turns the quote into an invoice, any other type duplicates the quote. */
public final class EstimateActionHandler implements StartListener, TextCallback {
    public final int type;
    public final QuoteMoreActionListener listener;
    public final Estimate estimate;

    public EstimateActionHandler(QuoteMoreActionListener quoteMoreActionListener, Estimate estimate, int type) {
        this.type = type;
        this.listener = quoteMoreActionListener;
        this.estimate = estimate;
    }

    @Override
    public void onStart() {
        switch (this.type) {
            case 0: {
                QuoteMoreActionListener listener = this.listener;
                Estimate estimate = this.estimate;
                // The quote is marked and saved before the copy is made, so the stored quote
                // already records that an invoice was made from it.
                estimate.setMadeInvoice(true);
                InvoiceManager.getInstance().saveEstimate(estimate, true, false);
                Invoice invoice = new Invoice();
                invoice.copy(estimate);
                InvoiceManager.getInstance().resetInvoiceForDraft(invoice);
                InvoiceManager.getInstance().setInvoice(invoice);
                // Both the true and the false slot are cleared, so no quote or estimate is left
                // set in the manager beside the new invoice.
                InvoiceManager.getInstance().setEstimateOrQuote(null, true);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                QuoteListener quoteHolder = listener.quoteHolder;
                Intent intent = new Intent(quoteHolder.quoteActivity, InvoiceInputActivity.class);
                intent.putExtra("from", "home");
                quoteHolder.quoteActivity.startActivity(intent);
                return;
            }
            default: {
                QuoteMoreActionListener listener = this.listener;
                Estimate copy = new Estimate();
                copy.dulipcate(this.estimate);
                InvoiceManager manager = InvoiceManager.getInstance();
                // The copy gets a new number from the primary business, so it does not keep the
                // number of the quote it was copied from.
                manager.assignEstimateNumber(copy, manager.getPrimaryBusiness(), true);
                // The current invoice is cleared and the copy is stored in the true slot. The
                // manager then holds only the duplicate when QuoteInputActivity opens with isQuote
                // set.
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(copy, true);
                QuoteListener quoteHolder = listener.quoteHolder;
                Intent intent = new Intent(quoteHolder.quoteActivity, QuoteInputActivity.class);
                intent.putExtra("isQuote", true);
                quoteHolder.quoteActivity.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onTextSelected(String text) {
        // Status -1 is written on the cached pool and not on the UI thread. QuoteUpdateRunnable
        // then posts its own list update back to the quote screen.
        QuoteMoreActionListener listener = this.listener;
        App app = App.instance;
        QuoteUpdateRunnable task = new QuoteUpdateRunnable(listener, estimate, 0);
        app.cachedPool.execute(task);
    }
}
