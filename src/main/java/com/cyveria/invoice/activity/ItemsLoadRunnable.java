/*
 * Loads the item list for the items screen. Type 0 only passes the activity's clearRunnable to
 * App.executeAsync. Any other type reads the activity's search keyword and queries the repository
 * for the primary business's items. It loads all of them when the keyword is empty, or only the
 * matches otherwise. It then posts the list back to the activity on the UI thread.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;

import app.invoice.dao.DelegateHolder;

import java.util.List;

public final class ItemsLoadRunnable implements Runnable {
    public final int type;
    public final ItemsActivity activity;

    public ItemsLoadRunnable(ItemsActivity itemsActivity, int type) {
        this.type = type;
        this.activity = itemsActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                App.instance.executeAsync(this.activity.clearRunnable);
                return;
            default: {
                ItemsActivity activity = this.activity;
                String keyword = activity.searchKeyword;
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                List<Items> allItems;
                // without a keyword all items are loaded and their count is remembered
                if (TextUtils.isEmpty(keyword)) {
                    allItems = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllItems(business.getCreateTime());
                    InvoiceManager.getInstance().itemCount = allItems.size();
                } else {
                    allItems = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getItemsByKey(business.getCreateTime(), keyword);
                }
                // The result goes back through runOnUiThread because views may only be changed on
                // the UI thread. The runnable receives this object, the list and false.
                activity.runOnUiThread(new androidx.fragment.app.h_2(18, this, allItems, false));
                return;
            }
        }
    }
}
