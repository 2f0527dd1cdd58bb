/*
 * Mirrors the fields of an `Items` model as a data class. The secondary constructor copies a model
 * in, and `toItems` builds a fresh model back. Rates, amounts and tax codes stay strings and are
 * never parsed, so a round trip returns the same values.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Items

data class ItemsEntity(
    var createTime: Long = 0L,
    var businessId: Long = 0L,
    var updateTime: Long = 0L,
    var name: String? = null,
    var unit: String? = null,
    var des: String? = null,
    var rate: String? = null,
    var taxCalculationOrderMode: Int = 0,
    var hsnSacCode: String? = null,
    var taxableAmount: String? = null,
    var cgstRate: String? = null,
    var sgstRate: String? = null,
    var utgstRate: String? = null,
    var igstRate: String? = null,
    var status: Int = 0
) {
    /**
     * The arguments are positional and must follow the primary constructor's field order. Swapping
     * two string rates, for example, would still compile.
     */
    constructor(items: Items) : this(
        items.createTime,
        items.businessId,
        items.updateTime,
        items.name,
        items.unit,
        items.des,
        items.rate,
        items.taxCalculationOrderMode,
        items.hsnSacCode,
        items.taxableAmount,
        items.cgstRate,
        items.sgstRate,
        items.utgstRate,
        items.igstRate,
        items.status,
    )

    /**
     * Returns a new `Items` on each call, so later changes to it do not reach this entity.
     */
    fun toItems(): Items {
        return Items().apply {
            // The `this@ItemsEntity` qualifier is needed because `Items` has properties with the
            // same names. Without it, each line would assign the new object's field to itself.
            createTime = this@ItemsEntity.createTime
            businessId = this@ItemsEntity.businessId
            updateTime = this@ItemsEntity.updateTime
            name = this@ItemsEntity.name
            unit = this@ItemsEntity.unit
            des = this@ItemsEntity.des
            rate = this@ItemsEntity.rate
            taxCalculationOrderMode = this@ItemsEntity.taxCalculationOrderMode
            hsnSacCode = this@ItemsEntity.hsnSacCode
            taxableAmount = this@ItemsEntity.taxableAmount
            cgstRate = this@ItemsEntity.cgstRate
            sgstRate = this@ItemsEntity.sgstRate
            utgstRate = this@ItemsEntity.utgstRate
            igstRate = this@ItemsEntity.igstRate
            status = this@ItemsEntity.status
        }
    }
}
