/*
 * Calls InAppPurchaseAutoLogger.logPurchase behind the crash-shield check. If the logger class is
 * already flagged as crashing, nothing runs. Any throwable from the call goes to
 * CrashShieldHandler instead of propagating.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.async

import android.content.Context
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.BillingClientVersion
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * Every type value takes the same path, so type, billingVersion and context do not change what run
 * does.
 */
class BillingLogRunnable(val billingVersion: BillingClientVersion, val context: Context, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // The check happens before the call, so one recorded crash stops all later logging
                // attempts from this runnable.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        InAppPurchaseAutoLogger.logPurchase()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }
            else -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        InAppPurchaseAutoLogger.logPurchase()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }
        }
    }
}
