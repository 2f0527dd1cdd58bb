/*
 * Handles the right toolbar button of the client screen in search mode. An empty keyword leaves
 * search for the normal toolbar, while a typed keyword only clears the text field, so a second tap
 * is needed to exit. Outside search mode the tap does nothing.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

public final class ClientSearchClearListener implements ToolbarView.OnToolbarRight0Click {
    public final ClientActivity activity;

    public ClientSearchClearListener(ClientActivity clientActivity) {
        this.activity = clientActivity;
    }

    @Override
    public final void onRight0Clicked(View view) {
        ClientActivity clientActivity = this.activity;
        if (clientActivity.toolbarMode == ToolbarMode.TYPE_SEARCH) {
            if (TextUtils.isEmpty(clientActivity.keyword)) {
                clientActivity.setToolbarMode(ToolbarMode.TYPE_NORMAL);
            } else if (clientActivity.toolbar != null) {
                clientActivity.toolbar.setToolbarEditTextString("");
            }
        }
    }
}
