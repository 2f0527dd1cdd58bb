/*
 * Handles the three actions of the more-options popup for one item on the add-items screen. The
 * first two actions both make the item InvoiceManager's edit item, clear the current item and open
 * InputItemsInfoActivity for a result with request code 8. The "from" extra is "input" or
 * "manage", depending on the activity's fromInput flag. The third action wraps the item in a
 * one-element list and passes it to the activity's delete.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.view.AddItemAndClientPopMoreView;

import java.util.ArrayList;

public final class ItemsPopupActionListener implements AddItemAndClientPopMoreView.ActionClickListener {
    public final InputAddItemsHolder holder;
    public final Items item;

    public ItemsPopupActionListener(InputAddItemsHolder holder, Items item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onAction1() {
        InvoiceManager.getInstance().setEditItem(this.item);
        // Clearing the current item leaves the edit item as the only one set in InvoiceManager
        // before the details screen opens.
        InvoiceManager.getInstance().setItem(null);
        Intent intent = new Intent(holder.activity, InputItemsInfoActivity.class);
        InputAddItemsActivity activity = holder.activity;
        if (activity.fromInput) {
            intent.putExtra("from", "input");
            activity.createDocumentParams().c("invoice_items_click");
        } else {
            intent.putExtra("from", "manage");
        }
        // Request code 8 comes back to this activity's onActivityResult when the details screen
        // returns.
        activity.startActivityForResult(intent, 8);
    }

    @Override
    public final void onAction2() {
        InvoiceManager.getInstance().setEditItem(this.item);
        InvoiceManager.getInstance().setItem(null);
        Intent intent = new Intent(holder.activity, InputItemsInfoActivity.class);
        InputAddItemsActivity activity = holder.activity;
        if (activity.fromInput) {
            intent.putExtra("from", "input");
            activity.createDocumentParams().c("invoice_items_click");
        } else {
            intent.putExtra("from", "manage");
        }
        activity.startActivityForResult(intent, 8);
    }

    @Override
    public final void onAction3() {
        ArrayList<Items> list = new ArrayList<>();
        list.add(item);
        // delete takes a list, so a single item is wrapped in a new list.
        holder.activity.delete(list);
    }
}
