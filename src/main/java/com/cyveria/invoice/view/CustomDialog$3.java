/*
 * Passes each dialog key event to the View.OnKeyListener with a null view, and returns false so
 * the dialog still applies its default key handling.
 */
package com.cyveria.invoice.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CustomDialog$3 implements DialogInterface.OnKeyListener {
    public final CustomDialog dialog;

    public CustomDialog$3(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        this.dialog.keyListener.onKey(null, i, keyEvent);
        return false;
    }
}
