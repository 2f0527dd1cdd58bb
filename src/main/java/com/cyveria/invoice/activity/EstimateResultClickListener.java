/*
 * Handles the two title-bar buttons of the estimate result screen. Each button logs an analytics
 * event named with a quote_ or estimate_ prefix, chosen by the activity's isQuote. Back then
 * finishes only this screen; home sends event code 304 and does not call finish itself.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import analytics.Analytics;
import events.EventLogger;

/** Title bar of the estimate result screen: kind 0 is back, kind 1 home (event 304 closes the result screens). */
public final class EstimateResultClickListener implements View.OnClickListener {
    public final EstimateResultActivity activity;
    public final int kind;

    public EstimateResultClickListener(EstimateResultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            Analytics.getInstance().logEvent(activity.isQuote ? "quote_result_back" : "estimate_result_back");
            activity.finish();
        } else {
            Analytics.getInstance().logEvent(activity.isQuote ? "quote_result_home" : "estimate_result_home");
            EventLogger.logEventCode(304);
        }
    }
}
