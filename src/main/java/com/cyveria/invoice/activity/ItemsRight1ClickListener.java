/*
 * Acts on the items screen's second right toolbar button. It reads the activity's toolbar mode
 * fresh on each tap and then switches the mode or the adapter's selection.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

/** Opens search in normal mode; toggles select-all in check mode. */
public final class ItemsRight1ClickListener implements ToolbarView.OnToolbarRight1Click {
    public final ItemsActivity activity;

    public ItemsRight1ClickListener(ItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight1Clicked(View view) {
        if (activity.toolbarMode == ToolbarMode.TYPE_NORMAL) {
            // The mode changes before the event is logged, and the log fires only for taps made in
            // normal mode.
            activity.setToolbarMode(ToolbarMode.TYPE_SEARCH);
            Analytics.getInstance().logEvent("items_search");
        } else if (activity.toolbarMode == ToolbarMode.TYPE_CHECK_MODE && activity.itemsAdapter != null) {
            // In check mode a null adapter makes the tap do nothing, and search mode falls through
            // both branches and ignores the tap.
            activity.itemsAdapter.toggleSelectAll();
        }
    }
}
