/*
 * Reacts to the retention dialog on VipBillingActivity5New. Claiming starts the "old30" purchase
 * with the chosen order value, unless that value is -1 or no presenter exists, and dismissing
 * closes the activity.
 */
package com.cyveria.invoice.billing;

import com.cyveria.invoice.view.VipRetentionDialog;

public final class VipRetentionListener implements VipRetentionDialog.OnActionListener {
    public final VipBillingActivity5New activity;

    public VipRetentionListener(VipBillingActivity5New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClaimOffer(int orderInt) {
        VipBillingActivity5New activity = this.activity;
        BillingManager billingManager = activity.presenter;
        if (billingManager != null && orderInt != -1) {
            billingManager.startPurchase("old30", orderInt, activity.trackingKey,
                    activity.fromSource, activity.variant,
                    activity.extraInfo, null, 0L);
        }
    }

    @Override
    public final void onDismiss() {
        // Dismissing ends the screen whether or not a purchase was started.
        activity.finish();
    }
}
