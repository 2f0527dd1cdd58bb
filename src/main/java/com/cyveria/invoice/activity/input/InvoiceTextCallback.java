/*
 * Reacts to the language dialog outcome on the invoice input screen. Kind 0 only logs the cancel
 * event. Any other kind ignores the text and hands an InvoiceInputRunnable of kind 4 to the app's
 * executor instead of running it inline.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.TextCallback;

public final class InvoiceTextCallback implements TextCallback {
    public final int kind;
    public final InvoiceInputActivity activity;

    public InvoiceTextCallback(InvoiceInputActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onTextSelected(String text) {
        InvoiceInputActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.logEvent("invoice_language_dialog_cancel");
                return;
            default:
                App app = App.instance;
                InvoiceInputRunnable runnable = new InvoiceInputRunnable(activity, 4);
                app.executor.execute(runnable);
                return;
        }
    }
}
