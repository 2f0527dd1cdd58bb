/*
 * Saves localized prices from the one-time product details queried after billing setup. Each known
 * product id maps to its own formatted-price and micros slots in the user preferences. The base
 * lifetime slots are shared by vip_lifetime and vip_lifetime_limit, and the stored VIP type
 * decides which of the two may write them. Products without a one-time offer, and unknown ids, are
 * ignored. A successful response, even an empty one, ends by posting a main-thread task; a failed
 * or null response returns before that.
 */
package com.cyveria.invoice.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import app.analytics.ExportErrorRunnable;

import java.util.List;

public final class VipPriceListener implements ProductDetailsResponseListener {
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List list) {
        // With a non-OK code or a null list, nothing is stored and no task is posted, so prices
        // saved earlier remain.
        if (billingResult.getResponseCode() != BillingResponseCode.OK || list == null) {
            return;
        }
        for(Object o : list) {
            ProductDetails detail = (ProductDetails) o;
            String productId = detail.getProductId();
            ProductDetails.OneTimePurchaseOfferDetails details = detail
                    .getOneTimePurchaseOfferDetails();
            // A product with no one-time offer details, such as a subscription, is skipped.
            if (details == null) {
                continue;
            }
            // vip_lifetime writes the lifetime slots only when vipType is not 2, and
            // vip_lifetime_limit only when it is 2. So for any vipType at most one of the two ids
            // can set them.
            if ("vip_lifetime".equals(productId)) {
                if (App.instance.userPrefs.getVipType() != 2) {
                    App.instance.userPrefs.setLifetimePrice(
                            details.getFormattedPrice()
                    );
                    App.instance.userPrefs.setLifetimePriceMicros(details.getPriceAmountMicros());
                }
            } else if ("vip_lifetime_sales".equals(productId)) {
                // Sale variants are formatted through InvoiceUtils.getFormattedPrice with the
                // prefs object, while the base lifetime slots take getFormattedPrice straight from
                // the offer. Micros always come straight from the offer.
                App.instance.userPrefs.setLifetimeSalePrice(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetimeSalePriceMicros(details.getPriceAmountMicros());
            } else if ("vip_lifetime_old".equals(productId)) {
                App.instance.userPrefs.setLifetimeOldPrice(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetimeOldPriceMicros(details.getPriceAmountMicros());
            } else if ("vip_lifetime_sale3".equals(productId)) {
                App.instance.userPrefs.setLifetimeSale3Price(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetimeSale3PriceMicros(details.getPriceAmountMicros());
            } else if ("vip_lifetime_sale5".equals(productId)) {
                App.instance.userPrefs.setLifetimeSale5Price(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetimeSale5PriceMicros(details.getPriceAmountMicros());
            } else if ("vip_lifetime_sale6".equals(productId)) {
                App.instance.userPrefs.setLifetimeSale6Price(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetimeSale6PriceMicros(details.getPriceAmountMicros());
            } else if ("vip_lifetime_sale8".equals(productId)) {
                App.instance.userPrefs.setLifetimeSale8Price(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetimeSale8PriceMicros(details.getPriceAmountMicros());
            } else if ("vip_lifetime_15".equals(productId)) {
                App.instance.userPrefs.setLifetime15Price(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetime15PriceMicros(details.getPriceAmountMicros());
            } else if ("vip_lifetime_limit".equals(productId)) {
                if (App.instance.userPrefs.getVipType() == 2) {
                    App.instance.userPrefs.setLifetimePrice(details.getFormattedPrice());
                    App.instance.userPrefs.setLifetimePriceMicros(details.getPriceAmountMicros());
                }
            } else if (productId.equals("vip_lifetime_b")) {
                // The _b ids have their own slots, separate from the sale slots without the
                // suffix.
                App.instance.userPrefs.setLifetimeBPrice(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetimeBPriceMicros(details.getPriceAmountMicros());
            } else if (productId.equals("vip_lifetime_sales_b")) {
                App.instance.userPrefs.setLifetimeSalesBPrice(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetimeSalesBPriceMicros(details.getPriceAmountMicros());
            } else if (productId.equals("vip_lifetime_sale6_b")) {
                App.instance.userPrefs.setLifetimeSale6BPrice(InvoiceUtils.getFormattedPrice(details, App.instance.userPrefs, "<set-?>"));
                App.instance.userPrefs.setLifetimeSale6BPriceMicros(details.getPriceAmountMicros());
            }
        }

        // Runs after all products are handled, so any main-thread consumer sees every price stored
        // by this response.
        App.instance.mainHandler.post(new ExportErrorRunnable(11));
    }
}
