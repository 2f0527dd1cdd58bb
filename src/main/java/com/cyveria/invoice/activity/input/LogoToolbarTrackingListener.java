/*
 * Handles the logo screen's toolbar: back closes the activity only when allowBackPress agrees, and
 * the right button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import analytics.Analytics;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class LogoToolbarTrackingListener implements ToolbarView.OnToolbarClick {

    public final InputLogoActivity host;

    public LogoToolbarTrackingListener(InputLogoActivity host) {
        this.host = host;
    }

    @Override
    public void onBackClicked(View v) {
        InputLogoActivity activity = this.host;
        // The back event is logged whether or not the activity actually closes.
        if (activity.allowBackPress()) {
            activity.finish();
        }
        Analytics holder = Analytics.instance;
        Analytics.get().logEvent("invoice_from_logo_tem_back");
    }

    @Override
    public void onRightClicked(View v) {
    }
}
