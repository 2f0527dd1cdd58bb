/*
 * Deletes one item from the items popup's delete entry. It logs an analytics event, wraps the item
 * in a single-element list and passes it to ItemsFragment.delete through the ItemsListCallback
 * that created this listener.
 */
package com.cyveria.invoice.fragment;

import analytics.Analytics;
import analytics.Analytics;

import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import java.util.ArrayList;

public final class ItemDeleteClickListener implements CommonActionPopupWindow.OnActionClickListener {

    public final ItemsListCallback owner;
    public final Items           item;

    public ItemDeleteClickListener(ItemsListCallback owner, Items item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(CommonActionPopupWindow.ActionItem actionItem, int index) {
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_item_tab_more_delete");
        ArrayList<Items> list = new ArrayList<>();
        list.add(item);
        owner.fragment.delete(list);
    }
}
