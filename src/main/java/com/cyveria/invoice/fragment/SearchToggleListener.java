/*
 * Toggles search on the invoice list's first right toolbar button. Outside search mode it enters
 * search and logs an event. Inside search mode, an empty keyword exits search; otherwise only the
 * search text is cleared.
 */
package com.cyveria.invoice.fragment;

import android.text.TextUtils;
import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import analytics.Analytics;

public final class SearchToggleListener implements ToolbarView.OnToolbarRight0Click {
    public final InvoiceFragment fragment;

    public SearchToggleListener(InvoiceFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onRight0Clicked(View view) {
        if (this.fragment.toolbarMode == ToolbarMode.TYPE_SEARCH) {
            // Both null and empty keywords count as empty, so the press leaves search mode.
            if (TextUtils.isEmpty(this.fragment.keyword)) {
                this.fragment.exitSearchMode();
                return;
            }
            ToolbarView toolbarView = this.fragment.toolbarView;
            if (toolbarView != null) {
                // A non-empty search is cleared rather than closed. Search stays active, and
                // leaving it takes a press while the keyword is empty.
                toolbarView.setToolbarEditTextString("");
                return;
            }
            return;
        }
        this.fragment.enterSearchMode();
        Analytics analyticsHolder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("main_invoice_tab_search");
    }
}
