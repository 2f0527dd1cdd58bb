/*
 * Routes quote list events from the adapter. A status tap opens the status dialog and saves the
 * pick, and a row tap opens the result screen. The more button opens a row menu, and any other
 * view opens multi-select. Each path reads or writes the shared InvoiceManager and starts or
 * redraws screens from quoteActivity.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;

import app.invoice.ui.EstimateActionListener;
import analytics.Analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.ProgressListener;
import com.cyveria.invoice.view.HomeListPopMoreView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Routes quote list events of QuoteActivity: status dialog, result screen, row menu or multi-select. */
public final class QuoteListener implements EstimateActionListener {
    public final QuoteActivity quoteActivity;

    public QuoteListener(QuoteActivity quoteActivity) {
        this.quoteActivity = quoteActivity;
    }

    @Override
    public void onEstimateStatusChange(final Estimate estimate, final int position) {
        Analytics.getInstance().logEvent("main_quote_tab_status");
        // The stored status becomes the dialog's preselected index, and the dialog returns an
        // index that indexToEstimateStatus turns back into a status.
        int index = InvoiceManager.getInstance().estimateStatusToIndex(estimate.getStatus());
        DialogUtils.showStatusMarkDialog(quoteActivity, index, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(int selected, String text) {
                int status = InvoiceManager.indexToEstimateStatus(selected);
                // Choosing the status the quote already has returns before any save.
                if (estimate.getStatus() == status) return;
                // Both calls pass true here, the flag that PaymentCallback fills from the screen's
                // isQuote value.
                InvoiceManager.setEstimateStatus(estimate, status, true);
                InvoiceManager.getInstance().saveEstimate(estimate, true, true);
                // Only the tapped row is redrawn, at the position captured when the dialog was
                // opened.
                if (quoteActivity.quoteAdapter != null) quoteActivity.quoteAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onEstimateOpen(Estimate estimate) {
        // The current invoice is cleared and the quote is stored as the current estimate-or-quote,
        // marked true, before the screen starts.
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(estimate, true);
        Intent intent = new Intent(quoteActivity, EstimateResultActivity.class);
        intent.putExtra("from", "home");
        intent.putExtra("isQuote", true);
        // If the JSON conversion fails, the error goes to Crashlytics and the screen still opens
        // without the code_bean_json extra.
        try {
            intent.putExtra("code_bean_json", new Gson().toJson(estimate));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Quote home to result " + e.getMessage()));
        }
        quoteActivity.startActivity(intent);
        Analytics.getInstance().logEvent("main_quote_tab_click");
    }

    @Override
    public void showItemMenu(View view, Estimate estimate) {
        Analytics.getInstance().logEvent("main_quote_tab_longpress");
        // Any view other than the more button opens multi-select of type 2, with the quote's
        // create time as the item id.
        if (view.getId() != R.id.more) {
            Intent intent = new Intent(quoteActivity, MultiSelectActivity.class);
            intent.putExtra("multi_select_type", 2);
            intent.putExtra("multi_select_item_id", estimate.getCreateTime());
            quoteActivity.startActivity(intent);
        } else if (!quoteActivity.quoteAdapter.selectionMode) {
            // The more menu opens only while the adapter is not in selection mode, and a null
            // quote name shows as an empty title.
            HomeListPopMoreView popupView = new HomeListPopMoreView(quoteActivity, estimate.getName() == null ? "" : estimate.getName(), false);
            popupView.setOnActionClickListener(new QuoteMoreActionListener(this, estimate));
            popupView.show(view);
        }
    }

    @Override
    public void onEstimateLongPress(Estimate estimate) {
    }
}
