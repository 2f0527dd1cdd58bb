package com.cyveria.invoice.util;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog built by DialogBuilder, which is null when building failed.
 */
public final class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCloseClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A null dialog or one already closed makes the click do nothing, so repeated taps are
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
