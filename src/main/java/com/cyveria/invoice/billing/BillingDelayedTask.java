/*
 * Runnable that carries one purchase or subscription report (price, product id, period and order
 * id) so it can be run later. run() forwards these values, with the manager's activity, to a
 * static BillingManager report method chosen by mode.
 */
package com.cyveria.invoice.billing;

public final class BillingDelayedTask implements Runnable {

    public final int mode;
    public final BillingManager billingManager;

    public BillingDelayedTask(BillingManager billingManager, double price, String sku, String period, String orderId, int mode) {
        this.mode = mode;
        this.billingManager = billingManager;
        this.price = price;
        this.sku = sku;
        this.period = period;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        // Mode 0 reports a one-time purchase; every other mode value, not just 1, falls to the
        // subscription report.
        switch (mode) {
            case 0:
                BillingManager.reportPurchaseEvent(billingManager.activity, price, sku, period, orderId);
                break;
            default:
                BillingManager.reportSubscribeEvent(billingManager.activity, price, sku, period, orderId);
                break;
        }
    }

    public final double price;
    public final String period;
    public final String sku;
    public final String orderId;
}
