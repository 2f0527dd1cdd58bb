/*
 * Turns list callbacks into MultiSelectActivity's multi-selection. A tap, an edit, a menu or a
 * long press on an invoice or estimate all do the same thing: toggle that row in the matching
 * adapter, then refresh the selection UI. Client and item callbacks, estimate status changes and
 * invoice taps are all empty, so those rows don't react here. The type field is stored, but no
 * method reads it.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import app.invoice.ui.ClientClickCallback;
import app.invoice.ui.EstimateActionListener;
import app.invoice.ui.InvoiceActionListener;
import app.invoice.ui.ItemsActionListener;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;

public final class MultiSelectCallback2 implements InvoiceActionListener, EstimateActionListener, ClientClickCallback, ItemsActionListener {
    public final int type;
    public final MultiSelectActivity activity;

    public MultiSelectCallback2(MultiSelectActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * The checked count passed in is ignored; the activity redraws its selection UI on its own.
     */
    @Override
    public void onPositionChanged(int checked) {
        activity.updateSelectionUi();
    }

    @Override
    public void onClientSelected(Client client, int position) {

    }

    @Override
    public void onInvoiceSelected(int position, Invoice invoice) {

    }

    @Override
    public void onItemClick(View v, Items item, int position) {

    }

    @Override
    public void showItemMenu(View v, Estimate estimate) {
        MultiSelectActivity selectActivity = activity;
        selectActivity.estimateAdapter.toggleSelection(estimate);
        selectActivity.updateSelectionUi();
    }

    @Override
    public void onInvoiceEdit(Invoice invoice) {
        MultiSelectActivity selectActivity = activity;
        selectActivity.invoiceAdapter.toggleSelection(invoice);
        selectActivity.updateSelectionUi();
    }

    @Override
    public void onClientClick(View v, Client client, int position) {

    }

    @Override
    public void onEstimateOpen(Estimate estimate) {
        MultiSelectActivity selectActivity = activity;
        selectActivity.estimateAdapter.toggleSelection(estimate);
        selectActivity.updateSelectionUi();
    }

    /**
     * Status changes do nothing while selecting several rows.
     */
    @Override
    public void onEstimateStatusChange(Estimate estimate, int position) {

    }

    @Override
    public void onItemChecked(Items item, int position) {

    }

    @Override
    public void onEstimateLongPress(Estimate estimate) {
        MultiSelectActivity selectActivity = activity;
        selectActivity.estimateAdapter.toggleSelection(estimate);
        selectActivity.updateSelectionUi();
    }

    @Override
    public void onClientLongClick(Client client) {

    }

    @Override
    public void onInvoiceMenu(Invoice invoice) {
        MultiSelectActivity selectActivity = activity;
        selectActivity.invoiceAdapter.toggleSelection(invoice);
        selectActivity.updateSelectionUi();
    }

    @Override
    public void onItemDelete(Items item) {

    }

    @Override
    public void onInvoiceLongClick(View v, Invoice invoice) {
        MultiSelectActivity selectActivity = activity;
        selectActivity.invoiceAdapter.toggleSelection(invoice);
        selectActivity.updateSelectionUi();
    }
}
