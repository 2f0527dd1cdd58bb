/*
 * Handles the client detail screen's first right-side toolbar button by logging a tracking event,
 * then passing the tapped view to showClientMenu.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class ClientDetailRightClickListener implements ToolbarView.OnToolbarRight0Click {

    public final ClientDetailActivity activity;

    public ClientDetailRightClickListener(ClientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight0Clicked(View view) {
        Analytics.getInstance().trackEvent("client_page_more");
        activity.showClientMenu(view);
    }
}
