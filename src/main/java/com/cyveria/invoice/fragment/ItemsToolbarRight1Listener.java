/*
 * Turns the items toolbar's second right button into a two-step delete. From normal mode it enters
 * check mode with adapter selection on, and from check mode it deletes the items the adapter
 * reports as selected.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class ItemsToolbarRight1Listener implements ToolbarView.OnToolbarRight1Click {

    public final ItemsFragment c;

    @Override
    public final void onRight1Clicked(View view) {
        // Without an adapter, the button does nothing in any mode.
        if (this.c.adapter == null) {
            return;
        }
        ToolbarMode toolbarMode = this.c.toolbarMode;
        if (toolbarMode == ToolbarMode.TYPE_NORMAL) {
            this.c.setToolbarMode(ToolbarMode.TYPE_CHECK_MODE);
            this.c.adapter.setSelectionMode(true);
            Analytics.getInstance().logEvent("main_item_tab_delete");
        } else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            this.c.delete(this.c.adapter.getSelectedItems());
        }
    }

    public ItemsToolbarRight1Listener(ItemsFragment fragment) {
        this.c = fragment;
    }
}
