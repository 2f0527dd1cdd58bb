/*
 * Maps a business profile between the Business model and a flat, mutable data holder in this
 * package, in both directions. The secondary constructor reads every property off a Business, and
 * toBusiness writes every property back onto a fresh Business, so a round trip carries the same
 * values across as long as the two lists stay in step. Neither copy checks, converts or defaults a
 * value, so nulls and zeros pass through unchanged. A new property has to be added to the primary
 * constructor, the secondary constructor and toBusiness, or one direction silently drops it.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Business

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM, and a
 * default-built instance holds 0, 0.0f, false and null throughout. Because this is a data class
 * with var properties, equals, hashCode and copy cover all of these fields. Changing one after the
 * instance is used as a hash-based set element or map key changes its hash.
 */
data class BusinessEntity(
    var createTime: Long = 0L,
    var updateTime: Long = 0L,
    var priority: Long = 0L,
    var name: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var addressLine1: String? = null,
    var addressLine2: String? = null,
    var website: String? = null,
    var postalCode: String? = null,
    var logo: String? = null,
    var taxID: String? = null,
    var taxNum: String? = null,
    var license: String? = null,
    var tagLine: String? = null,
    var InvoicePrefix: String? = null,
    var InvoiceSuffix: String? = null,
    var estimatePrefix: String? = null,
    var estimateSuffix: String? = null,
    var quotePrefix: String? = null,
    var quoteSuffix: String? = null,
    var invoiceName: String? = null,
    var estimateName: String? = null,
    var quoteName: String? = null,
    var dueDays: Int = 0,
    var templateId: Int = 0,
    var dateFormat: Int = 0,
    var numFormat: Int = 0,
    var fractionDigits: Int = 0,
    var country: String? = null,
    var countryCode: String? = null,
    var currencyCode: String? = null,
    var currencySymbol: String? = null,
    var currencySymbolFull: String? = null,
    var taxCalculationOrderMode: Int = 0,
    var showItemQuantityTotalMode: Int = 0,
    var separateItemQuantityUnitMode: Int = 0,
    var themeColor: String? = null,
    var backAlign: Int = 0,
    var backRes: String? = null,
    var signSize: Float = 0.0f,
    var balanceDueEnabled: Int = 0,
    var vip: Boolean = false,
    var frenchAmountWordsEnabled: Int = 0,
    var gstin: String? = null,
    var vatRegNo: String? = null,
    var siret: String? = null,
    var gstHstNo: String? = null,
    var pstRstNo: String? = null,
    var qstNo: String? = null,
    var ustIdNr: String? = null,
    var status: Int = 0
) {
    // Copies property by property in declaration order. InvoicePrefix and InvoiceSuffix take the
    // model's lower-case invoicePrefix and invoiceSuffix; they are the only two names that differ
    // between the two sides.
    constructor(business: Business) : this(
        createTime = business.createTime,
        updateTime = business.updateTime,
        priority = business.priority,
        name = business.name,
        phone = business.phone,
        email = business.email,
        addressLine1 = business.addressLine1,
        addressLine2 = business.addressLine2,
        website = business.website,
        postalCode = business.postalCode,
        logo = business.logo,
        taxID = business.taxID,
        taxNum = business.taxNum,
        license = business.license,
        tagLine = business.tagLine,
        InvoicePrefix = business.invoicePrefix,
        InvoiceSuffix = business.invoiceSuffix,
        estimatePrefix = business.estimatePrefix,
        estimateSuffix = business.estimateSuffix,
        quotePrefix = business.quotePrefix,
        quoteSuffix = business.quoteSuffix,
        invoiceName = business.invoiceName,
        estimateName = business.estimateName,
        quoteName = business.quoteName,
        dueDays = business.dueDays,
        templateId = business.templateId,
        dateFormat = business.dateFormat,
        numFormat = business.numFormat,
        fractionDigits = business.fractionDigits,
        country = business.country,
        countryCode = business.countryCode,
        currencyCode = business.currencyCode,
        currencySymbol = business.currencySymbol,
        currencySymbolFull = business.currencySymbolFull,
        taxCalculationOrderMode = business.taxCalculationOrderMode,
        showItemQuantityTotalMode = business.showItemQuantityTotalMode,
        separateItemQuantityUnitMode = business.separateItemQuantityUnitMode,
        themeColor = business.themeColor,
        backAlign = business.backAlign,
        backRes = business.backRes,
        signSize = business.signSize,
        balanceDueEnabled = business.balanceDueEnabled,
        vip = business.vip,
        frenchAmountWordsEnabled = business.frenchAmountWordsEnabled,
        gstin = business.gstin,
        vatRegNo = business.vatRegNo,
        siret = business.siret,
        gstHstNo = business.gstHstNo,
        pstRstNo = business.pstRstNo,
        qstNo = business.qstNo,
        ustIdNr = business.ustIdNr,
        status = business.status
    )

    // Builds a new Business through its no-argument constructor and assigns each field, so the
    // caller gets a model instance that no other entity shares.
    fun toBusiness(): Business {
        val business = Business()
        business.createTime = this.createTime
        business.updateTime = this.updateTime
        business.priority = this.priority
        business.name = this.name
        business.phone = this.phone
        business.email = this.email
        business.addressLine1 = this.addressLine1
        business.addressLine2 = this.addressLine2
        business.website = this.website
        business.postalCode = this.postalCode
        business.logo = this.logo
        business.taxID = this.taxID
        business.taxNum = this.taxNum
        business.license = this.license
        business.tagLine = this.tagLine
        // The entity's capitalised InvoicePrefix and InvoiceSuffix feed the model's lower-case
        // properties. Renaming either side means updating both this pair and the matching pair in
        // the secondary constructor.
        business.invoicePrefix = this.InvoicePrefix
        business.invoiceSuffix = this.InvoiceSuffix
        business.estimatePrefix = this.estimatePrefix
        business.estimateSuffix = this.estimateSuffix
        business.quotePrefix = this.quotePrefix
        business.quoteSuffix = this.quoteSuffix
        business.invoiceName = this.invoiceName
        business.estimateName = this.estimateName
        business.quoteName = this.quoteName
        business.dueDays = this.dueDays
        business.templateId = this.templateId
        // dateFormat, numFormat and fractionDigits are plain Ints copied as they are, with no
        // range check, so whatever the entity holds reaches the model.
        business.dateFormat = this.dateFormat
        business.numFormat = this.numFormat
        business.fractionDigits = this.fractionDigits
        business.country = this.country
        business.countryCode = this.countryCode
        business.currencyCode = this.currencyCode
        business.currencySymbol = this.currencySymbol
        business.currencySymbolFull = this.currencySymbolFull
        business.taxCalculationOrderMode = this.taxCalculationOrderMode
        business.showItemQuantityTotalMode = this.showItemQuantityTotalMode
        business.separateItemQuantityUnitMode = this.separateItemQuantityUnitMode
        business.themeColor = this.themeColor
        business.backAlign = this.backAlign
        business.backRes = this.backRes
        business.signSize = this.signSize
        business.balanceDueEnabled = this.balanceDueEnabled
        business.vip = this.vip
        business.frenchAmountWordsEnabled = this.frenchAmountWordsEnabled
        business.gstin = this.gstin
        business.vatRegNo = this.vatRegNo
        business.siret = this.siret
        business.gstHstNo = this.gstHstNo
        business.pstRstNo = this.pstRstNo
        business.qstNo = this.qstNo
        business.ustIdNr = this.ustIdNr
        business.status = this.status
        // The returned model holds the same String references as this entity. Kotlin strings are
        // immutable, so reassigning the entity's fields later does not reach the model.
        return business
    }
}
