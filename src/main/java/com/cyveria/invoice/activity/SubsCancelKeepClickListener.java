package com.cyveria.invoice.activity;

import android.view.View;

import app.analytics.AnalyticsHolder;
import tracking.Analytics;
import tracking.EventLogger;

/**
 * Logs that the user kept the subscription on the final cancel step; it changes no state.
 */
public final class SubsCancelKeepClickListener
implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AnalyticsHolder holder = AnalyticsHolder.INSTANCE;
        Analytics.getInstance().logEvent("subscription_cancel_final_keep");
        EventLogger.log(313);
    }
}
