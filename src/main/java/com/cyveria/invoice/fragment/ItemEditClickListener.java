/*
 * Opens the edit screen for one item from the items popup's edit entry by calling
 * ItemsFragment.openEditItem with the owning fragment, then logs an analytics event. The fragment
 * is reached through the ItemsListCallback that built this listener.
 */
package com.cyveria.invoice.fragment;

import analytics.Analytics;
import analytics.Analytics;

import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.view.CommonActionPopupWindow;

public final class ItemEditClickListener implements CommonActionPopupWindow.OnActionClickListener {

    public final ItemsListCallback owner;
    public final Items           item;

    public ItemEditClickListener(ItemsListCallback owner, Items item, int index) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(CommonActionPopupWindow.ActionItem actionItem, int index) {
        ItemsFragment.openEditItem(owner.fragment, item);
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_item_tab_more_edit");
    }
}
