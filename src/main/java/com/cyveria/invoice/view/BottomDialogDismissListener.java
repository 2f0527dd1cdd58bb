/*
 * Cleans up a bottom dialog when it is dismissed. When the context is an Activity, it detaches the
 * dialog's keyboard layout listener from the decor view and hides the keyboard. In every case it
 * then forwards the dismiss to the dialog's own listener, if one is set.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class BottomDialogDismissListener implements DialogInterface.OnDismissListener {

    public final BaseBottomDialog bottomDialog;
    public final Context context;

    public BottomDialogDismissListener(BaseBottomDialog bottomDialog, Context context) {
        this.bottomDialog = bottomDialog;
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BaseBottomDialog bd = bottomDialog;
        bd.getClass();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The field is nulled after removal, so a second dismiss skips this block instead of
            // removing the listener again.
            if (bd.keyboardLayoutListener != null) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(bd.keyboardLayoutListener);
                bd.keyboardLayoutListener = null;
            }

            bd.hideKeyboardOnDismiss(context);
        }
        // This runs even when the context is not an Activity, so the dialog's listener is notified
        // whether or not keyboard cleanup took place.
        if (bd.onDismissListener != null) {
            bd.onDismissListener.onDismiss(dialogInterface);
        }
    }
}
