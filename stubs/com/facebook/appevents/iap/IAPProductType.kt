// Stand-in for facebook-core 17.1's InAppPurchaseUtils.IAPProductType: not served.
package com.facebook.appevents.iap

/** Billing product type, with the type string the billing client takes. */
enum class IAPProductType(val type: String) {
    INAPP("inapp"),
    SUBS("subs"),
}
