/*
 * Handles the client toolbar's back button according to the fragment's toolbar mode. In check mode
 * it returns to normal mode and turns off adapter selection, in normal mode it logs two events and
 * updates the red dot, and in any other mode it does nothing.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import events.EventLogger;

public final class ClientToolbarClickListener implements ToolbarView.OnToolbarClick {

    public final ClientFragment c;

    @Override
    public final void onBackClicked(View view) {
        ClientFragment f = this.c;
        if (f.toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            this.c.setToolbarMode(ToolbarMode.TYPE_NORMAL);
            if (this.c.clientAdapter != null) {
                this.c.clientAdapter.setSelectionMode(false);
            }
        } else if (f.toolbarMode == ToolbarMode.TYPE_NORMAL) {
            EventLogger.logAction(201);
            Analytics.getInstance().logEvent("main_client_tab_side");
            this.c.updateRedDot();
        }
    }

    @Override
    public final void onRightClicked(View view) {
    }

    public ClientToolbarClickListener(ClientFragment fragment) {
        this.c = fragment;
    }
}
