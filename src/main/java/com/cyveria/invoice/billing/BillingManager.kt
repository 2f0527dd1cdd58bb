/*
 * Runs the Play Billing purchase flow for one activity and turns each completed purchase into
 * stored entitlement flags and analytics reports. startPurchase records where the paywall request
 * came from (origin, placement, entry code, page name, period type) in instance fields and starts
 * a billing connection through a purchase-start listener. The billing client then reports results
 * to onPurchasesUpdated, which reads those same fields back. That callback acknowledges purchased
 * items, sets VIP flags in the user preferences and sends events to Firebase, the Facebook and
 * TikTok SDKs and the app's own Analytics. The companion object holds stateless helpers for
 * entitlement flags, stored prices in micros, product query parameters and a bounded purchase
 * debug log kept in preferences.
 */
package com.cyveria.invoice.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.InvoiceUtils
import com.cyveria.invoice.activity.AcknowledgeListener
import com.cyveria.invoice.activity.MainActivity
import com.cyveria.invoice.activity.PaymentDeleteAction
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import com.cyveria.invoice.util.CommonUtils
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.contents.TTContentParams
import com.tiktok.appevents.contents.TTContentsEventConstants
import com.tiktok.appevents.contents.TTPurchaseEvent
import analytics.Analytics
import events.EventLogger
import analytics.Analytics as AnalyticsHolder
import app.analytics.ExportErrorRunnable
import app.invoice.dao.DelegateHolder
import java.math.BigDecimal
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Currency
import java.util.Locale

/**
 * Registers itself as the PurchasesUpdatedListener of its own billing client, so every purchase
 * result started through this instance comes back to onPurchasesUpdated on the same object. The
 * fields below are written by startPurchase and read in that callback, so they describe the most
 * recent request only.
 */
class BillingManager(@JvmField val activity: Activity) : PurchasesUpdatedListener {
    /**
     * Built once in init and never replaced; the connect, reconnect and disconnect methods all act
     * on this same client.
     */
    @JvmField val billingClient: BillingClient
    /**
     * Paywall placement of the current request; an empty value makes onPurchasesUpdated skip the
     * whole analytics block after granting entitlements.
     */
    @JvmField var placement = ""
    var origin = ""
    /**
     * Entry code of the current request, matched against fixed codes in onPurchasesUpdated to pick
     * an extra event name; codes not listed there log nothing extra.
     */
    var entryCode = 0
    /**
     * Single listener instance passed to every acknowledgePurchase call, so all acknowledgment
     * results go to the same object.
     */
    val acknowledgeListener = AcknowledgeListener(10)
    var pageName = ""
    /**
     * Set only by startPurchase for types 3, 4, 25 and 26; when non-empty, a VipSuccessTask with
     * flag 0 is posted 2000 ms after a successful purchase. Other types leave any earlier value in
     * place.
     */
    @JvmField var successEvent = ""
    /**
     * Copied from startPurchase, with null stored as an empty string; when non-empty, a
     * VipSuccessTask with flag 1 is posted 1000 ms after a successful purchase.
     */
    @JvmField var followUpEvent = ""
    /**
     * Period code chosen from the purchase type in startPurchase: "y", "l", "7d", "w" or "m". It
     * is built into event names and decides whether the purchase or the subscribe ad event is
     * sent.
     */
    var periodType = ""
    /**
     * Time value passed to the full startPurchase overload; the short overload passes 0.
     */
    var requestTime = 0L
    /**
     * Guard against overlapping flows: startPurchase sets it and returns early while it is true,
     * and onPurchasesUpdated clears it first thing for any result.
     */
    var inProgress = false

    /**
     * Enables pending purchases and sets this as the listener before build(), because a built
     * client cannot be reconfigured. It then asks Play to show transactional in-app messages over
     * the activity; the result callback is empty, so the outcome is ignored.
     */
    init {
        Log.e("BillingManager", "BillingManager init")
        billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // setup in app message
        billingClient.showInAppMessages(
            activity,
            InAppMessageParams.newBuilder()
                .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                .build()
        ) {

        }
    }

    /**
     * Shows the Play services resolution dialog only when services are unavailable and the error
     * can be resolved by the user; other failures show nothing.
     */
    fun showPlayServicesError() {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val code = apiAvailability.isGooglePlayServicesAvailable(activity)
        if (code != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(code)) {
                // 2404 is the request code handed to the dialog; getErrorDialog may return null,
                // hence the safe call.
                val dialog = apiAvailability.getErrorDialog(activity, code, 2404)
                dialog?.show()
            }
        }
    }

    /**
     * Acknowledges a purchase at most once from here: already acknowledged purchases are skipped.
     * The result arrives asynchronously in acknowledgeListener, and any exception thrown while
     * building or sending the request is recorded to Crashlytics and not rethrown.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        try {
            if (!purchase.isAcknowledged()) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build()
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Starts a connection with a BillingSetupListener2 bound to this manager; the connection
     * result goes to that listener.
     */
    fun connectClient() {
        if (billingClient == null) {
            return
        }
        val billingClientStateListener = BillingSetupListener2(this@BillingManager)
        billingClient.startConnection(billingClientStateListener)
    }

    /**
     * Same as connectClient but hands the connection result to a BillingSetupListener instead.
     */
    fun reconnectClient() {
        if (billingClient == null) {
            return
        }
        val billingClientStateListener = BillingSetupListener(this@BillingManager)
        billingClient.startConnection(billingClientStateListener)
    }

    /**
     * Ends the client connection and swallows any exception, so calling it during teardown never
     * throws.
     */
    fun disconnectClient() {
        if (billingClient == null) {
            return
        }
        try {
            billingClient.endConnection()
        } catch (e: Exception) {
        }
    }

    /**
     * Receives the result of every purchase flow launched on billingClient. The OK branch handles
     * each purchase, the USER_CANCELED and other branches report an error event, and the tail runs
     * for every result to log a purchase_result bundle. An OK code with a null list falls through
     * to the vip_purchase_error branch.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Cleared before any other work, so a new startPurchase is accepted even if the handling
        // below throws.
        inProgress = false
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            val code = billingResult.getResponseCode()
            for (purchase in purchases) {
                Log.e(
                    "BillingManager",
                    "onPurchasesUpdated: products=" + purchase.getProducts() + " state=" + purchase.getPurchaseState()
                )
                // Only PURCHASED items are handled; PENDING or unspecified ones are neither
                // acknowledged nor granted, and they emit no per-purchase events.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Acknowledgment is sent before entitlements are set, but its result comes
                    // back asynchronously through acknowledgeListener.
                    acknowledgePurchase(purchase)
                    var sku = ""
                    // A purchase can carry several product ids. Each id is checked against the
                    // subscription and lifetime lists, and every matching id is appended to sku,
                    // so sku may hold more than one id.
                    for (pId in purchase.getProducts()) {
                        // The first-offer id sets its own preference flag here and is also in the
                        // subscription list below, so it is granted as a yearly entitlement too.
                        if (TextUtils.equals(pId, "vip_yearly_first_offer")) {
                            App.getInstance().getUserPrefs().setOpenFirstOffer(true)
                        }
                        // Subscription ids. Ids in neither this list nor the lifetime list grant
                        // nothing and are not added to sku.
                        if (TextUtils.equals(pId, "vip_weekly") ||
                            TextUtils.equals(pId, "vip_monthly") ||
                            TextUtils.equals(pId, "vip_monthly2") ||
                            TextUtils.equals(pId, "vip_monthly_offers") ||
                            TextUtils.equals(pId, "vip_monthly_1month_sales") ||
                            TextUtils.equals(pId, "vip_yearly") ||
                            TextUtils.equals(pId, "vip_yearly2") ||
                            TextUtils.equals(pId, "vip_yearly_save") ||
                            TextUtils.equals(pId, "vip_yearly_freetrial") ||
                            TextUtils.equals(pId, "vip_12month_yearly") ||
                            TextUtils.equals(pId, "vip_monthly_sales") ||
                            TextUtils.equals(pId, "vip_yearly_sales") ||
                            TextUtils.equals(pId, "vip_monthly_old") ||
                            TextUtils.equals(pId, "vip_yearly_old") ||
                            TextUtils.equals(pId, "vip_monthly_sale3") ||
                            TextUtils.equals(pId, "vip_monthly_sale6") ||
                            TextUtils.equals(pId, "vip_monthly_15") ||
                            TextUtils.equals(pId, "vip_yearly_sale3") ||
                            TextUtils.equals(pId, "vip_yearly_sale5") ||
                            TextUtils.equals(pId, "vip_yearly_sale6") ||
                            TextUtils.equals(pId, "vip_yearly_sale8") ||
                            TextUtils.equals(pId, "vip_yearly_15") ||
                            TextUtils.equals(pId, "vip_monthly_limit") ||
                            TextUtils.equals(pId, "vip_yearly_limit") ||
                            TextUtils.equals(pId, "vip_monthly_1month_sales_b") ||
                            TextUtils.equals(pId, "vip_yearly_b") ||
                            TextUtils.equals(pId, "vip_yearly_first_offer") ||
                            TextUtils.equals(pId, "vip_monthly_sales_b") ||
                            TextUtils.equals(pId, "vip_yearly_sales_b") ||
                            TextUtils.equals(pId, "vip_yearly_sale6_b") ||
                            TextUtils.equals(pId, "vip_yearly_50") ||
                            TextUtils.equals(pId, "vip_yearly_freetrail") ||
                            TextUtils.equals(pId, "vip_monthly_freetrail")
                        ) {
                            // Read before the weekly flag is updated, so a first purchase of
                            // vip_weekly still counts as a user who was not weekly before.
                            val oldWeeklyVip: Boolean = App.getInstance().getUserPrefs().getVipWeekly()
                            if (TextUtils.equals(pId, "vip_weekly")) {
                                App.getInstance().getUserPrefs()
                                    .setVipWeekly(true)
                            } else {
                                // True for monthly ids sets the monthly flag; every other id in
                                // the subscription list sets the yearly flag. For example,
                                // "vip_yearly_save" passes false and sets yearly.
                                setMonthlyEntitlement(
                                    TextUtils.equals(pId, "vip_monthly") ||
                                        TextUtils.equals(pId, "vip_monthly2") ||
                                        TextUtils.equals(pId, "vip_monthly_offers") ||
                                        TextUtils.equals(pId, "vip_monthly_1month_sales") ||
                                        TextUtils.equals(pId, "vip_monthly_sales") ||
                                        TextUtils.equals(pId, "vip_monthly_old") ||
                                        TextUtils.equals(pId, "vip_monthly_sale3") ||
                                        TextUtils.equals(pId, "vip_monthly_sale6") ||
                                        TextUtils.equals(pId, "vip_monthly_15") ||
                                        TextUtils.equals(pId, "vip_monthly_limit") ||
                                        TextUtils.equals(pId, "vip_monthly_1month_sales_b") ||
                                        TextUtils.equals(pId, "vip_monthly_sales_b") ||
                                        TextUtils.equals(pId, "vip_monthly_freetrail")
                                )
                            }
                            // When the weekly flag was false before this id, the monthly gift flag
                            // is set and a VIP refresh is posted to the main handler.
                            if (!oldWeeklyVip) {
                                App.getInstance().getUserPrefs().setVipMonthlyGift(true)
                                postVipRefresh()
                            }
                            // Records the id for reporting; the resulting sku string is used for
                            // pricing, event names and the Facebook reports below.
                            sku = InvoiceUtils.concat(sku, pId)
                        }
                        // Lifetime ids: these set the general VIP flag instead of a subscription
                        // flag.
                        if (TextUtils.equals(pId, "vip_lifetime") ||
                            TextUtils.equals(pId, "vip_lifetime2") ||
                            TextUtils.equals(pId, "vip_lifetime_sales") ||
                            TextUtils.equals(pId, "vip_lifetime_old") ||
                            TextUtils.equals(pId, "vip_lifetime_sale3") ||
                            TextUtils.equals(pId, "vip_lifetime_sale5") ||
                            TextUtils.equals(pId, "vip_lifetime_sale6") ||
                            TextUtils.equals(pId, "vip_lifetime_sale8") ||
                            TextUtils.equals(pId, "vip_lifetime_15") ||
                            TextUtils.equals(pId, "vip_lifetime_b") ||
                            TextUtils.equals(pId, "vip_lifetime_sales_b") ||
                            TextUtils.equals(pId, "vip_lifetime_sale6_b") ||
                            TextUtils.equals(pId, "vip_lifetime_limit")
                        ) {
                            val oldVip: Boolean = App.getInstance().getUserPrefs().getVip()
                            // Only a user who was not already VIP gets the flag, the refresh and
                            // the reset of the weekly, monthly and yearly flags; a repeat lifetime
                            // purchase only adds its id to sku.
                            if (!oldVip) {
                                App.getInstance().getUserPrefs().setVip(true)
                                postVipRefresh()
                                clearEntitlements()
                            }
                            sku = InvoiceUtils.concat(sku, pId)
                        }
                    }
                    Log.e("BillingManager", "setDataReport: $sku")
                    EventLogger.trackEvent(107)
                    // Everything below is reporting only and runs just when a paywall placement
                    // was recorded by startPurchase; entitlements above are granted either way.
                    if (!TextUtils.isEmpty(placement)) {
                        Analytics.get().reportEvent("VIP_PAGE_" + pageName)
                        val userGroup = App.getInstance().getUserPrefs().getUserGroup()
                        val currentCountryIso = CommonUtils.getCountryCode(App.getInstance())
                            .lowercase(Locale.getDefault())
                        val firstUse: Long = App.getInstance().getUserPrefs().getInstallApp()
                        val useNow = System.currentTimeMillis()

                        // Both timestamps are cut to the start of their day, so fei counts
                        // calendar days since install. Installed yesterday at 23:00 and bought
                        // today at 01:00 gives 1.
                        val firstCal = InvoiceManager.startOfDayMillis(firstUse)
                        val toDay = InvoiceManager.startOfDayMillis(useNow)
                        // Divides by 86,400,000 ms per day; the product is Int arithmetic widened
                        // to Long by the subtraction.
                        val fei = (toDay - firstCal) / (1000 * 60 * 60 * 24)
                        AppEventsLogger.newLogger(activity).logEvent("purchase_ok")
                        // The order id can be null; the TikTok event below substitutes an empty
                        // string, while the Facebook reports pass it through as is.
                        val transactionID = purchase.getOrderId()
                        val currency = App.getInstance().getUserPrefs().getPayCurrencyCode()
                        // Content id for the TikTok event: the purchase's first product id, or the
                        // concatenated sku when the product list is empty.
                        val dataId: String = if (purchase.getProducts().isEmpty()) {
                            sku
                        } else {
                            val pId: String = purchase.getProducts().get(0)
                            pId
                        }

                        // Stored price in micros for that id; ids with no stored price return 0,
                        // which stops the TikTok event below.
                        val priceMicros = getSkuPriceMicros(dataId)
                        // The TikTok event is sent only when its SDK is initialized, the id is not
                        // blank and a positive price is stored.
                        if (TikTokBusinessSdk.isInitialized() && !dataId.isBlank()) {

                            if (priceMicros > 0L) {
                                // Micros to units: 4,990,000 becomes 4.99.
                                val price = priceMicros / 1_000_000.0

                                if (price > 0.0) {
                                    // The stored currency code is matched by name against the
                                    // SDK's currency enum; an unknown code throws
                                    // IllegalArgumentException, which maps to null so the event is
                                    // skipped.
                                    val ttCurrency = try {
                                        val c = currency.uppercase(Locale.US)
                                        TTContentsEventConstants.Currency.valueOf(c)
                                    } catch (e: IllegalArgumentException) {
                                        null
                                    }

                                    if (ttCurrency != null) {
                                        // runCatching keeps any exception from building or
                                        // tracking the TikTok event from interrupting the purchase
                                        // handling.
                                        runCatching {
                                            val ttParams = TTContentParams.newBuilder()
                                                .setContentId(dataId)
                                                .setContentCategory("subscription")
                                                .setPrice(price.toFloat())
                                                .setQuantity(1)
                                                .build()

                                            TikTokBusinessSdk.trackTTEvent(
                                                TTPurchaseEvent.newBuilder(transactionID ?: "")
                                                    .setContentId(dataId)
                                                    .setContentType("subscription")
                                                    .setCurrency(ttCurrency)
                                                    .setValue(price)
                                                    .setContents(ttParams)
                                                    .build()
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // The Firebase and Facebook value reports run only for these four
                        // currencies; other or empty codes skip them.
                        if (!currency.isEmpty() && (currency == "USD" || currency == "GBP" || currency == "CAD" || currency == "AUD")) {
                            val price: Double =
                                getSkuPriceMicros(sku) / 1000000.0
                            // Rounds to two decimals: 12.345 gives round(1234.5) = 1235, so 12.35.
                            // The price comes from the whole sku, so a sku holding several ids
                            // finds no stored price and reports 0.0.
                            val vip_day_value = Math.round((price * 100.0)) / 100.0

                            Analytics.get()
                            Log.e(
                                "RIIII",
                                "SKu= $sku    value = $vip_day_value    currency:  $currency"
                            )
                            val purchaseBundle = Bundle()
                            purchaseBundle.putString("sku", sku)
                            purchaseBundle.putDouble("value", vip_day_value)
                            purchaseBundle.putString("currency", currency)
                            // "monthly" is tested before "yearly" and "lifetime", so the first
                            // matching word in sku decides the type; a sku with none of them gives
                            // an empty type.
                            val productType: String = if (sku.contains("monthly")) {
                                "monthly"
                            } else if (sku.contains("yearly")) {
                                "yearly"
                            } else if (sku.contains("lifetime")) {
                                "lifetime"
                            } else {
                                ""
                            }

                            // 使用普通Bundle上报不同订阅类型事件
                            val firebaseAnalytics: FirebaseAnalytics = AnalyticsHolder.firebaseAnalytics
                            when (productType.lowercase(Locale.ROOT)) {
                                "yearly" -> {
                                    // The yearly event is logged three times with the same bundle.
                                    for (i in 0 until 3) {
                                        firebaseAnalytics.logEvent("rise_sub_yearly", purchaseBundle)
                                    }
                                }

                                "monthly" -> {
                                    firebaseAnalytics.logEvent("rise_sub_monthly", purchaseBundle)
                                }

                                "lifetime" -> {
                                    // The lifetime event is logged four times with the same
                                    // bundle.
                                    for (i in 0 until 4) {
                                        firebaseAnalytics.logEvent("rise_sub_lifetime", purchaseBundle)
                                    }
                                }

                                else -> {
                                    firebaseAnalytics.logEvent("rise_sub_other", purchaseBundle)
                                }
                            }
                            // Period "l" sends the Facebook purchase event and later a
                            // BillingDelayedTask with flag 0; every other period sends the
                            // subscribe event and later the task with flag 1. Both tasks run 2000
                            // ms later on the main handler.
                            if (this.periodType == "l") {
                                reportPurchaseEvent(
                                    activity,
                                    vip_day_value,
                                    currency,
                                    sku,
                                    transactionID
                                )
                                App.getInstance().getMainHandler()
                                    .postDelayed(
                                        BillingDelayedTask(this, vip_day_value, currency, sku, transactionID,0),
                                        2000
                                    )
                            } else {
                                reportSubscribeEvent(
                                    activity,
                                    vip_day_value,
                                    currency,
                                    sku,
                                    transactionID
                                )
                                App.getInstance().getMainHandler()
                                    .postDelayed(
                                        BillingDelayedTask(this, vip_day_value, currency, sku, transactionID,1),
                                        2000
                                    )
                            }
                        }


                        // Casts the delegate target to InvoiceRepositoryImpl; any other type there
                        // throws ClassCastException inside this callback.
                        val invoiceDelegate = DelegateHolder.getInstance().target as InvoiceRepositoryImpl
                        val invoiceCount = invoiceDelegate.getInvoiceCount()
                        // Builds periodType_placement_fei_invoiceCount_country. With "y", "home",
                        // 3 days and 5 invoices it starts "y_home_3_5_" and ends with the country
                        // code as returned, not lowercased.
                        val key =
                            this.periodType + "_" + placement + "_" + fei + "_" + invoiceCount + "_" + CommonUtils.getCountryCode(App.getInstance())
                        // Copies the request fields into locals; all later reads in this block use
                        // these copies.
                        val origin = this.origin
                        val placement = this.placement
                        val periodType = this.periodType
                        val entryCode = this.entryCode
                        val requestTime = this.requestTime
                        if (key != null) {
                            Analytics.get().logEventParam("vip_ok", "key_vip_success", key)
                            Analytics.get()
                                .logEvent("vip_ok_" + MainActivity.frequency)
                            Analytics.get()
                                .logEventParam(
                                    InvoiceUtils.concatAll(
                                        "vip_",
                                        origin,
                                        "_ok"
                                    ), "key_vip_success", key
                                )
                        } else {
                            InvoiceUtils.logEvent("vip_ok").logEvent(
                                "vip_ok_" + MainActivity.frequency
                            )
                            Analytics.get().logEvent("vip_" + origin + "_ok")
                            Analytics.get()
                                .logEvent("vip_" + origin + "_ok_" + requestTime)
                        }
                        // Period "7d" marks group A, which both feeds trackStage and forces the
                        // day-suffixed event below whenever a suffix exists.
                        val isGroupA = "7d" == periodType
                        Analytics.trackStage(origin, "ok", isGroupA)
                        // An empty day suffix suppresses the day event; otherwise it is sent for
                        // group A or when day tracking is on for this origin.
                        val daysSnapshot = Analytics.getDaySuffix(origin)
                        if (!daysSnapshot.isEmpty() && (isGroupA || Analytics.isDayTracking(
                                origin
                            ))
                        ) {
                            Analytics.get()
                                .logEvent("vip_" + origin + "_ok_" + periodType + daysSnapshot)
                        }
                        // For the limit origins, firstOrSec counts days since install starting at
                        // 1: bought on install day gives 1, the next day gives 2. The days are
                        // whole-day divisions of epoch milliseconds, so they follow UTC days.
                        if (origin == "limit" || origin == "limit_offer") {
                            val exportCount = App.getInstance().getUserPrefs().getExportInvoiceCount()
                            val installDay = App.getInstance().getUserPrefs().getInstallApp() / 1000 / 60 / 60 / 24
                            val currentDay = System.currentTimeMillis() / 1000 / 60 / 60 / 24
                            val firstOrSec = Math.abs(currentDay - installDay).toInt() + 1
                            Analytics.get()
                                .logEvent("vip_" + origin + "_ok_" + exportCount + "_" + firstOrSec)
                        }

                        // vip price test
                        val priceState: Long = VipPriceTestManager.get().getLocalPriceState()
                        // Only states 1 and 2 add the "_pa" or "_pb" events; any other state adds
                        // nothing.
                        if (priceState == 1L) {
                            Analytics.get()
                                .logEvent("vip_" + origin + "_ok" + "_pa")
                            Analytics.get()
                                .logEvent("vip_" + origin + "_ok" + "_" + periodType + "" + "_pa")
                        } else if (priceState == 2L) {
                            Analytics.get()
                                .logEvent("vip_" + origin + "_ok" + "_pb")
                            Analytics.get()
                                .logEvent("vip_" + origin + "_ok" + "_" + periodType + "" + "_pb")
                        }
                        Analytics.get().logEvent("vip_ok_$placement")
                        // A sku containing the free-trail yearly id appends "3f" to the period
                        // event, so "y" logs "vip_ok_y3f" instead of "vip_ok_y".
                        if (sku.contains("vip_yearly_freetrail")) {
                            val kk = "vip_ok_$periodType" + "3f"
                            Analytics.get().logEvent(kk)
                        } else {
                            Analytics.get().logEvent("vip_ok_$periodType")
                        }
                        Analytics.get().logEvent("vip_ok_" + periodType + "_" + placement)
                        Analytics.get().logEvent("vip_" + origin + "_ok_" + periodType)
                        // The welcome origin is tested twice; both blocks run in order, so a
                        // retention user gets the re_ok event and then the welcome period events.
                        if (origin == "welcome") {
                            Analytics.get().reportEvent("vip_" + origin + "_ok")
                            Analytics.get().logEvent(
                                "vip_" + origin + "_ok_" + periodType
                            )
                            if (App.getInstance().getUserPrefs().isRetention()) {
                                Analytics.get().logEvent("vip_" + origin + "_re_ok")
                            }
                        }
                        if (origin == "welcome") {
                            Analytics.get().logEvent("vip_ok_welcome")
                            if (sku.contains("vip_yearly_freetrail")) {
                                val kk = "vip_ok_welcome_$periodType" + "3f"
                                Analytics.get().logEvent(kk)
                            } else {
                                Analytics.get().logEvent("vip_ok_welcome_$periodType")
                            }
                        }
                        // Maps the recorded entry code to extra event names. Several codes share
                        // one event, and codes 38, 39, 41 and 48 build the name from the origin's
                        // event prefix.
                        when (entryCode) {
                            0, 15, 46, 47, 57 -> Analytics.get().logEvent("vip_ok_home")
                            1, 2, 18 -> {
                                Analytics.get().logEvent("vip_limit_invoice_ok")
                                Analytics.get().logEvent("vip_limit_invoice_ok_monthly")
                            }

                            3 -> Analytics.get().logEvent("vip_ok_edit")
                            20 -> Analytics.get().logEvent("vip_ok_create_tem")
                            55 -> Analytics.get().logEvent("vip_ok_setting_banner")
                            59 -> Analytics.get().logEvent("vip_ok_guid_list")
                            7 -> Analytics.get().logEvent("vip_ok_guide_tem")
                            8 -> Analytics.get().logEvent("vip_ok_pre_tem")
                            12 -> {
                                Analytics.get().logEvent("vip_limit_item_ok")
                                Analytics.get().logEvent("vip_limit_item_ok_monthly")
                            }

                            13 -> Analytics.get().logEvent("vip_ok_sidebar")
                            26 -> Analytics.get().logEvent("vip_ok_result_tem")
                            27, 45 -> Analytics.get().logEvent("vip_ok_home_open")
                            34 -> Analytics.get().logEvent("vip_ok_create_bar")
                            35 -> Analytics.get().logEvent("vip_ok_result_bar")
                            38 -> {
                                val event = Analytics.getEventPrefix(origin) + "_send_ok"
                                InvoiceUtils.logEvent(event).logEvent(event + "_monthly")
                            }

                            39 -> {
                                val event = Analytics.getEventPrefix(origin) + "_share_ok"
                                InvoiceUtils.logEvent(event).logEvent(event + "_monthly")
                            }

                            16, 17 -> {
                                Analytics.get().logEvent("vip_limit_estimate_ok")
                                Analytics.get().logEvent("vip_limit_estimate_ok_monthly")
                            }

                            30 -> Analytics.get().logEvent("vip_ok_color")
                            31 -> Analytics.get().logEvent("vip_ok_shading")
                            32 -> Analytics.get().logEvent("vip_ok_signature")
                            41 -> {
                                val event = Analytics.getEventPrefix(origin) + "_print_ok"
                                InvoiceUtils.logEvent(event).logEvent(event + "_monthly")
                            }

                            42 -> Analytics.get().logEvent("vip_ok_report_client")
                            43 -> Analytics.get().logEvent("vip_ok_report_item")
                            48 -> {
                                val event = Analytics.getEventPrefix(origin) + "_down_ok"
                                InvoiceUtils.logEvent(event).logEvent(event + "_monthly")
                            }
                        }
                        // Each placement check is independent, so at most one matches for a given
                        // placement string.
                        if (placement.equals("limited_dialog")) {
                            Analytics.get().reportEvent("vip_limited_dialog_ok")
                        }
                        if (placement.equals("limited_banner")) {
                            Analytics.get().reportEvent("vip_limited_banner_ok")
                        }
                        if (placement.equals("noti_limited_dialog")) {
                            Analytics.get().reportEvent("noti_vip_limited_dialog_ok")
                        }
                        // These three origins set the update incentive unlock flag after a
                        // purchase.
                        if (origin.equals("ref30") || origin.equals("ref70") || origin.equals("ref50")) {
                            App.getInstance().getUserPrefs().setUpdateIncentiveUnlockPurchase(true)
                        }
                        // Joins placement, user group, sku, lowercase country and fei with "&",
                        // for example "home&A&vip_yearly&us&3" with illustrative values.
                        val gg = StringBuilder()
                        gg.append(placement)
                        gg.append("&")
                        gg.append(userGroup)
                        gg.append("&")
                        gg.append(sku)
                        gg.append("&")
                        gg.append(currentCountryIso)
                        gg.append("&")
                        gg.append(fei)
                        Analytics.get().reportEventParam("vip_success", "key_vip_success", gg.toString())
                        // The delayed tasks hold this manager until they run; followUpEvent fires
                        // after 1000 ms and successEvent after 2000 ms.
                        if (!TextUtils.isEmpty(followUpEvent)) {
                            App.getInstance().getMainHandler()
                                .postDelayed(VipSuccessTask(this, 1), 1000)
                        }
                        if (!TextUtils.isEmpty(successEvent)) {
                            App.getInstance().getMainHandler()
                                .postDelayed(VipSuccessTask(this, 0), 2000)
                        }
                    }
                }
            }
        } else if (billingResult.getResponseCode() ==
                    BillingClient.BillingResponseCode.USER_CANCELED
        ) {
            // Handle an error caused by a user cancelling the purchase flow.
            Analytics.get()
                .reportEventParam(
                    "vip_user_cancel",
                    "key",
                    "buy_click_callback&" + billingResult.getResponseCode()
                )
        } else {
            // Any code other than OK with a list and USER_CANCELED is reported here, with the
            // numeric code after "buy_click_callback&".
            Analytics.get()
                .reportEventParam(
                    "vip_purchase_error",
                    "key",
                    "buy_click_callback&" + billingResult.getResponseCode()
                )
        }
        // Runs after every branch above, so each result, success or not, produces one
        // purchase_result event.
        val bundle = Bundle()
        val response = billingResult.getResponseCode()
        var s = ""
        // Labels follow the Play Billing response codes; a code not listed keeps an empty label,
        // so only the number is sent.
        when (response) {
            0 -> {
                App.getInstance().getMainHandler().post(ExportErrorRunnable(13))
                s = "success"
            }

            1 -> s = "user cancel"
            2 -> s = "service unavailable"
            3 -> s = "billing api not support"
            4 -> s = "product not available"
            5 -> s = "developer error"
            6 -> s = "error"
            7 -> s = "item already owned"
            8 -> s = "item not owned"
            -1 -> s = "service disconnected"
            -2 -> s = "feature not supported"
            -3 -> s = "service timeout"
        }
        // The code and label are joined with no separator: code 1 gives "1user cancel" and code 0
        // gives "0success".
        bundle.putString("key", response.toString() + s)
        Analytics.get().logBundleEvent(bundle, "purchase_result")
        // Posted for every result, after the success-only runnable posted for code 0.
        App.getInstance().getMainHandler().post(ExportErrorRunnable(14))
    }

    /**
     * Records the request context into the fields read by onPurchasesUpdated and opens a billing
     * connection whose listener carries the type and hash. A call while a flow is still in
     * progress is ignored completely, fields included.
     */
    fun startPurchase(
        origin: String,
        type: Int,
        placement: String,
        entryCode: Int,
        pageName: String,
        followUpEvent: String?,
        hash: String?,
        timeMillis: Long
    ) {
        if (inProgress) {
            return
        }
        // Set before the fields and the connection, so a second call arriving before the result is
        // dropped by the check above.
        inProgress = true
        this.requestTime = timeMillis
        this.placement = placement
        this.origin = origin
        this.entryCode = entryCode
        this.pageName = pageName
        // Null is stored as empty, which turns the delayed follow-up task off.
        this.followUpEvent = followUpEvent ?: ""
        // Only these four types set a success event; for any other type the earlier value stays.
        if (type == 3) {
            this.successEvent = "vip_save_success"
        } else if (type == 4) {
            this.successEvent = "vip_freetrial_success"
        } else if (type == 25) {
            this.successEvent = "vip_za_freetrial_success"
        } else if (type == 26) {
            this.successEvent = "vip_za_m_freetrial_success"
        }
        // Maps the purchase type to a period code: type 36 gives "7d", type 37 gives "w", the rest
        // of the last group give "m". An unlisted type leaves periodType unchanged.
        when (type) {
            1, 3, 4, 6, 9, 12, 14, 17, 19, 23, 25, 27, 29, 32, 34 -> this.periodType = "y"
            2, 7, 10, 13, 15, 18, 20, 24, 30, 33, 35 -> this.periodType = "l"
            36 -> this.periodType = "7d"
            0, 5, 8, 11, 16, 21, 22, 26, 28, 31, 37 -> this.periodType = if (type == 37) "w" else "m"
            else -> {}
        }
        // Stores the current pro state in preferences before the new purchase begins.
        App.getInstance().getUserPrefs().setProUser(App.getInstance().isProUser())
        // The connection result goes to PurchaseStartListener with this manager, the type and the
        // hash; the purchase flow continues from that listener.
        val paymentStart = PurchaseStartListener(this, type, hash)
        billingClient.startConnection(paymentStart)
    }

    /**
     * Shorter overload with an empty origin, no hash and a request time of 0.
     */
    fun startPurchase(type: Int, placement: String, entryCode: Int, pageName: String, followUpEvent: String?) {
        startPurchase("", type, placement, entryCode, pageName, followUpEvent, null, 0L)
    }

    companion object {
        /**
         * Upper bound on lines kept in the purchase debug log: appendDebugLog keeps at most 7
         * earlier lines plus the new one.
         */
        private const val DEBUG_LOG_MAX_COUNT = 8

        /** Opens the paywall with the entry code [from] and the extra [info] it reports. */
        @JvmStatic
        fun showPaywall(context: Context, from: Int, info: String?) {
            val intent = Intent(context, VipBillingActivity3::class.java).putExtra("from", from).putExtra("info", info)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
            // Android, so the flag is added only in that case.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** True once a free user has used the 3 free exports of a document. */
        @JvmStatic
        fun isExportLimitReached(exportTimes: Int): Boolean = !App.getInstance().isProUser() && exportTimes >= 3

        /**
         * Posts ExportErrorRunnable(8) to the main handler; called whenever a purchase newly
         * grants weekly-gift or lifetime VIP.
         */
        @JvmStatic
        fun postVipRefresh() {
            App.getInstance().getMainHandler().post(ExportErrorRunnable(8))
        }

        /**
         * Only ever sets a flag to true: true sets monthly, false sets yearly. Neither call clears
         * the other flag.
         */
        fun setMonthlyEntitlement(active: Boolean) {
            if (active) {
                App.getInstance().getUserPrefs().setVipMonthly(true)
            } else {
                App.getInstance().getUserPrefs().setVipYearly(true)
            }
        }

        /**
         * Resets the weekly, monthly and yearly subscription flags; onPurchasesUpdated calls it
         * when a lifetime purchase first grants VIP.
         */
        @JvmStatic
        fun clearEntitlements() {
            App.getInstance().getUserPrefs().setVipWeekly(false)
            App.getInstance().getUserPrefs().setVipMonthly(false)
            App.getInstance().getUserPrefs().setVipYearly(false)
        }

        /**
         * Builds one query Product per id, all with the same product type and in the given order;
         * no ids gives an empty list.
         */
        @JvmStatic
        fun buildProductParams(
            productType: String,
            vararg productIds: String
        ): ArrayList<QueryProductDetailsParams.Product> {
            val list = ArrayList<QueryProductDetailsParams.Product>()
            for (productId in productIds) {
                list.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()
                )
            }
            return list
        }

        /**
         * Grants entitlements from a purchase without analytics: "vip_weekly" sets the weekly
         * flag, monthly ids set the monthly flag, and every other id, including lifetime or
         * unlisted ones, is passed as false and sets the yearly flag.
         */
        @JvmStatic
        fun applyPurchasedProducts(purchase: Purchase) {
            for (productId in purchase.getProducts()) {
                if (TextUtils.equals(productId, "vip_weekly")) {
                    App.getInstance().getUserPrefs().setVipWeekly(true)
                    continue
                }
                val isMonthly = TextUtils.equals(productId, "vip_monthly") ||
                    TextUtils.equals(productId, "vip_monthly2") ||
                    TextUtils.equals(productId, "vip_monthly_offers") ||
                    TextUtils.equals(productId, "vip_monthly_1month_sales") ||
                    TextUtils.equals(productId, "vip_monthly_sales") ||
                    TextUtils.equals(productId, "vip_monthly_old") ||
                    TextUtils.equals(productId, "vip_monthly_sale3") ||
                    TextUtils.equals(productId, "vip_monthly_sale6") ||
                    TextUtils.equals(productId, "vip_monthly_15") ||
                    TextUtils.equals(productId, "vip_monthly_limit") ||
                    TextUtils.equals(productId, "vip_monthly_1month_sales_b") ||
                    TextUtils.equals(productId, "vip_monthly_sales_b") ||
                    TextUtils.equals(productId, "vip_monthly_freetrail")
                setMonthlyEntitlement(isMonthly)
            }
        }

        /**
         * True as soon as any entry is one of the monthly ids; a null or empty list, or one with
         * no monthly id, gives false.
         */
        fun containsMonthlySku(skuDetailsList: MutableList<String>?): Boolean {
            if (skuDetailsList == null) {
                return false
            }
            for (sku in skuDetailsList) {
                if (TextUtils.equals(sku, "vip_monthly") ||
                    TextUtils.equals(sku, "vip_monthly2") ||
                    TextUtils.equals(sku, "vip_monthly_offers") ||
                    TextUtils.equals(sku, "vip_monthly_1month_sales") ||
                    TextUtils.equals(sku, "vip_monthly_sales") ||
                    TextUtils.equals(sku, "vip_monthly_old") ||
                    TextUtils.equals(sku, "vip_monthly_sale3") ||
                    TextUtils.equals(sku, "vip_monthly_sale6") ||
                    TextUtils.equals(sku, "vip_monthly_15") ||
                    TextUtils.equals(sku, "vip_monthly_limit") ||
                    TextUtils.equals(sku, "vip_monthly_1month_sales_b") ||
                    TextUtils.equals(sku, "vip_monthly_sales_b") ||
                    TextUtils.equals(sku, "vip_monthly_freetrail")
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * Looks up the stored price in micros for exactly one product id. Null, empty, unlisted
         * and concatenated ids return 0.
         */
        fun getSkuPriceMicros(sku: String?): Long {
            if (TextUtils.isEmpty(sku)) {
                return 0
            }
            if ("vip_monthly_sales".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthlyLsPriceMicro()
            }
            if ("vip_monthly_sale3".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthly3sPriceMicro()
            }
            if ("vip_monthly_sale6".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthly6SPriceMicro()
            }
            if ("vip_monthly_15".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthly15sPriceMicro()
            }
            // vip_yearly and vip_yearly_limit read the same general yearly price, as
            // vip_monthly_1month_sales and vip_monthly_limit share one price and vip_lifetime and
            // vip_lifetime_limit share another.
            if ("vip_yearly".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearlyGeneralPriceMicro()
            }
            if ("vip_yearly_sales".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearlyLsPriceMicro()
            }
            if ("vip_yearly_old".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearlyOldPriceMicro()
            }
            if ("vip_yearly_sale3".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearly3sPriceMicro()
            }
            if ("vip_yearly_sale5".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearly5sPriceMicro()
            }
            if ("vip_yearly_sale6".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearly6sPriceMicro()
            }
            if ("vip_yearly_sale8".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearly8sPriceMicro()
            }
            if ("vip_yearly_15".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearly15sPriceMicro()
            }
            if ("vip_yearly_limit".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearlyGeneralPriceMicro()
            }
            if ("vip_monthly_1month_sales_b".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthly1SaleBPriceMicro()
            }
            if ("vip_yearly_b".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearlyBPriceMicro()
            }
            if ("vip_yearly_first_offer".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearlyFirstOfferPriceMicro()
            }
            if ("vip_monthly_sales_b".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthlyBPriceMicro()
            }
            if ("vip_yearly_sales_b".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearlySaleBPriceMicro()
            }
            if ("vip_yearly_sale6_b".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearly6sBPriceMicro()
            }
            if ("vip_monthly_1month_sales".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthly1SalePriceMicro()
            }
            if ("vip_monthly_limit".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthly1SalePriceMicro()
            }
            if ("vip_monthly".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthlyGeneralPriceMicro()
            }
            if ("vip_12month_yearly".equals(sku)) {
                return App.getInstance().getUserPrefs().getVip12MonthYearlyPriceMicro()
            }
            if ("vip_yearly_freetrial".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearlyFreeTrialPriceMicro()
            }
            if ("vip_monthly_old".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipMonthlyOldPriceMicro()
            }
            if ("vip_yearly_50".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipYearly50PriceMicro()
            }
            if ("vip_lifetime".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetimeGeneralPriceMicro()
            }
            if ("vip_lifetime_sales".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetimeLsPriceMicro()
            }
            if ("vip_lifetime_sale6".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetime6sPriceMicro()
            }
            if ("vip_lifetime_limit".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetimeGeneralPriceMicro()
            }
            if ("vip_lifetime_b".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetimeBPriceMicro()
            }
            if ("vip_lifetime_sales_b".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetimeSaleBPriceMicro()
            }
            if ("vip_lifetime_sale6_b".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetime6sBPriceMicro()
            }
            if ("vip_lifetime_old".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetimeOldPriceMicro()
            }
            if ("vip_lifetime_sale3".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetime3sPriceMicro()
            }
            if ("vip_lifetime_sale5".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetime5sPriceMicro()
            }
            if ("vip_lifetime_sale8".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetime8sPriceMicro()
            }
            if ("vip_lifetime_15".equals(sku)) {
                return App.getInstance().getUserPrefs().getVipLifetime15sPriceMicro()
            }
            // Ids such as "vip_weekly", "vip_monthly2" or "vip_lifetime2" have no entry above and
            // end here with 0.
            return 0
        }

        /**
         * Writes one debug line summarizing a purchase query: how many purchases came back, how
         * many are PURCHASED, a per-purchase summary, the VIP state before and after and a
         * decision label. The line is stored through appendDebugLog.
         */
        @JvmStatic
        fun logQueryResult(
            product: String,
            trigger: String,
            result: BillingResult?,
            purchases: MutableList<Purchase>?,
            oldVip: Boolean
        ) {
            // -1 marks a null list so it can be told apart from an empty one, which gives 0.
            val count = if (purchases == null) -1 else purchases.size
            var purchasedCount = 0
            val summary = StringBuilder()
            if (purchases != null) {
                for (purchase in purchases) {
                    // Null entries are skipped; they count toward count but not toward
                    // purchasedCount or the summary.
                    if (purchase == null) {
                        continue
                    }
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchasedCount++
                    }
                    // Purchases in the summary are separated by ";", with no separator before the
                    // first.
                    if (summary.length > 0) {
                        summary.append(";")
                    }
                    summary.append("products=").append(purchase.getProducts())
                        .append(",state=").append(
                            when (purchase.getPurchaseState()) {
                                Purchase.PurchaseState.PURCHASED -> "PURCHASED"
                                Purchase.PurchaseState.PENDING -> "PENDING"
                                else -> "UNSPECIFIED"
                            }
                        )
                        .append(",renew=").append(purchase.isAutoRenewing())
                        .append(",ack=").append(purchase.isAcknowledged())
                        .append(",time=").append(purchase.getPurchaseTime())
                        .append(",orderSuffix=").append(
                            if (TextUtils.isEmpty(purchase.getOrderId())) "none"
                            else purchase.getOrderId()!!.let {
                                // Only the last 8 characters of an order id are kept; shorter ids
                                // are written whole.
                                if (it.length > 8) it.substring(it.length - 8) else it
                            }
                        )
                        .append(",tokenHash=").append(
                            if (TextUtils.isEmpty(purchase.getPurchaseToken())) "none"
                            else {
                                try {
                                    // The token is written as the first 6 bytes of its SHA-256
                                    // digest, 12 hex digits, never the raw token.
                                    val digest = MessageDigest.getInstance("SHA-256")
                                        .digest(purchase.getPurchaseToken().toByteArray(StandardCharsets.UTF_8))
                                    val token = StringBuilder()
                                    for (i in 0 until 6) {
                                        token.append(String.format("%02x", digest[i]))
                                    }
                                    token.toString()
                                } catch (ignore: Exception) {
                                    // If hashing throws, the token's String.hashCode in hex is
                                    // written instead.
                                    Integer.toHexString(purchase.getPurchaseToken().hashCode())
                                }
                            }
                        )
                }
            }

            // Any PURCHASED item wins; otherwise an empty list and a null list or one with only
            // non-PURCHASED items get different labels.
            val decision = if (purchasedCount > 0) {
                "active_purchased"
            } else if (count == 0) {
                "empty_purchase_list"
            } else {
                "no_purchased_state"
            }
            // For the "subs" product the weekly flag is reported, for any other product the
            // general VIP flag.
            val entitlementAfter = if ("subs".equals(product)) {
                App.getInstance().getUserPrefs().getVipWeekly()
            } else {
                App.getInstance().getUserPrefs().getVip()
            }
            appendDebugLog(
                product + "_query trigger=" + trigger +
                    " code=" + (if (result == null) "null" else result.getResponseCode()) +
                    " message=" + sanitizeMessage(if (result == null) "null" else result.getDebugMessage()) +
                    " count=" + count +
                    " purchasedCount=" + purchasedCount +
                    " vipBefore=" + oldVip +
                    " vipAfter=" + App.getInstance().isProUser() +
                    " entitlementAfter=" + entitlementAfter +
                    " decision=" + decision +
                    " purchases=[" + summary + "]"
            )
        }

        /**
         * Returns "none" for null or empty input; otherwise replaces line breaks with spaces and
         * keeps at most 160 characters, so the message cannot split a debug log entry across
         * lines.
         */
        fun sanitizeMessage(message: String?): String {
            if (TextUtils.isEmpty(message)) {
                return "none"
            }
            var result = message!!.replace('\n', ' ').replace('\r', ' ')
            if (result.length > 160) {
                result = result.substring(0, 160)
            }
            return result
        }

        // Keeps only the latest entries of the purchase debug log
        fun appendDebugLog(line: String?) {
            // Each entry starts with "time=" and the epoch milliseconds of the call.
            val timestamp = System.currentTimeMillis()
            val next = "time=" + timestamp + " " + line
            val appPreferences = App.getInstance().getUserPrefs()
            val oldLog = appPreferences.getPurchaseDebugLog()
            val entries = if (TextUtils.isEmpty(oldLog)) {
                emptyArray<String>()
            } else {
                // The stored log is newline-separated; trailing empty strings from the split are
                // dropped.
                oldLog.split("\\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            val builder = StringBuilder()
            // Keeps the newest DEBUG_LOG_MAX_COUNT - 1 stored entries: with 10 stored, start is 3
            // and entries 3 to 9 survive, then the new one makes 8.
            val start = maxOf(0, entries.size - (DEBUG_LOG_MAX_COUNT - 1))
            for (i in start until entries.size) {
                // Empty lines inside the stored log are skipped, so they neither take space in the
                // output nor appear as blank lines.
                if (entries[i].isEmpty()) {
                    continue
                }
                if (builder.length > 0) {
                    builder.append("\n")
                }
                builder.append(entries[i])
            }
            if (builder.length > 0) {
                builder.append("\n")
            }
            builder.append(next)
            App.getInstance().getUserPrefs()
                .setPurchaseDebugLog(builder.toString())
        }

        /**
         * Sends a Facebook "Subscribe" event with the value and a bundle of content id, currency
         * and order id; any exception is printed and not rethrown.
         */
        @JvmStatic
        fun reportSubscribeEvent(
            context: Context,
            purchaseValue: Double,
            currency: String?,
            contentId: String?,
            orderId: String?
        ) {
            try {
                val params = Bundle()
                params.putString("fb_content_id", contentId)
                params.putString("fb_currency", currency)
                params.putString("fb_order_id", orderId)
                val logger = AppEventsLogger.newLogger(context)
                logger.logEvent(
                    "Subscribe", purchaseValue, params
                )
                Log.e(
                    "BillingManager",
                    "reportSubscribe: aaa" + purchaseValue + "__" + currency + "__" + contentId + "__" + orderId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends a Facebook purchase event; the value becomes a BigDecimal and the code a
         * java.util.Currency.
         */
        @JvmStatic
        fun reportPurchaseEvent(
            context: Context,
            purchaseValue: Double,
            currency: String?,
            contentId: String?,
            orderId: String?
        ) {
            try {
                val params = Bundle()
                params.putString("fb_content_id", contentId)
                params.putString("fb_currency", currency)
                params.putString("fb_order_id", orderId)
                val logger = AppEventsLogger.newLogger(context)
                // Currency.getInstance throws for a null or unknown code; the catch below prints
                // it and no purchase event is sent.
                logger.logPurchase(
                    BigDecimal.valueOf(purchaseValue),
                    Currency.getInstance(currency),
                    params
                )
                Log.e(
                    "BillingManager",
                    "reportSubscribe: bbb" + purchaseValue + "__" + currency + "__" + contentId + "__" + orderId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
