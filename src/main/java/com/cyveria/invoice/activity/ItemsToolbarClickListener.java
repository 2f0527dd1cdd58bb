/*
 * Acts on the items screen toolbar's back and right buttons, deciding each tap by the activity's
 * current toolbar mode.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

/** Back leaves check mode first; only back from normal mode closes the items screen. */
public final class ItemsToolbarClickListener implements ToolbarView.OnToolbarClick {
    public final ItemsActivity activity;

    public ItemsToolbarClickListener(ItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        if (activity.toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            // Leaving check mode also turns the adapter's selection mode off, and the screen stays
            // open.
            activity.setToolbarMode(ToolbarMode.TYPE_NORMAL);
            if (activity.itemsAdapter != null) {
                activity.itemsAdapter.setSelectionMode(false);
            }
        } else if (activity.toolbarMode == ToolbarMode.TYPE_NORMAL) {
            // Back in search mode matches neither branch, so it does nothing here.
            activity.finish();
        }
    }

    /**
     * The right button has no action on this screen.
     */
    @Override
    public final void onRightClicked(View view) {
    }
}
