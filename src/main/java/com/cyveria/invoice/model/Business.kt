/*
 * Holds a business's contact details, tax registration numbers, document numbering defaults and
 * display settings as a mutable object that Gson can fill from JSON and Android can pass through a
 * Parcel. The copy overloads pull the business identity out of an Invoice, an Estimate or another
 * Business. copyAll also carries over the numbering, currency, format and style settings.
 * writeToParcel and the Parcel constructor must keep the same field order, since a Parcel stores
 * values without names; CREATOR connects that constructor to Android's unparceling.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The no-argument primary constructor starts every field at the initial value declared below, and
 * the Parcel constructor builds on it by chaining to this().
 */
class Business() : Parcelable {
    /**
     * createTime, updateTime and priority go through the Parcel, but none of the copy methods
     * touches them, so each object keeps its own values.
     */
    var createTime: Long = 0
    var updateTime: Long = 0
    var priority: Long = 0
    var name: String? = null
    var phone: String? = null
    var email: String? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var website: String? = null
    var postalCode: String? = null
    var logo: String? = null
    var taxID: String? = null
    var gstin: String? = null
    var vatRegNo: String? = null
    var siret: String? = null
    var ustIdNr: String? = null
    var gstHstNo: String? = null
    var pstRstNo: String? = null
    var qstNo: String? = null

    /**
     * Gson reads either the "taxNum" or the "taxNumber" key into this field and always writes it
     * back as "taxNum".
     */
    @SerializedName(value = "taxNum", alternate = ["taxNumber"])
    var taxNum: String? = null

    /**
     * As with taxNum, the "licenseNumber" key is also accepted on read, and "license" is the name
     * used on write.
     */
    @SerializedName(value = "license", alternate = ["licenseNumber"])
    var license: String? = null
    var tagLine: String? = null
    /**
     * The JSON keys for the invoice prefix and suffix are capitalised, while the estimate and
     * quote pairs below use their plain field names.
     */
    @SerializedName("InvoicePrefix")
    var invoicePrefix: String? = "INV"
    @SerializedName("InvoiceSuffix")
    var invoiceSuffix: String? = "00000"
    var estimatePrefix: String? = "EST"
    var estimateSuffix: String? = "00000"
    var quotePrefix: String? = "QUO"
    var quoteSuffix: String? = "00000"
    var invoiceName: String? = null
    var estimateName: String? = null
    var quoteName: String? = null
    var country: String? = null
    var countryCode: String? = null
    var currencyCode: String? = null
    var currencySymbol: String? = null
    var currencySymbolFull: String? = null
    /**
     * A new Business starts with a due period of 7 days unless JSON or a Parcel supplies another
     * value.
     */
    var dueDays: Int = 7
    var templateId: Int = 10013
    /**
     * dateFormat, numFormat and fractionDigits start at -1 and are copied only by copyAll, not by
     * the narrower copy overloads.
     */
    var dateFormat: Int = -1
    var numFormat: Int = -1
    var fractionDigits: Int = -1
    var taxCalculationOrderMode: Int = 0
    var showItemQuantityTotalMode: Int = 0
    var separateItemQuantityUnitMode: Int = 0
    var themeColor: String? = null
    var backAlign = 0
    var backRes: String? = null
    /**
     * 0.5f is also the value that resetCustomStyleConfig puts back.
     */
    var signSize = 0.5f
    var balanceDueEnabled: Int = 0
    var frenchAmountWordsEnabled: Int = 0
    var vip: Boolean = false
    var status: Int = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each read consumes the next
     * slot, so moving one read without moving its write shifts every later value; for example, the
     * next string read would land in the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        updateTime = parcel.readLong()
        priority = parcel.readLong()
        name = parcel.readString()
        phone = parcel.readString()
        email = parcel.readString()
        addressLine1 = parcel.readString()
        addressLine2 = parcel.readString()
        website = parcel.readString()
        postalCode = parcel.readString()
        logo = parcel.readString()
        taxID = parcel.readString()
        gstin = parcel.readString()
        vatRegNo = parcel.readString()
        siret = parcel.readString()
        // ustIdNr sits between siret and gstHstNo in the declarations, but it is read at the very
        // end, after status, matching where writeToParcel puts it.
        gstHstNo = parcel.readString()
        pstRstNo = parcel.readString()
        qstNo = parcel.readString()
        taxNum = parcel.readString()
        license = parcel.readString()
        tagLine = parcel.readString()
        invoicePrefix = parcel.readString()
        invoiceSuffix = parcel.readString()
        estimatePrefix = parcel.readString()
        estimateSuffix = parcel.readString()
        quotePrefix = parcel.readString()
        quoteSuffix = parcel.readString()
        invoiceName = parcel.readString()
        estimateName = parcel.readString()
        quoteName = parcel.readString()
        // The ints come before the country and currency strings here, so this block has to stay in
        // step with the same block in writeToParcel.
        dueDays = parcel.readInt()
        templateId = parcel.readInt()
        dateFormat = parcel.readInt()
        numFormat = parcel.readInt()
        fractionDigits = parcel.readInt()
        country = parcel.readString()
        countryCode = parcel.readString()
        currencyCode = parcel.readString()
        currencySymbol = parcel.readString()
        currencySymbolFull = parcel.readString()
        taxCalculationOrderMode = parcel.readInt()
        showItemQuantityTotalMode = parcel.readInt()
        separateItemQuantityUnitMode = parcel.readInt()
        themeColor = parcel.readString()
        backAlign = parcel.readInt()
        backRes = parcel.readString()
        signSize = parcel.readFloat()
        balanceDueEnabled = parcel.readInt()
        frenchAmountWordsEnabled = parcel.readInt()
        // vip travels as a single byte; any nonzero byte reads back as true, and writeToParcel
        // only ever writes 1 or 0.
        vip = parcel.readByte() != 0.toByte()
        status = parcel.readInt()
        // Read last because writeToParcel writes it last, after status.
        ustIdNr = parcel.readString()
    }

    /**
     * Takes the name, contact details, logo, countryCode and every tax or licence number from the
     * invoice's business fields. Nulls are copied as they are, so a missing value on the invoice
     * clears the stored one. Numbering, currency, style, tagLine, postalCode and country are left
     * alone, and a null invoice changes nothing.
     */
    fun copy(invoice: Invoice?) {
        if (invoice != null) {
            name = invoice.businessName
            phone = invoice.businessPhone
            email = invoice.businessEmail
            addressLine1 = invoice.businessAddressLine1
            addressLine2 = invoice.businessAddressLine2
            website = invoice.businessWebsite
            logo = invoice.businessLogo

            countryCode = invoice.countryCode
            taxID = invoice.businessTaxID
            gstin = invoice.businessGstin
            vatRegNo = invoice.businessVatRegNo
            siret = invoice.businessSiret
            ustIdNr = invoice.businessUstIdNr
            gstHstNo = invoice.businessGstHstNo
            pstRstNo = invoice.businessPstRstNo
            qstNo = invoice.businessQstNo
            taxNum = invoice.businessTaxNum
            license = invoice.businessLicense
        }
    }

    fun copy(estimate: Estimate?) {
        if (estimate != null) {
            // The country code and the regional registration numbers are replaced only when the
            // estimate has a non-empty country code. For example, with a null countryCode, gstin
            // and siret keep their current values, while name, phone and the remaining fields
            // below are still overwritten.
            if (!estimate.countryCode.isNullOrEmpty()) {
                countryCode = estimate.countryCode
                gstin = estimate.businessGstin
                vatRegNo = estimate.businessVatRegNo
                siret = estimate.businessSiret
                ustIdNr = estimate.businessUstIdNr
                gstHstNo = estimate.businessGstHstNo
                pstRstNo = estimate.businessPstRstNo
                qstNo = estimate.businessQstNo
            }
            name = estimate.businessName
            phone = estimate.businessPhone
            email = estimate.businessEmail
            addressLine1 = estimate.businessAddressLine1
            addressLine2 = estimate.businessAddressLine2
            website = estimate.businessWebsite
            logo = estimate.businessLogo

            // taxID, taxNum and license are copied whether or not the country code was present.
            taxID = estimate.businessTaxID
            taxNum = estimate.businessTaxNum
            license = estimate.businessLicense
        }
    }

    /**
     * Copies the same set of fields as the Invoice overload: identity, contact details, logo,
     * countryCode and the tax and licence numbers, with nulls copied through. All other settings
     * on this object stay as they were.
     */
    fun copy(business: Business?) {
        if (business != null) {
            name = business.name
            phone = business.phone
            email = business.email
            addressLine1 = business.addressLine1
            addressLine2 = business.addressLine2
            website = business.website
            logo = business.logo

            countryCode = business.countryCode
            taxID = business.taxID
            gstin = business.gstin
            vatRegNo = business.vatRegNo
            siret = business.siret
            ustIdNr = business.ustIdNr
            gstHstNo = business.gstHstNo
            pstRstNo = business.pstRstNo
            qstNo = business.qstNo
            taxNum = business.taxNum
            license = business.license
        }
    }

    /**
     * Copies everything except createTime, updateTime, priority, postalCode and status, so this
     * object keeps its own values for those five. A null argument is ignored.
     */
    fun copyAll(business: Business?) {
        if (business != null) {
            name = business.name
            phone = business.phone
            email = business.email
            addressLine1 = business.addressLine1
            addressLine2 = business.addressLine2
            website = business.website
            logo = business.logo
            taxID = business.taxID
            gstin = business.gstin
            vatRegNo = business.vatRegNo
            siret = business.siret
            ustIdNr = business.ustIdNr
            gstHstNo = business.gstHstNo
            pstRstNo = business.pstRstNo
            qstNo = business.qstNo
            taxNum = business.taxNum
            license = business.license
            tagLine = business.tagLine
            // Numbering prefixes and suffixes are taken even when null, replacing the "INV", "EST"
            // and "QUO" initial values.
            invoicePrefix = business.invoicePrefix
            invoiceSuffix = business.invoiceSuffix
            estimatePrefix = business.estimatePrefix
            estimateSuffix = business.estimateSuffix
            quotePrefix = business.quotePrefix
            quoteSuffix = business.quoteSuffix
            invoiceName = business.invoiceName
            estimateName = business.estimateName
            quoteName = business.quoteName
            dueDays = business.dueDays
            templateId = business.templateId
            dateFormat = business.dateFormat
            numFormat = business.numFormat
            fractionDigits = business.fractionDigits
            country = business.country
            countryCode = business.countryCode
            currencyCode = business.currencyCode
            currencySymbol = business.currencySymbol
            currencySymbolFull = business.currencySymbolFull
            taxCalculationOrderMode = business.taxCalculationOrderMode
            showItemQuantityTotalMode = business.showItemQuantityTotalMode
            separateItemQuantityUnitMode = business.separateItemQuantityUnitMode
            // The four style fields copied here are the same ones that resetCustomStyleConfig
            // restores.
            themeColor = business.themeColor
            backAlign = business.backAlign
            backRes = business.backRes
            signSize = business.signSize
            balanceDueEnabled = business.balanceDueEnabled
            frenchAmountWordsEnabled = business.frenchAmountWordsEnabled
            vip = business.vip
        }
    }

    /**
     * Puts the theme colour, background alignment, background resource and signature size back to
     * the initial values declared on the fields, leaving all other settings unchanged.
     */
    fun resetCustomStyleConfig() {
        themeColor = null
        backAlign = 0
        backRes = null
        signSize = 0.5f
    }

    /**
     * Covers only the name, contact fields, website and logo; tax numbers, numbering and style
     * settings are not included in the text.
     */
    override fun toString(): String {
        return "name: $name" +
                "\n phone: $phone email: $email addressLine1: $addressLine1 addressLine2: $addressLine2" +
                " website: $website" +
                "\n logo: $logo" +
                "\n "
    }

    /**
     * Returns 0 because none of the written values is a file descriptor or another special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order defines the Parcel layout that the Parcel constructor reads back, so any
     * field added here must be read at the same position there. ustIdNr is written last, after
     * status.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeLong(priority)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(website)
        parcel.writeString(postalCode)
        parcel.writeString(logo)
        parcel.writeString(taxID)
        parcel.writeString(gstin)
        parcel.writeString(vatRegNo)
        parcel.writeString(siret)
        parcel.writeString(gstHstNo)
        parcel.writeString(pstRstNo)
        parcel.writeString(qstNo)
        parcel.writeString(taxNum)
        parcel.writeString(license)
        parcel.writeString(tagLine)
        parcel.writeString(invoicePrefix)
        parcel.writeString(invoiceSuffix)
        parcel.writeString(estimatePrefix)
        parcel.writeString(estimateSuffix)
        parcel.writeString(quotePrefix)
        parcel.writeString(quoteSuffix)
        parcel.writeString(invoiceName)
        parcel.writeString(estimateName)
        parcel.writeString(quoteName)
        // The five int settings go between the document names and the country strings, in the same
        // order the constructor reads them.
        parcel.writeInt(dueDays)
        parcel.writeInt(templateId)
        parcel.writeInt(dateFormat)
        parcel.writeInt(numFormat)
        parcel.writeInt(fractionDigits)
        parcel.writeString(country)
        parcel.writeString(countryCode)
        parcel.writeString(currencyCode)
        parcel.writeString(currencySymbol)
        parcel.writeString(currencySymbolFull)
        parcel.writeInt(taxCalculationOrderMode)
        parcel.writeInt(showItemQuantityTotalMode)
        parcel.writeInt(separateItemQuantityUnitMode)
        parcel.writeString(themeColor)
        parcel.writeInt(backAlign)
        parcel.writeString(backRes)
        parcel.writeFloat(signSize)
        parcel.writeInt(balanceDueEnabled)
        parcel.writeInt(frenchAmountWordsEnabled)
        // Booleans are written as one byte, 1 for true and 0 for false.
        parcel.writeByte(if (vip) 1 else 0)
        parcel.writeInt(status)
        parcel.writeString(ustIdNr)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Business> = object : Parcelable.Creator<Business> {
            override fun createFromParcel(parcel: Parcel): Business {
                return Business(parcel)
            }

            // Returns an array of the requested size with every slot null, to be filled by the
            // caller.
            override fun newArray(size: Int): Array<Business?> {
                return arrayOfNulls(size)
            }
        }
    }
}
