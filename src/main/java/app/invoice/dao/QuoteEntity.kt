/*
 * Converts a quote between the Estimate model and a flat, mutable record whose properties match
 * the Estimate's fields one for one. The secondary constructor reads each field from an Estimate,
 * and toEstimate writes each field back onto a newly built Estimate. The properties come in two
 * groups: the primary-constructor parameters and the properties declared in the class body. Both
 * conversion directions copy both groups. A new field therefore has to be added to the property
 * list, to the constructor and to toEstimate, or it stays at its default after a round trip. The
 * only value changed along the way is logoSize: when the entity holds null, toEstimate writes "M".
 */
package app.invoice.dao

import com.cyveria.invoice.model.Estimate

/**
 * Every primary-constructor parameter has a default, so on the JVM Kotlin also generates a
 * parameterless constructor, and `QuoteEntity()` yields all zeros, nulls, false,
 * signaturePlacementMode 2 and logoSize "M". As a data class, only these parameters feed the
 * generated equals, hashCode, toString, copy and componentN functions. Because each of them is a
 * var, equality and hash follow whatever values the object holds at the moment they are called.
 */
data class QuoteEntity(
    var createTime: Long = 0,
    var businessId: Long = 0,
    var updateTime: Long = 0,
    var numberUpdateTime: Long = 0,

    var name: String? = null,
    var namePrefix: String? = null,
    var nameSuffix: String? = null,
    var createDate: Long = 0,
    var dueDate: Long = 0,
    var po: String? = null,

    var signature: String? = null,
    var signatureW: Float = 0f,
    var signatureH: Float = 0f,
    var signatureX: Float = 0f,
    var signatureY: Float = 0f,
    var signatureR: Float = 0f,
    var signaturePlacementMode: Int = 2,

    var taxName: String? = null,
    var taxValue: String? = null,
    var taxTotalValue: String? = null,
    var taxType: Int = 0,
    var discountName: String? = null,
    var discountValue: String? = null,
    var discountTotalValue: String? = null,
    var discountType: Int = 0,
    var shippingValue: String? = null,
    var subtotal: String? = null,
    var total: String? = null,

    var itemsInfo: String? = null,
    var termsInfo: String? = null,
    var paymentInfo: String? = null,
    var taxInfo: String? = null,
    var attachInfo: String? = null,

    var clientName: String? = null,
    var clientPhone: String? = null,
    var clientEmail: String? = null,
    var clientTaxID: String? = null,
    var clientTaxNum: String? = null,
    var clientWebsite: String? = null,
    var clientLicense: String? = null,
    var clientAddressLine1: String? = null,
    var clientAddressLine2: String? = null,
    var clientShippingLine1: String? = null,
    var clientShippingLine2: String? = null,
    var clientDetail: String? = null,

    var businessName: String? = null,
    var businessPhone: String? = null,
    var businessEmail: String? = null,
    var businessAddressLine1: String? = null,
    var businessAddressLine2: String? = null,
    var businessWebsite: String? = null,
    var businessPostalCode: String? = null,
    var businessLogo: String? = null,
    var logoSize: String? = "M",
    var businessTaxID: String? = null,
    var businessTaxNum: String? = null,
    var businessLicense: String? = null,
    var businessTagLine: String? = null,
    var businessTableName: String? = null,

    var businessDueDays: Int = 0,

    var businessTemplateId: Int = 0,
    var businessDateFormat: Int = 0,
    var businessNumFormat: Int = 0,
    var businessFractionDigits: Int = 0,
    var businessCountry: String? = null,
    var businessCurrencyCode: String? = null,
    var businessCurrencySymbol: String? = null,
    var businessCurrencySymbolFull: String? = null,
    var businessThemeColor: String? = null,
    var businessBackAlign: Int = 0,
    var businessBackRes: String? = null,
    var businessSignSize: Float = 0f,

    var fontConfigsJson: String? = null,

    var madeInvoice: Boolean = false,

    var status: Int = 0,
    var sendStatus: Int = 0,

    var language: String? = null,
    var acceptedTime: Long = 0
) {
    // The properties from here to the secondary constructor are declared in the class body rather
    // than the primary constructor. So they take no part in the generated equals, hashCode,
    // toString or copy. A copy() starts them at these defaults, and two entities that differ only
    // in these fields compare equal.
    var countryCode: String? = null
    // Copied unchanged in both directions, like the rest of this group; nothing here reads or
    // checks it.
    var createdVersionCode: Int = 0

    // Plain Int passed through as is; no range is enforced by this class.
    var invoiceMode: Int = 0

    // The business and client pairs in this group are independent nullable strings, so either side
    // can be set without the other.
    var businessGstin: String? = null
    var clientGstin: String? = null

    var businessVatRegNo: String? = null
    var clientVatRegNo: String? = null

    var businessSiret: String? = null
    var clientSiret: String? = null

    var businessUstIdNr: String? = null
    var clientUstIdNr: String? = null

    // Defaults to 0 like the Long timestamps in the primary constructor, and it round-trips
    // without conversion.
    var deliveryDate: Long = 0

    var businessGstHstNo: String? = null
    var businessPstRstNo: String? = null
    var businessQstNo: String? = null

    // Kept as an Int rather than a Boolean and copied verbatim, so any value the Estimate holds,
    // not just 0 or 1, survives a round trip.
    var businessFrenchAmountWordsEnabled: Int = 0

    // Held as a raw string and never parsed here. Malformed JSON passes through both conversions
    // untouched, and null stays null.
    var elementOptionsJson: String? = null

    // These three mode values are stored and copied as numbers only; this class attaches no
    // meaning to them.
    var businessTaxCalculationOrderMode: Int = 0
    var businessShowItemQuantityTotalMode: Int = 0
    var businessSeparateItemQuantityUnitMode: Int = 0

    // Builds an entity from an Estimate in two stages. The delegation to the primary constructor
    // fills every constructor parameter, including logoSize, which is taken as is, so a null stays
    // null here. The body block then fills the body-declared properties. Unlike toEstimate, this
    // direction applies no fallback to any field.
    constructor(estimate: Estimate) : this(
        createTime = estimate.createTime,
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
        businessThemeColor = estimate.businessThemeColor,
        businessBackAlign = estimate.businessBackAlign,
        businessBackRes = estimate.businessBackRes,
        businessSignSize = estimate.businessSignSize,
        fontConfigsJson = estimate.fontConfigsJson,
        madeInvoice = estimate.madeInvoice,
        status = estimate.status,
        sendStatus = estimate.sendStatus,
        language = estimate.language,
        acceptedTime = estimate.acceptedTime
    ) {
        // Body-declared properties cannot be passed through the primary constructor. They are
        // first set to their initializers when the primary constructor runs, and these
        // assignments, which run after the delegation completes, overwrite those initializers.
        // Without them, countryCode and the rest of this group would stay at 0 or null for every
        // entity built from an Estimate.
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
        // deliveryDate is copied as a raw Long, with no conversion between date representations.
        deliveryDate = estimate.deliveryDate
        businessGstHstNo = estimate.businessGstHstNo
        businessPstRstNo = estimate.businessPstRstNo
        businessQstNo = estimate.businessQstNo
        businessFrenchAmountWordsEnabled = estimate.businessFrenchAmountWordsEnabled
        // The JSON string is stored by reference; no parsing happens here.
        elementOptionsJson = estimate.elementOptionsJson
        businessTaxCalculationOrderMode = estimate.businessTaxCalculationOrderMode
        businessShowItemQuantityTotalMode = estimate.businessShowItemQuantityTotalMode
        businessSeparateItemQuantityUnitMode = estimate.businessSeparateItemQuantityUnitMode
    }

    // Builds a new Estimate and assigns every property of this entity onto it: the 20
    // body-declared fields first, then the 78 constructor fields. The entity itself is never
    // modified, so calling this repeatedly yields equal but separate Estimates.
    fun toEstimate(): Estimate {
        // Depends on Estimate having a no-argument constructor. Whatever defaults Estimate sets
        // for these fields are overwritten by the assignments below.
        val estimate = Estimate()
        // First block: the body-declared group, in the same order the constructor reads it.
        estimate.countryCode = countryCode
        estimate.createdVersionCode = createdVersionCode
        estimate.invoiceMode = invoiceMode
        estimate.businessGstin = businessGstin
        estimate.clientGstin = clientGstin
        estimate.businessVatRegNo = businessVatRegNo
        estimate.clientVatRegNo = clientVatRegNo
        estimate.businessSiret = businessSiret
        estimate.clientSiret = clientSiret
        estimate.businessUstIdNr = businessUstIdNr
        estimate.clientUstIdNr = clientUstIdNr
        estimate.deliveryDate = deliveryDate
        estimate.businessGstHstNo = businessGstHstNo
        estimate.businessPstRstNo = businessPstRstNo
        estimate.businessQstNo = businessQstNo
        estimate.businessFrenchAmountWordsEnabled = businessFrenchAmountWordsEnabled
        estimate.elementOptionsJson = elementOptionsJson
        estimate.businessTaxCalculationOrderMode = businessTaxCalculationOrderMode
        estimate.businessShowItemQuantityTotalMode = businessShowItemQuantityTotalMode
        estimate.businessSeparateItemQuantityUnitMode = businessSeparateItemQuantityUnitMode
        // Second block: the primary-constructor group, copied directly with no transformation
        // except logoSize.
        estimate.createTime = createTime
        estimate.businessId = businessId
        estimate.updateTime = updateTime
        estimate.numberUpdateTime = numberUpdateTime
        estimate.name = name
        estimate.namePrefix = namePrefix
        estimate.nameSuffix = nameSuffix
        estimate.createDate = createDate
        estimate.dueDate = dueDate
        estimate.po = po
        // The signature string and its five float geometry values are copied separately. None is
        // derived from another, so each must be kept in step with the Estimate by hand.
        estimate.signature = signature
        estimate.signatureW = signatureW
        estimate.signatureH = signatureH
        estimate.signatureX = signatureX
        estimate.signatureY = signatureY
        estimate.signatureR = signatureR
        estimate.signaturePlacementMode = signaturePlacementMode
        // Tax, discount, shipping and totals are copied as stored strings. No amount is
        // recalculated or reformatted during the conversion.
        estimate.taxName = taxName
        estimate.taxValue = taxValue
        estimate.taxTotalValue = taxTotalValue
        estimate.taxType = taxType
        estimate.discountName = discountName
        estimate.discountValue = discountValue
        estimate.discountTotalValue = discountTotalValue
        estimate.discountType = discountType
        estimate.shippingValue = shippingValue
        estimate.subtotal = subtotal
        estimate.total = total
        // The info fields are passed through as opaque strings, exactly like the JSON fields.
        estimate.itemsInfo = itemsInfo
        estimate.termsInfo = termsInfo
        estimate.paymentInfo = paymentInfo
        estimate.taxInfo = taxInfo
        estimate.attachInfo = attachInfo
        estimate.clientName = clientName
        estimate.clientPhone = clientPhone
        estimate.clientEmail = clientEmail
        estimate.clientTaxID = clientTaxID
        estimate.clientTaxNum = clientTaxNum
        estimate.clientWebsite = clientWebsite
        estimate.clientLicense = clientLicense
        estimate.clientAddressLine1 = clientAddressLine1
        estimate.clientAddressLine2 = clientAddressLine2
        estimate.clientShippingLine1 = clientShippingLine1
        estimate.clientShippingLine2 = clientShippingLine2
        estimate.clientDetail = clientDetail
        estimate.businessName = businessName
        estimate.businessPhone = businessPhone
        estimate.businessEmail = businessEmail
        estimate.businessAddressLine1 = businessAddressLine1
        estimate.businessAddressLine2 = businessAddressLine2
        estimate.businessWebsite = businessWebsite
        estimate.businessPostalCode = businessPostalCode
        estimate.businessLogo = businessLogo
        // This is the one normalization in either direction: a null logoSize becomes "M", matching
        // the primary-constructor default. For example, an Estimate with a null logoSize gives an
        // entity holding null, and toEstimate then returns an Estimate whose logoSize is "M". A
        // round trip can therefore change this field.
        estimate.logoSize = logoSize ?: "M"
        estimate.businessTaxID = businessTaxID
        estimate.businessTaxNum = businessTaxNum
        estimate.businessLicense = businessLicense
        estimate.businessTagLine = businessTagLine
        estimate.businessTableName = businessTableName
        estimate.businessDueDays = businessDueDays
        estimate.businessTemplateId = businessTemplateId
        estimate.businessDateFormat = businessDateFormat
        estimate.businessNumFormat = businessNumFormat
        estimate.businessFractionDigits = businessFractionDigits
        estimate.businessCountry = businessCountry
        estimate.businessCurrencyCode = businessCurrencyCode
        estimate.businessCurrencySymbol = businessCurrencySymbol
        estimate.businessCurrencySymbolFull = businessCurrencySymbolFull
        estimate.businessThemeColor = businessThemeColor
        estimate.businessBackAlign = businessBackAlign
        estimate.businessBackRes = businessBackRes
        // Float copied bit for bit; there is no rounding.
        estimate.businessSignSize = businessSignSize
        estimate.fontConfigsJson = fontConfigsJson
        // madeInvoice, status and sendStatus are copied exactly as stored.
        estimate.madeInvoice = madeInvoice
        estimate.status = status
        estimate.sendStatus = sendStatus
        estimate.language = language
        estimate.acceptedTime = acceptedTime
        // Each call returns a fresh Estimate. Later assignments to it do not change this entity's
        // properties, because only values were assigned.
        return estimate
    }
}
