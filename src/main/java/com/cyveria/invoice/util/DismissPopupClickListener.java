/*
 * Click handler that closes a Dialog if one is present and currently showing. Both mode branches
 * act the same way.
 */
package com.cyveria.invoice.util;

import android.view.View;

import android.app.Dialog;

public final class DismissPopupClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog popup;

    public DismissPopupClickListener(Dialog popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Dialog mPopup = popup;
                // The isShowing check means a click on a dialog that is already dismissed, or a
                // null dialog, does nothing.
                if (mPopup != null && mPopup.isShowing()) {
                    mPopup.dismiss();
                }
                return;
            }
            default:
                Dialog mPopup = popup;
                if (mPopup != null && mPopup.isShowing()) {
                    mPopup.dismiss();
                }
        }
    }
}
