// Stands in for Google Play Billing's AcknowledgePurchaseResponseListener (see BillingClient): hears an acknowledgement's outcome.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
