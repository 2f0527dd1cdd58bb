/*
 * Holds every field of an estimate document as a mutable Android Parcelable, and keeps per-section
 * font settings inside one JSON string. The six font-scale properties have no storage of their
 * own. Each read parses that JSON through fontConfigsObject, which fills in any missing section.
 * Each write turns the float into an S/M/L/XL label and stores the rebuilt JSON back through the
 * fontConfigsJson setter, which normalizes it again. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, and the copy methods fill this object in place from
 * another Estimate, an Invoice, a Business or a Client, each bringing a different subset of
 * fields.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Created empty through the primary constructor and then filled by assignment or a copy method;
 * Android rebuilds it from a Parcel through CREATOR and the secondary constructor.
 */
class Estimate() : Parcelable {
    /**
     * Copied by copy(estimate) and copy(invoice) but not by dulipcate, which keeps this object's
     * own value.
     */
    var createTime: Long = 0

    /**
     * Starts at -1; only copy(estimate), dulipcate and copy(invoice) set it, while neither method
     * that takes a Business touches it.
     */
    var businessId: Long = -1L

    /**
     * Carried through the parcel but set by none of the copy methods.
     */
    var numberUpdateTime: Long = 0

    /**
     * Neither written to the parcel nor set by any copy method, so it changes only through direct
     * assignment.
     */
    var updateTime: Long = 0

    var name: String? = null

    var namePrefix: String? = null

    var nameSuffix: String? = null

    var createDate: Long = 0

    var dueDate: Long = 0

    var po: String? = null

    /**
     * The signature string and its W, H, X, Y and R floats are copied together by copy(estimate),
     * dulipcate and copy(invoice).
     */
    var signature: String? = null

    var signatureW: Float = 0f

    var signatureH: Float = 0f

    var signatureX: Float = 0f

    var signatureY: Float = 0f

    var signatureR: Float = 0f

    var signaturePlacementMode: Int = 2

    var taxName: String? = null

    var taxValue: String? = null

    var taxTotalValue: String? = null

    var taxType: Int = 0

    var discountName: String? = null

    var discountValue: String? = null

    var discountTotalValue: String? = null

    var discountType: Int = 0

    var shippingValue: String? = null

    /**
     * Amounts are held as strings; this class does no arithmetic on subtotal, total or the tax and
     * discount values, it only carries and copies them.
     */
    var subtotal: String? = null

    var total: String? = null

    /**
     * Each of the five *Info strings is parcelled and copied, but the list declared after it is
     * neither written to the parcel nor set by any copy method, so a rebuilt or copied Estimate
     * keeps empty or stale lists.
     */
    var itemsInfo: String? = null

    var itemsList = mutableListOf<Items>()

    var termsInfo: String? = null

    var termsList = mutableListOf<Terms>()

    var paymentInfo: String? = null

    var paymentList = mutableListOf<Payment>()

    var taxInfo: String? = null

    var taxList = mutableListOf<Tax>()

    var attachInfo: String? = null

    var attachList = mutableListOf<String>()

    /**
     * Defaults to an empty string rather than null, and clearClient restores that same value;
     * copy(client) can still set it to null.
     */
    var clientName: String? = ""

    var clientPhone: String? = null

    var clientEmail: String? = null

    var clientTaxID: String? = null

    var clientTaxNum: String? = null

    var clientWebsite: String? = null

    var clientLicense: String? = null

    var clientAddressLine1: String? = null

    var clientAddressLine2: String? = null

    var clientShippingLine1: String? = null

    var clientShippingLine2: String? = null

    var clientDetail: String? = null

    var businessName: String? = null

    var businessPhone: String? = null

    var businessEmail: String? = null

    var businessAddressLine1: String? = null

    var businessAddressLine2: String? = null

    var businessWebsite: String? = null

    var businessPostalCode: String? = null

    var businessLogo: String? = null

    /**
     * The parcel constructor falls back to "M" on null, and copy(business) and
     * resetCustomStyleConfig both reset it to "M".
     */
    var logoSize: String? = "M"

    var businessTaxID: String? = null

    var businessTaxNum: String? = null

    var businessLicense: String? = null

    var businessTagLine: String? = null

    var businessTableName: String? = null

    /**
     * Overwritten from the business's dueDays by copy(business); copyEdit leaves it alone.
     */
    var businessDueDays: Int = 7

    var businessTemplateId: Int = 10013

    var businessDateFormat: Int = 0

    var businessNumFormat: Int = 0

    var businessFractionDigits: Int = 0

    var businessCountry: String? = null

    var businessCurrencyCode: String? = null

    var businessCurrencySymbol: String? = null

    var businessCurrencySymbolFull: String? = null

    var businessTaxCalculationOrderMode: Int = 0

    var businessShowItemQuantityTotalMode: Int = 0

    var businessSeparateItemQuantityUnitMode: Int = 0

    var businessThemeColor: String? = null

    var businessBackAlign: Int = 0

    var businessBackRes: String? = null

    /**
     * resetCustomStyleConfig restores this 0.5 default.
     */
    var businessSignSize: Float = 0.5f

    /**
     * Gson reads and writes this backing field directly under the key fontConfigsJson, also
     * accepting _fontConfigsJson on input. Because that bypasses the public setter, a deserialized
     * string stays as it came in, and fontConfigsObject repairs a parsed copy on every read. The
     * computed font-scale properties below have no backing fields, so they add nothing to the
     * JSON.
     */
    @SerializedName("fontConfigsJson", alternate = ["_fontConfigsJson"])
    private var _fontConfigsJson: String? = DEFAULT_FONT_CONFIGS_JSON

    /**
     * This flag and itemDisCountEnable are neither written to the parcel nor set by any copy
     * method.
     */
    var itemTaxEnable: Boolean = false

    var itemDisCountEnable: Boolean = false

    /**
     * copy(estimate) carries it over, dulipcate forces it to false, and copy(invoice) leaves it as
     * it was.
     */
    var madeInvoice: Boolean = false

    /**
     * dulipcate resets this to 0 while still copying the source's sendStatus.
     */
    var status: Int = 0

    var sendStatus: Int = 0

    var language: String? = null

    /**
     * approvedTime and acceptedTime are parcelled but set by no copy method, so a copy keeps this
     * object's own values.
     */
    var approvedTime: Long = 0L

    var acceptedTime: Long = 0L

    var elementOptionsJson: String? = null

    var businessFrenchAmountWordsEnabled: Int = 0

    var businessQstNo: String? = null

    var businessPstRstNo: String? = null

    var businessGstHstNo: String? = null

    var deliveryDate: Long = 0L

    var clientUstIdNr: String? = null

    var businessUstIdNr: String? = null

    var clientSiret: String? = null

    var businessSiret: String? = null

    var clientVatRegNo: String? = null

    var businessVatRegNo: String? = null

    var clientGstin: String? = null

    var businessGstin: String? = null

    var invoiceMode: Int = 0

    /**
     * Every whole-document copy takes the source's value, so a duplicate reports the same value as
     * the estimate it came from.
     */
    var createdVersionCode: Int = 0

    var countryCode: String? = null

    /**
     * Reads are quantized: unless the JSON holds a numeric fontSize, the getter returns only 0.75,
     * 0.9, 1.0 or 1.1. For example, assigning 0.8 stores "S" and reads back as 0.75.
     */
    var businessTitleFontScale: Float
        get() = getFontScale(FONT_SECTION_TITLE)
        set(value) = setFontScale(FONT_SECTION_TITLE, value)

    /**
     * Each of these properties maps to one key of the font JSON: invoiceInfo here, then
     * businessClient, items, payment and terms; each assignment re-parses and rewrites the whole
     * string.
     */
    var businessInvoiceInfoFontScale: Float
        get() = getFontScale(FONT_SECTION_INVOICE_INFO)
        set(value) = setFontScale(FONT_SECTION_INVOICE_INFO, value)

    var businessPartyInfoFontScale: Float
        get() = getFontScale(FONT_SECTION_BUSINESS_CLIENT)
        set(value) = setFontScale(FONT_SECTION_BUSINESS_CLIENT, value)

    var businessItemsFontScale: Float
        get() = getFontScale(FONT_SECTION_ITEMS)
        set(value) = setFontScale(FONT_SECTION_ITEMS, value)

    var businessPaymentFontScale: Float
        get() = getFontScale(FONT_SECTION_PAYMENT)
        set(value) = setFontScale(FONT_SECTION_PAYMENT, value)

    var businessTermsNotesFontScale: Float
        get() = getFontScale(FONT_SECTION_TERMS)
        set(value) = setFontScale(FONT_SECTION_TERMS, value)

    /**
     * Every assignment through this property passes through normalizeFontConfigsJson, including
     * those from the parcel constructor and the copy methods. Null or unparsable text becomes the
     * default six-section JSON, and otherwise each of the six sections ends up with fontSize and
     * colorHex.
     */
    var fontConfigsJson: String?
        get() = _fontConfigsJson
        set(value) {
            // normalizeFontConfigsJson never returns null, so the backing field is non-null after
            // any assignment made here.
            _fontConfigsJson = normalizeFontConfigsJson(value)
        }

    // Adds a default section when missing, or migrates a legacy "fontScale" entry to "fontSize".
    private fun ensureFontSection(root: JSONObject, section: String) {
        // optJSONObject also returns null when the key holds a non-object value such as a string,
        // so that value is replaced by a default section too.
        if (root.optJSONObject(section) == null) {
            root.put(
                section,
                JSONObject().apply {
                    // A new section gets the L label and an explicit JSON null colour, matching
                    // DEFAULT_FONT_CONFIGS_JSON.
                    put(FONT_CONFIG_FONT_SIZE, FONT_SIZE_LABEL_L)
                    put(FONT_CONFIG_COLOR_HEX, JSONObject.NULL)
                }
            )
        } else {
            root.optJSONObject(section)?.let { fontObj ->
                if (!fontObj.has(FONT_CONFIG_FONT_SIZE)) {
                    // opt gives Kotlin null only when the key is absent. A present legacy value,
                    // even a number like 0.9 or JSON null, is moved into fontSize as is, and
                    // getFontScale later reads 0.9 as 0.9f and JSON null as 1.0.
                    val legacy = fontObj.opt(FONT_CONFIG_FONT_SCALE_LEGACY)
                    fontObj.put(FONT_CONFIG_FONT_SIZE, legacy ?: FONT_SIZE_LABEL_L)
                    // The legacy key is removed only on this branch; a section that already has
                    // fontSize keeps any fontScale entry, which getFontScale then ignores.
                    fontObj.remove(FONT_CONFIG_FONT_SCALE_LEGACY)
                }
            }
        }
    }

    /**
     * Parses a fresh JSONObject on every call, so edits to the result reach _fontConfigsJson only
     * when the caller writes it back, as setFontScale does.
     */
    private fun fontConfigsObject(): JSONObject {
        val raw = _fontConfigsJson ?: DEFAULT_FONT_CONFIGS_JSON
        // Text that is not valid JSON is swapped for the defaults for this read only;
        // _fontConfigsJson itself stays unchanged.
        val root = try {
            JSONObject(raw)
        } catch (e: Exception) {
            JSONObject(DEFAULT_FONT_CONFIGS_JSON)
        }
        // After these six calls each section is a JSONObject with a fontSize key, which
        // getFontScale and setFontScale rely on.
        ensureFontSection(root, FONT_SECTION_TITLE)
        ensureFontSection(root, FONT_SECTION_INVOICE_INFO)
        ensureFontSection(root, FONT_SECTION_BUSINESS_CLIENT)
        ensureFontSection(root, FONT_SECTION_ITEMS)
        ensureFontSection(root, FONT_SECTION_PAYMENT)
        ensureFontSection(root, FONT_SECTION_TERMS)
        // Returns a repaired copy: getFontScale only reads it, while setFontScale edits it and
        // stores it back.
        return root
    }

    private fun getFontScale(section: String): Float {
        // The 1.0 fallback covers a section name that fontConfigsObject did not fill.
        val fontObj = fontConfigsObject().optJSONObject(section) ?: return 1.0f
        // Prefers fontSize and falls back to the legacy fontScale key. A String label goes through
        // fontSizeLabelToValue, a Number is used directly, and anything else, including JSON null,
        // gives 1.0. For example, "xl" gives 1.1 and 1.2 gives 1.2f.
        return when (val raw = if (fontObj.has(FONT_CONFIG_FONT_SIZE)) {
            fontObj.opt(FONT_CONFIG_FONT_SIZE)
        } else {
            fontObj.opt(FONT_CONFIG_FONT_SCALE_LEGACY)
        }) {
            is String -> fontSizeLabelToValue(raw)
            is Number -> raw.toFloat()
            else -> 1.0f
        }
    }

    /**
     * Read, modify, write: the whole JSON is parsed, one section is changed, and the full string
     * is stored back through the setter, which parses and normalizes it a second time.
     */
    private fun setFontScale(section: String, value: Float) {
        val root = fontConfigsObject()
        val fontObj = root.optJSONObject(section) ?: JSONObject()
        // The float is stored as a label, not a number, so precision is lost: 0.93 becomes "M" and
        // later reads as 0.9.
        fontObj.put(FONT_CONFIG_FONT_SIZE, fontSizeValueToLabel(value))
        fontObj.remove(FONT_CONFIG_FONT_SCALE_LEGACY)
        // An existing colorHex, including a chosen colour, is kept; only a missing one is added as
        // JSON null.
        if (!fontObj.has(FONT_CONFIG_COLOR_HEX)) {
            fontObj.put(FONT_CONFIG_COLOR_HEX, JSONObject.NULL)
        }
        root.put(section, fontObj)
        // Assigning through the property rather than the backing field runs normalization, which
        // also drops legacy fontScale keys in the other sections.
        fontConfigsJson = root.toString()
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong value. Fields not read here
     * keep their initializer values.
     */
    constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        businessId = parcel.readLong()
        numberUpdateTime = parcel.readLong()
        name = parcel.readString()
        namePrefix = parcel.readString()
        nameSuffix = parcel.readString()
        createDate = parcel.readLong()
        dueDate = parcel.readLong()
        po = parcel.readString()
        signature = parcel.readString()
        signatureW = parcel.readFloat()
        signatureH = parcel.readFloat()
        signatureX = parcel.readFloat()
        signatureY = parcel.readFloat()
        signatureR = parcel.readFloat()
        signaturePlacementMode = parcel.readInt()
        taxName = parcel.readString()
        taxValue = parcel.readString()
        taxTotalValue = parcel.readString()
        taxType = parcel.readInt()
        discountName = parcel.readString()
        discountValue = parcel.readString()
        discountTotalValue = parcel.readString()
        discountType = parcel.readInt()
        shippingValue = parcel.readString()
        subtotal = parcel.readString()
        total = parcel.readString()
        itemsInfo = parcel.readString()
        termsInfo = parcel.readString()
        paymentInfo = parcel.readString()
        taxInfo = parcel.readString()
        attachInfo = parcel.readString()
        clientName = parcel.readString()
        clientPhone = parcel.readString()
        clientEmail = parcel.readString()
        clientTaxID = parcel.readString()
        clientTaxNum = parcel.readString()
        clientWebsite = parcel.readString()
        clientLicense = parcel.readString()
        clientAddressLine1 = parcel.readString()
        clientAddressLine2 = parcel.readString()
        clientShippingLine1 = parcel.readString()
        clientShippingLine2 = parcel.readString()
        clientDetail = parcel.readString()
        businessName = parcel.readString()
        businessPhone = parcel.readString()
        businessEmail = parcel.readString()
        businessAddressLine1 = parcel.readString()
        businessAddressLine2 = parcel.readString()
        businessWebsite = parcel.readString()
        businessPostalCode = parcel.readString()
        businessLogo = parcel.readString()
        // A null string falls back to "M", matching the field's initializer.
        logoSize = parcel.readString() ?: "M"
        businessTaxID = parcel.readString()
        businessTaxNum = parcel.readString()
        businessLicense = parcel.readString()
        businessTagLine = parcel.readString()
        businessTableName = parcel.readString()
        businessDueDays = parcel.readInt()
        businessTemplateId = parcel.readInt()
        businessDateFormat = parcel.readInt()
        businessNumFormat = parcel.readInt()
        businessFractionDigits = parcel.readInt()
        businessCountry = parcel.readString()
        businessCurrencyCode = parcel.readString()
        businessCurrencySymbol = parcel.readString()
        businessCurrencySymbolFull = parcel.readString()
        businessTaxCalculationOrderMode = parcel.readInt()
        businessShowItemQuantityTotalMode = parcel.readInt()
        businessSeparateItemQuantityUnitMode = parcel.readInt()
        businessThemeColor = parcel.readString()
        businessBackAlign = parcel.readInt()
        businessBackRes = parcel.readString()
        businessSignSize = parcel.readFloat()
        // Assigned through the property setter, so the parcelled JSON is normalized again on
        // arrival and null becomes the default configuration.
        fontConfigsJson = parcel.readString() ?: DEFAULT_FONT_CONFIGS_JSON
        // Parcel.readBoolean and Parcel.writeBoolean are platform methods available from API level
        // 29.
        madeInvoice = parcel.readBoolean()
        status = parcel.readInt()
        sendStatus = parcel.readInt()
        language = parcel.readString()
        approvedTime = parcel.readLong()
        acceptedTime = parcel.readLong()
        elementOptionsJson = parcel.readString()
        businessFrenchAmountWordsEnabled = parcel.readInt()
        businessQstNo = parcel.readString()
        businessPstRstNo = parcel.readString()
        businessGstHstNo = parcel.readString()
        deliveryDate = parcel.readLong()
        clientUstIdNr = parcel.readString()
        businessUstIdNr = parcel.readString()
        clientSiret = parcel.readString()
        businessSiret = parcel.readString()
        clientVatRegNo = parcel.readString()
        businessVatRegNo = parcel.readString()
        clientGstin = parcel.readString()
        businessGstin = parcel.readString()
        invoiceMode = parcel.readInt()
        createdVersionCode = parcel.readInt()
        countryCode = parcel.readString()
    }

    /**
     * This sequence is the wire format the Parcel constructor reads back, so any change must be
     * mirrored there in the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeLong(businessId)
        parcel.writeLong(numberUpdateTime)
        parcel.writeString(name)
        parcel.writeString(namePrefix)
        parcel.writeString(nameSuffix)
        parcel.writeLong(createDate)
        parcel.writeLong(dueDate)
        parcel.writeString(po)
        parcel.writeString(signature)
        parcel.writeFloat(signatureW)
        parcel.writeFloat(signatureH)
        parcel.writeFloat(signatureX)
        parcel.writeFloat(signatureY)
        parcel.writeFloat(signatureR)
        parcel.writeInt(signaturePlacementMode)
        parcel.writeString(taxName)
        parcel.writeString(taxValue)
        parcel.writeString(taxTotalValue)
        parcel.writeInt(taxType)
        parcel.writeString(discountName)
        parcel.writeString(discountValue)
        parcel.writeString(discountTotalValue)
        parcel.writeInt(discountType)
        parcel.writeString(shippingValue)
        parcel.writeString(subtotal)
        parcel.writeString(total)
        parcel.writeString(itemsInfo)
        parcel.writeString(termsInfo)
        parcel.writeString(paymentInfo)
        parcel.writeString(taxInfo)
        parcel.writeString(attachInfo)
        parcel.writeString(clientName)
        parcel.writeString(clientPhone)
        parcel.writeString(clientEmail)
        parcel.writeString(clientTaxID)
        parcel.writeString(clientTaxNum)
        parcel.writeString(clientWebsite)
        parcel.writeString(clientLicense)
        parcel.writeString(clientAddressLine1)
        parcel.writeString(clientAddressLine2)
        parcel.writeString(clientShippingLine1)
        parcel.writeString(clientShippingLine2)
        parcel.writeString(clientDetail)
        parcel.writeString(businessName)
        parcel.writeString(businessPhone)
        parcel.writeString(businessEmail)
        parcel.writeString(businessAddressLine1)
        parcel.writeString(businessAddressLine2)
        parcel.writeString(businessWebsite)
        parcel.writeString(businessPostalCode)
        parcel.writeString(businessLogo)
        parcel.writeString(logoSize)
        parcel.writeString(businessTaxID)
        parcel.writeString(businessTaxNum)
        parcel.writeString(businessLicense)
        parcel.writeString(businessTagLine)
        parcel.writeString(businessTableName)
        parcel.writeInt(businessDueDays)
        parcel.writeInt(businessTemplateId)
        parcel.writeInt(businessDateFormat)
        parcel.writeInt(businessNumFormat)
        parcel.writeInt(businessFractionDigits)
        parcel.writeString(businessCountry)
        parcel.writeString(businessCurrencyCode)
        parcel.writeString(businessCurrencySymbol)
        parcel.writeString(businessCurrencySymbolFull)
        parcel.writeInt(businessTaxCalculationOrderMode)
        parcel.writeInt(businessShowItemQuantityTotalMode)
        parcel.writeInt(businessSeparateItemQuantityUnitMode)
        parcel.writeString(businessThemeColor)
        parcel.writeInt(businessBackAlign)
        parcel.writeString(businessBackRes)
        parcel.writeFloat(businessSignSize)
        // A null value is written as a null string, which the reading side turns into the default
        // JSON.
        parcel.writeString(fontConfigsJson)
        parcel.writeBoolean(madeInvoice)
        parcel.writeInt(status)
        parcel.writeInt(sendStatus)
        parcel.writeString(language)
        parcel.writeLong(approvedTime)
        parcel.writeLong(acceptedTime)
        parcel.writeString(elementOptionsJson)
        parcel.writeInt(businessFrenchAmountWordsEnabled)
        parcel.writeString(businessQstNo)
        parcel.writeString(businessPstRstNo)
        parcel.writeString(businessGstHstNo)
        parcel.writeLong(deliveryDate)
        parcel.writeString(clientUstIdNr)
        parcel.writeString(businessUstIdNr)
        parcel.writeString(clientSiret)
        parcel.writeString(businessSiret)
        parcel.writeString(clientVatRegNo)
        parcel.writeString(businessVatRegNo)
        parcel.writeString(clientGstin)
        parcel.writeString(businessGstin)
        parcel.writeInt(invoiceMode)
        parcel.writeInt(createdVersionCode)
        parcel.writeString(countryCode)
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Overwrites this object's fields with the source's, and a null source changes nothing.
     * numberUpdateTime, updateTime, approvedTime, acceptedTime, itemTaxEnable, itemDisCountEnable
     * and the five lists are not copied and keep this object's own values.
     */
    fun copy(estimate: Estimate?) {
        estimate?.let {
            createTime = it.createTime
            businessId = it.businessId
            name = it.name
            namePrefix = it.namePrefix
            nameSuffix = it.nameSuffix
            createDate = it.createDate
            po = it.po
            signature = it.signature
            signatureW = it.signatureW
            signatureH = it.signatureH
            signatureX = it.signatureX
            signatureY = it.signatureY
            signatureR = it.signatureR
            signaturePlacementMode = it.signaturePlacementMode
            taxName = it.taxName
            taxValue = it.taxValue
            taxTotalValue = it.taxTotalValue
            taxType = it.taxType
            discountName = it.discountName
            discountValue = it.discountValue
            discountTotalValue = it.discountTotalValue
            discountType = it.discountType
            shippingValue = it.shippingValue
            subtotal = it.subtotal
            total = it.total
            itemsInfo = it.itemsInfo
            this.termsInfo = it.termsInfo
            paymentInfo = it.paymentInfo
            this.taxInfo = it.taxInfo
            attachInfo = it.attachInfo

            clientName = it.clientName
            clientPhone = it.clientPhone
            clientEmail = it.clientEmail
            clientTaxID = it.clientTaxID
            clientTaxNum = it.clientTaxNum
            clientWebsite = it.clientWebsite
            clientLicense = it.clientLicense
            clientAddressLine1 = it.clientAddressLine1
            clientAddressLine2 = it.clientAddressLine2
            clientShippingLine1 = it.clientShippingLine1
            clientShippingLine2 = it.clientShippingLine2
            clientDetail = it.clientDetail

            businessName = it.businessName
            businessPhone = it.businessPhone
            businessEmail = it.businessEmail
            businessAddressLine1 = it.businessAddressLine1
            businessAddressLine2 = it.businessAddressLine2
            businessWebsite = it.businessWebsite
            businessPostalCode = it.businessPostalCode
            businessLogo = it.businessLogo
            logoSize = it.logoSize
            businessTaxID = it.businessTaxID
            businessTaxNum = it.businessTaxNum
            businessLicense = it.businessLicense
            businessTagLine = it.businessTagLine
            businessThemeColor = it.businessThemeColor
            businessBackAlign = it.businessBackAlign
            businessBackRes = it.businessBackRes
            businessSignSize = it.businessSignSize
            // Goes through the setter, so the copied font JSON is normalized rather than assigned
            // verbatim.
            fontConfigsJson = it.fontConfigsJson
            businessTableName = it.businessTableName
            businessDueDays = it.businessDueDays
            businessTemplateId = it.businessTemplateId
            businessDateFormat = it.businessDateFormat
            businessNumFormat = it.businessNumFormat
            businessFractionDigits = it.businessFractionDigits
            businessCountry = it.businessCountry
            businessCurrencyCode = it.businessCurrencyCode
            businessCurrencySymbol = it.businessCurrencySymbol
            businessCurrencySymbolFull = it.businessCurrencySymbolFull
            businessTaxCalculationOrderMode = it.businessTaxCalculationOrderMode
            businessShowItemQuantityTotalMode = it.businessShowItemQuantityTotalMode
            businessSeparateItemQuantityUnitMode = it.businessSeparateItemQuantityUnitMode
            businessGstin = it.businessGstin
            clientGstin = it.clientGstin
            businessVatRegNo = it.businessVatRegNo
            clientVatRegNo = it.clientVatRegNo
            businessSiret = it.businessSiret
            clientSiret = it.clientSiret
            businessUstIdNr = it.businessUstIdNr
            clientUstIdNr = it.clientUstIdNr
            businessGstHstNo = it.businessGstHstNo
            businessPstRstNo = it.businessPstRstNo
            businessQstNo = it.businessQstNo
            businessFrenchAmountWordsEnabled = it.businessFrenchAmountWordsEnabled
            countryCode = it.countryCode
            dueDate = it.dueDate
            deliveryDate = it.deliveryDate
            createdVersionCode = it.createdVersionCode
            invoiceMode = it.invoiceMode
            elementOptionsJson = it.elementOptionsJson
            language = it.language
            madeInvoice = it.madeInvoice
            status = it.status
            sendStatus = it.sendStatus
        }
    }

    /**
     * Takes only the business's identity, contact, tax-registration and country fields. Unlike
     * copy(business), it leaves logoSize, theme, background, signature size, table name, template,
     * date and number formats, and currency untouched.
     */
    fun copyEdit(business: Business?) {
        business?.let {
            businessGstin = it.gstin
            businessVatRegNo = it.vatRegNo
            businessSiret = it.siret
            businessUstIdNr = it.ustIdNr
            businessGstHstNo = it.gstHstNo
            businessPstRstNo = it.pstRstNo
            businessQstNo = it.qstNo
            countryCode = it.countryCode
            businessFrenchAmountWordsEnabled = it.frenchAmountWordsEnabled

            businessName = it.name
            businessPhone = it.phone
            businessEmail = it.email
            businessAddressLine1 = it.addressLine1
            businessAddressLine2 = it.addressLine2
            businessWebsite = it.website
            businessPostalCode = it.postalCode
            businessLogo = it.logo
            businessTaxID = it.taxID
            businessTaxNum = it.taxNum
            businessLicense = it.license
            businessTagLine = it.tagLine
        }
    }

    /**
     * Overwrites every business-derived field, including style and number formatting, and resets
     * logoSize to "M". It does not touch fontConfigsJson, so font settings survive a change of
     * business.
     */
    fun copy(business: Business?) {
        business?.let {
            businessGstin = it.gstin
            businessVatRegNo = it.vatRegNo
            businessSiret = it.siret
            businessUstIdNr = it.ustIdNr
            businessGstHstNo = it.gstHstNo
            businessPstRstNo = it.pstRstNo
            businessQstNo = it.qstNo
            countryCode = it.countryCode
            businessFrenchAmountWordsEnabled = it.frenchAmountWordsEnabled

            businessName = it.name
            businessPhone = it.phone
            businessEmail = it.email
            businessAddressLine1 = it.addressLine1
            businessAddressLine2 = it.addressLine2
            businessWebsite = it.website
            businessPostalCode = it.postalCode
            businessLogo = it.logo
            logoSize = "M"
            businessTaxID = it.taxID
            businessTaxNum = it.taxNum
            businessLicense = it.license
            businessTagLine = it.tagLine
            businessThemeColor = it.themeColor
            businessBackAlign = it.backAlign
            businessBackRes = it.backRes
            businessSignSize = it.signSize
            // businessTableName is taken from the business's estimateName.
            businessTableName = it.estimateName
            businessDueDays = it.dueDays
            businessTemplateId = it.templateId
            businessDateFormat = it.dateFormat
            businessNumFormat = it.numFormat
            businessFractionDigits = it.fractionDigits
            businessCountry = it.country
            businessCurrencyCode = it.currencyCode
            businessCurrencySymbol = it.currencySymbol
            businessCurrencySymbolFull = it.currencySymbolFull
            businessTaxCalculationOrderMode = it.taxCalculationOrderMode
            businessShowItemQuantityTotalMode = it.showItemQuantityTotalMode
            businessSeparateItemQuantityUnitMode = it.separateItemQuantityUnitMode
        }
    }

    /**
     * Returns the style fields to their declaration defaults, which also clears every section's
     * colorHex and sets each font size back to L; businessTemplateId is left as it is.
     */
    fun resetCustomStyleConfig() {
        businessThemeColor = null
        businessBackAlign = 0
        businessBackRes = null
        businessSignSize = 0.5f
        fontConfigsJson = DEFAULT_FONT_CONFIGS_JSON
        logoSize = "M"
    }

    /**
     * Copies an estimate for a duplicate, with these differences: name, namePrefix and nameSuffix
     * become null, madeInvoice becomes false and status becomes 0, while sendStatus is still taken
     * from the source. createTime, numberUpdateTime, updateTime, approvedTime, acceptedTime, the
     * two item flags and the lists are not copied.
     */
    fun dulipcate(estimate: Estimate?) {
        estimate?.let {
            businessId = it.businessId

            name = null
            namePrefix = null
            nameSuffix = null

            createDate = it.createDate
            dueDate = it.dueDate
            po = it.po
            signature = it.signature
            signatureW = it.signatureW
            signatureH = it.signatureH
            signatureX = it.signatureX
            signatureY = it.signatureY
            signatureR = it.signatureR
            signaturePlacementMode = it.signaturePlacementMode
            taxName = it.taxName
            taxValue = it.taxValue
            taxTotalValue = it.taxTotalValue
            taxType = it.taxType
            discountName = it.discountName
            discountValue = it.discountValue
            discountTotalValue = it.discountTotalValue
            discountType = it.discountType
            shippingValue = it.shippingValue
            subtotal = it.subtotal
            total = it.total
            itemsInfo = it.itemsInfo
            this.termsInfo = it.termsInfo
            paymentInfo = it.paymentInfo
            this.taxInfo = it.taxInfo
            attachInfo = it.attachInfo

            clientName = it.clientName
            clientPhone = it.clientPhone
            clientEmail = it.clientEmail
            clientTaxID = it.clientTaxID
            clientTaxNum = it.clientTaxNum
            clientWebsite = it.clientWebsite
            clientLicense = it.clientLicense
            clientAddressLine1 = it.clientAddressLine1
            clientAddressLine2 = it.clientAddressLine2
            clientShippingLine1 = it.clientShippingLine1
            clientShippingLine2 = it.clientShippingLine2
            clientDetail = it.clientDetail

            businessName = it.businessName
            businessPhone = it.businessPhone
            businessEmail = it.businessEmail
            businessAddressLine1 = it.businessAddressLine1
            businessAddressLine2 = it.businessAddressLine2
            businessWebsite = it.businessWebsite
            businessPostalCode = it.businessPostalCode
            businessLogo = it.businessLogo
            logoSize = it.logoSize
            businessTaxID = it.businessTaxID
            businessTaxNum = it.businessTaxNum
            businessLicense = it.businessLicense
            businessTagLine = it.businessTagLine
            businessThemeColor = it.businessThemeColor
            businessBackAlign = it.businessBackAlign
            businessBackRes = it.businessBackRes
            businessSignSize = it.businessSignSize
            fontConfigsJson = it.fontConfigsJson
            businessTableName = it.businessTableName
            businessDueDays = it.businessDueDays
            businessTemplateId = it.businessTemplateId
            businessDateFormat = it.businessDateFormat
            businessNumFormat = it.businessNumFormat
            businessFractionDigits = it.businessFractionDigits
            businessCountry = it.businessCountry
            businessCurrencyCode = it.businessCurrencyCode
            businessCurrencySymbol = it.businessCurrencySymbol
            businessCurrencySymbolFull = it.businessCurrencySymbolFull
            businessTaxCalculationOrderMode = it.businessTaxCalculationOrderMode
            businessShowItemQuantityTotalMode = it.businessShowItemQuantityTotalMode
            businessSeparateItemQuantityUnitMode = it.businessSeparateItemQuantityUnitMode
            businessGstin = it.businessGstin
            clientGstin = it.clientGstin
            businessVatRegNo = it.businessVatRegNo
            clientVatRegNo = it.clientVatRegNo
            businessSiret = it.businessSiret
            clientSiret = it.clientSiret
            businessUstIdNr = it.businessUstIdNr
            clientUstIdNr = it.clientUstIdNr
            businessGstHstNo = it.businessGstHstNo
            businessPstRstNo = it.businessPstRstNo
            businessQstNo = it.businessQstNo
            businessFrenchAmountWordsEnabled = it.businessFrenchAmountWordsEnabled
            countryCode = it.countryCode
            deliveryDate = it.deliveryDate
            createdVersionCode = it.createdVersionCode
            invoiceMode = it.invoiceMode
            elementOptionsJson = it.elementOptionsJson
            language = it.language
            madeInvoice = false
            status = 0
            sendStatus = it.sendStatus
        }
    }

    /**
     * Copies the same fields as copy(estimate) except madeInvoice, which keeps this object's
     * value; a null invoice changes nothing.
     */
    fun copy(invoice: Invoice?) {
        invoice?.let {
            createTime = it.createTime
            businessId = it.businessId
            name = it.name
            namePrefix = it.namePrefix
            nameSuffix = it.nameSuffix
            createDate = it.createDate
            dueDate = it.dueDate
            po = it.po
            signature = it.signature
            signatureW = it.signatureW
            signatureH = it.signatureH
            signatureX = it.signatureX
            signatureY = it.signatureY
            signatureR = it.signatureR
            signaturePlacementMode = it.signaturePlacementMode
            taxName = it.taxName
            taxValue = it.taxValue
            taxTotalValue = it.taxTotalValue
            taxType = it.taxType
            discountName = it.discountName
            discountValue = it.discountValue
            discountTotalValue = it.discountTotalValue
            discountType = it.discountType
            shippingValue = it.shippingValue
            subtotal = it.subtotal
            total = it.total
            itemsInfo = it.itemsInfo
            this.termsInfo = it.termsInfo
            paymentInfo = it.paymentInfo
            this.taxInfo = it.taxInfo
            attachInfo = it.attachInfo

            clientName = it.clientName
            clientPhone = it.clientPhone
            clientEmail = it.clientEmail
            clientTaxID = it.clientTaxID
            clientTaxNum = it.clientTaxNum
            clientWebsite = it.clientWebsite
            clientLicense = it.clientLicense
            clientAddressLine1 = it.clientAddressLine1
            clientAddressLine2 = it.clientAddressLine2
            clientShippingLine1 = it.clientShippingLine1
            clientShippingLine2 = it.clientShippingLine2
            clientDetail = it.clientDetail

            businessName = it.businessName
            businessPhone = it.businessPhone
            businessEmail = it.businessEmail
            businessAddressLine1 = it.businessAddressLine1
            businessAddressLine2 = it.businessAddressLine2
            businessWebsite = it.businessWebsite
            businessPostalCode = it.businessPostalCode
            businessLogo = it.businessLogo
            logoSize = it.logoSize
            businessTaxID = it.businessTaxID
            businessTaxNum = it.businessTaxNum
            businessLicense = it.businessLicense
            businessTagLine = it.businessTagLine
            businessThemeColor = it.businessThemeColor
            businessBackAlign = it.businessBackAlign
            businessBackRes = it.businessBackRes
            businessSignSize = it.businessSignSize
            fontConfigsJson = it.fontConfigsJson
            businessTableName = it.businessTableName
            businessDueDays = it.businessDueDays
            businessTemplateId = it.businessTemplateId
            businessDateFormat = it.businessDateFormat
            businessNumFormat = it.businessNumFormat
            businessFractionDigits = it.businessFractionDigits
            businessCountry = it.businessCountry
            businessCurrencyCode = it.businessCurrencyCode
            businessCurrencySymbol = it.businessCurrencySymbol
            businessCurrencySymbolFull = it.businessCurrencySymbolFull
            businessTaxCalculationOrderMode = it.businessTaxCalculationOrderMode
            businessShowItemQuantityTotalMode = it.businessShowItemQuantityTotalMode
            businessSeparateItemQuantityUnitMode = it.businessSeparateItemQuantityUnitMode
            businessGstin = it.businessGstin
            clientGstin = it.clientGstin
            businessVatRegNo = it.businessVatRegNo
            clientVatRegNo = it.clientVatRegNo
            businessSiret = it.businessSiret
            clientSiret = it.clientSiret
            businessUstIdNr = it.businessUstIdNr
            clientUstIdNr = it.clientUstIdNr
            businessGstHstNo = it.businessGstHstNo
            businessPstRstNo = it.businessPstRstNo
            businessQstNo = it.businessQstNo
            businessFrenchAmountWordsEnabled = it.businessFrenchAmountWordsEnabled
            countryCode = it.countryCode
            deliveryDate = it.deliveryDate
            createdVersionCode = it.createdVersionCode
            invoiceMode = it.invoiceMode
            elementOptionsJson = it.elementOptionsJson
            language = it.language
            status = it.status
            sendStatus = it.sendStatus
        }
    }

    /**
     * Resets exactly the sixteen client fields that copy(client) sets, with clientName going back
     * to its empty-string default instead of null.
     */
    fun clearClient() {
        this.clientGstin = null
        this.clientVatRegNo = null
        this.clientSiret = null
        this.clientUstIdNr = null
        this.clientName = ""
        this.clientPhone = null
        this.clientEmail = null
        this.clientTaxID = null
        this.clientTaxNum = null
        this.clientWebsite = null
        this.clientLicense = null
        this.clientAddressLine1 = null
        this.clientAddressLine2 = null
        this.clientShippingLine1 = null
        this.clientShippingLine2 = null
        this.clientDetail = null
    }

    /**
     * A null client leaves the current client fields in place; clearClient is the call that
     * empties them.
     */
    fun copy(client: Client?) {
        client?.let {
            clientGstin = it.gstin
            clientVatRegNo = it.vatRegNo
            clientSiret = it.siret
            clientUstIdNr = it.ustIdNr
            clientName = it.name
            clientPhone = it.phone
            clientEmail = it.email
            clientTaxID = it.taxID
            clientTaxNum = it.taxNum
            clientWebsite = it.website
            clientLicense = it.license
            clientAddressLine1 = it.addressLine1
            clientAddressLine2 = it.addressLine2
            clientShippingLine1 = it.shippingLine1
            clientShippingLine2 = it.shippingLine2
            clientDetail = it.detail
        }
    }

    /**
     * The S/M/L/XL labels and their sizes of 0.75, 0.9, 1.0 and 1.1 are the only values the
     * font-scale setters can store.
     */
    companion object {
        private const val FONT_SECTION_TITLE = "title"
        private const val FONT_SECTION_INVOICE_INFO = "invoiceInfo"
        private const val FONT_SECTION_BUSINESS_CLIENT = "businessClient"
        private const val FONT_SECTION_ITEMS = "items"
        private const val FONT_SECTION_PAYMENT = "payment"
        private const val FONT_SECTION_TERMS = "terms"
        private const val FONT_CONFIG_FONT_SIZE = "fontSize"
        private const val FONT_CONFIG_FONT_SCALE_LEGACY = "fontScale"
        private const val FONT_CONFIG_COLOR_HEX = "colorHex"
        private const val FONT_SIZE_LABEL_S = "S"
        private const val FONT_SIZE_LABEL_M = "M"
        private const val FONT_SIZE_LABEL_L = "L"
        private const val FONT_SIZE_LABEL_XL = "XL"
        private const val FONT_SIZE_S = 0.75f
        private const val FONT_SIZE_M = 0.9f
        private const val FONT_SIZE_L = 1.0f
        private const val FONT_SIZE_XL = 1.1f
        /**
         * Six sections, each at L (1.0) with a JSON null colour; used whenever the configuration
         * is missing, null or unparsable.
         */
        private const val DEFAULT_FONT_CONFIGS_JSON = """{"title":{"fontSize":"L","colorHex":null},"invoiceInfo":{"fontSize":"L","colorHex":null},"businessClient":{"fontSize":"L","colorHex":null},"items":{"fontSize":"L","colorHex":null},"payment":{"fontSize":"L","colorHex":null},"terms":{"fontSize":"L","colorHex":null}}"""

        /**
         * Case-insensitive, and any unrecognized label maps to 1.0 just as "L" does: "m" gives 0.9
         * and "huge" gives 1.0.
         */
        private fun fontSizeLabelToValue(label: String): Float {
            return when (label.uppercase()) {
                FONT_SIZE_LABEL_S -> FONT_SIZE_S
                FONT_SIZE_LABEL_M -> FONT_SIZE_M
                FONT_SIZE_LABEL_XL -> FONT_SIZE_XL
                else -> FONT_SIZE_L
            }
        }

        // Picks the nearest label using the midpoints between neighbouring sizes.
        private fun fontSizeValueToLabel(value: Float): String {
            // The thresholds work out to about 0.825, 0.95 and 1.05: 0.825 and below is S, below
            // 0.95 is M, above 1.05 is XL, and 0.95 through 1.05 is L. NaN fails every comparison
            // and lands on L.
            return when {
                value <= (FONT_SIZE_S + FONT_SIZE_M) / 2f -> FONT_SIZE_LABEL_S
                value < (FONT_SIZE_M + FONT_SIZE_L) / 2f -> FONT_SIZE_LABEL_M
                value > (FONT_SIZE_L + FONT_SIZE_XL) / 2f -> FONT_SIZE_LABEL_XL
                else -> FONT_SIZE_LABEL_L
            }
        }

        /**
         * Unlike ensureFontSection, this always drops the legacy fontScale key and always adds a
         * missing colorHex, so each of the six sections comes out with both fontSize and colorHex.
         * Extra top-level keys and extra section keys pass through untouched.
         */
        private fun normalizeFontConfigsJson(raw: String?): String {
            val root = try {
                // A null input yields the defaults, and malformed text is discarded for the
                // defaults too, losing any colours it held.
                JSONObject(raw ?: DEFAULT_FONT_CONFIGS_JSON)
            } catch (e: Exception) {
                JSONObject(DEFAULT_FONT_CONFIGS_JSON)
            }

            fun normalizeSection(section: String) {
                // A missing section, or one that is not an object, is replaced by an empty object
                // that the following steps fill in.
                val fontObj = root.optJSONObject(section) ?: JSONObject().also { root.put(section, it) }
                if (!fontObj.has(FONT_CONFIG_FONT_SIZE)) {
                    val legacy = fontObj.opt(FONT_CONFIG_FONT_SCALE_LEGACY)
                    // A legacy value is copied as is, so {"fontScale":0.9} becomes
                    // {"fontSize":0.9,"colorHex":null}, which getFontScale reads back as 0.9.
                    fontObj.put(FONT_CONFIG_FONT_SIZE, legacy ?: FONT_SIZE_LABEL_L)
                }
                fontObj.remove(FONT_CONFIG_FONT_SCALE_LEGACY)
                if (!fontObj.has(FONT_CONFIG_COLOR_HEX)) {
                    fontObj.put(FONT_CONFIG_COLOR_HEX, JSONObject.NULL)
                }
            }

            normalizeSection(FONT_SECTION_TITLE)
            normalizeSection(FONT_SECTION_INVOICE_INFO)
            normalizeSection(FONT_SECTION_BUSINESS_CLIENT)
            normalizeSection(FONT_SECTION_ITEMS)
            normalizeSection(FONT_SECTION_PAYMENT)
            normalizeSection(FONT_SECTION_TERMS)
            return root.toString()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Estimate> = object : Parcelable.Creator<Estimate> {
            override fun createFromParcel(parcel: Parcel): Estimate {
                return Estimate(parcel)
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<Estimate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
