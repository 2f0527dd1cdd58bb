/*
 * Handles the items toolbar's back button by toolbar mode. Check mode returns to normal and turns
 * off selection on the adapter when one exists, normal mode logs two events and calls
 * updateRedDots, and search or any other mode does nothing; onRightClicked has no effect.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import events.EventLogger;

public final class ItemsToolbarBackListener implements ToolbarView.OnToolbarClick {

    public final ItemsFragment c;

    @Override
    public final void onBackClicked(View view) {
        ItemsFragment f = this.c;
        if (f.toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            this.c.setToolbarMode(ToolbarMode.TYPE_NORMAL);
            j_2 adapter = this.c.adapter;
            if (adapter != null) {
                adapter.setSelectionMode(false);
            }
        } else if (f.toolbarMode == ToolbarMode.TYPE_NORMAL) {
            EventLogger.logAction(201);
            Analytics.getInstance().logEvent("main_item_tab_side");
            this.c.updateRedDots();
        }
    }

    @Override
    public final void onRightClicked(View view) {
    }

    public ItemsToolbarBackListener(ItemsFragment fragment) {
        this.c = fragment;
    }
}
