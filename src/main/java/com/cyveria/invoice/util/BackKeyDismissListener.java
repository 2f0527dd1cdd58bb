/*
 * Closes the wrapped dialog on back-key release and consumes that event; other keys and actions
 * return false unhandled.
 */
package com.cyveria.invoice.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    public BackKeyDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        Dialog dialog = this.dialog;
        // 4 is KEYCODE_BACK and 1 is ACTION_UP, so the matching key-down is left unhandled.
        if (i != 4 || keyEvent == null || keyEvent.getAction() != 1) {
            return false;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        return true;
    }
}
