/*
 * Drives the item list reload on the add-items screen. Type 0 passes the activity's
 * emptyStateRunnable to App.instance.executeAsync. Any other type loads items from the repository
 * for the activity's createTime: either all items in sortType order or those matching
 * searchKeyword. It then passes the result back through runOnUiThread.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;

import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;

import java.util.List;

public final class InputAddItemsRunnable implements Runnable {
    public final int type;
    public final InputAddItemsActivity activity;

    public InputAddItemsRunnable(final InputAddItemsActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                App.instance.executeAsync(this.activity.emptyStateRunnable);
                return;
            }
            default: {
                final InputAddItemsActivity inputAddItemsActivity = this.activity;
                final String searchKeyword = inputAddItemsActivity.searchKeyword;
                List<Items> itemsByKey;
                // TextUtils.isEmpty is true for both null and "", and either one loads every item.
                // Only this path updates InvoiceManager's itemCount, so the cached count reflects
                // the full list, not a search result.
                if (TextUtils.isEmpty(searchKeyword)) {
                    itemsByKey = ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).getAllItems(inputAddItemsActivity.createTime, inputAddItemsActivity.sortType);
                    InvoiceManager.getInstance().itemCount = itemsByKey.size();
                }
                else {
                    itemsByKey = ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).getItemsByKey(inputAddItemsActivity.createTime, searchKeyword);
                }
                // The loaded list reaches the UI thread through runOnUiThread, together with this
                // runnable.
                inputAddItemsActivity.runOnUiThread(new androidx.fragment.app.h_2(23, this, itemsByKey, false));
                return;
            }
        }
    }
}
