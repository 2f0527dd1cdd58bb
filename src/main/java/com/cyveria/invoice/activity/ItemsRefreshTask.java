/*
 * Deletes items and refreshes the item list in two stages, both run by this class. Action 0 does
 * blocking repository work: it sets status -1 on each given item, writes each one back, reloads
 * all items for the primary business and updates the shared item count. It then posts a new
 * instance with action 1 and the reloaded list to the activity's UI thread. Action 1 leaves
 * selection mode and hands the list to the adapter.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ToolbarMode;

import app.invoice.dao.DelegateHolder;

import java.util.List;

public final class ItemsRefreshTask implements Runnable {
    public final int action;
    public final androidx.work.impl.model.u_2 callback;
    public final List items;

    public ItemsRefreshTask(androidx.work.impl.model.u_2 callback, List items, int id) {
        this.action = id;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                androidx.work.impl.model.u_2 owner = this.callback;
                owner.getClass();
                int index = 0;

                // Mark every given item as deleted
                while(true) {
                    if (index >= this.items.size()) {
                        break;
                    }

                    Items item = (Items)this.items.get(index);
                    // blockingGet waits for each write before the next item starts and before the
                    // reload below, so the reloaded list sees every status change.
                    item.setStatus(-1);
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceItems(item).blockingGet();
                    ++index;
                }

                // The primary business's create time is the key for the reload, so a null business
                // would throw here.
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                List<Items> allItems = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllItems(business.getCreateTime());
                InvoiceManager.getInstance().itemCount = allItems.size();
                // The second stage gets the same callback so that it reaches the same
                // ItemsActivity.
                ItemsRefreshTask refreshTask = new ItemsRefreshTask(owner, allItems, 1);
                ((ItemsActivity)owner.o).runOnUiThread(refreshTask);
                break;
            default:
                ItemsActivity itemsActivity = (ItemsActivity)this.callback.o;
                // When the adapter is still null, the whole update is skipped, toolbar mode
                // included.
                if (itemsActivity.itemsAdapter != null) {
                    itemsActivity.setToolbarMode(ToolbarMode.TYPE_NORMAL);
                    itemsActivity.itemsAdapter.setSelectionMode(false);
                    itemsActivity.itemsAdapter.setItems(this.items);
                }
        }

    }
}
