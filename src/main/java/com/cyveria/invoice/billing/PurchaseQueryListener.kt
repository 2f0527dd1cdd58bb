/*
 * Mirrors the result of a Play Billing purchase query into the app's user preferences and acts on
 * it. For in-app products it sets the in-app VIP flag, acknowledges purchased items and keeps the
 * newest purchase time, which a seven-day window then checks before VIP is withdrawn. For
 * subscriptions it snapshots every purchase to JSON, sets the subscription VIP flag, acknowledges
 * purchased items, and derives the active-subscription flag and the weekly or monthly tier from
 * the newest non-renewing purchase. Both branches share state only through
 * App.getInstance().userPrefs and the BillingManager companion helpers. Both end by logging
 * through logQueryResult with the pro state read before any preference changed.
 */
package com.cyveria.invoice.billing

import analytics.Analytics
import android.text.TextUtils
import android.util.Log
import app.async.PostTask
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.gson.Gson
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceUtils
import com.cyveria.invoice.model.PurchaseData

/**
 * Handles purchase query results: kind 0 for in-app products, any other kind for subscriptions.
 */
class PurchaseQueryListener(
    val manager: BillingManager,
    val kind: Int
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(br: BillingResult, purchasesList: MutableList<Purchase>) {
        when (kind) {
            0 -> {
                // Read before any preference write, so logQueryResult can compare the old pro
                // state with the one this update produces.
                val beforePro = App.getInstance().isProUser()
                // The response code is stored even on failure; on a non-OK code no other
                // preference changes in this branch.
                App.getInstance().userPrefs.inAppResponseCode = br.responseCode.toString()
                if (br.responseCode == BillingClient.BillingResponseCode.OK && purchasesList != null) {
                    App.getInstance().userPrefs.inAppPurchaseCount = purchasesList.size.toString()
                    if (purchasesList.size > 0) {
                        val hasPurchased = purchasesList.any {
                            it.purchaseState == Purchase.PurchaseState.PURCHASED
                        }
                        // Refresh and entitlement clearing run only on the transition into in-app
                        // VIP, so repeat queries by an existing VIP skip them.
                        if (hasPurchased && !App.getInstance().userPrefs.isInAppVip) {
                            App.getInstance().userPrefs.isInAppVip = true
                            BillingManager.Companion.postVipRefresh()
                            BillingManager.Companion.clearEntitlements()
                        }
                        App.getInstance().userPrefs.isInAppRenewing = false
                        // Stays 0 when no item is in the PURCHASED state, for example when every
                        // item is pending.
                        var lastPurchaseTime = 0L
                        for (purchase in purchasesList) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                Log.e("BillingManager", "InApp queryPurchasesAsync ${purchase.originalJson}\n${purchase.isAcknowledged}\n${purchase.purchaseState}")
                                // Only unacknowledged purchases send the vip_confirm event.
                                // Product IDs are appended with no separator, so products
                                // ["a","b"] give "ab" before the "#" and the order ID are joined
                                // on.
                                if (!purchase.isAcknowledged) {
                                    val type = purchase.orderId
                                    val productArray = purchase.products
                                    val str = StringBuilder()
                                    if (!productArray.isNullOrEmpty()) {
                                        for (i in productArray.indices) {
                                            str.append(productArray[i])
                                        }
                                    }
                                    Analytics.getInstance().eventSub("vip_confirm", "key",
                                        InvoiceUtils.concat3(str.toString(), "#", type))
                                }
                                // Called for every purchased item, including ones already
                                // acknowledged; BillingManager decides what happens to those.
                                manager.acknowledgePurchase(purchase)

                                if (purchase.purchaseTime > lastPurchaseTime) {
                                    lastPurchaseTime = purchase.purchaseTime
                                }
                            }
                        }
                        // Written even when it is 0, so an all-pending list replaces the earlier
                        // stored time.
                        App.getInstance().userPrefs.lastInAppPurchaseTime = lastPurchaseTime
                        // 604800000 ms is seven days: once the newest purchase is at least that
                        // old, the expiry warning flag is reset.
                        if (lastPurchaseTime != 0L && System.currentTimeMillis() - lastPurchaseTime >= 604800000L) {
                            App.getInstance().userPrefs.isInAppExpiryWarned = false
                        }
                    } else {
                        // If no time was ever stored (0), the difference is the full current epoch
                        // time, far outside the window.
                        val sinceLastPurchase = System.currentTimeMillis() -
                            App.getInstance().userPrefs.lastInAppPurchaseTime
                        // A negative difference, meaning a stored time in the future, also counts
                        // as outside the window.
                        val inGrace = sinceLastPurchase >= 0 &&
                            sinceLastPurchase <= 604800000L
                        if (!inGrace) {
                            // In-app VIP is withdrawn only outside the window and only once the
                            // expiry warning flag is set; otherwise it is kept.
                            if (App.getInstance().userPrefs.isInAppExpiryWarned) {
                                App.getInstance().userPrefs.isInAppVip = false
                            }
                        }
                    }
                }
                // Runs for every response, failed ones included.
                BillingManager.Companion.logQueryResult("inapp", "main", br, purchasesList, beforePro)
            }
            else -> {
                val beforePro = App.getInstance().isProUser()
                App.getInstance().userPrefs.subResponseCode = br.responseCode.toString()
                if (br.responseCode == BillingClient.BillingResponseCode.OK && purchasesList != null) {
                    Log.e("BillingManager", "querySubPriceAndState: 003" + Gson().toJson(purchasesList))
                    App.getInstance().userPrefs.subPurchaseCount = purchasesList.size.toString()
                    // Holds a snapshot of every returned purchase, whatever its state, for the
                    // JSON stored below.
                    val purchaseDataList: MutableList<PurchaseData> = ArrayList()
                    var hasActive = false
                    var hasAutoRenewActive = false
                    var latestActive: Purchase? = null
                    // Starts at -1 so that a purchase with time 0 can still be chosen.
                    var latestActiveTime = -1L
                    if (!purchasesList.isNullOrEmpty()) {
                        // Sets subscription VIP when any purchase is PURCHASED; a list holding
                        // only pending items leaves the flag as it was.
                        if (purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                            App.getInstance().userPrefs.isSubVip = true
                            BillingManager.Companion.postVipRefresh()
                        }
                        for (purchase in purchasesList) {
                            val purchaseData = PurchaseData()
                            purchaseData.orderId = purchase.orderId
                            purchaseData.productId = purchase.products
                            purchaseData.purchaseTime = purchase.purchaseTime
                            purchaseData.purchaseState = purchase.purchaseState
                            purchaseData.isAutoRenewing = purchase.isAutoRenewing
                            purchaseData.isAcknowledged = purchase.isAcknowledged
                            purchaseDataList.add(purchaseData)
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                BillingManager.Companion.applyPurchasedProducts(purchase)
                                hasActive = true
                                // Auto-renewing purchases are never candidates; among non-renewing
                                // ones the newest wins, so times 100 and 200 pick the purchase at
                                // 200.
                                if (purchase.isAutoRenewing) {
                                    hasAutoRenewActive = true
                                } else if (purchase.purchaseTime > latestActiveTime) {
                                    latestActiveTime = purchase.purchaseTime
                                    latestActive = purchase
                                }

                                if (!purchase.isAcknowledged) {
                                    val type = purchase.orderId
                                    val productArray = purchase.products
                                    val str = StringBuilder()
                                    if (!productArray.isNullOrEmpty()) {
                                        for (i in productArray.indices) {
                                            str.append(productArray[i])
                                        }
                                    }
                                    Analytics.getInstance().eventSub("vip_confirm", "key",
                                        InvoiceUtils.concat3(str.toString(), "#", type))
                                }
                                manager.acknowledgePurchase(purchase)
                            }
                        }
                        // Counts as active only when some purchase is active and none of them auto-renews.
                        val isActive = hasActive && !hasAutoRenewActive
                        App.getInstance().userPrefs.hasActiveSubscription = isActive
                        // When the subscription is not counted as active, the weekly and monthly
                        // flags keep their earlier values.
                        if (isActive && latestActive != null) {
                            // Weekly when any product ID of that purchase equals "vip_weekly";
                            // null products give false.
                            App.getInstance().userPrefs.isWeeklyVip =
                                latestActive.products?.any { TextUtils.equals(it, "vip_weekly") } ?: false
                            App.getInstance().userPrefs.isMonthlyVip =
                                BillingManager.Companion.containsMonthlySku(latestActive.products)
                        }
                    } else {
                        // An empty list clears the active flag, withdraws subscription VIP (with a
                        // refresh) only if it was set, and always clears entitlements.
                        App.getInstance().userPrefs.hasActiveSubscription = false
                        if (App.getInstance().userPrefs.isSubVip) {
                            App.getInstance().userPrefs.isSubVip = false
                            BillingManager.Companion.postVipRefresh()
                        }
                        BillingManager.Companion.clearEntitlements()
                    }
                    // Stored even for an empty list, which serializes to "[]".
                    val json: String = Gson().toJson(purchaseDataList)
                    App.getInstance().userPrefs.subPurchaseJson = json
                    // Posted only on an OK response and only after the preferences above are
                    // written.
                    App.getInstance().mainHandler.post(PostTask(8))
                }
                // Logged for every subscription response, failed ones included, with the pro state
                // read at the start.
                BillingManager.Companion.logQueryResult("subs", "main", br, purchasesList, beforePro)
            }
        }
    }

}
