/*
 * Handles the second right-hand toolbar button on the items screen in two steps. In normal mode it
 * switches the activity and its adapter into selection mode and logs the event. In check mode it
 * deletes the adapter's selected items.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import analytics.Analytics;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

public final class ItemsToolbarClickListener2 implements ToolbarView.OnToolbarRight2Click {
    public final ItemsActivity activity;

    public ItemsToolbarClickListener2(ItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRight2Clicked(View view) {
        com.google.android.material.internal.j_2 itemsAdapter = activity.itemsAdapter;
        // Clicks do nothing until the adapter exists.
        if (itemsAdapter == null) {
            return;
        }

        ToolbarMode modemode = activity.toolbarMode;
        ToolbarMode toolbarMode = modemode;
        // Any mode other than normal or check mode ignores the click.
        if (toolbarMode != ToolbarMode.TYPE_NORMAL) {
            if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
                activity.delete(itemsAdapter.getSelectedItems());
            }
            return;
        }
        activity.setToolbarMode(ToolbarMode.TYPE_CHECK_MODE);
        activity.itemsAdapter.setSelectionMode(true);
        Analytics.getInstance().logEvent("item_delete_all");
    }
}
