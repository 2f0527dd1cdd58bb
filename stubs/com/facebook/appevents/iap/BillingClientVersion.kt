// Stand-in for facebook-core 17.1's InAppPurchaseUtils.BillingClientVersion: not served.
package com.facebook.appevents.iap

/** Billing library generation whose wrapper logs the purchases. */
enum class BillingClientVersion {
    V2_V4,
    V5_V7,
}
