/*
 * Handles the create buttons on the quote screen; every kind calls the activity's onCreateClick
 * with a source label. Kind 0 is for the empty-state picture and does something only when the
 * empty layout shows its empty status. Kind 1 is for the plus button and also logs a tab event.
 * Any other kind calls the plus-button path without that event.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import analytics.Analytics;
import analytics.Analytics;
import com.cyveria.invoice.view.EmptyLayout;

public final class QuoteCreateClickListener implements View.OnClickListener {
    public final QuoteActivity activity;
    public final int kind;

    public QuoteCreateClickListener(QuoteActivity quoteActivity, int i) {
        this.kind = i;
        this.activity = quoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                QuoteActivity quoteActivity = this.activity;
                // Taps on the picture are ignored unless the list is in its empty state, for
                // example while it is loading or has an error.
                if (quoteActivity.emptyLayout.getEmptyStatus() == EmptyLayout.STATUS_EMPTY) {
                    quoteActivity.onCreateClick("quote_create_click_pic");
                    return;
                }
                return;
            case 1:
                int i = QuoteActivity.FILTER_ALL;
                this.activity.onCreateClick("quote_create_click_plus");
                Analytics analyticsHolder = Analytics.instance;
                // The tab-level event is logged in addition to the plus-button label passed to
                // onCreateClick.
                Analytics.getInstance().logEvent("main_quote_tab_create");
                return;
            default:
                int i2 = QuoteActivity.FILTER_ALL;
                this.activity.onCreateClick("quote_create_click_plus");
                return;
        }
    }
}
