/*
 * Holds one invoice's data as mutable fields: numbering and dates, amounts kept as strings,
 * snapshots of client and business details, regional tax identifiers, layout and style settings,
 * and status counters. The copy overloads, copyEdit, dulipcate and delClient fill or clear these
 * fields from other records. writeToParcel and the Parcel constructor move the invoice across
 * Android process boundaries, and they must list the same fields in the same order. Per-section
 * font sizes live in one JSON string. The fontConfigsJson setter normalizes that string, and the
 * six font-scale properties parse it on every read and rebuild it on every write, converting
 * between numeric scales and the S/M/L/XL labels.
 */
package com.cyveria.invoice.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyveria.invoice.util.CommonUtils
import org.json.JSONObject
import java.util.Locale

/**
 * The no-argument primary constructor sets every default below. The Parcel constructor calls it
 * first, so any field the parcel does not carry keeps its default here.
 */
class Invoice() : Parcelable {

    var createTime: Long = 0

    /**
     * Starts at -1. It is carried over by copy(invoice), dulipcate and copy(estimate), and it is
     * parceled.
     */
    var businessId: Long = -1 // Business

    /**
     * None of the five lists is assigned by any copy method or written to the parcel. An instance
     * rebuilt from a Parcel or filled by copy therefore keeps an empty ArrayList here.
     */
    var itemsList: List<Items> = ArrayList()

    var termsList: List<Terms> = ArrayList()

    var paymentList: List<Payment> = ArrayList()

    var taxList: List<Tax> = ArrayList()

    var attachList: List<Attachment> = ArrayList()

    var clientName: String? = ""

    /**
     * Default "M" is the same value that resetCustomStyleConfig, copy(business) and the parcel
     * null fallback use.
     */
    var logoSize: String? = LOGO_SIZE_M

    var businessDueDays: Int = 7

    var businessTemplateId: Int = 10013

    /**
     * Default 0.5 is restored by resetCustomStyleConfig.
     */
    var businessSignSize: Float = 0.5f

    /**
     * Gson reads and writes fields by reflection, so a deserialized value lands here without
     * passing through normalizeFontConfigsJson. The read path copes because fontConfigsObject
     * repairs the parsed copy. The alternate name accepts JSON that used the backing field's own
     * name as its key.
     */
    @SerializedName(value = "fontConfigsJson", alternate = ["_fontConfigsJson"])
    private var _fontConfigsJson: String? =
        DEFAULT_FONT_CONFIGS_JSON

    /**
     * Defaults to -1, not 0. It is copied by copy(invoice) and dulipcate and is parceled, but
     * copy(estimate) does not set it.
     */
    var showPaidEnabled: Int = -1

    /**
     * Parceled, but none of the copy methods or dulipcate assigns it.
     */
    var numberUpdateTime: Long = 0 // 修改编号时间

    var name: String? = null

    var namePrefix: String? = null // 号码前缀
    var nameSuffix: String? = null // 号码后缀

    var createDate: Long = 0

    var dueDate: Long = 0

    var po: String? = null

    var signature: String? = null

    var signatureW: Float = 0f

    var signatureH: Float = 0f

    var signatureX: Float = 0f

    var signatureY: Float = 0f

    var signatureR: Float = 0f

    /**
     * Defaults to SIGNATURE_PLACEMENT_REGIONAL_DEFAULT (2), so a new instance answers true from
     * usesRegionalDefaultSignaturePlacement.
     */
    var signaturePlacementMode: Int = SIGNATURE_PLACEMENT_REGIONAL_DEFAULT

    /**
     * Tax, discount, shipping and total amounts are held as strings. Every copy method passes them
     * along unchanged, and no arithmetic on them happens in this class.
     */
    var taxName: String? = null

    var taxValue: String? = null

    var taxTotalValue: String? = null

    var taxType: Int = 0

    var discountName: String? = null

    var discountValue: String? = null

    var discountTotalValue: String? = null

    var discountType: Int = 0

    var shippingValue: String? = null

    var subtotal: String? = null

    var total: String? = null

    var partlyTotal: String? = null

    var countryCode: String? = null

    var createdVersionCode: Int = 0

    var invoiceMode: Int = 0

    var businessGstin: String? = null

    var clientGstin: String? = null

    var businessVatRegNo: String? = null

    var clientVatRegNo: String? = null

    var businessSiret: String? = null

    var clientSiret: String? = null

    var businessGstHstNo: String? = null

    var businessPstRstNo: String? = null

    var businessQstNo: String? = null

    var itemsInfo: String? = null

    var termsInfo: String? = null

    var paymentInfo: String? = null

    /**
     * Unlike the other *Info strings, this defaults to "". The Parcel constructor also maps a null
     * read back to "", so an instance built here or from a parcel does not hold null. A direct
     * assignment or copy(invoice) can still set null.
     */
    var paymentsInfo: String? = ""

    var taxInfo: String? = null

    var attachInfo: String? = null

    /**
     * This flag and itemDisCountEnable are copied by copy(invoice) and dulipcate. They are not
     * written to the parcel, so a parceled instance comes back with false.
     */
    var itemTaxEnable: Boolean = false // 条目包含税

    var itemDisCountEnable: Boolean = false // 条目包含折扣

    var clientPhone: String? = null

    var clientEmail: String? = null

    var clientTaxID: String? = null

    /**
     * Gson accepts either key on read and writes the value name. The same applies to
     * clientLicense, businessTaxNum and businessLicense below.
     */
    @SerializedName(value = "clientTaxNum", alternate = ["clientTaxNumber"])
    var clientTaxNum: String? = null

    var clientWebsite: String? = null

    @SerializedName(value = "clientLicense", alternate = ["clientLicenseNumber"])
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

    var businessTaxID: String? = null

    @SerializedName(value = "businessTaxNum", alternate = ["businessTaxNumber"])
    var businessTaxNum: String? = null

    @SerializedName(value = "businessLicense", alternate = ["businessLicenseNumber"])
    var businessLicense: String? = null

    var businessTagLine: String? = null

    var businessTableName: String? = null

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

    /**
     * Stored as an Int. isBusinessFrenchAmountWordsEnabled below treats only the exact value 1 as
     * on.
     */
    var businessBalanceDueEnabled: Int = 0

    var businessFrenchAmountWordsEnabled: Int = 0

    var businessThemeColor: String? = null

    var businessBackAlign: Int = 0

    var businessBackRes: String? = null

    /**
     * The getter returns the raw stored string, which may not be normalized if Gson filled the
     * backing field directly.
     */
    var fontConfigsJson: String?
        get() = _fontConfigsJson
        set(value) {
            // Every assignment is normalized. Null becomes the default six-section JSON, and
            // legacy fontScale keys are rewritten to fontSize, so copies and parcel reads that go
            // through this setter store the current shape.
            _fontConfigsJson = normalizeFontConfigsJson(value)
        }

    /**
     * Repairs one section of an already-parsed object used only on the read path, and never writes
     * back to _fontConfigsJson. A missing or non-object section is replaced with {fontSize:"L",
     * colorHex:null}. An existing section gains fontSize only when it lacks one. Unlike
     * normalizeFontSection, it keeps fontScale when fontSize is already present and does not add a
     * missing colorHex.
     */
    private fun ensureFontSection(root: JSONObject, key: String) {
        val obj = root.optJSONObject(key)
        if (obj == null) {
            val newObj = JSONObject()
            newObj.put(FONT_CONFIG_FONT_SIZE, FONT_SIZE_LABEL_L)
            newObj.put(FONT_CONFIG_COLOR_HEX, JSONObject.NULL)
            root.put(key, newObj)
        } else {
            if (!obj.has(FONT_CONFIG_FONT_SIZE)) {
                // The legacy value is copied as-is, so a numeric fontScale of 0.9 becomes fontSize
                // 0.9. getFontScale then reads it through its Number branch.
                val legacy = obj.opt(FONT_CONFIG_FONT_SCALE_LEGACY)
                obj.put(FONT_CONFIG_FONT_SIZE, legacy ?: FONT_SIZE_LABEL_L)
                obj.remove(FONT_CONFIG_FONT_SCALE_LEGACY)
            }
        }
    }

    /**
     * Parses the stored string afresh on each call, so each scale read costs a full JSON parse.
     * Unparsable text falls back to the default JSON instead of throwing.
     */
    private fun fontConfigsObject(): JSONObject {
        val obj = try {
            JSONObject(_fontConfigsJson ?: DEFAULT_FONT_CONFIGS_JSON)
        } catch (_: Exception) {
            JSONObject(DEFAULT_FONT_CONFIGS_JSON)
        }
        // All six sections are guaranteed after these calls, so optJSONObject in getFontScale and
        // setFontScale finds an object for any of the six section keys.
        ensureFontSection(obj, FONT_SECTION_TITLE)
        ensureFontSection(obj, FONT_SECTION_INVOICE_INFO)
        ensureFontSection(obj, FONT_SECTION_BUSINESS_CLIENT)
        ensureFontSection(obj, FONT_SECTION_ITEMS)
        ensureFontSection(obj, FONT_SECTION_PAYMENT)
        ensureFontSection(obj, FONT_SECTION_TERMS)
        return obj
    }

    /**
     * The fallback to FONT_SIZE_L covers a section key the ensure calls did not create. The six
     * properties below only pass the six ensured keys.
     */
    private fun getFontScale(section: String): Float {
        val obj = fontConfigsObject().optJSONObject(section) ?: return FONT_SIZE_L
        // 新字段 fontSize 存的是字符串标签（"S"/"M"/"L"/"XL"），旧字段 fontScale 存的是数值
        val fontSizeValue = if (obj.has(FONT_CONFIG_FONT_SIZE)) obj.opt(FONT_CONFIG_FONT_SIZE) else obj.opt(FONT_CONFIG_FONT_SCALE_LEGACY)
        // A label maps through fontSizeLabelToValue, so "XL" gives 1.1, "m" gives 0.9 and an
        // unknown label gives 1.0. A legacy number is used directly, so 0.85 gives 0.85. JSON null
        // or any other type gives 1.0.
        return when (fontSizeValue) {
            is String -> fontSizeLabelToValue(fontSizeValue)
            is Number -> fontSizeValue.toFloat()
            else -> FONT_SIZE_L
        }
    }

    /**
     * Saves a scale by snapping it to a label. Setting 0.93 stores "M", and reading back then
     * returns 0.9, not 0.93. Setting 1.06 stores "XL" and reads back as 1.1.
     */
    private fun setFontScale(section: String, value: Float) {
        val root = fontConfigsObject()
        val obj = root.optJSONObject(section) ?: JSONObject()
        obj.put(FONT_CONFIG_FONT_SIZE, fontSizeValueToLabel(value))
        // Dropping the legacy key makes the new label the only size in this section. It also keeps
        // "fontScale" out of the string, which isNormalizedFontConfigsJson rejects.
        obj.remove(FONT_CONFIG_FONT_SCALE_LEGACY)
        if (!obj.has(FONT_CONFIG_COLOR_HEX)) {
            obj.put(FONT_CONFIG_COLOR_HEX, JSONObject.NULL)
        }
        root.put(section, obj)
        // Goes through the public setter, so normalizeFontConfigsJson runs. Any other section that
        // still carried both fontSize and fontScale loses fontScale at this point.
        fontConfigsJson = root.toString()
    }

    /**
     * True only when businessFrenchAmountWordsEnabled is exactly 1. Values such as 2 or -1 read as
     * false.
     */
    val isBusinessFrenchAmountWordsEnabled: Boolean
        get() = businessFrenchAmountWordsEnabled == 1

    /**
     * Each of these six properties maps one section key to the shared JSON. A get is a full parse,
     * and a set is a parse plus a reserialize, so setting several scales in a row rewrites the
     * whole string each time.
     */
    var businessInvoiceInfoFontScale: Float
        get() = getFontScale(FONT_SECTION_INVOICE_INFO)
        set(value) { setFontScale(FONT_SECTION_INVOICE_INFO, value) }

    var businessItemsFontScale: Float
        get() = getFontScale(FONT_SECTION_ITEMS)
        set(value) { setFontScale(FONT_SECTION_ITEMS, value) }

    var businessPartyInfoFontScale: Float
        get() = getFontScale(FONT_SECTION_BUSINESS_CLIENT)
        set(value) { setFontScale(FONT_SECTION_BUSINESS_CLIENT, value) }

    var businessPaymentFontScale: Float
        get() = getFontScale(FONT_SECTION_PAYMENT)
        set(value) { setFontScale(FONT_SECTION_PAYMENT, value) }

    var businessTermsNotesFontScale: Float
        get() = getFontScale(FONT_SECTION_TERMS)
        set(value) { setFontScale(FONT_SECTION_TERMS, value) }

    var businessTitleFontScale: Float
        get() = getFontScale(FONT_SECTION_TITLE)
        set(value) { setFontScale(FONT_SECTION_TITLE, value) }

    /**
     * status is forced to 0 by dulipcate and copy(estimate), while sendStatus is copied in both.
     */
    var status: Int = 0

    var sendStatus: Int = 0

    var source: Int = 0

    /**
     * Parceled, but none of the copy methods or dulipcate assigns it.
     */
    var exportTimes: Int = 0

    var language: String? = null // 语言

    var notificationInfo: String? = null

    var paidStampX: Float = 0f

    var paidStampY: Float = 0f

    var paidStampScale: Float = 0f

    var paidStampRotation: Float = 0f

    /**
     * Held as an opaque string. It is copied and parceled unchanged and never parsed here.
     */
    var elementOptionsJson: String? = null

    /**
     * dulipcate copies this value, but copy(invoice) leaves it as it was.
     */
    var paidTime: Long = 0L

    var businessUstIdNr: String? = null

    var clientUstIdNr: String? = null

    var deliveryDate: Long = 0L

    /**
     * Neither parceled nor assigned by any copy method.
     */
    var updateTime: Long = 0L // 更新时间

    /**
     * Overwrites this instance field by field from another invoice, and does nothing when given
     * null. It does not touch the five lists, numberUpdateTime, paidTime, exportTimes or
     * updateTime, so those keep this instance's own values.
     */
    fun copy(invoice: Invoice?) {
        invoice?.let {
            createTime = it.createTime
            businessId = it.businessId

            // invoice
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

            // amount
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

            // partlyTotal
            partlyTotal = it.partlyTotal

            countryCode = it.countryCode

            createdVersionCode = it.createdVersionCode
            invoiceMode = it.invoiceMode
            businessGstin = it.businessGstin
            clientGstin = it.clientGstin
            businessVatRegNo = it.businessVatRegNo
            clientVatRegNo = it.clientVatRegNo
            businessSiret = it.businessSiret
            clientSiret = it.clientSiret
            businessUstIdNr = it.businessUstIdNr
            clientUstIdNr = it.clientUstIdNr
            deliveryDate = it.deliveryDate
            businessGstHstNo = it.businessGstHstNo
            businessPstRstNo = it.businessPstRstNo
            businessQstNo = it.businessQstNo

            itemsInfo = it.itemsInfo
            termsInfo = it.termsInfo
            paymentInfo = it.paymentInfo
            paymentsInfo = it.paymentsInfo
            taxInfo = it.taxInfo
            attachInfo = it.attachInfo

            itemTaxEnable = it.itemTaxEnable
            itemDisCountEnable = it.itemDisCountEnable

            // client
            clientName = it.clientName
            clientPhone = it.clientPhone
            clientEmail = it.clientEmail
            clientTaxID = it.clientTaxID
            clientTaxNum = it.clientTaxNum
            clientWebsite = it.clientWebsite
            clientLicense = it.clientLicense

            // client
            clientAddressLine1 = it.clientAddressLine1
            clientAddressLine2 = it.clientAddressLine2
            clientShippingLine1 = it.clientShippingLine1
            clientShippingLine2 = it.clientShippingLine2
            clientDetail = it.clientDetail

            // business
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
            // Goes through the setter, so a source whose raw string was never normalized, for
            // example one filled by Gson, is normalized in this copy.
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
            businessBalanceDueEnabled = it.businessBalanceDueEnabled
            businessFrenchAmountWordsEnabled = it.businessFrenchAmountWordsEnabled

            language = it.language
            notificationInfo = it.notificationInfo
            showPaidEnabled = it.showPaidEnabled
            paidStampX = it.paidStampX
            paidStampY = it.paidStampY
            paidStampScale = it.paidStampScale
            paidStampRotation = it.paidStampRotation
            elementOptionsJson = it.elementOptionsJson

            status = it.status
            sendStatus = it.sendStatus

            source = it.source
        }
    }

    /**
     * Refreshes only the business contact and tax-identifier fields from a Business, and does
     * nothing when given null. Unlike copy(business), it leaves logoSize, the table name, due
     * days, template, number and date formats, currency and styling untouched.
     */
    fun copyEdit(business: Business?) {
        business?.let {
            this.businessName = it.name
            this.businessPhone = it.phone
            this.businessEmail = it.email
            this.businessAddressLine1 = it.addressLine1
            this.businessAddressLine2 = it.addressLine2
            this.businessWebsite = it.website
            this.businessPostalCode = it.postalCode
            this.businessLogo = it.logo
            this.businessTaxID = it.taxID
            this.businessGstin = it.gstin
            this.businessVatRegNo = it.vatRegNo
            this.businessSiret = it.siret
            this.businessUstIdNr = it.ustIdNr
            this.businessGstHstNo = it.gstHstNo
            this.businessPstRstNo = it.pstRstNo
            this.businessQstNo = it.qstNo
            this.businessTaxNum = it.taxNum
            this.businessLicense = it.license
            this.businessTagLine = it.tagLine
        }
    }

    /**
     * Clears exactly the 16 client fields that copy(client) writes. clientName ends up null, not
     * the "" it starts with.
     */
    fun delClient() {
        this.clientName = null
        this.clientPhone = null
        this.clientEmail = null
        this.clientTaxID = null
        this.clientGstin = null
        this.clientVatRegNo = null
        this.clientSiret = null
        this.clientUstIdNr = null
        this.clientTaxNum = null
        this.clientWebsite = null
        this.clientLicense = null
        this.clientAddressLine1 = null
        this.clientAddressLine2 = null
        this.clientShippingLine1 = null
        this.clientShippingLine2 = null
        this.clientDetail = null
    }

    // 复制并重置
    fun dulipcate(invoice: Invoice?) {
        // Copies another invoice like copy(invoice), with these differences: name, namePrefix and
        // nameSuffix are cleared, status becomes 0, and paidTime is copied. It does not take
        // createTime, partlyTotal, createdVersionCode or invoiceMode, so those keep this
        // instance's values. It does nothing when given null.
        invoice?.let {
            businessId = it.businessId

            // invoice
            name = null
            // Name and both affixes become null instead of taking the source's numbering, so two
            // invoices do not share a number through this path.
            namePrefix = null
            nameSuffix = null
            createDate = it.createDate
            dueDate = it.dueDate
            paidTime = it.paidTime
            po = it.po
            signature = it.signature
            signatureW = it.signatureW
            signatureH = it.signatureH
            signatureX = it.signatureX
            signatureY = it.signatureY
            signatureR = it.signatureR
            signaturePlacementMode = it.signaturePlacementMode

            // amount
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

            countryCode = it.countryCode

            businessGstin = it.businessGstin
            clientGstin = it.clientGstin
            businessVatRegNo = it.businessVatRegNo
            clientVatRegNo = it.clientVatRegNo
            businessSiret = it.businessSiret
            clientSiret = it.clientSiret
            businessUstIdNr = it.businessUstIdNr
            clientUstIdNr = it.clientUstIdNr
            deliveryDate = it.deliveryDate
            businessGstHstNo = it.businessGstHstNo
            businessPstRstNo = it.businessPstRstNo
            businessQstNo = it.businessQstNo

            itemsInfo = it.itemsInfo
            termsInfo = it.termsInfo
            paymentInfo = it.paymentInfo
            paymentsInfo = it.paymentsInfo

            taxInfo = it.taxInfo
            attachInfo = it.attachInfo

            itemTaxEnable = it.itemTaxEnable
            itemDisCountEnable = it.itemDisCountEnable

            // client
            clientName = it.clientName
            clientPhone = it.clientPhone
            clientEmail = it.clientEmail
            clientTaxID = it.clientTaxID
            clientTaxNum = it.clientTaxNum
            clientWebsite = it.clientWebsite
            clientLicense = it.clientLicense

            // client
            clientAddressLine1 = it.clientAddressLine1
            clientAddressLine2 = it.clientAddressLine2
            clientShippingLine1 = it.clientShippingLine1
            clientShippingLine2 = it.clientShippingLine2
            clientDetail = it.clientDetail

            // business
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
            businessBalanceDueEnabled = it.businessBalanceDueEnabled
            businessFrenchAmountWordsEnabled = it.businessFrenchAmountWordsEnabled
            businessThemeColor = it.businessThemeColor
            businessBackAlign = it.businessBackAlign
            businessBackRes = it.businessBackRes
            businessSignSize = it.businessSignSize
            fontConfigsJson = it.fontConfigsJson

            language = it.language
            notificationInfo = it.notificationInfo
            showPaidEnabled = it.showPaidEnabled
            paidStampX = it.paidStampX
            paidStampY = it.paidStampY
            paidStampScale = it.paidStampScale
            paidStampRotation = it.paidStampRotation
            elementOptionsJson = it.elementOptionsJson

            // The status is reset while sendStatus is still copied from the source.
            status = 0
            sendStatus = it.sendStatus

            source = it.source
        }
    }

    /**
     * Restores the style fields to the same values the field initializers give. Template id, due
     * days and the signature position are not affected. The default font JSON passes the
     * normalization fast path and is stored verbatim.
     */
    fun resetCustomStyleConfig() {
        businessThemeColor = null
        businessBackAlign = 0
        businessBackRes = null
        businessSignSize = 0.5f
        fontConfigsJson =
            DEFAULT_FONT_CONFIGS_JSON
        logoSize = LOGO_SIZE_M
    }

    /**
     * True only for mode 2, which is also the default for a new instance. The mode is carried by
     * the copy methods and the parcel, so a copied or parceled invoice keeps its source's answer.
     */
    fun usesRegionalDefaultSignaturePlacement(): Boolean {
        return signaturePlacementMode == SIGNATURE_PLACEMENT_REGIONAL_DEFAULT
    }

    /**
     * The write order here is a contract with the Parcel constructor. Each field must be read back
     * with the same type at the same position, because a Parcel has no field names. A new field
     * needs a matching write here and read there at the same point. Null strings survive
     * writeString/readString as null.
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
        parcel.writeString(partlyTotal)
        parcel.writeString(countryCode)
        parcel.writeInt(createdVersionCode)
        parcel.writeInt(invoiceMode)
        parcel.writeString(businessGstin)
        parcel.writeString(clientGstin)
        parcel.writeString(businessVatRegNo)
        parcel.writeString(clientVatRegNo)
        parcel.writeString(businessSiret)
        parcel.writeString(clientSiret)
        parcel.writeString(businessGstHstNo)
        parcel.writeString(businessPstRstNo)
        parcel.writeString(businessQstNo)
        parcel.writeString(itemsInfo)
        parcel.writeString(termsInfo)
        parcel.writeString(paymentInfo)
        parcel.writeString(paymentsInfo)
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
        parcel.writeInt(businessBalanceDueEnabled)
        parcel.writeInt(businessFrenchAmountWordsEnabled)
        parcel.writeString(businessThemeColor)
        parcel.writeInt(businessBackAlign)
        parcel.writeString(businessBackRes)
        parcel.writeFloat(businessSignSize)
        // Writes the raw getter value. The constructor passes it back through the normalizing
        // setter.
        parcel.writeString(fontConfigsJson)
        parcel.writeInt(status)
        parcel.writeInt(sendStatus)
        parcel.writeInt(source)
        parcel.writeInt(exportTimes)
        parcel.writeString(language)
        parcel.writeString(notificationInfo)
        parcel.writeInt(showPaidEnabled)
        parcel.writeFloat(paidStampX)
        parcel.writeFloat(paidStampY)
        parcel.writeFloat(paidStampScale)
        parcel.writeFloat(paidStampRotation)
        parcel.writeString(elementOptionsJson)
        parcel.writeLong(paidTime)
        parcel.writeString(businessUstIdNr)
        parcel.writeString(clientUstIdNr)
        parcel.writeLong(deliveryDate)
    }

    /**
     * Calls this() first so every default is in place. The reads below must mirror writeToParcel
     * one for one.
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
        partlyTotal = parcel.readString()
        countryCode = parcel.readString()
        createdVersionCode = parcel.readInt()
        invoiceMode = parcel.readInt()
        businessGstin = parcel.readString()
        clientGstin = parcel.readString()
        businessVatRegNo = parcel.readString()
        clientVatRegNo = parcel.readString()
        businessSiret = parcel.readString()
        clientSiret = parcel.readString()
        businessGstHstNo = parcel.readString()
        businessPstRstNo = parcel.readString()
        businessQstNo = parcel.readString()
        itemsInfo = parcel.readString()
        termsInfo = parcel.readString()
        paymentInfo = parcel.readString()
        // A null read is turned back into "" so the field keeps the empty-string default after a
        // parcel.
        paymentsInfo = parcel.readString() ?: ""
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
        // A null read falls back to "M", matching the field default.
        logoSize = parcel.readString() ?: LOGO_SIZE_M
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
        businessBalanceDueEnabled = parcel.readInt()
        businessFrenchAmountWordsEnabled = parcel.readInt()
        businessThemeColor = parcel.readString()
        businessBackAlign = parcel.readInt()
        businessBackRes = parcel.readString()
        businessSignSize = parcel.readFloat()
        // Assigned through the setter, so the value is normalized, and null becomes the default
        // JSON.
        fontConfigsJson = parcel.readString() ?: DEFAULT_FONT_CONFIGS_JSON
        status = parcel.readInt()
        sendStatus = parcel.readInt()
        source = parcel.readInt()
        exportTimes = parcel.readInt()
        language = parcel.readString()
        notificationInfo = parcel.readString()
        showPaidEnabled = parcel.readInt()
        paidStampX = parcel.readFloat()
        paidStampY = parcel.readFloat()
        paidStampScale = parcel.readFloat()
        paidStampRotation = parcel.readFloat()
        elementOptionsJson = parcel.readString()
        paidTime = parcel.readLong()
        businessUstIdNr = parcel.readString()
        clientUstIdNr = parcel.readString()
        deliveryDate = parcel.readLong()
    }

    /**
     * Fills this invoice from an Estimate, and does nothing when given null. status is forced to 0
     * and sendStatus is copied. It does not set createTime, partlyTotal, paymentsInfo, the item
     * tax and discount flags, businessBalanceDueEnabled, notificationInfo, showPaidEnabled, the
     * paid-stamp fields or source, so those keep this instance's values.
     */
    fun copy(estimate: Estimate?) {
        estimate?.let {
            countryCode = it.countryCode
            createdVersionCode = it.createdVersionCode
            invoiceMode = it.invoiceMode
            businessGstin = it.businessGstin
            clientGstin = it.clientGstin
            businessVatRegNo = it.businessVatRegNo
            clientVatRegNo = it.clientVatRegNo
            businessSiret = it.businessSiret
            clientSiret = it.clientSiret
            businessUstIdNr = it.businessUstIdNr
            clientUstIdNr = it.clientUstIdNr
            deliveryDate = it.deliveryDate
            businessGstHstNo = it.businessGstHstNo
            businessPstRstNo = it.businessPstRstNo
            businessQstNo = it.businessQstNo
            businessFrenchAmountWordsEnabled = it.businessFrenchAmountWordsEnabled
            elementOptionsJson = it.elementOptionsJson

            businessId = it.businessId

            // invoice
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
            termsInfo = it.termsInfo
            paymentInfo = it.paymentInfo

            taxInfo = it.taxInfo
            attachInfo = it.attachInfo

            // client
            clientName = it.clientName
            clientPhone = it.clientPhone
            clientEmail = it.clientEmail
            clientTaxID = it.clientTaxID
            clientTaxNum = it.clientTaxNum
            clientWebsite = it.clientWebsite
            clientLicense = it.clientLicense

            // client
            clientAddressLine1 = it.clientAddressLine1
            clientAddressLine2 = it.clientAddressLine2
            clientShippingLine1 = it.clientShippingLine1
            clientShippingLine2 = it.clientShippingLine2
            clientDetail = it.clientDetail

            // business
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
            businessTagLine = it.businessTagLine // TagLine
            businessThemeColor = it.businessThemeColor
            businessBackAlign = it.businessBackAlign
            businessBackRes = it.businessBackRes
            businessSignSize = it.businessSignSize
            // Goes through the normalizing setter, as in the other copy methods.
            fontConfigsJson = it.fontConfigsJson

            businessTableName = it.businessTableName
            businessDueDays = it.businessDueDays
            businessTemplateId = it.businessTemplateId // Template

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

            language = it.language

            status = 0
            sendStatus = it.sendStatus
        }
    }

    /**
     * Replaces the business snapshot and its formatting settings from a Business, and does nothing
     * when given null. Unlike copyEdit, it also sets the due days, template, number and date
     * formats, currency, tax-order and styling fields. It does not touch fontConfigsJson.
     */
    fun copy(business: Business?) {
        business?.let {
            businessName = it.name
            businessPhone = it.phone
            businessEmail = it.email
            businessAddressLine1 = it.addressLine1
            businessAddressLine2 = it.addressLine2
            businessWebsite = it.website
            businessPostalCode = it.postalCode
            businessLogo = it.logo
            // logoSize is reset to "M" whatever this invoice held before, because the Business
            // fields read here include no logo size.
            logoSize = LOGO_SIZE_M
            businessTaxID = it.taxID
            businessGstin = it.gstin
            businessVatRegNo = it.vatRegNo
            businessSiret = it.siret
            businessUstIdNr = it.ustIdNr
            businessGstHstNo = it.gstHstNo
            businessPstRstNo = it.pstRstNo
            businessQstNo = it.qstNo
            businessTaxNum = it.taxNum
            businessLicense = it.license
            businessTagLine = it.tagLine
            // The current language of this invoice is passed along with the business's
            // invoiceName. language must already be set before this call for it to take part in
            // the result.
            businessTableName = CommonUtils.localizeName(language, it.invoiceName)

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
            businessBalanceDueEnabled = it.balanceDueEnabled
            businessFrenchAmountWordsEnabled = it.frenchAmountWordsEnabled
            businessThemeColor = it.themeColor
            businessBackAlign = it.backAlign
            businessBackRes = it.backRes
            businessSignSize = it.signSize
        }
    }

    /**
     * Writes the same 16 client fields that delClient clears. A null client leaves them unchanged,
     * not cleared.
     */
    fun copy(client: Client?) {
        client?.let {
            clientName = it.name
            clientPhone = it.phone
            clientEmail = it.email
            clientTaxID = it.taxID
            clientGstin = it.gstin
            clientVatRegNo = it.vatRegNo
            clientSiret = it.siret
            clientUstIdNr = it.ustIdNr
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
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Of these four labels, only LOGO_SIZE_M is referenced in this class.
         */
        const val LOGO_SIZE_S = "S"
        const val LOGO_SIZE_M = "M"
        const val LOGO_SIZE_L = "L"
        const val LOGO_SIZE_XL = "XL"
        /**
         * Six sections, each with fontSize "L" and colorHex null. This string also passes
         * isNormalizedFontConfigsJson, so the setter stores it without parsing.
         */
        private const val DEFAULT_FONT_CONFIGS_JSON =
            "{\"title\":{\"fontSize\":\"L\",\"colorHex\":null},\"invoiceInfo\":{\"fontSize\":\"L\",\"colorHex\":null},\"businessClient\":{\"fontSize\":\"L\",\"colorHex\":null},\"items\":{\"fontSize\":\"L\",\"colorHex\":null},\"payment\":{\"fontSize\":\"L\",\"colorHex\":null},\"terms\":{\"fontSize\":\"L\",\"colorHex\":null}}"

        /**
         * Of these three modes, only SIGNATURE_PLACEMENT_REGIONAL_DEFAULT is referenced in this
         * class.
         */
        const val SIGNATURE_PLACEMENT_UNKNOWN = 0
        const val SIGNATURE_PLACEMENT_LEGACY = 1
        const val SIGNATURE_PLACEMENT_REGIONAL_DEFAULT = 2

        private const val FONT_SECTION_TITLE = "title"
        private const val FONT_SECTION_INVOICE_INFO = "invoiceInfo"
        private const val FONT_SECTION_BUSINESS_CLIENT = "businessClient"
        private const val FONT_SECTION_ITEMS = "items"
        private const val FONT_SECTION_PAYMENT = "payment"
        private const val FONT_SECTION_TERMS = "terms"
        /**
         * The older key could hold a number or a label. Both normalize paths move it into
         * fontSize, and getFontScale handles either type.
         */
        private const val FONT_CONFIG_FONT_SCALE_LEGACY = "fontScale"
        private const val FONT_CONFIG_FONT_SIZE = "fontSize"
        private const val FONT_CONFIG_COLOR_HEX = "colorHex"

        /**
         * These are the scales returned for each label. The midpoints between neighbors become the
         * cut points in fontSizeValueToLabel.
         */
        private const val FONT_SIZE_S = 0.75f
        private const val FONT_SIZE_M = 0.9f
        private const val FONT_SIZE_L = 1.0f
        private const val FONT_SIZE_XL = 1.1f

        private const val FONT_SIZE_LABEL_S = "S"
        private const val FONT_SIZE_LABEL_M = "M"
        private const val FONT_SIZE_LABEL_L = "L"
        private const val FONT_SIZE_LABEL_XL = "XL"

        /**
         * Uppercasing with Locale.ROOT makes the match independent of the device locale, so "xl"
         * matches like "XL". Any unrecognized label, including "L", gives 1.0.
         */
        private fun fontSizeLabelToValue(label: String): Float {
            return when (label.uppercase(Locale.ROOT)) {
                FONT_SIZE_LABEL_S -> FONT_SIZE_S
                FONT_SIZE_LABEL_M -> FONT_SIZE_M
                FONT_SIZE_LABEL_XL -> FONT_SIZE_XL
                else -> FONT_SIZE_L
            }
        }

        /**
         * The cut points are 0.825, 0.95 and 1.05. So 0.825 maps to "S" because the first test is
         * inclusive, 0.9 maps to "M", and 0.95 maps to "L" because the second test is strict. 1.05
         * also maps to "L", while 1.06 maps to "XL". Values below 0.75 still map to "S" and values
         * above 1.1 to "XL".
         */
        private fun fontSizeValueToLabel(value: Float): String {
            return when {
                value <= (FONT_SIZE_S + FONT_SIZE_M) * 0.5f -> FONT_SIZE_LABEL_S
                value < (FONT_SIZE_M + FONT_SIZE_L) * 0.5f -> FONT_SIZE_LABEL_M
                value > (FONT_SIZE_L + FONT_SIZE_XL) * 0.5f -> FONT_SIZE_LABEL_XL
                else -> FONT_SIZE_LABEL_L
            }
        }

        /**
         * A textual test, not a parse. It passes when all six section keys and "fontSize" appear
         * as quoted text and "fontScale" does not. Text that passes is stored without being
         * parsed; if it later fails to parse, fontConfigsObject falls back to the default JSON.
         */
        private fun isNormalizedFontConfigsJson(value: String?): Boolean {
            if (value.isNullOrEmpty()) return false
            if (!value.contains("\"title\"")) return false
            if (!value.contains("\"invoiceInfo\"")) return false
            if (!value.contains("\"businessClient\"")) return false
            if (!value.contains("\"items\"")) return false
            if (!value.contains("\"payment\"")) return false
            if (!value.contains("\"terms\"")) return false
            if (value.contains("\"fontScale\"")) return false
            return value.contains("\"fontSize\"")
        }

        /**
         * Example: given {"title":{"fontScale":0.9}}, the title section gets fontSize 0.9 with
         * fontScale removed and colorHex null. The other five sections are created with fontSize
         * "L" and colorHex null, and the result is reserialized.
         */
        private fun normalizeFontConfigsJson(value: String?): String {
            // value is non-null here because the check returns false for null and empty strings.
            if (isNormalizedFontConfigsJson(value)) return value!!
            // Null parses the default. Malformed JSON throws and is replaced by the default, so
            // the setter never throws for bad input.
            val root = try {
                JSONObject(value ?: DEFAULT_FONT_CONFIGS_JSON)
            } catch (_: Exception) {
                JSONObject(DEFAULT_FONT_CONFIGS_JSON)
            }
            normalizeFontSection(root, FONT_SECTION_TITLE)
            normalizeFontSection(root, FONT_SECTION_INVOICE_INFO)
            normalizeFontSection(root, FONT_SECTION_BUSINESS_CLIENT)
            normalizeFontSection(root, FONT_SECTION_ITEMS)
            normalizeFontSection(root, FONT_SECTION_PAYMENT)
            normalizeFontSection(root, FONT_SECTION_TERMS)
            return root.toString()
        }

        /**
         * The normalizing counterpart of ensureFontSection. A missing or non-object section is
         * created and attached first, and then the same object is filled in place.
         */
        private fun normalizeFontSection(root: JSONObject, key: String) {
            val obj = root.optJSONObject(key) ?: JSONObject().also { root.put(key, it) }
            if (!obj.has(FONT_CONFIG_FONT_SIZE)) {
                val legacy = obj.opt(FONT_CONFIG_FONT_SCALE_LEGACY)
                obj.put(FONT_CONFIG_FONT_SIZE, legacy ?: FONT_SIZE_LABEL_L)
            }
            // Runs even when fontSize already exists, so a section with both keys keeps fontSize
            // and loses fontScale.
            obj.remove(FONT_CONFIG_FONT_SCALE_LEGACY)
            // A missing colorHex is added as JSON null, so every normalized section carries both
            // keys.
            if (!obj.has(FONT_CONFIG_COLOR_HEX)) {
                obj.put(FONT_CONFIG_COLOR_HEX, JSONObject.NULL)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Invoice> = object : Parcelable.Creator<Invoice> {
            override fun createFromParcel(parcel: Parcel): Invoice {
                return Invoice(parcel)
            }

            override fun newArray(size: Int): Array<Invoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
