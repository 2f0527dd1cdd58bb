/*
 * Routes both toolbar actions, the right button and back, to the same
 * CompanyActivity.saveAndFinish call, so either tap behaves identically.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class CompanyToolbarListener implements ToolbarView.OnToolbarClick {
    public final CompanyActivity activity;

    public CompanyToolbarListener(CompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClicked(View view) {
        this.activity.saveAndFinish();
    }

    @Override
    public final void onBackClicked(View view) {
        this.activity.saveAndFinish();
    }
}
