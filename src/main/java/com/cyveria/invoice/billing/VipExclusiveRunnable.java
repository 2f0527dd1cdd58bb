/*
 * Runs one deferred task for VipBillingActivityExclusive, chosen by taskId. Task 0 loads data and
 * then sets up the price views, task 1 gives the toolbar's right button a ripple background, task
 * 2 reconnects the billing presenter and any other id connects it. The last two run only when the
 * presenter exists and the network is available.
 */
package com.cyveria.invoice.billing;

import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class VipExclusiveRunnable implements Runnable {
    public final int taskId;
    public final VipBillingActivityExclusive activity;

    public VipExclusiveRunnable(VipBillingActivityExclusive vipBillingActivityExclusive, int taskId) {
        this.taskId = taskId;
        this.activity = vipBillingActivityExclusive;
    }

    @Override
    public final void run() {
        VipBillingActivityExclusive vipBillingActivityExclusive = this.activity;
        switch (this.taskId) {
            case 0:
                int defaultState = VipBillingActivityExclusive.DEFAULT_STATE;
                vipBillingActivityExclusive.loadData();
                // initPriceViews receives the root of the window's decor view, so it searches the
                // whole window, and it runs only after loadData returns.
                vipBillingActivityExclusive.initPriceViews(vipBillingActivityExclusive.getWindow().getDecorView().getRootView());
                return;
            case 1:
                vipBillingActivityExclusive.toolbar.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
                return;
            case 2:
                // With no presenter or no network nothing happens, and no retry is scheduled here.
                if (vipBillingActivityExclusive.billingPresenter != null && CommonUtils.isNetworkAvailable()) {
                    vipBillingActivityExclusive.billingPresenter.reconnectClient();
                    return;
                }
                return;
            default:
                if (vipBillingActivityExclusive.billingPresenter != null && CommonUtils.isNetworkAvailable()) {
                    vipBillingActivityExclusive.billingPresenter.connectClient();
                    return;
                }
                return;
        }
    }
}
