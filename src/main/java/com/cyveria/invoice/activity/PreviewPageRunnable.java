/*
 * Builds the preview pages of an estimate off the UI thread and hands them to the screen. It
 * renders the invoice with the estimate's business template id and the given template id, using
 * the RecyclerView's context. It updates the paid stamp on every page that has a page_pay text
 * view. The pages, the view and the adapter then go to the UI thread in a PreviewPostRunnable.
 */
package com.cyveria.invoice.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.util.InvoiceViewUtils;

import app.invoice.ui.SelectionListAdapter;
import app.async.PreviewPostRunnable;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public final class PreviewPageRunnable implements Runnable {
    public final EstimatePreviewActivity activity;
    public final Estimate estimate;
    public final RecyclerView recyclerView;
    public final Invoice invoice;
    public final int templateId;
    public final SelectionListAdapter callback;

    public PreviewPageRunnable(EstimatePreviewActivity estimatePreviewActivity, Estimate estimate, RecyclerView recyclerView, Invoice invoice, int templateId, SelectionListAdapter selectionListAdapter) {
        this.activity = estimatePreviewActivity;
        this.estimate = estimate;
        this.recyclerView = recyclerView;
        this.invoice = invoice;
        this.templateId = templateId;
        this.callback = selectionListAdapter;
    }

    @Override
    public final void run() {
        int noValue = EstimatePreviewActivity.NO_VALUE;
        Activity activity = this.activity;
        int businessTemplateId = estimate.getBusinessTemplateId();
        InvoicePageRenderer renderer = InvoicePageRenderer.getInstance();
        View view = this.recyclerView;
        Context context = view.getContext();
        Invoice invoice = this.invoice;
        // Only the business template id is taken from the estimate, and the invoice is what gets
        // rendered. The page views are read from the views field of the renderer's result.
        List pages = (ArrayList) renderer.renderPages(context, invoice, businessTemplateId, templateId).views;
        for (View page : (List<View>) pages) {
            // Pages without a page_pay view are skipped, so layouts that have no stamp stay
            // unchanged.
            TextView payView = (TextView) page.findViewById(R.id.page_pay);
            if (payView != null) {
                InvoiceViewUtils.updatePaidStamp(invoice, payView);
            }
        }
        // The pages are created here but handed over through runOnUiThread, so they are attached
        // to the list on the UI thread.
        activity.runOnUiThread(new PreviewPostRunnable(activity, callback, view, pages, 3));
    }
}
