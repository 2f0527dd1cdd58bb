package com.cyveria.invoice.model

/** The fields of a Play purchase that the app keeps as JSON in its preferences. */
class PurchaseData {
    var orderId: String? = null
    /**
     * A list, since one Play purchase can cover several products.
     */
    var productId: List<String>? = null
    var purchaseTime = 0L
    var purchaseState = 0
    var isAutoRenewing = false
    var isAcknowledged = false
}
