/*
 * Toolbar callbacks for the client detail screen: back closes the activity with finish.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class ClientDetailToolbarListener implements ToolbarView.OnToolbarClick {

    public final ClientDetailActivity activity;

    public ClientDetailToolbarListener(ClientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        activity.finish();
    }

    /**
     * Left empty, so the right button has no effect on this screen.
     */
    @Override
    public final void onRightClicked(View view) {
    }
}
