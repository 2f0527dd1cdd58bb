/*
 * Shows an invoice's line items in a draggable list on the document input screen and keeps a
 * shared item list, the adapter's copy and the activity's item count in step. Changes arrive
 * through handleItemAction, which reads and clears the pending item in InvoiceManager, or through
 * loadItems from JSON. Both end in refreshList, which recopies the list into the adapter, toggles
 * items_item and reports the count.
 */
package com.cyveria.invoice.activity.input;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Items;

import androidx.core.content.ContextCompat;
import drag.DragCallbackConfig;
import app.invoice.ui.DividerItemDecoration;
import app.invoice.ui.ItemsAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class InvoiceItemsSection {

    public final BaseDocumentInputActivity activity;
    public final View emptyView;
    /**
     * Caller-owned list; the adapter holds a separate copy that is refreshed from it.
     */
    public final ArrayList items;
    public final ItemsAdapter adapter = new ItemsAdapter();

    public InvoiceItemsSection(BaseDocumentInputActivity activity, ArrayList data, Runnable onChanged) {
        this.activity = activity;
        this.items = data;
        this.emptyView = activity.findViewById(R.id.items_item);
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.input_invoice_items_recyclerview);
        adapter.helper = new com.google.common.reflect.p0(activity, data, onChanged, 6);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // One dp rounded to whole pixels, e.g. density 2.75 gives 3.
        int dpToPx = Math.round(activity.getResources().getDisplayMetrics().density);
        int color = ContextCompat.getColor(activity, R.color.design_border_6);
        recyclerView.addItemDecoration(new DividerItemDecoration(color, dpToPx, 14, false));
        DragCallbackConfig config = new DragCallbackConfig();
        config.dragDirections = -1;
        config.adapter = adapter;
        // Attaches the drag helper to the list, detaching it from any previous one first
        androidx.recyclerview.widget.ItemTouchHelper touchHelperCallback = new androidx.recyclerview.widget.ItemTouchHelper(config);
        touchHelperCallback.attachToRecyclerView(recyclerView);
        adapter.activeHolder = touchHelperCallback;
    }

    /**
     * Copies the list rather than sharing it, so the adapter only sees changes after this runs.
     * items_item is hidden when the list is empty and shown otherwise.
     */
    public final void refreshList() {
        ItemsAdapter itemsAdapter = this.adapter;
        itemsAdapter.items.clear();
        if (this.items != null) {
            itemsAdapter.items.addAll(this.items);
        }
        itemsAdapter.notifyDataSetChanged();
        View emptyView = this.emptyView;
        if (emptyView != null) {
            emptyView.setVisibility(this.items.isEmpty() ? 8 : 0);
        }
        this.activity.updateItemsCount(this.items.size());
    }

    /**
     * Type 9 appends InvoiceManager's current item and returns false only when there is none. Any
     * other type takes both the edit item and the item and clears them in the manager. It then
     * removes the item from the list when no edit item was set, or only redraws otherwise, and
     * always returns true.
     */
    public final boolean handleItemAction(int type) {
        InvoiceManager invoiceManager = InvoiceManager.getInstance();
        ArrayList dataList = this.items;
        if (type == 9) {
            Items item = invoiceManager.getItem();
            if (item == null) {
                return false;
            }
            dataList.add(item);
            refreshList();
            return true;
        }
        Items editItem = invoiceManager.getEditItem();
        Items item = invoiceManager.getItem();
        invoiceManager.setItem(null);
        invoiceManager.setEditItem(null);
        if (editItem == null) {
            dataList.remove(item);
            refreshList();
        } else {
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Empty data leaves the list and adapter untouched, and parse errors are swallowed before the
     * clear, so the old items stay. The count is reported in every case, and twice when parsing
     * succeeds, since refreshList also reports it.
     */
    public final void loadItems(String data) {
        ArrayList dataList = this.items;
        try {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new DocumentItemsSectionClosure2().getType();
                List items = (List) gson.fromJson(data, type);
                dataList.clear();
                if (items != null) {
                    dataList.addAll(items);
                }
                refreshList();
            }
        } catch (Exception e) {
        }
        this.activity.updateItemsCount(dataList.size());
    }
}
