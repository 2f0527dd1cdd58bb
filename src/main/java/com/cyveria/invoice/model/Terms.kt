/*
 * Holds one terms template's fields and passes it between Android components as a Parcelable. The
 * Parcel constructor reads in the same order writeToParcel writes, which is createTime before
 * businessId rather than declaration order. copy overwrites every field from another instance and
 * does nothing when given null.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable

class Terms() : Parcelable{
    var businessId: Long = 0

    var createTime: Long = 0

    var updateTime: Long = 0

    var content: String? = null

    var title: String? = null

    var status: Int = 0

    var isBuiltInCountryTemplate: Boolean = false

    fun copy(terms: Terms?) {
        terms?.let {
            createTime = terms.createTime
            businessId = terms.businessId
            updateTime = terms.updateTime
            content = terms.content
            title = terms.title
            status = terms.status
            isBuiltInCountryTemplate = terms.isBuiltInCountryTemplate
        }
    }

    /**
     * The order must match writeToParcel exactly, because Parcel has no field names and a mismatch
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        businessId = parcel.readLong()
        updateTime = parcel.readLong()
        content = parcel.readString()
        title = parcel.readString()
        status = parcel.readInt()
        // The boolean travels as one byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        isBuiltInCountryTemplate = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeLong(businessId)
        parcel.writeLong(updateTime)
        parcel.writeString(content)
        parcel.writeString(title)
        parcel.writeInt(status)
        // This is paired with the readByte in the Parcel constructor, and both sides must change
        // together.
        parcel.writeByte(if (isBuiltInCountryTemplate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Terms> = object : Parcelable.Creator<Terms> {
            override fun createFromParcel(parcel: Parcel): Terms {
                return Terms(parcel)
            }

            override fun newArray(size: Int): Array<Terms?> {
                return arrayOfNulls(size)
            }
        }
    }
}
