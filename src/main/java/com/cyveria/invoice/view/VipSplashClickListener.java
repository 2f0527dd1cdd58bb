/*
 * Handles the buttons of a VIP splash dialog. Kind 0 calls onContinue and any other kind calls
 * onDismiss on the optional listener; both then dismiss the dialog.
 */
package com.cyveria.invoice.view;

import android.view.View;

public final class VipSplashClickListener implements View.OnClickListener {

    public final int kind;
    public final VipSplashDialog dialog;
    public final VipSplashDialog.OnActionListener listener;

    public VipSplashClickListener(VipSplashDialog dialog, VipSplashDialog.OnActionListener listener, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                if (listener != null) {
                    dialog.getClass();
                    listener.onContinue();
                }
                // Dismissal runs even without a listener, and only after the callback has
                // returned.
                dialog.dismiss();
                return;
            default:
                if (listener != null) {
                    dialog.getClass();
                    listener.onDismiss();
                }
                dialog.dismiss();
        }
    }
}
