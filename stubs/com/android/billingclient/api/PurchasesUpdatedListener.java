// Stands in for Google Play Billing's PurchasesUpdatedListener (see BillingClient): hears the purchase flow's answer.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
