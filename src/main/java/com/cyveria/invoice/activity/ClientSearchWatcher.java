/*
 * Forwards search-box text from the client screen's toolbar to ClientActivity.scheduleSearch,
 * which receives the whole current text after each edit.
 */
package com.cyveria.invoice.activity;

import android.text.Editable;

import com.cyveria.invoice.view.ToolbarView;

public final class ClientSearchWatcher implements ToolbarView.OnToolbarEditTextListener {
    public final ClientActivity activity;

    public ClientSearchWatcher(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A null Editable is ignored, so no search is scheduled for it.
        if (s != null) {
            String str = s.toString();
            int i = ClientActivity.DEFAULT_VALUE;
            activity.scheduleSearch(str);
        }
    }

}
