package com.cyveria.invoice.util;

import android.view.View;

import com.cyveria.invoice.view.CustomDialog;

/**
 * A button of DialogUtils' one- and two-button dialogs: dismisses the dialog, then tells the
 * callback (if any) with an empty text. kind names the button; all buttons behave alike.
 */
public final class DialogCallbackClickListener implements View.OnClickListener {
    public final CustomDialog dialog;
    public final TextCallback callback;
    public final int kind;

    public DialogCallbackClickListener(CustomDialog dialog, TextCallback callback, int kind) {
        this.dialog = dialog;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes first, so the callback always runs with the dialog already closed; with
        // a null callback the click only closes it.
        dialog.dismiss();
        if (callback != null) {
            callback.onTextSelected("");
        }
    }
}
