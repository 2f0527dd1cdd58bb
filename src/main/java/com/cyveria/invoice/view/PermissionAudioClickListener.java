/*
 * Sends a click on one of the dialog's two buttons to the dialog's listener. Kind 0 calls
 * onConfirm and any other kind calls onCancel.
 */
package com.cyveria.invoice.view;

import android.view.View;

/**
 * The PermissionAudioDialog's buttons: kind 0 allows, kind 1 denies; the listener closes the dialog itself.
 */
public final class PermissionAudioClickListener implements View.OnClickListener {
    public final PermissionAudioDialog dialog;
    public final int kind;

    public PermissionAudioClickListener(PermissionAudioDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both buttons do nothing.
        if (dialog.listener == null) {
            return;
        }
        // Every kind other than 0, not only 1, goes to onCancel.
        if (kind == 0) {
            dialog.listener.onConfirm();
        } else {
            dialog.listener.onCancel();
        }
    }
}
