/*
 * Handles the first right toolbar button on the client list, and what it does depends on the
 * activity's current toolbar mode. From normal mode it switches to search mode and logs the event,
 * and in check mode it toggles select-all in the adapter.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import analytics.Analytics;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;
import analytics.Analytics;
import app.invoice.ui.ClientListAdapter;

public final class ClientRight1ClickListener implements ToolbarView.OnToolbarRight1Click {
    public final ClientActivity activity;

    public ClientRight1ClickListener(ClientActivity clientActivity) {
        super();
        this.activity = clientActivity;
    }

    @Override // com.cyveria.invoice.view.ToolbarView.OnToolbarRight1Click
    public final void onRight1Clicked(View view) {
        ClientActivity clientActivity = this.activity;
        ToolbarMode toolbarMode = clientActivity.toolbarMode;
        // Any mode other than normal or check mode makes the click do nothing.
        if (toolbarMode == ToolbarMode.TYPE_NORMAL) {
            clientActivity.setToolbarMode(ToolbarMode.TYPE_SEARCH);
            Analytics holder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("client_search");
        } else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            ClientListAdapter clientListAdapter = clientActivity.adapter;
            // The adapter may not exist yet, and then a click in check mode is ignored.
            if (clientListAdapter != null) {
                clientListAdapter.toggleSelectAll();
            }
        }
    }
}
