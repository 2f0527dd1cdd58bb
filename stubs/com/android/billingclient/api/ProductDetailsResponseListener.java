// Stands in for Google Play Billing's ProductDetailsResponseListener (see BillingClient): hears the products listed.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
