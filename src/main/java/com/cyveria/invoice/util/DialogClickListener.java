/*
 * Handles a click on a dialog button by dismissing the dialog and reporting a text result to the
 * callback, with the result and the order of the two steps fixed by the constructor that built the
 * listener.
 */
package com.cyveria.invoice.util;

import android.view.View;

import com.cyveria.invoice.view.CustomDialog;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * This is 0 when built with the dialog first and 1 when built with the callback first, so
     * swapping the two arguments switches the behaviour.
     */
    public final int type;
    public final TextCallback callback;
    public final CustomDialog dialog;

    // type 0
    public DialogClickListener(CustomDialog dialog, TextCallback callback) {
        this.type = 0;
        this.dialog = dialog;
        this.callback = callback;
    }

    // type 1
    public DialogClickListener(TextCallback callback, CustomDialog dialog) {
        this.type = 1;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // dismiss first, then report an empty text
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onTextSelected("");
                }
                return;
            default:
                // report no text, then dismiss
                if (callback != null) {
                    callback.onTextSelected(null);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
        }
    }
}
