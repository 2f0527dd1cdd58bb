/*
 * Holds one estimate as a flat set of mutable fields and converts it to and from the Estimate
 * model. An entity can be built three ways: the no-argument constructor keeps the field defaults,
 * the long constructor sets the first 81 fields, and the Estimate constructor passes that same
 * group to the long constructor and then copies the 17 later fields itself. toEstimate walks the
 * other way, copying every field into a fresh Estimate. equals, hashCode and toString cover only
 * the 81 fields the long constructor takes, so the later fields never affect comparison, hashing
 * or the printed form.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Estimate

public class EstimateEntity {
    /**
     * Each field is a public var with a default, so the no-argument constructor yields a usable
     * entity: 0 for numbers, null for strings and false for madeInvoice. The two exceptions are
     * signaturePlacementMode and logoSize. Fields from createTime through approvedTime are exactly
     * the long constructor's parameters, in the same order.
     */
    public var createTime: Long = 0L
    public var businessId: Long = 0L
    public var updateTime: Long = 0L
    public var numberUpdateTime: Long = 0L
    public var name: String? = null
    public var namePrefix: String? = null
    public var nameSuffix: String? = null
    public var createDate: Long = 0L
    public var dueDate: Long = 0L
    public var po: String? = null
    public var signature: String? = null
    /**
     * The five signature floats are compared in equals through compareTo rather than !=, and
     * hashed through Float.hashCode, so the two methods agree for every float value.
     */
    public var signatureW: Float = 0.0f
    public var signatureH: Float = 0.0f
    public var signatureX: Float = 0.0f
    public var signatureY: Float = 0.0f
    public var signatureR: Float = 0.0f
    /**
     * This default of 2 holds only when the entity comes from the no-argument constructor. Both
     * other constructors overwrite it with the passed or copied value, so a caller passing 0 gets
     * 0, not 2.
     */
    public var signaturePlacementMode: Int = 2
    public var taxName: String? = null
    public var taxValue: String? = null
    public var taxTotalValue: String? = null
    public var taxType: Int = 0
    public var discountName: String? = null
    public var discountValue: String? = null
    public var discountTotalValue: String? = null
    public var discountType: Int = 0
    public var shippingValue: String? = null
    public var subtotal: String? = null
    public var total: String? = null
    public var itemsInfo: String? = null
    public var termsInfo: String? = null
    public var paymentInfo: String? = null
    public var taxInfo: String? = null
    public var attachInfo: String? = null
    public var clientName: String? = null
    public var clientPhone: String? = null
    public var clientEmail: String? = null
    public var clientTaxID: String? = null
    public var clientTaxNum: String? = null
    public var clientWebsite: String? = null
    public var clientLicense: String? = null
    public var clientAddressLine1: String? = null
    public var clientAddressLine2: String? = null
    public var clientShippingLine1: String? = null
    public var clientShippingLine2: String? = null
    public var clientDetail: String? = null
    public var businessName: String? = null
    public var businessPhone: String? = null
    public var businessEmail: String? = null
    public var businessAddressLine1: String? = null
    public var businessAddressLine2: String? = null
    public var businessWebsite: String? = null
    public var businessPostalCode: String? = null
    public var businessLogo: String? = null
    /**
     * Defaults to "M" here, but both constructors that take values can still store null.
     * toEstimate turns a null back into "M", so the Estimate side never receives null from this
     * field even though the entity may hold it.
     */
    public var logoSize: String? = "M"
    public var businessTaxID: String? = null
    public var businessTaxNum: String? = null
    public var businessLicense: String? = null
    public var businessTagLine: String? = null
    public var businessTableName: String? = null
    public var businessDueDays: Int = 0
    public var businessTemplateId: Int = 0
    public var businessDateFormat: Int = 0
    public var businessNumFormat: Int = 0
    public var businessFractionDigits: Int = 0
    public var businessCountry: String? = null
    public var businessCurrencyCode: String? = null
    public var businessCurrencySymbol: String? = null
    public var businessCurrencySymbolFull: String? = null
    public var businessTaxCalculationOrderMode: Int = 0
    public var businessShowItemQuantityTotalMode: Int = 0
    public var businessSeparateItemQuantityUnitMode: Int = 0
    public var businessThemeColor: String? = null
    public var businessBackAlign: Int = 0
    public var businessBackRes: String? = null
    public var businessSignSize: Float = 0.0f
    public var fontConfigsJson: String? = null
    /**
     * The one Boolean field. It is hashed through Boolean.hashCode, which on the JVM gives 1231
     * for true and 1237 for false, so it shifts the hash even when false.
     */
    public var madeInvoice: Boolean = false
    public var status: Int = 0
    public var sendStatus: Int = 0
    public var language: String? = null
    public var approvedTime: Long = 0L
    /**
     * Starts the block of 17 fields that are not constructor parameters and take no part in
     * equals, hashCode or toString. With the long constructor they keep their defaults (null, or 0
     * for createdVersionCode, invoiceMode, deliveryDate and businessFrenchAmountWordsEnabled).
     * Only the Estimate constructor and direct assignment set them, and only toEstimate reads them
     * back out.
     */
    public var countryCode: String? = null
    public var createdVersionCode: Int = 0
    public var invoiceMode: Int = 0
    public var businessGstin: String? = null
    public var clientGstin: String? = null
    public var businessVatRegNo: String? = null
    public var clientVatRegNo: String? = null
    public var businessSiret: String? = null
    public var clientSiret: String? = null
    public var businessUstIdNr: String? = null
    public var clientUstIdNr: String? = null
    /**
     * Unlike createDate and dueDate, this Long is outside the constructor group. Two entities
     * whose only difference is deliveryDate therefore compare equal and hash alike.
     */
    public var deliveryDate: Long = 0L
    public var businessGstHstNo: String? = null
    public var businessPstRstNo: String? = null
    public var businessQstNo: String? = null
    public var businessFrenchAmountWordsEnabled: Int = 0
    /**
     * Last field of the block outside equals and hashCode. A field added after it follows the same
     * pattern unless it is also added to the long constructor and the three generated-style
     * methods.
     */
    public var elementOptionsJson: String? = null
    /**
     * Takes the 81 leading fields in declaration order and assigns each to its matching property,
     * with no checks, trimming or null handling. Null strings are stored as null, and logoSize may
     * become null here despite its "M" default. For example, a call with approvedTime = 0L and all
     * strings null leaves the entity equal to a no-argument one, except where the passed ints or
     * floats differ from the defaults (signaturePlacementMode 2, logoSize "M").
     */
    public constructor(createTime: Long, businessId: Long, updateTime: Long, numberUpdateTime: Long, name: String?, namePrefix: String?, nameSuffix: String?, createDate: Long, dueDate: Long, po: String?, signature: String?, signatureW: Float, signatureH: Float, signatureX: Float, signatureY: Float, signatureR: Float, signaturePlacementMode: Int, taxName: String?, taxValue: String?, taxTotalValue: String?, taxType: Int, discountName: String?, discountValue: String?, discountTotalValue: String?, discountType: Int, shippingValue: String?, subtotal: String?, total: String?, itemsInfo: String?, termsInfo: String?, paymentInfo: String?, taxInfo: String?, attachInfo: String?, clientName: String?, clientPhone: String?, clientEmail: String?, clientTaxID: String?, clientTaxNum: String?, clientWebsite: String?, clientLicense: String?, clientAddressLine1: String?, clientAddressLine2: String?, clientShippingLine1: String?, clientShippingLine2: String?, clientDetail: String?, businessName: String?, businessPhone: String?, businessEmail: String?, businessAddressLine1: String?, businessAddressLine2: String?, businessWebsite: String?, businessPostalCode: String?, businessLogo: String?, logoSize: String?, businessTaxID: String?, businessTaxNum: String?, businessLicense: String?, businessTagLine: String?, businessTableName: String?, businessDueDays: Int, businessTemplateId: Int, businessDateFormat: Int, businessNumFormat: Int, businessFractionDigits: Int, businessCountry: String?, businessCurrencyCode: String?, businessCurrencySymbol: String?, businessCurrencySymbolFull: String?, businessTaxCalculationOrderMode: Int, businessShowItemQuantityTotalMode: Int, businessSeparateItemQuantityUnitMode: Int, businessThemeColor: String?, businessBackAlign: Int, businessBackRes: String?, businessSignSize: Float, fontConfigsJson: String?, madeInvoice: Boolean, status: Int, sendStatus: Int, language: String?, approvedTime: Long) {
        this.createTime = createTime
        this.businessId = businessId
        this.updateTime = updateTime
        this.numberUpdateTime = numberUpdateTime
        this.name = name
        this.namePrefix = namePrefix
        this.nameSuffix = nameSuffix
        this.createDate = createDate
        this.dueDate = dueDate
        this.po = po
        this.signature = signature
        this.signatureW = signatureW
        this.signatureH = signatureH
        this.signatureX = signatureX
        this.signatureY = signatureY
        this.signatureR = signatureR
        this.signaturePlacementMode = signaturePlacementMode
        this.taxName = taxName
        this.taxValue = taxValue
        this.taxTotalValue = taxTotalValue
        this.taxType = taxType
        this.discountName = discountName
        this.discountValue = discountValue
        this.discountTotalValue = discountTotalValue
        this.discountType = discountType
        this.shippingValue = shippingValue
        this.subtotal = subtotal
        this.total = total
        this.itemsInfo = itemsInfo
        this.termsInfo = termsInfo
        this.paymentInfo = paymentInfo
        this.taxInfo = taxInfo
        this.attachInfo = attachInfo
        this.clientName = clientName
        this.clientPhone = clientPhone
        this.clientEmail = clientEmail
        this.clientTaxID = clientTaxID
        this.clientTaxNum = clientTaxNum
        this.clientWebsite = clientWebsite
        this.clientLicense = clientLicense
        this.clientAddressLine1 = clientAddressLine1
        this.clientAddressLine2 = clientAddressLine2
        this.clientShippingLine1 = clientShippingLine1
        this.clientShippingLine2 = clientShippingLine2
        this.clientDetail = clientDetail
        this.businessName = businessName
        this.businessPhone = businessPhone
        this.businessEmail = businessEmail
        this.businessAddressLine1 = businessAddressLine1
        this.businessAddressLine2 = businessAddressLine2
        this.businessWebsite = businessWebsite
        this.businessPostalCode = businessPostalCode
        this.businessLogo = businessLogo
        this.logoSize = logoSize
        this.businessTaxID = businessTaxID
        this.businessTaxNum = businessTaxNum
        this.businessLicense = businessLicense
        this.businessTagLine = businessTagLine
        this.businessTableName = businessTableName
        this.businessDueDays = businessDueDays
        this.businessTemplateId = businessTemplateId
        this.businessDateFormat = businessDateFormat
        this.businessNumFormat = businessNumFormat
        this.businessFractionDigits = businessFractionDigits
        this.businessCountry = businessCountry
        this.businessCurrencyCode = businessCurrencyCode
        this.businessCurrencySymbol = businessCurrencySymbol
        this.businessCurrencySymbolFull = businessCurrencySymbolFull
        this.businessTaxCalculationOrderMode = businessTaxCalculationOrderMode
        this.businessShowItemQuantityTotalMode = businessShowItemQuantityTotalMode
        this.businessSeparateItemQuantityUnitMode = businessSeparateItemQuantityUnitMode
        this.businessThemeColor = businessThemeColor
        this.businessBackAlign = businessBackAlign
        this.businessBackRes = businessBackRes
        this.businessSignSize = businessSignSize
        this.fontConfigsJson = fontConfigsJson
        this.madeInvoice = madeInvoice
        this.status = status
        this.sendStatus = sendStatus
        this.language = language
        this.approvedTime = approvedTime
    }
    /**
     * Leaves every field at its declared default. Callers fill fields afterward through the public
     * vars; no call order is required.
     */
    public constructor() {
    }
    /**
     * Passes the 81 leading values by name to the long constructor, so the call does not depend on
     * parameter order. The constructor body below then runs after the delegated one and copies the
     * remaining 17 values. Each value is read straight from the Estimate, so a null logoSize
     * arrives as null here; the "M" fallback only exists on the way back in toEstimate.
     */
    public constructor(estimate: Estimate) : this(createTime = estimate.createTime,
        businessId = estimate.businessId,
        updateTime = estimate.updateTime,
        numberUpdateTime = estimate.numberUpdateTime,
        name = estimate.name,
        namePrefix = estimate.namePrefix,
        nameSuffix = estimate.nameSuffix,
        createDate = estimate.createDate,
        dueDate = estimate.dueDate,
        po = estimate.po,
        signature = estimate.signature,
        signatureW = estimate.signatureW,
        signatureH = estimate.signatureH,
        signatureX = estimate.signatureX,
        signatureY = estimate.signatureY,
        signatureR = estimate.signatureR,
        signaturePlacementMode = estimate.signaturePlacementMode,
        taxName = estimate.taxName,
        taxValue = estimate.taxValue,
        taxTotalValue = estimate.taxTotalValue,
        taxType = estimate.taxType,
        discountName = estimate.discountName,
        discountValue = estimate.discountValue,
        discountTotalValue = estimate.discountTotalValue,
        discountType = estimate.discountType,
        shippingValue = estimate.shippingValue,
        subtotal = estimate.subtotal,
        total = estimate.total,
        itemsInfo = estimate.itemsInfo,
        termsInfo = estimate.termsInfo,
        paymentInfo = estimate.paymentInfo,
        taxInfo = estimate.taxInfo,
        attachInfo = estimate.attachInfo,
        clientName = estimate.clientName,
        clientPhone = estimate.clientPhone,
        clientEmail = estimate.clientEmail,
        clientTaxID = estimate.clientTaxID,
        clientTaxNum = estimate.clientTaxNum,
        clientWebsite = estimate.clientWebsite,
        clientLicense = estimate.clientLicense,
        clientAddressLine1 = estimate.clientAddressLine1,
        clientAddressLine2 = estimate.clientAddressLine2,
        clientShippingLine1 = estimate.clientShippingLine1,
        clientShippingLine2 = estimate.clientShippingLine2,
        clientDetail = estimate.clientDetail,
        businessName = estimate.businessName,
        businessPhone = estimate.businessPhone,
        businessEmail = estimate.businessEmail,
        businessAddressLine1 = estimate.businessAddressLine1,
        businessAddressLine2 = estimate.businessAddressLine2,
        businessWebsite = estimate.businessWebsite,
        businessPostalCode = estimate.businessPostalCode,
        businessLogo = estimate.businessLogo,
        logoSize = estimate.logoSize,
        businessTaxID = estimate.businessTaxID,
        businessTaxNum = estimate.businessTaxNum,
        businessLicense = estimate.businessLicense,
        businessTagLine = estimate.businessTagLine,
        businessTableName = estimate.businessTableName,
        businessDueDays = estimate.businessDueDays,
        businessTemplateId = estimate.businessTemplateId,
        businessDateFormat = estimate.businessDateFormat,
        businessNumFormat = estimate.businessNumFormat,
        businessFractionDigits = estimate.businessFractionDigits,
        businessCountry = estimate.businessCountry,
        businessCurrencyCode = estimate.businessCurrencyCode,
        businessCurrencySymbol = estimate.businessCurrencySymbol,
        businessCurrencySymbolFull = estimate.businessCurrencySymbolFull,
        businessTaxCalculationOrderMode = estimate.businessTaxCalculationOrderMode,
        businessShowItemQuantityTotalMode = estimate.businessShowItemQuantityTotalMode,
        businessSeparateItemQuantityUnitMode = estimate.businessSeparateItemQuantityUnitMode,
        businessThemeColor = estimate.businessThemeColor,
        businessBackAlign = estimate.businessBackAlign,
        businessBackRes = estimate.businessBackRes,
        businessSignSize = estimate.businessSignSize,
        fontConfigsJson = estimate.fontConfigsJson,
        madeInvoice = estimate.madeInvoice,
        status = estimate.status,
        sendStatus = estimate.sendStatus,
        language = estimate.language,
        approvedTime = estimate.approvedTime) {
        // These assignments run only after the delegated constructor has finished, because Kotlin
        // executes a secondary constructor's body after its this(...) call. That is the only way
        // an Estimate's countryCode, deliveryDate and the other later fields reach the entity; the
        // long constructor has no parameters for them.
        countryCode = estimate.countryCode
        createdVersionCode = estimate.createdVersionCode
        invoiceMode = estimate.invoiceMode
        businessGstin = estimate.businessGstin
        clientGstin = estimate.clientGstin
        businessVatRegNo = estimate.businessVatRegNo
        clientVatRegNo = estimate.clientVatRegNo
        businessSiret = estimate.businessSiret
        clientSiret = estimate.clientSiret
        businessUstIdNr = estimate.businessUstIdNr
        clientUstIdNr = estimate.clientUstIdNr
        deliveryDate = estimate.deliveryDate
        businessGstHstNo = estimate.businessGstHstNo
        businessPstRstNo = estimate.businessPstRstNo
        businessQstNo = estimate.businessQstNo
        businessFrenchAmountWordsEnabled = estimate.businessFrenchAmountWordsEnabled
        // After this line every one of the 98 fields mirrors the source Estimate field for field.
        // The only difference on a later toEstimate call is that a null logoSize comes back as
        // "M".
        elementOptionsJson = estimate.elementOptionsJson
    }

    /**
     * Builds a new Estimate on each call and copies every entity field into it, the 17 later
     * fields first and then the 81 constructor fields. The entity itself is not changed and keeps
     * no reference to the result. Strings are assigned by reference, which is harmless because
     * Kotlin strings are immutable.
     */
    public fun toEstimate(): Estimate {
        // Whatever defaults Estimate's own constructor sets are overwritten by the assignments
        // below for every field this class declares.
        val estimate = Estimate()
        estimate.countryCode = this.countryCode
        estimate.createdVersionCode = this.createdVersionCode
        estimate.invoiceMode = this.invoiceMode
        estimate.businessGstin = this.businessGstin
        estimate.clientGstin = this.clientGstin
        estimate.businessVatRegNo = this.businessVatRegNo
        estimate.clientVatRegNo = this.clientVatRegNo
        estimate.businessSiret = this.businessSiret
        estimate.clientSiret = this.clientSiret
        estimate.businessUstIdNr = this.businessUstIdNr
        estimate.clientUstIdNr = this.clientUstIdNr
        estimate.deliveryDate = this.deliveryDate
        estimate.businessGstHstNo = this.businessGstHstNo
        estimate.businessPstRstNo = this.businessPstRstNo
        estimate.businessQstNo = this.businessQstNo
        estimate.businessFrenchAmountWordsEnabled = this.businessFrenchAmountWordsEnabled
        estimate.elementOptionsJson = this.elementOptionsJson
        estimate.createTime = this.createTime
        estimate.businessId = this.businessId
        estimate.updateTime = this.updateTime
        estimate.numberUpdateTime = this.numberUpdateTime
        estimate.name = this.name
        estimate.namePrefix = this.namePrefix
        estimate.nameSuffix = this.nameSuffix
        estimate.createDate = this.createDate
        estimate.dueDate = this.dueDate
        estimate.po = this.po
        estimate.signature = this.signature
        estimate.signatureW = this.signatureW
        estimate.signatureH = this.signatureH
        estimate.signatureX = this.signatureX
        estimate.signatureY = this.signatureY
        estimate.signatureR = this.signatureR
        estimate.signaturePlacementMode = this.signaturePlacementMode
        estimate.taxName = this.taxName
        estimate.taxValue = this.taxValue
        estimate.taxTotalValue = this.taxTotalValue
        estimate.taxType = this.taxType
        estimate.discountName = this.discountName
        estimate.discountValue = this.discountValue
        estimate.discountTotalValue = this.discountTotalValue
        estimate.discountType = this.discountType
        estimate.shippingValue = this.shippingValue
        estimate.subtotal = this.subtotal
        estimate.total = this.total
        estimate.itemsInfo = this.itemsInfo
        estimate.termsInfo = this.termsInfo
        estimate.paymentInfo = this.paymentInfo
        estimate.taxInfo = this.taxInfo
        estimate.attachInfo = this.attachInfo
        estimate.clientName = this.clientName
        estimate.clientPhone = this.clientPhone
        estimate.clientEmail = this.clientEmail
        estimate.clientTaxID = this.clientTaxID
        estimate.clientTaxNum = this.clientTaxNum
        estimate.clientWebsite = this.clientWebsite
        estimate.clientLicense = this.clientLicense
        estimate.clientAddressLine1 = this.clientAddressLine1
        estimate.clientAddressLine2 = this.clientAddressLine2
        estimate.clientShippingLine1 = this.clientShippingLine1
        estimate.clientShippingLine2 = this.clientShippingLine2
        estimate.clientDetail = this.clientDetail
        estimate.businessName = this.businessName
        estimate.businessPhone = this.businessPhone
        estimate.businessEmail = this.businessEmail
        estimate.businessAddressLine1 = this.businessAddressLine1
        estimate.businessAddressLine2 = this.businessAddressLine2
        estimate.businessWebsite = this.businessWebsite
        estimate.businessPostalCode = this.businessPostalCode
        estimate.businessLogo = this.businessLogo
        // The one transformed value in the copy. A null logoSize becomes "M", matching this
        // class's own field default, and any non-null value, including an empty string, passes
        // through unchanged.
        estimate.logoSize = this.logoSize?: "M"
        estimate.businessTaxID = this.businessTaxID
        estimate.businessTaxNum = this.businessTaxNum
        estimate.businessLicense = this.businessLicense
        estimate.businessTagLine = this.businessTagLine
        estimate.businessTableName = this.businessTableName
        estimate.businessDueDays = this.businessDueDays
        estimate.businessTemplateId = this.businessTemplateId
        estimate.businessDateFormat = this.businessDateFormat
        estimate.businessNumFormat = this.businessNumFormat
        estimate.businessFractionDigits = this.businessFractionDigits
        estimate.businessCountry = this.businessCountry
        estimate.businessCurrencyCode = this.businessCurrencyCode
        estimate.businessCurrencySymbol = this.businessCurrencySymbol
        estimate.businessCurrencySymbolFull = this.businessCurrencySymbolFull
        estimate.businessTaxCalculationOrderMode = this.businessTaxCalculationOrderMode
        estimate.businessShowItemQuantityTotalMode = this.businessShowItemQuantityTotalMode
        estimate.businessSeparateItemQuantityUnitMode = this.businessSeparateItemQuantityUnitMode
        estimate.businessThemeColor = this.businessThemeColor
        estimate.businessBackAlign = this.businessBackAlign
        estimate.businessBackRes = this.businessBackRes
        estimate.businessSignSize = this.businessSignSize
        estimate.fontConfigsJson = this.fontConfigsJson
        estimate.madeInvoice = this.madeInvoice
        estimate.status = this.status
        estimate.sendStatus = this.sendStatus
        estimate.language = this.language
        estimate.approvedTime = this.approvedTime
        return estimate
    }

    /**
     * Compares the 81 constructor fields one by one and returns false at the first mismatch, so
     * the order of checks affects only speed, not the result. The 17 later fields are not checked.
     * For example, two entities identical except for countryCode compare equal. hashCode uses the
     * same 81 fields, so equal entities always hash alike.
     */
    override public fun equals(other: Any?): Boolean {
        // Same-instance short-circuit; it also makes an entity equal to itself without walking the
        // fields.
        if (this === other) return true
        // Rejects null and other types. The class is not open, so after this check other is
        // exactly an EstimateEntity, and Kotlin smart-casts it for the field reads below.
        if (other !is EstimateEntity) return false

        if (createTime != other.createTime) return false
        if (businessId != other.businessId) return false
        if (updateTime != other.updateTime) return false
        if (numberUpdateTime != other.numberUpdateTime) return false
        // Nullable strings use Kotlin's == semantics, so null equals null and null never equals a
        // non-null value, including an empty string.
        if (name != other.name) return false
        if (namePrefix != other.namePrefix) return false
        if (nameSuffix != other.nameSuffix) return false
        if (createDate != other.createDate) return false
        if (dueDate != other.dueDate) return false
        if (po != other.po) return false
        if (signature != other.signature) return false
        // Float.compareTo follows the JVM's total order, so NaN matches NaN and 0.0f differs from
        // -0.0f. This matches Float.hashCode and keeps equals and hashCode consistent; a plain !=
        // would treat NaN as never equal.
        if (signatureW.compareTo(other.signatureW) != 0) return false
        if (signatureH.compareTo(other.signatureH) != 0) return false
        if (signatureX.compareTo(other.signatureX) != 0) return false
        if (signatureY.compareTo(other.signatureY) != 0) return false
        if (signatureR.compareTo(other.signatureR) != 0) return false
        if (signaturePlacementMode != other.signaturePlacementMode) return false
        if (taxName != other.taxName) return false
        if (taxValue != other.taxValue) return false
        if (taxTotalValue != other.taxTotalValue) return false
        if (taxType != other.taxType) return false
        if (discountName != other.discountName) return false
        if (discountValue != other.discountValue) return false
        if (discountTotalValue != other.discountTotalValue) return false
        if (discountType != other.discountType) return false
        if (shippingValue != other.shippingValue) return false
        if (subtotal != other.subtotal) return false
        if (total != other.total) return false
        if (itemsInfo != other.itemsInfo) return false
        if (termsInfo != other.termsInfo) return false
        if (paymentInfo != other.paymentInfo) return false
        if (taxInfo != other.taxInfo) return false
        if (attachInfo != other.attachInfo) return false
        if (clientName != other.clientName) return false
        if (clientPhone != other.clientPhone) return false
        if (clientEmail != other.clientEmail) return false
        if (clientTaxID != other.clientTaxID) return false
        if (clientTaxNum != other.clientTaxNum) return false
        if (clientWebsite != other.clientWebsite) return false
        if (clientLicense != other.clientLicense) return false
        if (clientAddressLine1 != other.clientAddressLine1) return false
        if (clientAddressLine2 != other.clientAddressLine2) return false
        if (clientShippingLine1 != other.clientShippingLine1) return false
        if (clientShippingLine2 != other.clientShippingLine2) return false
        if (clientDetail != other.clientDetail) return false
        if (businessName != other.businessName) return false
        if (businessPhone != other.businessPhone) return false
        if (businessEmail != other.businessEmail) return false
        if (businessAddressLine1 != other.businessAddressLine1) return false
        if (businessAddressLine2 != other.businessAddressLine2) return false
        if (businessWebsite != other.businessWebsite) return false
        if (businessPostalCode != other.businessPostalCode) return false
        if (businessLogo != other.businessLogo) return false
        if (logoSize != other.logoSize) return false
        if (businessTaxID != other.businessTaxID) return false
        if (businessTaxNum != other.businessTaxNum) return false
        if (businessLicense != other.businessLicense) return false
        if (businessTagLine != other.businessTagLine) return false
        if (businessTableName != other.businessTableName) return false
        if (businessDueDays != other.businessDueDays) return false
        if (businessTemplateId != other.businessTemplateId) return false
        if (businessDateFormat != other.businessDateFormat) return false
        if (businessNumFormat != other.businessNumFormat) return false
        if (businessFractionDigits != other.businessFractionDigits) return false
        if (businessCountry != other.businessCountry) return false
        if (businessCurrencyCode != other.businessCurrencyCode) return false
        if (businessCurrencySymbol != other.businessCurrencySymbol) return false
        if (businessCurrencySymbolFull != other.businessCurrencySymbolFull) return false
        if (businessTaxCalculationOrderMode != other.businessTaxCalculationOrderMode) return false
        if (businessShowItemQuantityTotalMode != other.businessShowItemQuantityTotalMode) return false
        if (businessSeparateItemQuantityUnitMode != other.businessSeparateItemQuantityUnitMode) return false
        if (businessThemeColor != other.businessThemeColor) return false
        if (businessBackAlign != other.businessBackAlign) return false
        if (businessBackRes != other.businessBackRes) return false
        // The same float comparison as the signature values, applied to the other Float field in
        // the constructor group.
        if (businessSignSize.compareTo(other.businessSignSize) != 0) return false
        if (fontConfigsJson != other.fontConfigsJson) return false
        if (madeInvoice != other.madeInvoice) return false
        if (status != other.status) return false
        if (sendStatus != other.sendStatus) return false
        if (language != other.language) return false
        // Last field checked. Anything declared after approvedTime is outside the comparison.
        if (approvedTime != other.approvedTime) return false

        return true
    }

    /**
     * Combines the same 81 fields as equals, in the same order, with the usual multiply-by-31
     * step. Int arithmetic wraps silently on overflow, so large results are expected and harmless.
     * Worked example: createTime = 5L gives 5, businessId = 2L gives 31*5+2 = 157, and updateTime
     * = 0L gives 31*157+0 = 4867 before the next field.
     */
    override public fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits together with xor. Any long below 2^32,
        // such as 5L, therefore hashes to its own value.
        var result = createTime.hashCode()
        result = 31 * result + businessId.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + numberUpdateTime.hashCode()
        // A null string contributes 0, so null and an empty string (whose hash is also 0) hash
        // alike even though equals tells them apart.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (namePrefix?.hashCode() ?: 0)
        result = 31 * result + (nameSuffix?.hashCode() ?: 0)
        result = 31 * result + createDate.hashCode()
        result = 31 * result + dueDate.hashCode()
        result = 31 * result + (po?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        // Float.hashCode uses the float's bit pattern, which keeps it consistent with the
        // compareTo checks in equals: 0.0f and -0.0f hash differently, as they compare
        // differently.
        result = 31 * result + signatureW.hashCode()
        result = 31 * result + signatureH.hashCode()
        result = 31 * result + signatureX.hashCode()
        result = 31 * result + signatureY.hashCode()
        result = 31 * result + signatureR.hashCode()
        // Int fields are added as they are, with no hashCode call, since an Int's hash is its own
        // value.
        result = 31 * result + signaturePlacementMode
        result = 31 * result + (taxName?.hashCode() ?: 0)
        result = 31 * result + (taxValue?.hashCode() ?: 0)
        result = 31 * result + (taxTotalValue?.hashCode() ?: 0)
        result = 31 * result + taxType
        result = 31 * result + (discountName?.hashCode() ?: 0)
        result = 31 * result + (discountValue?.hashCode() ?: 0)
        result = 31 * result + (discountTotalValue?.hashCode() ?: 0)
        result = 31 * result + discountType
        result = 31 * result + (shippingValue?.hashCode() ?: 0)
        result = 31 * result + (subtotal?.hashCode() ?: 0)
        result = 31 * result + (total?.hashCode() ?: 0)
        result = 31 * result + (itemsInfo?.hashCode() ?: 0)
        result = 31 * result + (termsInfo?.hashCode() ?: 0)
        result = 31 * result + (paymentInfo?.hashCode() ?: 0)
        result = 31 * result + (taxInfo?.hashCode() ?: 0)
        result = 31 * result + (attachInfo?.hashCode() ?: 0)
        result = 31 * result + (clientName?.hashCode() ?: 0)
        result = 31 * result + (clientPhone?.hashCode() ?: 0)
        result = 31 * result + (clientEmail?.hashCode() ?: 0)
        result = 31 * result + (clientTaxID?.hashCode() ?: 0)
        result = 31 * result + (clientTaxNum?.hashCode() ?: 0)
        result = 31 * result + (clientWebsite?.hashCode() ?: 0)
        result = 31 * result + (clientLicense?.hashCode() ?: 0)
        result = 31 * result + (clientAddressLine1?.hashCode() ?: 0)
        result = 31 * result + (clientAddressLine2?.hashCode() ?: 0)
        result = 31 * result + (clientShippingLine1?.hashCode() ?: 0)
        result = 31 * result + (clientShippingLine2?.hashCode() ?: 0)
        result = 31 * result + (clientDetail?.hashCode() ?: 0)
        result = 31 * result + (businessName?.hashCode() ?: 0)
        result = 31 * result + (businessPhone?.hashCode() ?: 0)
        result = 31 * result + (businessEmail?.hashCode() ?: 0)
        result = 31 * result + (businessAddressLine1?.hashCode() ?: 0)
        result = 31 * result + (businessAddressLine2?.hashCode() ?: 0)
        result = 31 * result + (businessWebsite?.hashCode() ?: 0)
        result = 31 * result + (businessPostalCode?.hashCode() ?: 0)
        result = 31 * result + (businessLogo?.hashCode() ?: 0)
        result = 31 * result + (logoSize?.hashCode() ?: 0)
        result = 31 * result + (businessTaxID?.hashCode() ?: 0)
        result = 31 * result + (businessTaxNum?.hashCode() ?: 0)
        result = 31 * result + (businessLicense?.hashCode() ?: 0)
        result = 31 * result + (businessTagLine?.hashCode() ?: 0)
        result = 31 * result + (businessTableName?.hashCode() ?: 0)
        result = 31 * result + businessDueDays
        result = 31 * result + businessTemplateId
        result = 31 * result + businessDateFormat
        result = 31 * result + businessNumFormat
        result = 31 * result + businessFractionDigits
        result = 31 * result + (businessCountry?.hashCode() ?: 0)
        result = 31 * result + (businessCurrencyCode?.hashCode() ?: 0)
        result = 31 * result + (businessCurrencySymbol?.hashCode() ?: 0)
        result = 31 * result + (businessCurrencySymbolFull?.hashCode() ?: 0)
        result = 31 * result + businessTaxCalculationOrderMode
        result = 31 * result + businessShowItemQuantityTotalMode
        result = 31 * result + businessSeparateItemQuantityUnitMode
        result = 31 * result + (businessThemeColor?.hashCode() ?: 0)
        result = 31 * result + businessBackAlign
        result = 31 * result + (businessBackRes?.hashCode() ?: 0)
        result = 31 * result + businessSignSize.hashCode()
        result = 31 * result + (fontConfigsJson?.hashCode() ?: 0)
        // Boolean.hashCode adds 1231 for true and 1237 for false, so madeInvoice changes the hash
        // either way.
        result = 31 * result + madeInvoice.hashCode()
        result = 31 * result + status
        result = 31 * result + sendStatus
        result = 31 * result + (language?.hashCode() ?: 0)
        // The last term added. The 17 later fields never enter the hash, so changing them on an
        // entity already stored in a hash-based collection does not move it.
        result = 31 * result + approvedTime.hashCode()
        return result
    }

    /**
     * Prints the 81 constructor fields, in the same order as equals, as raw name=value pairs. Null
     * prints as the text null, and the 17 later fields are not shown. Values appear unmasked,
     * client and business contact details included, so anything that logs this output carries them
     * as they are.
     */
    override public fun toString(): String {
        return "EstimateEntity(createTime=$createTime, businessId=$businessId, updateTime=$updateTime, numberUpdateTime=$numberUpdateTime, name=$name, namePrefix=$namePrefix, nameSuffix=$nameSuffix, createDate=$createDate, dueDate=$dueDate, po=$po, signature=$signature, signatureW=$signatureW, signatureH=$signatureH, signatureX=$signatureX, signatureY=$signatureY, signatureR=$signatureR, signaturePlacementMode=$signaturePlacementMode, taxName=$taxName, taxValue=$taxValue, taxTotalValue=$taxTotalValue, taxType=$taxType, discountName=$discountName, discountValue=$discountValue, discountTotalValue=$discountTotalValue, discountType=$discountType, shippingValue=$shippingValue, subtotal=$subtotal, total=$total, itemsInfo=$itemsInfo, termsInfo=$termsInfo, paymentInfo=$paymentInfo, taxInfo=$taxInfo, attachInfo=$attachInfo, clientName=$clientName, clientPhone=$clientPhone, clientEmail=$clientEmail, clientTaxID=$clientTaxID, clientTaxNum=$clientTaxNum, clientWebsite=$clientWebsite, clientLicense=$clientLicense, clientAddressLine1=$clientAddressLine1, clientAddressLine2=$clientAddressLine2, clientShippingLine1=$clientShippingLine1, clientShippingLine2=$clientShippingLine2, clientDetail=$clientDetail, businessName=$businessName, businessPhone=$businessPhone, businessEmail=$businessEmail, businessAddressLine1=$businessAddressLine1, businessAddressLine2=$businessAddressLine2, businessWebsite=$businessWebsite, businessPostalCode=$businessPostalCode, businessLogo=$businessLogo, logoSize=$logoSize, businessTaxID=$businessTaxID, businessTaxNum=$businessTaxNum, businessLicense=$businessLicense, businessTagLine=$businessTagLine, businessTableName=$businessTableName, businessDueDays=$businessDueDays, businessTemplateId=$businessTemplateId, businessDateFormat=$businessDateFormat, businessNumFormat=$businessNumFormat, businessFractionDigits=$businessFractionDigits, businessCountry=$businessCountry, businessCurrencyCode=$businessCurrencyCode, businessCurrencySymbol=$businessCurrencySymbol, businessCurrencySymbolFull=$businessCurrencySymbolFull, businessTaxCalculationOrderMode=$businessTaxCalculationOrderMode, businessShowItemQuantityTotalMode=$businessShowItemQuantityTotalMode, businessSeparateItemQuantityUnitMode=$businessSeparateItemQuantityUnitMode, businessThemeColor=$businessThemeColor, businessBackAlign=$businessBackAlign, businessBackRes=$businessBackRes, businessSignSize=$businessSignSize, fontConfigsJson=$fontConfigsJson, madeInvoice=$madeInvoice, status=$status, sendStatus=$sendStatus, language=$language, approvedTime=$approvedTime)"
    }
}
