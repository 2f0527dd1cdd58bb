/*
 * Makes the client toolbar's second right button a two-step delete. In normal mode it enters check
 * mode and turns on adapter selection, and in check mode it deletes the clients the adapter
 * reports as selected.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class ClientToolbarRight1Listener implements ToolbarView.OnToolbarRight1Click {

    public final ClientFragment c;

    @Override
    public final void onRight1Clicked(View view) {
        // Without an adapter, the button does nothing in any mode.
        if (this.c.clientAdapter == null) {
            return;
        }
        ToolbarMode toolbarMode = this.c.toolbarMode;
        if (toolbarMode == ToolbarMode.TYPE_NORMAL) {
            this.c.setToolbarMode(ToolbarMode.TYPE_CHECK_MODE);
            this.c.clientAdapter.setSelectionMode(true);
            Analytics.getInstance().logEvent("main_client_tab_delete");
        } else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            this.c.delete(this.c.clientAdapter.getSelectedClients());
        }
    }

    public ClientToolbarRight1Listener(ClientFragment fragment) {
        this.c = fragment;
    }
}
