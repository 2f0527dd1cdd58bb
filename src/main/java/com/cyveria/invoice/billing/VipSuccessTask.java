/*
 * Runnable that logs a VIP purchase-success analytics event using the placement and event names
 * read from BillingManager at run time, not at construction.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;

public final class VipSuccessTask implements Runnable {

    public final int mode;
    public final BillingManager billingManager;

    public VipSuccessTask(BillingManager billingManager, int mode) {
        this.mode = mode;
        this.billingManager = billingManager;
    }

    @Override
    public final void run() {
        // Mode 0 logs the event named by successEvent; any other mode logs vip_success_tem with
        // placement and followUpEvent joined by "#".
        switch (mode) {
            case 0:
                Analytics.get().logEventWithParam(billingManager.successEvent,
                        "key_vip_success", billingManager.placement);
                break;
            default:
                Analytics.get().logEventWithParam("vip_success_tem",
                        "key_vip_success", billingManager.placement + "#" + billingManager.followUpEvent);
                break;
        }
    }
}
