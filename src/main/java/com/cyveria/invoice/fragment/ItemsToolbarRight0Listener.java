/*
 * Gives the items toolbar's first right button a different action in each toolbar mode. Search
 * mode clears the query or returns to normal, normal mode opens SearchInvoiceActivity with
 * from=items, and check mode toggles select-all on the adapter if one exists.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.activity.SearchInvoiceActivity;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class ItemsToolbarRight0Listener implements ToolbarView.OnToolbarRight0Click {

    public final ItemsFragment c;

    @Override
    public final void onRight0Clicked(View view) {
        ToolbarMode mode = this.c.toolbarMode;
        if (mode == ToolbarMode.TYPE_SEARCH) {
            // With a non-empty searchKeyword, the tap only empties the edit box; the switch to
            // normal mode happens on a tap while the keyword is null or empty.
            if (TextUtils.isEmpty(this.c.searchKeyword)) {
                this.c.setToolbarMode(ToolbarMode.TYPE_NORMAL);
            } else {
                ToolbarView toolbarView = this.c.toolbar;
                if (toolbarView != null) {
                    toolbarView.setToolbarEditTextString("");
                }
            }
        } else if (mode == ToolbarMode.TYPE_NORMAL) {
            Analytics.getInstance().logEvent("main_item_tab_search");
            Intent intent = new Intent(this.c.getActivity(), SearchInvoiceActivity.class);
            intent.putExtra("from", "items");
            this.c.startActivity(intent);
        } else if (mode == ToolbarMode.TYPE_CHECK_MODE) {
            j_2 adapter = this.c.adapter;
            if (adapter != null) {
                adapter.toggleSelectAll();
            }
        }
    }

    public ItemsToolbarRight0Listener(ItemsFragment fragment) {
        this.c = fragment;
    }
}
