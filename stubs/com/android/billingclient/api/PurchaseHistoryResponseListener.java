// Stands in for Google Play Billing's PurchaseHistoryResponseListener (see BillingClient): hears the purchase history.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
