/*
 * Handles the three choices offered for an unsaved quote; each receives the same estimate and
 * activity. Editing makes the estimate the current quote and opens QuoteInputActivity with isQuote
 * true. Starting over opens the input screen on a copy instead, and discarding deletes the
 * estimate in the background. The boolean given to setEstimateOrQuote matches the isQuote extra,
 * and editing and discarding also clear the activity's unsaved flag and log an analytics event.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.DispatchTask;
import com.cyveria.invoice.activity.input.QuoteInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.util.CompletionListener;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;

import analytics.Analytics;
import analytics.Analytics;

public final class QuoteActionListener implements TextCallback, CompletionListener, StartListener {
    public final Estimate estimate;
    public final QuoteActivity activity;

    public QuoteActionListener(QuoteActivity activity, Estimate estimate) {
        this.activity = activity;
        this.estimate = estimate;
    }

    @Override
    public void onTextSelected(String result) {
        QuoteActivity quoteActivity = activity;
        int i = QuoteActivity.FILTER_ALL;
        quoteActivity.getClass();
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(estimate, true);
        Intent intent = new Intent(quoteActivity, QuoteInputActivity.class);
        intent.putExtra("isQuote", true);
        quoteActivity.startActivity(intent);

        quoteActivity.unsaved = false;
        Analytics analyticsHolder = Analytics.instance;
        Analytics.getInstance().logEvent("unsave_quit_recover_edit");
    }

    @Override
    public void onStart() {
        QuoteActivity quoteActivity = activity;
        int i = QuoteActivity.FILTER_ALL;
        quoteActivity.getClass();
        // Only the copy is reset for a draft and placed in the false slot, while the true slot and
        // the current invoice are cleared.
        Estimate nr = new Estimate();
        nr.dulipcate(estimate);
        InvoiceManager.getInstance().resetEstimateForDraft(nr, false);
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(null, true);
        InvoiceManager.getInstance().setEstimateOrQuote(nr, false);

        Intent intent = new Intent(quoteActivity, QuoteInputActivity.class);
        intent.putExtra("from", "home");
        intent.putExtra("isQuote", false);
        quoteActivity.startActivity(intent);
    }

    @Override
    public void onDone() {
        QuoteActivity quoteActivity = activity;
        int i = QuoteActivity.FILTER_ALL;
        quoteActivity.getClass();
        InvoiceManager manager = InvoiceManager.getInstance();
        // The delete work runs on InvoiceManager's executor, so unsaved is cleared and the event
        // is logged without waiting for the delete to finish.
        manager.executor.execute(new DispatchTask(0, estimate, true));
        quoteActivity.unsaved = false;
        Analytics analyticsHolder = Analytics.instance;
        Analytics.getInstance().logEvent("unsave_quit_recover_delete");
    }
}
