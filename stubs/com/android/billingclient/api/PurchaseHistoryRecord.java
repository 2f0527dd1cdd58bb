// Stands in for Google Play Billing's PurchaseHistoryRecord (see BillingClient): the latest purchase of a product.
package com.android.billingclient.api;

import java.util.List;

public class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    public List<String> getProducts() {
        return purchase.getProducts();
    }

    public long getPurchaseTime() {
        return purchase.getPurchaseTime();
    }

    public String getOriginalJson() {
        return purchase.getOriginalJson();
    }
}
