/*
 * Handles taps on the dialog's root view: it dismisses only when both canceledOnTouchOutside and
 * cancelable are true, then notifies the dismiss listener if one is set.
 */
package com.cyveria.invoice.view;

import android.view.View;

class CustomDialog$1 implements View.OnClickListener {
    public final CustomDialog dialog;

    public CustomDialog$1(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.canceledOnTouchOutside && this.dialog.cancelable) {
            this.dialog.dismiss();
            if (this.dialog.dismissListener != null) {
                this.dialog.dismissListener.onDismiss(this.dialog);
                return;
            }
        }
    }
}
