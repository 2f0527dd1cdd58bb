/*
 * Logs the "keep subscription" choice on the final cancel step to Analytics and to EventLogger
 * with code 313, and changes nothing else.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import analytics.Analytics;
import analytics.Analytics;
import events.EventLogger;

public final class SubsCancelKeepClickListener
implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Analytics holder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("subscription_cancel_final_keep");
        EventLogger.log(313);
    }
}
