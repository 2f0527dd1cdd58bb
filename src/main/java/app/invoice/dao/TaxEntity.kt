/*
 * Converts tax records between the Tax model and a mutable data holder, copying the same eight
 * properties in each direction with no checks or conversion.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Tax

data class TaxEntity(
    var createTime: Long = 0L,
    var businessId: Long = 0L,
    var updateTime: Long = 0L,
    var name: String? = null,
    var percent: String? = null,
    var amount: String? = null,
    var status: Int = 0,
    var calculationOrderMode: Int = 0
) {
    /**
     * Named arguments let this list run in a different order from the declaration without changing
     * which field gets which value.
     */
    constructor(tax: Tax) : this(
        status = tax.status,
        calculationOrderMode = tax.calculationOrderMode,
        createTime = tax.createTime,
        businessId = tax.businessId,
        updateTime = tax.updateTime,
        name = tax.name,
        percent = tax.percent,
        amount = tax.amount
    )

    /**
     * percent and amount stay strings here and are not parsed, so malformed or null values reach
     * the Tax unchanged.
     */
    fun toTax(): Tax {
        val tax = Tax()
        tax.createTime = this.createTime
        tax.businessId = this.businessId
        tax.updateTime = this.updateTime
        tax.name = this.name
        tax.percent = this.percent
        tax.amount = this.amount
        tax.status = this.status
        tax.calculationOrderMode = this.calculationOrderMode
        return tax
    }
}
