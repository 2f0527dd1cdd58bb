/*
 * Parcelable record for an attachment with two long time fields, a business id, a URI, a name and
 * a status. writeToParcel writes the fields in one fixed order and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so adding or reordering a field must change
 * both together.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable

class Attachment(): Parcelable {
    var createTime: Long = 0
    var businessId: Long = 0
    var updateTime: Long = 0
    var uri: String? = null
    var name: String? = null
    var status: Int = 0

    constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        businessId = parcel.readLong()
        updateTime = parcel.readLong()
        uri = parcel.readString()
        name = parcel.readString()
        status = parcel.readInt()
    }

    /**
     * Overwrites every field with the other attachment's values; a null argument leaves this
     * object unchanged.
     */
    fun copy(attachment: Attachment?) {
        if (attachment != null) {
            this.createTime = attachment.createTime
            this.businessId = attachment.businessId
            this.updateTime = attachment.updateTime
            this.uri = attachment.uri
            this.name = attachment.name
            this.status = attachment.status
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeLong(businessId)
        parcel.writeLong(updateTime)
        parcel.writeString(uri)
        parcel.writeString(name)
        parcel.writeInt(status)
    }

    /**
     * Zero reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the name Android's Parcelable machinery
         * looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Attachment> = object : Parcelable.Creator<Attachment> {
            override fun createFromParcel(parcel: Parcel): Attachment {
                return Attachment(parcel)
            }

            override fun newArray(size: Int): Array<Attachment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
