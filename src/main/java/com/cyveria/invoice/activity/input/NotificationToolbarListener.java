/*
 * Toolbar handler for the notification input screen: back always finishes the activity, and the
 * right button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class NotificationToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputNotificationActivity activity;

    public NotificationToolbarListener(InputNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View view) {
        activity.finish();
    }

    @Override
    public void onRightClicked(View view) {
    }
}
