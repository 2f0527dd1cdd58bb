/*
 * A Runnable with three unrelated jobs, picked by type. Each job casts the Object fields target
 * and argument to the types it needs. Type 0 runs in the background for ClientDetailActivity. It
 * deletes an estimate, or a quote when flag is true, then resets its name usage and posts
 * ClientDetailTask2 to the activity's UI thread. Type 1 limits a dialog window's width. Any other
 * type passes the list and the flag to TTAppEventLogger.l. The second constructor always builds
 * type 1.
 */
package com.cyveria.invoice.activity;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CommonUtils;
import com.tiktok.appevents.TTAppEventLogger;

import app.invoice.dao.DelegateHolder;

import java.util.List;

/**
 * Type 0 deletes an estimate or quote for a client, type 1 limits a dialog's width,
 * any other type forwards events to the TikTok logger.
 */
public final class RenumberCounts implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public RenumberCounts(int type, Object target, Object argument, boolean flag) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public final void run() {
        Object target = this.target;
        boolean flag = this.flag;
        Object argument = this.argument;
        switch (this.type) {
            case 0: {
                String clientNameKey = ClientDetailActivity.EXTRA_CLIENT_NAME;
                ClientDetailActivity activity = (ClientDetailActivity) target;
                Estimate estimate = (Estimate) argument;
                // Same rule as the quote list: a status of 0 removes the row, and any other status
                // rewrites it with -1. For example, status 0 with flag true calls deleteQuote,
                // while status 2 with flag false stores the estimate again marked -1.
                int status = estimate.getStatus();
                estimate.setStatus(-1);
                if (status == 0) {
                    if (flag) {
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).deleteQuote(estimate).blockingGet();
                    } else {
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).delete(estimate).blockingGet();
                    }
                } else if (flag) {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceQuote(estimate).blockingGet();
                } else {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceEstimate(estimate).blockingGet();
                }
                // The same flag goes to resetEstimateNameUsage, so the name usage is reset for the
                // same kind, quote or estimate, that was just written.
                InvoiceManager.getInstance().resetEstimateNameUsage(estimate, flag);
                activity.runOnUiThread(new ClientDetailTask2(activity, 0));
                return;
            }
            case 1: {
                int maxWidth = CommonUtils.getDialogMaxWidth(((Dialog) target).getContext());
                // When getDialogMaxWidth returns 0 or less, the window is left unchanged.
                if (maxWidth > 0) {
                    Window window = (Window) argument;
                    // With flag false the width is always set to the limit. With flag true it is
                    // set only when the decor view is wider than the limit. For example, with a
                    // limit of 600, a decor width of 720 is set to 600, while 500 is left as it
                    // is.
                    if (!flag || window.getDecorView().getWidth() > maxWidth) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // 0x70 is Gravity.VERTICAL_GRAVITY_MASK and 1 is
                        // Gravity.CENTER_HORIZONTAL, so BOTTOM|LEFT, for example, becomes
                        // BOTTOM|CENTER_HORIZONTAL.
                        attributes.width = maxWidth;
                        // keep the vertical gravity, center horizontally
                        attributes.gravity = attributes.gravity & 0x70 | 1;
                        window.setAttributes(attributes);
                    }
                }
                return;
            }
            default: {
                List list = (List) argument;
                TTAppEventLogger.l((TTAppEventLogger) target, list, flag);
                return;
            }
        }
    }

    /**
     * Builds type 1 directly from the dialog, the flag and the dialog's window.
     */
    public RenumberCounts(Dialog dialog, boolean flag, Window window) {
        this.type = 1;
        this.target = dialog;
        this.flag = flag;
        this.argument = window;
    }
}
