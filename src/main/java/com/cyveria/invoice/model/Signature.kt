/*
 * Holds a signature's uri string with timestamps and a status, copies it field by field from
 * another instance, and passes it between Android components as a Parcelable.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable

class Signature() : Parcelable {
    var createTime: Long = 0
    var businessId: Long = 0
    var updateTime: Long = 0
    var uri: String? = null
    var status: Int = 0

    /**
     * Overwrites all five fields from signature; null leaves this instance unchanged.
     */
    fun copy(signature: Signature?) {
        signature?.let {
            this.createTime = it.createTime
            this.businessId = it.businessId
            this.updateTime = it.updateTime
            this.uri = it.uri
            this.status = it.status
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeLong(businessId)
        parcel.writeLong(updateTime)
        parcel.writeString(uri)
        parcel.writeInt(status)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Signature> = object : Parcelable.Creator<Signature> {
            override fun createFromParcel(parcel: Parcel): Signature {
                return Signature(parcel)
            }

            override fun newArray(size: Int): Array<Signature?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in the exact order that writeToParcel writes: three longs, the uri string, then the
     * status int.
     */
    constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        businessId = parcel.readLong()
        updateTime = parcel.readLong()
        uri = parcel.readString()
        status = parcel.readInt()
    }

}
