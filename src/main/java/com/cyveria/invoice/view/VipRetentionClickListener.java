/*
 * Handles the two buttons of a VIP retention dialog. Kind 0 logs vip_limited_dialog_click and
 * passes the dialog's chosen plan type to onClaimOffer. Any other kind logs
 * vip_limited_dialog_close, dismisses the inner dialog and calls onDismiss.
 */
package com.cyveria.invoice.view;

import android.view.View;

import com.cyveria.invoice.base.BaseDialog;

import analytics.Analytics;
import analytics.Analytics;

public final class VipRetentionClickListener implements View.OnClickListener {

    public final int kind;
    public final VipRetentionDialog dialog;
    public final VipRetentionDialog.OnActionListener listener;

    public VipRetentionClickListener(VipRetentionDialog dialog, VipRetentionDialog.OnActionListener listener, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                dialog.getClass();
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("vip_limited_dialog_click");
                // chooseType holds a plan id such as the one the tab handler records, or -1 when
                // that handler found no yearly price.
                if (listener != null) listener.onClaimOffer(dialog.chooseType);
                return;
            }
            default: {
                dialog.getClass();
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("vip_limited_dialog_close");
                BaseDialog baseDialog = dialog.dialog;
                // The inner dialog is dismissed before the listener is told; a null listener only
                // skips the callback.
                if (baseDialog != null) baseDialog.dismiss();
                if (listener != null) listener.onDismiss();
            }
        }
    }
}
