/*
 * Saves a batch of items and then shows the refreshed item list, in two steps chosen by taskType.
 * Type 0 writes each item with status -1, reloads every item of the primary business in the
 * fragment's sort mode, records the total in InvoiceManager.itemCount and posts a type 1 task with
 * the reloaded list to the UI thread. Any other type resets the fragment to normal mode, gives the
 * adapter the list and updates the count label.
 */
package com.cyveria.invoice.fragment;

import android.widget.TextView;

import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.InvoiceRepository;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ToolbarMode;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;

public final class ItemsLoadTask implements Runnable {

    public final int  taskType;

    public final androidx.work.impl.model.e_2 owner;

    public final List list;

    public ItemsLoadTask(androidx.work.impl.model.e_2 owner, List list, int task) {
        this.taskType = task;
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                // Each item gets status -1 and is written with blockingGet, which waits for the
                // write, so the reload below sees every item; this blocks the thread running the
                // task.
                for (int i = 0; i < list.size(); i++) {
                    Items items = (Items) list.get(i);
                    items.setStatus(-1);
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceItems(items).blockingGet();
                }
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                InvoiceRepository repository = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
                long createTime = business.getCreateTime();
                ItemsFragment fragment = (ItemsFragment) owner.o;
                List<Items> allItems = repository.getAllItems(createTime, fragment.sortMode);
                InvoiceManager.getInstance().itemCount = allItems.size();
                // With no activity the count is still stored in InvoiceManager, but no UI step is
                // posted.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ItemsLoadTask(owner, allItems, 1));
                }
                break;
            }
            default: {
                ItemsFragment fragment = (ItemsFragment) owner.o;
                if (fragment.adapter != null) {
                    fragment.setToolbarMode(ToolbarMode.TYPE_NORMAL);
                    fragment.adapter.setSelectionMode(false);
                    fragment.adapter.setItems(list);
                }
                // The count label is updated even when the adapter is null; for 5 items it shows
                // the item_count plural chosen for 5.
                int size = list.size();
                TextView countText = fragment.countText;
                if (countText != null) {
                    countText.setText(fragment.getResources()
                            .getQuantityString(R.plurals.item_count, size, Integer.valueOf(size)));
                }
                break;
            }
        }
    }
}
