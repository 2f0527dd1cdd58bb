/*
 * Receives subscription product details from the Play Billing library and copies each product's
 * display price and micro-unit amount, and for some products a currency code, into
 * App.instance.userPrefs, where other code can read them. Control runs product by product, then
 * offer by offer, then pricing phase by pricing phase. Each phase is matched against a fixed chain
 * of product IDs, and that chain decides which preference fields the phase overwrites. Every phase
 * of a product writes the same fields, so the last phase visited is the one left stored, except
 * where an offer tag or the recurrence mode sends a phase to separate trial fields. After all
 * products are read, a runnable is posted to the main handler.
 */
package com.cyveria.invoice.billing

import app.analytics.ExportErrorRunnable
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.cyveria.invoice.App

/**
 * Holds no fields of its own: every result goes into the shared preferences object, so the
 * listener keeps nothing between calls.
 */
class ProductDetailsHandler : ProductDetailsResponseListener {
    /**
     * Called with the result of a product details query; nothing is written and nothing is posted
     * unless the response code is OK.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        // A non-OK response leaves every stored price as it was, so values from an earlier
        // successful query stay in use.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
            // Products are handled independently; if one throws part way through, the fields it
            // already wrote keep their new values.
            for (product in productDetailsList) {
                // A failure on one product is ignored so the remaining products are still read
                try {
                    val productId = product.productId
                    // subscriptionOfferDetails is null for products that are not subscriptions, so
                    // such products are passed over without any write.
                    val offers = product.subscriptionOfferDetails
                    if (offers != null) {
                        // Every offer entry of the product is walked in list order, and each one
                        // repeats the ID dispatch below for all of its phases.
                        for (offer in offers) {
                            val offerTags = offer.offerTags
                            val pricingPhaseList = offer.pricingPhases.pricingPhaseList
                            // For branches with no special routing, each phase overwrites the one
                            // before it, so with an intro phase followed by a recurring phase the
                            // recurring price is what remains.
                            for (pricingPhase in pricingPhaseList) {
                                val price = pricingPhase.formattedPrice
                                val currencyCode = pricingPhase.priceCurrencyCode
                                // priceAmountMicros is the price times 1,000,000, e.g. 4.99
                                // becomes 4990000, while formattedPrice is the display string with
                                // its currency symbol.
                                val priceAmountMicros = pricingPhase.priceAmountMicros
                                // IDs are compared exactly, and an ID not in this chain is
                                // ignored. Most branches write only fields of their own product.
                                // The 1month_sales, yearly and limit products instead share the
                                // general monthly, trial and yearly fields.
                                if (productId == "vip_monthly") {
                                    App.instance.userPrefs.vipMonthlyPrice = price
                                    App.instance.userPrefs.vipMonthlyPriceMicros = priceAmountMicros
                                } else if (productId == "vip_monthly_1month_sales") {
                                    // This product and vip_yearly fill the shared monthly and
                                    // yearly fields only when subscriptionStatus() is not 2, while
                                    // the two limit products fill them only when it is 2. For a
                                    // given status value, just one source supplies them. The
                                    // status is read again for every phase.
                                    if (App.instance.userPrefs.subscriptionStatus() != 2) {
                                        // With exactly one offer, the trial price is cleared
                                        // before each phase is read, so it stays empty unless the
                                        // phase being read sets it.
                                        if (offers.size == 1) {
                                            App.instance.userPrefs.setTrialPrice("")
                                        }
                                        // An absent or empty tag list is treated like an untagged
                                        // offer, so every phase goes to the monthly price.
                                        if (offerTags != null && offerTags.size > 0) {
                                            if (offerTags.contains("first")) {
                                                // Example: in a product with more than one offer, an
                                                // offer tagged first with phases [FINITE_RECURRING
                                                // 0.99, INFINITE_RECURRING 4.99] stores 0.99 as the
                                                // trial price. It then stores 4.99, with 4990000
                                                // micros, as the monthly price.
                                                if (pricingPhase.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING) {
                                                    App.instance.userPrefs.setTrialPrice(price)
                                                } else {
                                                    App.instance.userPrefs.setMonthlyPrice(price)
                                                    App.instance.userPrefs.setMonthlyPriceMicros(
                                                        priceAmountMicros
                                                    )
                                                }
                                            } else {
                                                // Phases of offers that lack the first tag are
                                                // treated as regular monthly prices.
                                                App.instance.userPrefs.setMonthlyPrice(price)
                                                App.instance.userPrefs.setMonthlyPriceMicros(
                                                    priceAmountMicros
                                                )
                                            }
                                        } else {
                                            App.instance.userPrefs.setMonthlyPrice(price)
                                            App.instance.userPrefs.setMonthlyPriceMicros(priceAmountMicros)
                                        }
                                    }
                                } else if (productId == "vip_yearly") {
                                    // Unlike vip_monthly_1month_sales, this branch also stores the
                                    // currency code alongside the yearly price.
                                    if (App.instance.userPrefs.subscriptionStatus() != 2) {
                                        App.instance.userPrefs.yearlyPrice = price
                                        App.instance.userPrefs.setYearlyPriceMicros(priceAmountMicros)
                                        App.instance.userPrefs.setYearlyCurrencyCode(currencyCode)
                                    }
                                } else if (productId == "vip_12month_yearly") {
                                    App.instance.userPrefs.setYearly12MonthPrice(price)
                                    App.instance.userPrefs.setYearly12MonthPriceMicros(priceAmountMicros)
                                } else if (productId == "vip_yearly_freetrial") {
                                    App.instance.userPrefs.vipYearlyFreeTrialPrice = price
                                    App.instance.userPrefs.vipYearlyFreeTrialPriceMicros =
                                        priceAmountMicros
                                } else if (productId == "vip_monthly_sales") {
                                    App.instance.userPrefs.vipMonthlySalesPrice = price
                                    App.instance.userPrefs.vipMonthlySalesPriceMicros = priceAmountMicros
                                } else if (productId == "vip_monthly_sale3") {
                                    App.instance.userPrefs.vipMonthlySale3Price = price
                                    App.instance.userPrefs.vipMonthlySale3PriceMicros = priceAmountMicros
                                } else if (productId == "vip_monthly_sale6") {
                                    App.instance.userPrefs.vipMonthlySale6Price = price
                                    App.instance.userPrefs.vipMonthlySale6PriceMicros = priceAmountMicros
                                } else if (productId == "vip_monthly_15") {
                                    App.instance.userPrefs.vipMonthly15Price = price
                                    App.instance.userPrefs.vipMonthly15PriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_sales") {
                                    App.instance.userPrefs.vipYearlySalesPrice = price
                                    App.instance.userPrefs.vipYearlySalesPriceMicros = priceAmountMicros
                                    // Only this branch and the yearly, yearly_old and yearly_limit
                                    // branches store a currency code; every other branch keeps
                                    // just the price and micros.
                                    App.instance.userPrefs.vipYearlySalesCurrencyCode = currencyCode
                                } else if (productId == "vip_monthly_old") {
                                    App.instance.userPrefs.vipMonthlyOldPrice = price
                                    App.instance.userPrefs.vipMonthlyOldPriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_old") {
                                    App.instance.userPrefs.vipYearlyOldPrice = price
                                    App.instance.userPrefs.vipYearlyOldPriceMicros = priceAmountMicros
                                    App.instance.userPrefs.vipYearlyOldCurrencyCode = currencyCode
                                } else if (productId == "vip_yearly_sale3") {
                                    App.instance.userPrefs.vipYearlySale3Price = price
                                    App.instance.userPrefs.vipYearlySale3PriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_50") {
                                    App.instance.userPrefs.vipYearly50Price = price
                                    App.instance.userPrefs.vipYearly50PriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_sale5") {
                                    App.instance.userPrefs.vipYearlySale5Price = price
                                    App.instance.userPrefs.vipYearlySale5PriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_sale6") {
                                    App.instance.userPrefs.vipYearlySale6Price = price
                                    App.instance.userPrefs.vipYearlySale6PriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_sale8") {
                                    App.instance.userPrefs.vipYearlySale8Price = price
                                    App.instance.userPrefs.vipYearlySale8PriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_15") {
                                    App.instance.userPrefs.vipYearly15Price = price
                                    App.instance.userPrefs.vipYearly15PriceMicros = priceAmountMicros
                                } else if (productId == "vip_monthly_limit") {
                                    // The trial price is cleared here as well, so while the status
                                    // is 2 a trial price written by an earlier query is not left
                                    // in place.
                                    if (App.instance.userPrefs.subscriptionStatus() == 2) {
                                        App.instance.userPrefs.setTrialPrice("")
                                        App.instance.userPrefs.setMonthlyPrice(price)
                                        App.instance.userPrefs.setMonthlyPriceMicros(priceAmountMicros)
                                    }
                                } else if (productId == "vip_yearly_limit") {
                                    // Writes the same yearly fields as vip_yearly, and the status
                                    // check decides which of the two products supplies them.
                                    if (App.instance.userPrefs.subscriptionStatus() == 2) {
                                        App.instance.userPrefs.yearlyPrice = price
                                        App.instance.userPrefs.setYearlyPriceMicros(priceAmountMicros)
                                        App.instance.userPrefs.setYearlyCurrencyCode(currencyCode)
                                    }
                                } else if (productId == "vip_monthly_1month_sales_b") {
                                    App.instance.userPrefs.vipMonthly1MonthSalesBPrice = price
                                    App.instance.userPrefs.vipMonthly1MonthSalesBPriceMicros =
                                        priceAmountMicros
                                } else if (productId == "vip_yearly_b") {
                                    App.instance.userPrefs.vipYearlyBPrice = price
                                    App.instance.userPrefs.vipYearlyBPriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_first_offer") {
                                    // An offer qualifies if it carries the first7day tag or has
                                    // that offer ID. Phases of any other offer of this product,
                                    // such as its base plan, are skipped and write nothing.
                                    val isFirstOffer = (offerTags != null && offerTags.contains("first7day"))
                                            || TextUtils.equals(offer.offerId, "first7day")
                                    if (isFirstOffer) {
                                        // A phase with a finite recurrence or a positive billing
                                        // cycle count counts as the trial. For example, a free
                                        // phase with billingCycleCount 1 qualifies by its count
                                        // alone, while an infinite yearly phase with count 0 goes
                                        // to the regular first-offer fields.
                                        if (pricingPhase.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING || pricingPhase.billingCycleCount > 0) {
                                            App.instance.userPrefs.vipYearlyFirstOfferTrialPrice =
                                                price
                                            App.instance.userPrefs.vipYearlyFirstOfferTrialPriceMicros =
                                                priceAmountMicros
                                        } else {
                                            App.instance.userPrefs.vipYearlyFirstOfferPrice = price
                                            App.instance.userPrefs.vipYearlyFirstOfferPriceMicros =
                                                priceAmountMicros
                                        }
                                    }
                                } else if (productId == "vip_monthly_sales_b") {
                                    App.instance.userPrefs.vipMonthlySalesBPrice = price
                                    App.instance.userPrefs.vipMonthlySalesBPriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_sales_b") {
                                    App.instance.userPrefs.vipYearlySalesBPrice = price
                                    App.instance.userPrefs.vipYearlySalesBPriceMicros = priceAmountMicros
                                } else if (productId == "vip_yearly_sale6_b") {
                                    App.instance.userPrefs.vipYearlySale6BPrice = price
                                    App.instance.userPrefs.vipYearlySale6BPriceMicros = priceAmountMicros
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
            // Posted once per OK response, after every product has been processed, even if some
            // products threw. Posting rather than calling it directly runs it later on the thread
            // that mainHandler belongs to.
            App.instance.mainHandler.post(ExportErrorRunnable(9))
        }
    }
}
