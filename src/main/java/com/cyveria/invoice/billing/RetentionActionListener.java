/*
 * Handles VipRetentionDialog actions for VipBillingActivity4Old. Claiming starts a purchase
 * through the activity's BillingManager under the tag "old40" with the page's tracking fields.
 * Dismissing finishes the activity.
 */
package com.cyveria.invoice.billing;

import com.cyveria.invoice.view.VipRetentionDialog;

public final class RetentionActionListener implements VipRetentionDialog.OnActionListener {
    public final VipBillingActivity4Old activity;

    public RetentionActionListener(VipBillingActivity4Old vipBillingActivity4Old) {
        this.activity = vipBillingActivity4Old;
    }

    @Override
    public final void onClaimOffer(int i) {
        VipBillingActivity4Old vipBillingActivity4Old = this.activity;
        BillingManager billingManager = vipBillingActivity4Old.vipPresenter;
        // An index of -1 or a missing presenter means no purchase is started.
        if (billingManager == null || i == -1) {
            return;
        }
        billingManager.startPurchase("old40", i, vipBillingActivity4Old.pageKey, vipBillingActivity4Old.fromSource, vipBillingActivity4Old.variantTag, vipBillingActivity4Old.extraInfo, null, 0L);
    }

    @Override
    public final void onDismiss() {
        this.activity.finish();
    }
}
