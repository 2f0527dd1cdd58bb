/*
 * Forwards each non-null change of the client toolbar's search text to the fragment's
 * scheduleReload; a null Editable is ignored.
 */
package com.cyveria.invoice.fragment;

import android.text.Editable;

import com.cyveria.invoice.view.ToolbarView;

public final class ClientSearchTextListener implements ToolbarView.OnToolbarEditTextListener {

    public final ClientFragment c;

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null) {
            String text = editable.toString();
            this.c.scheduleReload(text);
        }
    }

    public ClientSearchTextListener(ClientFragment fragment) {
        this.c = fragment;
    }
}
