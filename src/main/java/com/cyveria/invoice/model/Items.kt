/*
 * Represents one line item with its quantity, rate, amount, tax and discount values kept as
 * strings and their modes kept as integer codes, plus timestamps and a status. copy overwrites
 * fields from another instance, and copyForDocument builds a duplicate on top of copy with fresh
 * timestamps. The Parcelable methods move the item between Android components. writeToParcel and
 * the Parcel constructor must keep the same field order, because a Parcel is read back by
 * position.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable

class Items() : Parcelable {
    var createTime: Long = 0
    var businessId: Long = 0
    var updateTime: Long = 0
    var name: String? = null
    var unit: String? = null
    var des: String? = null
    var rate: String? = null
    var quantity: String? = null
    var amount: String? = null
    var taxTotal: String? = null
    var taxValue: String? = null
    var taxType: Int = 0
    var taxCalculationOrderMode: Int = 0
    var hsnSacCode: String? = null
    var taxableAmount: String? = null
    var cgstRate: String? = null
    var sgstRate: String? = null
    var utgstRate: String? = null
    var igstRate: String? = null
    var discountTotal: String? = null
    var discountValue: String? = null
    var discountType: Int = 0
    var status: Int = 0

    /**
     * Copies every field from items into this instance, timestamps included; a null argument
     * leaves everything as it was.
     */
    fun copy(items: Items?) {
        items?.let {
            this.createTime = it.createTime
            this.businessId = it.businessId
            this.updateTime = it.updateTime
            this.name = it.name
            this.unit = it.unit
            this.des = it.des
            this.rate = it.rate
            this.quantity = it.quantity
            this.amount = it.amount
            this.taxTotal = it.taxTotal
            this.taxValue = it.taxValue
            this.taxType = it.taxType
            this.taxCalculationOrderMode = it.taxCalculationOrderMode
            this.hsnSacCode = it.hsnSacCode
            this.taxableAmount = it.taxableAmount
            this.cgstRate = it.cgstRate
            this.sgstRate = it.sgstRate
            this.utgstRate = it.utgstRate
            this.igstRate = it.igstRate
            this.discountTotal = it.discountTotal
            this.discountValue = it.discountValue
            this.discountType = it.discountType
            this.status = it.status
        }
    }

    /**
     * Returns a new item with all values of this one but new timestamps, so the original is left
     * untouched. For example, if System.currentTimeMillis() returns 5000, both createTime and
     * updateTime of the copy are 5000, while businessId, status and the amounts carry over
     * unchanged.
     */
    fun copyForDocument(): Items {
        val items = Items()
        items.copy(this)
        items.createTime = System.currentTimeMillis()
        // Taking updateTime from createTime, rather than reading the clock twice, guarantees the
        // two values are equal.
        items.updateTime = items.createTime
        return items
    }

    /**
     * Int fields use writeInt and the others use writeString or writeLong. The Parcel constructor
     * must call the matching read method at each position, or every field after a mismatch is read
     * from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeLong(businessId)
        parcel.writeLong(updateTime)
        parcel.writeString(name)
        parcel.writeString(unit)
        parcel.writeString(des)
        parcel.writeString(rate)
        parcel.writeString(quantity)
        parcel.writeString(amount)
        parcel.writeString(taxTotal)
        parcel.writeString(taxValue)
        parcel.writeInt(taxType)
        parcel.writeInt(taxCalculationOrderMode)
        parcel.writeString(hsnSacCode)
        parcel.writeString(taxableAmount)
        parcel.writeString(cgstRate)
        parcel.writeString(sgstRate)
        parcel.writeString(utgstRate)
        parcel.writeString(igstRate)
        parcel.writeString(discountTotal)
        parcel.writeString(discountValue)
        parcel.writeInt(discountType)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Items> = object : Parcelable.Creator<Items> {
            override fun createFromParcel(parcel: Parcel): Items {
                return Items(parcel)
            }

            override fun newArray(size: Int): Array<Items?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        businessId = parcel.readLong()
        updateTime = parcel.readLong()
        name = parcel.readString()
        unit = parcel.readString()
        des = parcel.readString()
        rate = parcel.readString()
        quantity = parcel.readString()
        amount = parcel.readString()
        taxTotal = parcel.readString()
        taxValue = parcel.readString()
        taxType = parcel.readInt()
        taxCalculationOrderMode = parcel.readInt()
        hsnSacCode = parcel.readString()
        taxableAmount = parcel.readString()
        cgstRate = parcel.readString()
        sgstRate = parcel.readString()
        utgstRate = parcel.readString()
        igstRate = parcel.readString()
        discountTotal = parcel.readString()
        discountValue = parcel.readString()
        discountType = parcel.readInt()
        status = parcel.readInt()
    }
}
