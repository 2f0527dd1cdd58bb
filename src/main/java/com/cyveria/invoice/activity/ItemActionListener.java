/*
 * Handles the edit and delete actions of an item's more-menu on the search screen.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import analytics.Analytics;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputItemsInfoActivity;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.view.ItemAndClientPopMoreView;

import java.util.ArrayList;

public final class ItemActionListener implements ItemAndClientPopMoreView.ActionClickListener {
    public final SearchInvoiceActivityRef activity;
    public final Items item;

    public ItemActionListener(SearchInvoiceActivityRef searchInvoiceActivityRef, Items items) {
        this.activity = searchInvoiceActivityRef;
        this.item = items;
    }

    @Override
    public final void onAction1() {
        // The item is placed in InvoiceManager as the edit target and the current item is cleared
        // before the editor starts. The intent carries only the "from" extra, so the editor has to
        // get the item through this shared state.
        InvoiceManager.getInstance().setEditItem(this.item);
        InvoiceManager.getInstance().setItem(null);
        SearchInvoiceActivityRef searchInvoiceActivityRef = this.activity;
        Intent intent = new Intent(searchInvoiceActivityRef.activity, InputItemsInfoActivity.class);
        intent.putExtra("from", "manage");
        // Request code 10 is what the search activity will receive with the editor's result.
        searchInvoiceActivityRef.activity.startActivityForResult(intent, 10);
    }

    @Override
    public final void onAction2() {
        Analytics analyticsHolder = Analytics.INSTANCE;
        analytics.Analytics.getInstance().logEvent("main_item_tab_more_delete");
        // The single item is wrapped in a list because deleteItems takes a list.
        ArrayList<Items> arrayList = new ArrayList<>();
        arrayList.add(this.item);
        this.activity.activity.deleteItems(arrayList);
    }
}
