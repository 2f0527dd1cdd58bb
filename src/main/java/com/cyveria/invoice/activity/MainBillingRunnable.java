/*
 * Main-screen runnable chosen by the type code. Type 0 asks the billing manager's client to start
 * connecting, and any other type clears the activity's exitPending flag.
 */
package com.cyveria.invoice.activity;

import app.callback.MultiCallback;
import com.cyveria.invoice.billing.BillingManager;

public final class MainBillingRunnable implements Runnable {
    public final int type;
    public final MainActivity activity;

    public MainBillingRunnable(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BillingManager billingManager = this.activity.billingManager;
                // If the manager or its client is missing, no connection is attempted.
                if (billingManager != null && billingManager.billingClient != null) {
                    billingManager.billingClient.startConnection(new MultiCallback(21, billingManager));
                    return;
                }
                return;
            default:
                this.activity.exitPending = false;
                return;
        }
    }
}
