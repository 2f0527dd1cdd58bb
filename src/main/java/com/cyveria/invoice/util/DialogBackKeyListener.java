/*
 * Key listener that logs one analytics event for each key event it receives and returns false, so
 * the event is not consumed.
 */
package com.cyveria.invoice.util;

import android.view.KeyEvent;
import android.view.View;

import analytics.Analytics;
import analytics.Analytics;

public final class DialogBackKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        Analytics holder = Analytics.INSTANCE;
        // Nothing checks keyCode or the event action here, so presses and releases of any key are
        // each logged.
        Analytics.get().logEvent("invoice_language_dialog_back");
        return false;
    }
}
