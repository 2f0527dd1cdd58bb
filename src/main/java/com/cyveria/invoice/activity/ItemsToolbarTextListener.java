/*
 * Toolbar text listener that reloads the items screen after every edit, passing the current text
 * to loadItems.
 */
package com.cyveria.invoice.activity;

import android.text.Editable;

import com.cyveria.invoice.view.ToolbarView;

public final class ItemsToolbarTextListener implements ToolbarView.OnToolbarEditTextListener {
    public final ItemsActivity activity;

    public ItemsToolbarTextListener(ItemsActivity itemsActivity) {
        this.activity = itemsActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable is ignored, so no reload happens. Empty text is still passed through as
        // "".
        if (editable != null) {
            String string = editable.toString();
            int noFlagValue = ItemsActivity.NO_FLAG_VALUE;
            this.activity.loadItems(string);
        }
    }
}
