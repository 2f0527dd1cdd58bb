// Stands in for Google Play Billing's Purchase (see BillingClient): a product owned through a test's own call,
// bought, renewing and not yet acknowledged.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String productId;
    private final long purchaseTime;
    boolean acknowledged;

    Purchase(String productId, long purchaseTime) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /**
     * Always PURCHASED in this stub; Play Billing also reports PENDING for purchases still
     * awaiting payment.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return "token." + productId + "." + purchaseTime;
    }

    public String getOrderId() {
        return "GPA.test-" + purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return BillingClient.ProductType.SUBS.equals(BillingClient.productType(productId));
    }

    public String getOriginalJson() {
        return "{\"orderId\":\"" + getOrderId() + "\",\"productId\":\"" + productId + "\",\"purchaseTime\":" + purchaseTime
                + ",\"purchaseState\":0,\"purchaseToken\":\"" + getPurchaseToken() + "\",\"acknowledged\":" + acknowledged + "}";
    }
}
