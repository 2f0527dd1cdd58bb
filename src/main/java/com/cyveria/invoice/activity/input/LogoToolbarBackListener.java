/*
 * Handles the logo screen's toolbar: back closes the activity, and the right button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class LogoToolbarBackListener implements ToolbarView.OnToolbarClick {

    public final InputLogoActivity host;

    public LogoToolbarBackListener(InputLogoActivity host) {
        this.host = host;
    }

    @Override
    public void onBackClicked(View v) {
        host.finish();
    }

    @Override
    public void onRightClicked(View v) {
    }
}
