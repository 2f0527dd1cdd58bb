/*
 * Handles the click in a referral success dialog. It logs a general event, an event carrying the
 * raw referral type and one event per type bucket, then starts a purchase through BillingManager
 * if one was given. The name and count passed to the purchase are read from refs when the click
 * happens.
 */
package com.cyveria.invoice.util

import analytics.Analytics
import android.view.View
import com.cyveria.invoice.billing.BillingManager
import kotlin.jvm.internal.Ref

class ReferClickListener : View.OnClickListener {

    val referralType: Long
    val billingClient: BillingManager?
    val nameRef: Ref.ObjectRef<String?>
    val countRef: Ref.IntRef

    constructor(referralType: Long, billingClient: BillingManager?, nameRef: Ref.ObjectRef<String?>, countRef: Ref.IntRef) {
        this.referralType = referralType
        this.billingClient = billingClient
        this.nameRef = nameRef
        this.countRef = countRef
    }

    override fun onClick(v: View?) {
        Analytics.getInstance().logEvent("dialog_refer_success_click")
        Analytics.getInstance().logEvent("dialog_refer_success_click_" + referralType)
        // Types 1 to 3 get their own event suffix. Any other value, such as 0 or 7, logs the fe
        // event.
        if (referralType == 1L) {
            Analytics.getInstance().logEvent("dialog_refer_success_click_f1")
        } else if (referralType == 2L) {
            Analytics.getInstance().logEvent("dialog_refer_success_click_f2")
        } else if (referralType == 3L) {
            Analytics.getInstance().logEvent("dialog_refer_success_click_f3")
        } else {
            Analytics.getInstance().logEvent("dialog_refer_success_click_fe")
        }
        val billing = billingClient
        if (billing != null) {
            // A null name becomes an empty string. Without a billing manager no purchase starts,
            // but all the events are still logged.
            val pkg: String = nameRef.element ?: ""
            val count: Int = countRef.element
            billing.startPurchase(pkg, count, "InviteFriends_d", 61, "InviteFriends_d", referralType.toString(), "normal", 0L)
        }
    }
}
