/*
 * Holds the eight fields of a Payment as a plain data class and converts between the two forms,
 * with both directions copying every field one to one.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Payment

/**
 * Every field defaults to 0 or null, so a no-argument instance can be created.
 */
data class PaymentEntity(
    var createTime: Long = 0,
    var businessId: Long = 0,
    var updateTime: Long = 0,
    var type: Int = 0,
    var name: String? = null,
    var detail: String? = null,
    var status: Int = 0,
    var fileName: String? = null
) {
    constructor(payment: Payment) : this(
        createTime = payment.createTime,
        businessId = payment.businessId,
        updateTime = payment.updateTime,
        type = payment.type,
        name = payment.name,
        detail = payment.detail,
        status = payment.status,
        fileName = payment.fileName
    )

    /**
     * Builds a new Payment on each call, so changing the result leaves this entity as it was.
     */
    fun toPayment(): Payment {
        val payment = Payment()
        payment.createTime = createTime
        payment.businessId = businessId
        payment.updateTime = updateTime
        payment.type = type
        payment.name = name
        payment.detail = detail
        payment.status = status
        payment.fileName = fileName
        return payment
    }
}
