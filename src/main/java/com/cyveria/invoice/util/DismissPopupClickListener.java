package com.cyveria.invoice.util;

import android.view.View;

import dialogs.AppDialog;

/**
 * Dismisses the popup only if it exists and is showing; all modes behave alike.
 */
public final class DismissPopupClickListener implements View.OnClickListener {
    public final int mode;
    public final AppDialog popup;

    public DismissPopupClickListener(AppDialog popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AppDialog mPopup = popup;
                if (mPopup != null && mPopup.isShowing()) {
                    mPopup.dismiss();
                }
                return;
            }
            default:
                AppDialog mPopup = popup;
                if (mPopup != null && mPopup.isShowing()) {
                    mPopup.dismiss();
                }
        }
    }
}
