package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import events.EventLogger;

/** Home on a result screen's toolbar: event 304 closes the result screens, back to the main screen. */
public final class ToolbarHomeListener implements ToolbarView.OnToolbarRight1Click {
    @Override
    public final void onRight1Clicked(View view) {
        Analytics.getInstance().logEvent("invoice_result_home");
        // Event 304 is what closes the result screens; the analytics call alone navigates nowhere.
        EventLogger.logEventCode(304);
    }
}
