/*
 * Dismisses a dialog when a view is clicked and then, if a callback was supplied, passes an empty
 * string to that callback. The action code chosen at construction selects a switch branch. Every
 * branch, including the default, runs the same dismiss-then-notify sequence, so any int gives the
 * same behaviour.
 */
package com.cyveria.invoice.util;

import android.view.View;

import com.cyveria.invoice.view.CustomDialog;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Values 0 to 5 have their own cases and any other value
     * goes to default, but all branches do the same thing.
     */
    public final int action;
    /**
     * May be null, in which case a click only dismisses the dialog.
     */
    public final TextCallback callback;
    public final CustomDialog dialog;

    public ButtonClickListener(CustomDialog dialog, TextCallback callback, int action) {
        this.action = action;
        this.dialog = dialog;
        this.callback = callback;
    }
    @Override
    public final void onClick(View view) {
        // Whatever the action, dismiss is called before the callback, so the callback runs after
        // the dialog has been asked to close.
        switch (this.action) {
            case 0:
                dialog.dismiss();
                TextCallback textCallback = this.callback;
                if (textCallback != null) {
                    textCallback.onTextSelected("");
                    return;
                }
                return;
            // Same sequence as case 0: dismiss, then report an empty string to a non-null
            // callback.
            case 1:
                dialog.dismiss();
                TextCallback textCallback2 = this.callback;
                if (textCallback2 != null) {
                    textCallback2.onTextSelected("");
                    return;
                }
                return;
            case 2:
                dialog.dismiss();
                TextCallback textCallback3 = this.callback;
                if (textCallback3 != null) {
                    textCallback3.onTextSelected("");
                    return;
                }
                return;
            case 3:
                dialog.dismiss();
                TextCallback textCallback4 = this.callback;
                if (textCallback4 != null) {
                    textCallback4.onTextSelected("");
                    return;
                }
                return;
            case 4:
                dialog.dismiss();
                TextCallback textCallback5 = this.callback;
                if (textCallback5 != null) {
                    textCallback5.onTextSelected("");
                    return;
                }
                return;
            case 5:
                dialog.dismiss();
                TextCallback textCallback6 = this.callback;
                if (textCallback6 != null) {
                    textCallback6.onTextSelected("");
                    return;
                }
                return;
            // Codes outside 0 to 5 end up here and behave exactly like the numbered cases.
            default:
                dialog.dismiss();
                TextCallback textCallback7 = this.callback;
                if (textCallback7 != null) {
                    textCallback7.onTextSelected("");
                    return;
                }
                return;
        }
    }
}
