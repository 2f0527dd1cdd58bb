/*
 * Handles the second right toolbar button on the client list. From normal mode it enters check
 * mode with row selection turned on, and in check mode it deletes the clients selected in the
 * adapter.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import analytics.Analytics;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;
import analytics.Analytics;
import app.invoice.ui.ClientListAdapter;

public final class ClientRight2ClickListener implements ToolbarView.OnToolbarRight2Click {
    public final ClientActivity activity;

    public ClientRight2ClickListener(ClientActivity clientActivity) {
        super();
        this.activity = clientActivity;
    }

    @Override // com.cyveria.invoice.view.ToolbarView.OnToolbarRight2Click
    public final void onRight2Clicked(View view) {
        ClientActivity clientActivity = this.activity;
        ClientListAdapter clientListAdapter = clientActivity.adapter;
        // Without an adapter there is nothing to select or delete, so the click is dropped in
        // every mode.
        if (clientListAdapter == null) {
            return;
        }
        ToolbarMode toolbarMode = clientActivity.toolbarMode;
        if (toolbarMode == ToolbarMode.TYPE_NORMAL) {
            // Toolbar mode and adapter selection are switched together, so the next click of this
            // button lands in the check-mode branch and deletes the selection.
            clientActivity.setToolbarMode(ToolbarMode.TYPE_CHECK_MODE);
            clientActivity.adapter.setSelectionMode(true);
            Analytics holder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("client_delete_all");
        } else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            clientActivity.delete(clientListAdapter.getSelectedClients());
        }
    }
}
