/*
 * Passes each non-null change of the items toolbar's search text straight to the fragment's search
 * method; a null Editable is ignored.
 */
package com.cyveria.invoice.fragment;

import android.text.Editable;

import com.cyveria.invoice.view.ToolbarView;

public final class ItemsSearchTextListener implements ToolbarView.OnToolbarEditTextListener {

    public final ItemsFragment c;

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null) {
            String text = editable.toString();
            this.c.search(text);
        }
    }

    public ItemsSearchTextListener(ItemsFragment fragment) {
        this.c = fragment;
    }
}
