/*
 * Turns the platform show event into a CustomDialog.OnShowListener call, passing the CustomDialog
 * instead of the raw DialogInterface.
 */
package com.cyveria.invoice.view;

import android.content.DialogInterface;

class CustomDialog$2 implements DialogInterface.OnShowListener {
    public final CustomDialog dialog;

    public CustomDialog$2(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (this.dialog.showListener != null) {
            this.dialog.showListener.onShow(this.dialog);
        }
    }
}
