/*
 * Runs one of three jobs selected by mode, using four fields that hold different types depending
 * on the job. Modes 0 and default render every page of an invoice preview, refresh the paid stamp
 * on each page, and post the pages to the UI thread for the preview screen. Mode 1 fills the
 * client picker on MultiSelectActivity with a client list, per-name stats and currency settings.
 * Mode 1 first checks that its request counter still matches the activity's current counter, so
 * results from an older request are dropped.
 */
package com.cyveria.invoice.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.async.DispatchRunnable;
import app.async.PreviewPostRunnable;
import app.invoice.ui.ClientListAdapter;
import app.invoice.ui.SelectionListAdapter;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.util.InvoiceViewUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ActivityUpdateTask implements Runnable {
    /**
     * 0 renders for InvoicePreviewActivity, 1 refreshes the MultiSelectActivity client list, and
     * any other value renders for PreviewAllActivity.
     */
    public final int mode;
    /**
     * payload holds an Invoice, or a client List in mode 1. view holds the page RecyclerView, or a
     * HashMap of stats in mode 1. data holds the SelectionListAdapter, or the CurrencyData in mode
     * 1.
     */
    public final Object payload;
    public final BaseActivity activity;
    public final Object view;
    /**
     * The page index passed to the renderer in preview modes, or the request counter checked
     * against tagSelectionCounter in mode 1.
     */
    public final int position;
    public final Object data;

    public ActivityUpdateTask(BaseActivity activity, Invoice invoice, RecyclerView pageContainer, int pageIndex, SelectionListAdapter holder, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = invoice;
        this.view = pageContainer;
        this.position = pageIndex;
        this.data = holder;
    }

    /**
     * Always sets mode 1, so the activity field must be a MultiSelectActivity when run() casts it.
     */
    public ActivityUpdateTask(MultiSelectActivity activity, int requestCounter, List clients, HashMap statsMap, CurrencyData currencyFormat) {
        this.mode = 1;
        this.activity = activity;
        this.position = requestCounter;
        this.payload = clients;
        this.view = statsMap;
        this.data = currencyFormat;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = InvoicePreviewActivity.NO_FLAG_VALUE;
                InvoicePreviewActivity previewActivity = (InvoicePreviewActivity) activity;

                Invoice previewInvoice = (Invoice) payload;
                int templateId = previewInvoice.getBusinessTemplateId();

                // Unknown template styles fall back to the default template
                if (!InvoiceExporter.getInstance().templateStyles.containsKey(templateId)) {
                    templateId = 10013;
                }

                RecyclerView container = (RecyclerView) view;
                // Renders the invoice with the resolved template at the given page index and takes
                // the resulting list of page views.
                List<View> pages = (ArrayList) InvoicePageRenderer.getInstance().renderPages(container.getContext(),
                        previewInvoice, templateId,
                        position).views;

                // Only pages whose layout contains the page_pay view get their paid stamp updated;
                // other pages are left unchanged.
                for (View page : pages) {
                    TextView payStamp = page.findViewById(R.id.page_pay);
                    if (payStamp != null) {
                        InvoiceViewUtils.updatePaidStamp(previewInvoice, payStamp);
                    }
                }

                // The rendered pages are handed to a runnable posted with runOnUiThread, so they
                // are attached to the RecyclerView on the UI thread.
                Runnable dispatchTask = new PreviewPostRunnable(previewActivity, (SelectionListAdapter) data, (RecyclerView) view, pages, 5);

                previewActivity.runOnUiThread(dispatchTask);
                break;
            case 1:
                MultiSelectActivity multiSelect = (MultiSelectActivity) activity;
                // If a newer request has raised tagSelectionCounter since this task was built, or
                // the screen is closing, the results are discarded.
                if (position == multiSelect.tagSelectionCounter && !multiSelect.isFinishing()) {
                    // The adapter is created only once, in selection mode, with a callback tagged
                    // 2. Later runs reuse it and only swap its data.
                    if (multiSelect.itemAdapter == null) {
                        multiSelect.itemAdapter = new ClientListAdapter();
                        multiSelect.itemAdapter.selectionListener = new MultiSelectCallback2(multiSelect, 2);
                        multiSelect.itemAdapter.setSelectionMode(true);
                        multiSelect.selectionRecycler.setAdapter(multiSelect.itemAdapter);
                    }
                    multiSelect.itemAdapter.setClients((List) payload);
                    ClientListAdapter adapter = multiSelect.itemAdapter;
                    // Clearing the stats before putAll replaces the map instead of merging it, so
                    // names missing from the new stats lose their old values.
                    HashMap statsMap = adapter.statsByName;
                    statsMap.clear();
                    statsMap.putAll((HashMap) view);
                    // Copies the currency settings into the adapter's existing CurrencyData
                    // instead of replacing that object.
                    adapter.currency.copy((CurrencyData) data);
                    adapter.notifyDataSetChanged();
                    long selectedId = multiSelect.itemId;
                    if (adapter.selectionMode) {
                        // Pre-select the client that the screen was opened with
                        for (int index = 0; index < adapter.clients.size(); index++) {
                            // Only the first client whose createTime equals itemId is marked. For
                            // example, if itemId matches the client at index 3, only index 3 is
                            // added to selectedPositions and redrawn.
                            if (((Client) adapter.clients.get(index)).getCreateTime() == selectedId) {
                                adapter.selectedPositions.add(Integer.valueOf(index));
                                adapter.notifyItemChanged(index);
                                break;
                            }
                        }
                    }
                    // Padding, selection UI and the empty view are updated after the data is in
                    // place, and the empty view follows the size of the new client list.
                    multiSelect.applyRecyclerPadding();
                    multiSelect.updateSelectionUi();
                    multiSelect.setEmptyState(((List) payload).isEmpty());
                }
                break;
            default:
                // Does the same work as mode 0 but for PreviewAllActivity, and posts the pages to
                // the UI thread with a DispatchRunnable.
                int flag = PreviewAllActivity.NO_OFFSET;
                PreviewAllActivity previewActivity2 = (PreviewAllActivity) activity;

                Invoice previewInvoice2 = (Invoice) payload;
                int templateId2 = previewInvoice2.getBusinessTemplateId();

                // Unknown template ids fall back to 10013, as in mode 0.
                if (!InvoiceExporter.getInstance().templateStyles.containsKey(templateId2)) {
                    templateId2 = 10013;
                }

                RecyclerView container2 = (RecyclerView) view;
                List<View> pages2 = (ArrayList) InvoicePageRenderer.getInstance().renderPages(container2.getContext(),
                        previewInvoice2, templateId2,
                        position).views;

                for (View page : pages2) {
                    TextView payStamp = page.findViewById(R.id.page_pay);
                    if (payStamp != null) {
                        InvoiceViewUtils.updatePaidStamp(previewInvoice2, payStamp);
                    }
                }

                Runnable dispatchTask2 = new DispatchRunnable((SelectionListAdapter) data, pages2, (RecyclerView) view, 4);
                previewActivity2.runOnUiThread(dispatchTask2);
        }
    }
}
