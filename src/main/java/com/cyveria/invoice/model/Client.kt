/*
 * Holds one client record's contact, address, shipping and tax-registration fields with timestamps
 * and a status, copies them field by field from another instance, and moves them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order, because a Parcel returns values by position, not by name. The
 * CREATOR in the companion is what the platform calls to rebuild an instance from a Parcel.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Client() : Parcelable {
    var createTime: Long = 0
    var businessId: Long = 0
    var updateTime: Long = 0
    var name: String? = null
    var phone: String? = null
    var email: String? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var shippingLine1: String? = null
    var shippingLine2: String? = null
    var detail: String? = null
    var taxID: String? = null
    var gstin: String? = null
    var vatRegNo: String? = null
    var siret: String? = null
    /**
     * Gson writes this field under "taxNum" and, when reading JSON, also accepts "taxNumber", so
     * data stored under either key ends up here.
     */
    @SerializedName(alternate = ["taxNumber"], value = "taxNum")
    var taxNum: String? = null
    var website: String? = null
    /**
     * Same scheme as taxNum: written as "license", read from either "license" or "licenseNumber".
     */
    @SerializedName(alternate = ["licenseNumber"], value = "license")
    var license: String? = null
    var status: Int = 0
    var ustIdNr: String? = null // German VAT ID

    /**
     * Overwrites every field of this instance with the values from client; passing null leaves
     * this instance unchanged. Strings are shared rather than duplicated, which is harmless
     * because they are immutable.
     */
    fun copy(client: Client?) {
        client?.let {
            this.createTime = it.createTime
            this.businessId = it.businessId
            this.updateTime = it.updateTime
            this.name = it.name
            this.phone = it.phone
            this.email = it.email
            this.addressLine1 = it.addressLine1
            this.addressLine2 = it.addressLine2
            this.shippingLine1 = it.shippingLine1
            this.shippingLine2 = it.shippingLine2
            this.detail = it.detail
            this.taxID = it.taxID
            this.gstin = it.gstin
            this.vatRegNo = it.vatRegNo
            this.siret = it.siret
            this.ustIdNr = it.ustIdNr
            this.taxNum = it.taxNum
            this.website = it.website
            this.license = it.license
            this.status = it.status
        }
    }

    /**
     * The write order is the wire format: ustIdNr comes last, after status, and the Parcel
     * constructor reads it from that same final slot. A new field has to be appended at the same
     * position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeLong(businessId)
        parcel.writeLong(updateTime)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(shippingLine1)
        parcel.writeString(shippingLine2)
        parcel.writeString(detail)
        parcel.writeString(taxID)
        parcel.writeString(gstin)
        parcel.writeString(vatRegNo)
        parcel.writeString(siret)
        parcel.writeString(taxNum)
        parcel.writeString(website)
        parcel.writeString(license)
        parcel.writeInt(status)
        parcel.writeString(ustIdNr)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Client> = object : Parcelable.Creator<Client> {
            override fun createFromParcel(parcel: Parcel): Client {
                return Client(parcel)
            }

            override fun newArray(size: Int): Array<Client?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        businessId = parcel.readLong()
        updateTime = parcel.readLong()
        name = parcel.readString()
        phone = parcel.readString()
        email = parcel.readString()
        addressLine1 = parcel.readString()
        addressLine2 = parcel.readString()
        shippingLine1 = parcel.readString()
        shippingLine2 = parcel.readString()
        detail = parcel.readString()
        taxID = parcel.readString()
        gstin = parcel.readString()
        vatRegNo = parcel.readString()
        siret = parcel.readString()
        taxNum = parcel.readString()
        website = parcel.readString()
        license = parcel.readString()
        status = parcel.readInt()
        ustIdNr = parcel.readString()
    }

}
