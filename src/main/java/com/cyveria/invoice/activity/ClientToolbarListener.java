/*
 * Handles the client screen's toolbar back button according to the current toolbar mode; the right
 * button does nothing.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import app.invoice.ui.ClientListAdapter;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

public final class ClientToolbarListener implements ToolbarView.OnToolbarClick {
    public final ClientActivity activity;

    public ClientToolbarListener(ClientActivity clientActivity) {
        this.activity = clientActivity;
    }

    @Override
    public final void onBackClicked(View view) {
        ClientActivity clientActivity = this.activity;
        ToolbarMode toolbarMode = clientActivity.toolbarMode;
        // In check mode, back leaves selection instead of closing: the toolbar returns to normal
        // and the adapter, if it has been created, drops selection mode. Back finishes the
        // activity only in normal mode, and any other mode is ignored.
        if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            clientActivity.setToolbarMode(ToolbarMode.TYPE_NORMAL);
            ClientListAdapter clientListAdapter = clientActivity.adapter;
            if (clientListAdapter != null) {
                clientListAdapter.setSelectionMode(false);
            }
        } else if (toolbarMode == ToolbarMode.TYPE_NORMAL) {
            clientActivity.finish();
        }
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
