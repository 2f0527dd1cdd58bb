/*
 * Gives the client toolbar's first right button a different action in each toolbar mode. In search
 * mode it clears the query or leaves search, in normal mode it opens SearchInvoiceActivity with
 * from=client, and in check mode it toggles select-all on the adapter.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyveria.invoice.activity.SearchInvoiceActivity;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import app.invoice.ui.ClientListAdapter;
import analytics.Analytics;

public final class ClientToolbarRight0Listener implements ToolbarView.OnToolbarRight0Click {

    public final ClientFragment c;

    @Override
    public final void onRight0Clicked(View view) {
        ToolbarMode mode = this.c.toolbarMode;
        if (mode == ToolbarMode.TYPE_SEARCH) {
            // A tap with non-empty search text only empties the edit box; leaving search mode
            // takes a tap while searchText is null or empty.
            if (TextUtils.isEmpty(this.c.searchText)) {
                this.c.setToolbarMode(ToolbarMode.TYPE_NORMAL);
            } else {
                ToolbarView toolbarView = this.c.toolbarView;
                if (toolbarView != null) {
                    toolbarView.setToolbarEditTextString("");
                }
            }
        } else if (mode == ToolbarMode.TYPE_NORMAL) {
            Analytics.getInstance().logEvent("main_client_tab_search");
            Intent intent = new Intent(this.c.getActivity(), SearchInvoiceActivity.class);
            intent.putExtra("from", "client");
            this.c.startActivity(intent);
        } else if (mode == ToolbarMode.TYPE_CHECK_MODE) {
            // A null adapter makes the check-mode tap do nothing.
            ClientListAdapter adapter = this.c.clientAdapter;
            if (adapter != null) {
                adapter.toggleSelectAll();
            }
        }
    }

    public ClientToolbarRight0Listener(ClientFragment fragment) {
        this.c = fragment;
    }
}
