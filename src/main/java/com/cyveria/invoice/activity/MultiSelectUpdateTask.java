/*
 * Fills the multi-select screen's list from a background-loaded list. Mode 0 handles invoices,
 * mode 1 handles estimates, and any other value handles Items records. Each mode applies its
 * results only while requestId still matches the activity's tagSelectionCounter and the activity
 * is not finishing, so a newer request makes older results drop out. Each mode creates its adapter
 * once, with a MultiSelectCallback2 tagged by mode. Each mode also pre-selects the record whose
 * createTime equals the activity's itemId.
 */
package com.cyveria.invoice.activity;

import com.google.android.material.internal.j_2;

import app.invoice.ui.EstimateListAdapter;
import app.invoice.ui.InvoiceListAdapter;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class MultiSelectUpdateTask implements Runnable {
    public final int mode;
    public final MultiSelectActivity activity;
    public final int requestId;
    /**
     * Holds Invoice objects in mode 0, Estimate objects in mode 1 and Items objects otherwise.
     */
    public final List list;

    public MultiSelectUpdateTask(MultiSelectActivity activity, int requestId, List items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
        this.list = items;
    }

    @Override
    public final void run() {
        Invoice selectedInvoice;
        Estimate selectedEstimate;
        Object selected;
        switch (this.mode) {
            case 0:
                MultiSelectActivity multiSelect = this.activity;
                // Drops the results if a newer request has raised tagSelectionCounter or the
                // screen is closing.
                if (requestId == multiSelect.tagSelectionCounter && !multiSelect.isFinishing()) {
                    if (multiSelect.invoiceAdapter == null) {
                        multiSelect.invoiceAdapter = new InvoiceListAdapter();
                        multiSelect.invoiceAdapter.listener = new MultiSelectCallback2(multiSelect, 0);
                        multiSelect.selectionRecycler.setAdapter(multiSelect.invoiceAdapter);
                    }
                    InvoiceListAdapter invoiceAdapter = multiSelect.invoiceAdapter;
                    // Invoices are grouped by month before they replace the adapter's contents.
                    ArrayList listItems = InvoiceManager.getInstance().groupInvoicesByMonth(list);
                    ArrayList adapterItems = invoiceAdapter.invoices;
                    adapterItems.clear();
                    adapterItems.addAll(listItems);
                    invoiceAdapter.notifyDataSetChanged();
                    // selectAllFlag is set before the first selection is applied, so later reloads
                    // do not reset what the user has selected.
                    if (!multiSelect.selectAllFlag) {
                        multiSelect.selectAllFlag = true;
                        if (!list.isEmpty()) {
                            // Select the invoice with the requested id, or the first one
                            if (!list.isEmpty()) {
                                // Picks the invoice whose createTime equals itemId, falling back
                                // to the first invoice. For example, with itemId 0 and no match,
                                // list.get(0) is selected.
                                Iterator<Invoice> it = list.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        selected = list.get(0);
                                        break;
                                    }
                                    Invoice inv = it.next();
                                    if (inv.getCreateTime() == multiSelect.itemId) {
                                        selected = inv;
                                        break;
                                    }
                                }
                            } else {
                                selected = null;
                            }
                            selectedInvoice = (Invoice) selected;

                            InvoiceListAdapter selectionAdapter = multiSelect.invoiceAdapter;
                            // Turns on edit mode and keeps exactly one selected createTime, the
                            // one just chosen.
                            selectionAdapter.editMode = true;
                            HashSet selectedTimes = selectionAdapter.selectedCreateTimes;
                            selectedTimes.clear();
                            selectedTimes.add(selectedInvoice.getCreateTime());
                            selectionAdapter.notifyDataSetChanged();
                        }
                    }
                    multiSelect.updateSelectionUi();
                    multiSelect.setEmptyState(list.isEmpty());
                }
                break;
            case 1:
                MultiSelectActivity multiSelect2 = this.activity;
                if (requestId == multiSelect2.tagSelectionCounter && !multiSelect2.isFinishing()) {
                    if (multiSelect2.estimateAdapter == null) {
                        // The estimate adapter is built with a flag that is true only when the
                        // activity's type is 2.
                        multiSelect2.estimateAdapter = new EstimateListAdapter(multiSelect2.type == 2);
                        multiSelect2.estimateAdapter.listener = new MultiSelectCallback2(multiSelect2, 1);
                        multiSelect2.selectionRecycler.setAdapter(multiSelect2.estimateAdapter);
                    }
                    // Estimates are grouped by month and handed to the adapter through setItems.
                    multiSelect2.estimateAdapter.setItems(InvoiceManager.getInstance().groupEstimatesByMonth(list));
                    if (!multiSelect2.selectAllFlag) {
                        multiSelect2.selectAllFlag = true;
                        if (!list.isEmpty()) {
                            Iterator<Estimate> it2 = list.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    // If no estimate matches itemId, the first estimate is
                                    // selected.
                                    selectedEstimate = list.isEmpty() ? null : (Estimate) list.get(0);
                                    break;
                                }
                                Estimate est = it2.next();
                                if (est.getCreateTime() == multiSelect2.itemId) {
                                    selectedEstimate = est;
                                    break;
                                }
                            }

                            EstimateListAdapter selectionAdapter2 = multiSelect2.estimateAdapter;
                            // Selection is tracked by createTime in selectedDates, which is
                            // cleared so only the chosen estimate is selected.
                            selectionAdapter2.selectionMode = true;
                            HashSet selectedTimes2 = selectionAdapter2.selectedDates;
                            selectedTimes2.clear();
                            selectedTimes2.add(selectedEstimate.getCreateTime());
                            selectionAdapter2.notifyDataSetChanged();
                        }
                    }
                    multiSelect2.updateSelectionUi();
                    multiSelect2.setEmptyState(list.isEmpty());
                }
                break;
            default:
                MultiSelectActivity multiSelect3 = this.activity;
                if (requestId == multiSelect3.tagSelectionCounter && !multiSelect3.isFinishing()) {
                    // The adapter stored in clientAdapter is created once, in selection mode, with
                    // a callback tagged 3.
                    if (multiSelect3.clientAdapter == null) {
                        multiSelect3.clientAdapter = new j_2();
                        multiSelect3.clientAdapter.host = new MultiSelectCallback2(multiSelect3, 3);
                        multiSelect3.clientAdapter.setSelectionMode(true);
                        multiSelect3.selectionRecycler.setAdapter(multiSelect3.clientAdapter);
                    }
                    multiSelect3.clientAdapter.setItems(list);
                    j_2 itemsAdapter = multiSelect3.clientAdapter;
                    long selectedId = multiSelect3.itemId;
                    // In selection mode, the index of the first Items record whose createTime
                    // equals itemId is added to the selection, and only that row is redrawn.
                    if (itemsAdapter.selectionMode) {
                        // Pre-select the item that the screen was opened with
                        for (int index = 0; index < itemsAdapter.items.size(); index++) {
                            if (((Items) itemsAdapter.items.get(index)).getCreateTime() == selectedId) {
                                ((ArrayList) itemsAdapter.selection).add(Integer.valueOf(index));
                                itemsAdapter.notifyItemChanged(index);
                                break;
                            }
                        }
                    }
                    // Padding, selection UI and the empty view follow the new list.
                    multiSelect3.applyRecyclerPadding();
                    multiSelect3.updateSelectionUi();
                    multiSelect3.setEmptyState(list.isEmpty());
                }
        }
    }
}
