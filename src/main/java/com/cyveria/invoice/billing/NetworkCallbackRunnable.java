/*
 * Runs a network-change notice for an EstimateNameBackup callback. It reads the callback's
 * delegate, casts it to BillingManager2 and calls startRequest. A taskId of 0 passes
 * "network_validated" and any other id passes "network_recovered".
 */
package com.cyveria.invoice.billing;

public final class NetworkCallbackRunnable implements Runnable {
    public final int taskId;
    public final EstimateNameBackup callback;

    public NetworkCallbackRunnable(EstimateNameBackup networkCallback, int taskId) {
        this.taskId = taskId;
        this.callback = networkCallback;
    }

    @Override
    public final void run() {
        EstimateNameBackup networkCallback = this.callback;
        switch (this.taskId) {
            case 0:
                ((BillingManager2) networkCallback.getDelegate()).startRequest("network_validated");
                return;
            default:
                ((BillingManager2) networkCallback.getDelegate()).startRequest("network_recovered");
                return;
        }
    }
}
