/*
 * Passes each text change in the toolbar search field to the activity's scheduleSearch as a
 * String, skipping a null Editable.
 */
package com.cyveria.invoice.activity.input;

import android.text.Editable;

import com.cyveria.invoice.view.ToolbarView;

public final class ItemsSearchListener implements ToolbarView.OnToolbarEditTextListener {
    public final InputAddItemsActivity activity;

    public ItemsSearchListener(InputAddItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null) {
            activity.scheduleSearch(editable.toString());
        }
    }
}
