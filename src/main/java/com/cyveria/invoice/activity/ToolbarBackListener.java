package com.cyveria.invoice.activity;

import android.app.Activity;
import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

/** Back on a result screen's toolbar goes through the screen's own back handling. */
public final class ToolbarBackListener implements ToolbarView.OnToolbarClick {
    public final Activity activity;

    public ToolbarBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View view) {
        // Goes through onBackPressed rather than finish, so the screen's own back handling still
        // runs.
        activity.onBackPressed();
    }

    /**
     * The right button does nothing on these screens.
     */
    @Override
    public final void onRightClicked(View view) {
    }
}
