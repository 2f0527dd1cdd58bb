/*
 * Handles one product-details response that belongs to a batch tracked by BillingManager2. It logs
 * the requested and returned counts, passes failures back to the tracker, and otherwise copies
 * formatted prices and micro amounts of a few known products into the user preferences. In
 * one-time mode only lifetime offers are read; in subscription mode each offer's pricing phase is
 * read. The tracker's connectionState is decremented under the tracker's lock, and the response
 * that brings it to zero or below clears the requested flag, logs the elapsed time and fires two
 * events.
 */
package com.cyveria.invoice.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import events.EventLogger;

import java.util.Iterator;
import java.util.List;

public final class ProductQueryListener implements ProductDetailsResponseListener {
    /**
     * Shared by every listener of the batch. Its retryCount, connectionState, requested and
     * requestStartMillis fields are read or changed here.
     */
    public final BillingManager2 tracker;
    public final String tag;
    /**
     * Only its size is used, for the log line.
     */
    public final List requestedProducts;
    /**
     * Passed unchanged to tracker.onConnectionResult when the query fails.
     */
    public final String source;
    /**
     * False reads one-time offer details; true reads subscription offers and their pricing phases.
     */
    public final boolean subscriptionMode;

    public ProductQueryListener(BillingManager2 tracker, String tag, List requestedProducts, String source, boolean subscriptionMode) {
        this.tracker = tracker;
        this.tag = tag;
        this.requestedProducts = requestedProducts;
        this.source = source;
        this.subscriptionMode = subscriptionMode;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List list) {
        BillingManager2 tracker = this.tracker;
        String tag = this.tag;
        List requestedProducts = this.requestedProducts;
        String source = this.source;
        boolean subscriptionMode = this.subscriptionMode;
        // Logged before any check, so failed responses are recorded too. A null list logs
        // returned=-1, for example tag|code=0|requested=3|returned=-1|attempt=0.
        BillingManager2.logBillingEvent("query", tag + "|code=" + billingResult.getResponseCode() + "|requested=" + requestedProducts.size() + "|returned=" + (list == null ? -1 : list.size()) + "|attempt=" + tracker.retryCount);
        // A non-OK code or a null list goes to the tracker and returns early. That skips the
        // countdown below, so connectionState is not decremented for this response.
        if (billingResult.getResponseCode() != 0 || list == null) {
            tracker.onConnectionResult(billingResult, source);
            return;
        }
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ProductDetails productDetails = (ProductDetails) it.next();
            String productId = productDetails.getProductId();
            if (!subscriptionMode) {
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                if (oneTimePurchaseOfferDetails != null) {
                    // Both ids write the same lifetime slots, so if both are returned, the one
                    // later in the list is the value that stays.
                    if ("vip_lifetime".equals(productId) || "vip_lifetime_limit".equals(productId)) {
                        App.instance.userPrefs.setLifetimePrice(oneTimePurchaseOfferDetails.getFormattedPrice());
                        App.instance.userPrefs.setLifetimePriceMicros(oneTimePurchaseOfferDetails.getPriceAmountMicros());
                    }
                }
            } else {
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                if (subscriptionOfferDetails != null) {
                    // Every offer of a product is visited and each overwrites the same slots. The
                    // last offer in the list that has pricing phases decides the stored price.
                    for (ProductDetails.SubscriptionOfferDetails offerDetails : subscriptionOfferDetails) {
                        List<ProductDetails.PricingPhase> pricingPhaseList = offerDetails.getPricingPhases().getPricingPhaseList();
                        if (pricingPhaseList != null && !pricingPhaseList.isEmpty()) {
                            // The emptiness check above guards this lookup into the phase list.
                            ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) InvoiceUtils.getFromEnd(1, pricingPhaseList);
                            String offerProductId = productDetails.getProductId();
                            // vip_monthly_1month_sales and vip_monthly_limit share the
                            // monthly-sales slots. vip_yearly and vip_yearly_limit share the
                            // yearly slots, currency included. Whichever is processed last is
                            // kept.
                            if ("vip_monthly_1month_sales".equals(offerProductId)) {
                                App.instance.userPrefs.setMonthlySalesPrice(pricingPhase.getFormattedPrice());
                                App.instance.userPrefs.setMonthlySalesPriceMicros(pricingPhase.getPriceAmountMicros());
                            } else if ("vip_yearly".equals(offerProductId)) {
                                App.instance.userPrefs.setYearlyPrice(pricingPhase.getFormattedPrice());
                                App.instance.userPrefs.setYearlyPriceMicros(pricingPhase.getPriceAmountMicros());
                                App.instance.userPrefs.setYearlyPriceCurrency(pricingPhase.getPriceCurrencyCode());
                            } else if ("vip_12month_yearly".equals(offerProductId)) {
                                App.instance.userPrefs.setTwelveMonthPrice(pricingPhase.getFormattedPrice());
                                App.instance.userPrefs.setTwelveMonthPriceMicros(pricingPhase.getPriceAmountMicros());
                            } else if ("vip_monthly_limit".equals(offerProductId)) {
                                App.instance.userPrefs.setMonthlySalesPrice(pricingPhase.getFormattedPrice());
                                App.instance.userPrefs.setMonthlySalesPriceMicros(pricingPhase.getPriceAmountMicros());
                            } else if ("vip_yearly_limit".equals(offerProductId)) {
                                App.instance.userPrefs.setYearlyPrice(pricingPhase.getFormattedPrice());
                                App.instance.userPrefs.setYearlyPriceMicros(pricingPhase.getPriceAmountMicros());
                                App.instance.userPrefs.setYearlyPriceCurrency(pricingPhase.getPriceCurrencyCode());
                            }
                        }
                    }
                }
            }
        }
        // The lock makes concurrent responses of the same batch decrement one at a time. For
        // example, with connectionState at 2, the first successful response leaves 1 and the
        // second reaches 0 and finishes the batch.
        synchronized (tracker) {
            if (--tracker.connectionState <= 0) {
                if (!TextUtils.isEmpty(App.instance.userPrefs.getLifetimePrice())
                        && !TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())
                        && !TextUtils.isEmpty(App.instance.userPrefs.getTwelveMonthPrice())) {
                    // The result of this check is not used.
                    TextUtils.isEmpty(App.instance.userPrefs.getMonthlySalesPrice());
                }
                // Marks the batch as no longer in flight.
                tracker.requested = false;
                // ms is the time since tracker.requestStartMillis, measured when the finishing
                // response arrives.
                BillingManager2.logBillingEvent("result", "critical=" + BillingManager2.hasAnyUserInfo() + "|full=" + BillingManager2.hasAllUserInfo() + "|ms=" + (System.currentTimeMillis() - tracker.requestStartMillis));
                EventLogger.notifyEvent(103);
                EventLogger.notifyEvent(102);
            }
        }
    }
}
