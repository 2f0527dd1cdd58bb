/*
 * Holds one tax entry's fields and passes it between Android components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * sends framework unparceling through that constructor. copy overwrites every field in place from
 * another instance.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable

class Tax() : Parcelable{
    var createTime: Long = 0

    var businessId: Long = 0

    var updateTime: Long = 0

    var name: String? = null

    var percent: String? = null

    var amount: String? = null

    var status: Int = 0

    var calculationOrderMode: Int = 0

    /**
     * A null argument leaves this object unchanged; otherwise all eight fields are taken from the
     * source, and string fields end up sharing its references.
     */
    fun copy(tax: Tax?) {
        tax?.let {
            createTime = tax.createTime
            businessId = tax.businessId
            updateTime = tax.updateTime
            name = tax.name
            percent = tax.percent
            amount = tax.amount
            status = tax.status
            calculationOrderMode = tax.calculationOrderMode
        }
    }

    /**
     * The read order must mirror writeToParcel field for field, so a new field has to be added at
     * the same position in both methods.
     */
    constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        businessId = parcel.readLong()
        updateTime = parcel.readLong()
        name = parcel.readString()
        percent = parcel.readString()
        amount = parcel.readString()
        status = parcel.readInt()
        calculationOrderMode = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeLong(businessId)
        parcel.writeLong(updateTime)
        parcel.writeString(name)
        parcel.writeString(percent)
        parcel.writeString(amount)
        parcel.writeInt(status)
        parcel.writeInt(calculationOrderMode)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tax> = object : Parcelable.Creator<Tax> {
            override fun createFromParcel(parcel: Parcel): Tax {
                return Tax(parcel)
            }

            override fun newArray(size: Int): Array<Tax?> {
                return arrayOfNulls(size)
            }
        }
    }
}
