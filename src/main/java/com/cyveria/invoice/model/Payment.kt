/*
 * Holds one payment entry with a type code, name, detail, file name, status and timestamps, and
 * copies it field by field from another instance. It passes the entry between Android components
 * as a Parcelable whose write order and read order must match.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable

class Payment() : Parcelable {
    var createTime: Long = 0
    var businessId: Long = 0
    var updateTime: Long = 0
    var type: Int = 0
    var name: String? = null
    var detail: String? = null
    var status: Int = 0
    var fileName: String? = null

    /**
     * Overwrites all eight fields from payment; null leaves this instance unchanged.
     */
    fun copy(payment: Payment?) {
        payment?.let {
            this.createTime = it.createTime
            this.businessId = it.businessId
            this.updateTime = it.updateTime
            this.type = it.type
            this.name = it.name
            this.detail = it.detail
            this.status = it.status
            this.fileName = it.fileName
        }
    }

    /**
     * fileName is written last, after status, and the Parcel constructor reads it last too; new
     * fields must be appended in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeLong(businessId)
        parcel.writeLong(updateTime)
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeString(detail)
        parcel.writeInt(status)
        parcel.writeString(fileName)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = object : Parcelable.Creator<Payment> {
            override fun createFromParcel(parcel: Parcel): Payment {
                return Payment(parcel)
            }

            override fun newArray(size: Int): Array<Payment?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        businessId = parcel.readLong()
        updateTime = parcel.readLong()
        type = parcel.readInt()
        name = parcel.readString()
        detail = parcel.readString()
        status = parcel.readInt()
        fileName = parcel.readString()
    }
}
