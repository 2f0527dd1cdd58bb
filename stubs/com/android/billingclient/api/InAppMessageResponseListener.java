// Stands in for Google Play Billing's InAppMessageResponseListener (see BillingClient): hears the in-app message check.
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult inAppMessageResult);
}
