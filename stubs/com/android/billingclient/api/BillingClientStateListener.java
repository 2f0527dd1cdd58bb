// Stands in for Google Play Billing's BillingClientStateListener (see BillingClient): hears the connection's outcome.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
