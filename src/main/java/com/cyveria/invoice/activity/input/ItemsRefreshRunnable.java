/*
 * Saves items and refreshes the add-items list in two stages. Kind 0 marks each item in the list
 * with status -1 and writes it through the repository, blocking until the write completes. It then
 * reloads all items of the primary business in the activity's sort order, stores their count in
 * InvoiceManager and posts a kind 1 instance with that list to the UI thread. Kind 1 puts the list
 * into the adapter, sets the toolbar and empty state, and shows the plural item count.
 */
package com.cyveria.invoice.activity.input;

import android.widget.TextView;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.InvoiceRepository;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.EmptyLayout;

import app.invoice.ui.MultiListAdapter;

import app.invoice.dao.DelegateHolder;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public final class ItemsRefreshRunnable implements Runnable {
    public final int kind;
    public final androidx.work.impl.model.u_2 target;
    public final List list;

    public ItemsRefreshRunnable(androidx.work.impl.model.u_2 target, List list, int kind) {
        this.kind = kind;
        this.target = target;
        this.list = list;
    }

    @Override
    public final void run() {
        int i = 0;
        List list = this.list;
        androidx.work.impl.model.u_2 target = this.target;
        switch (kind) {
            case 0:
                {
                    // blockingGet waits for each write, so the reload below starts only after all
                    // writes finish; this stage therefore belongs on a background thread.
                    for (; i < list.size(); i++) {
                        Items item = (Items) list.get(i);
                        item.setStatus(-1);
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceItems(item).blockingGet();
                    }
                    Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                    InvoiceRepository repository = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
                    // Items are looked up by the primary business's creation time.
                    long createTime = business.getCreateTime();
                    InputAddItemsActivity activity = (InputAddItemsActivity) target.o;
                    List<Items> allItems = repository.getAllItems(createTime, activity.sortType);
                    InvoiceManager.getInstance().itemCount = allItems.size();
                    activity.runOnUiThread(new ItemsRefreshRunnable(target, allItems, 1));
                    return;
                }
            default:
                {
                    InputAddItemsActivity activity = (InputAddItemsActivity) target.o;
                    // Without an adapter the list is not shown, but the count text below is still
                    // updated.
                    if (activity.itemsAdapter != null) {
                        activity.setToolbarMode(ToolbarMode.TYPE_NORMAL);
                        // STATUS_CONTENT is set first and replaced by STATUS_EMPTY when the list is
                        // empty.
                        activity.setEmptyState(EmptyLayout.STATUS_CONTENT);
                        if (list.size() == 0) {
                            activity.setEmptyState(EmptyLayout.STATUS_EMPTY);
                        }
                        MultiListAdapter adapter = activity.itemsAdapter;
                        ArrayList items = (ArrayList) adapter.items;
                        // The adapter's own list is cleared and refilled before notifying, so the
                        // adapter keeps the same backing list.
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    int count = list.size();
                    TextView countText = activity.countText;
                    if (countText != null) {
                        // The count both picks the plural form and fills the format argument. For
                        // example, 3 items give the plural text for 3, and an empty list gives the
                        // form for 0.
                        countText.setText(activity.getResources()
                                .getQuantityString(R.plurals.item_count, count, Integer.valueOf(count)));
                    }
                    return;
                }
        }
    }
}
