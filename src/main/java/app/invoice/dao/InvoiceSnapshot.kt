/*
 * Holds a copy of an Invoice's values in plain mutable properties, so they can be edited, compared
 * and turned back into a new Invoice. Data comes in through the constructor that takes an Invoice
 * and reads each listed property into the matching one here. The no-argument constructor hands
 * that constructor a fresh Invoice(). Data goes out through toInvoice, which writes the same
 * properties onto another fresh Invoice. equals, hashCode and toString walk the same property list
 * in the same order, so two snapshots match only when every copied value matches. Instances share
 * no state, and no call order is needed beyond construction.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Invoice

/**
 * Mutable copy of all fields of an [Invoice]; [toInvoice] builds a new [Invoice] from it.
 */
class InvoiceSnapshot {
    /**
     * Every property starts at 0, 0f or null. The class has no primary constructor, so Kotlin runs
     * these initializers at the start of each secondary constructor. Both secondary constructors
     * end in the one that takes an Invoice, and its body overwrites each property, so these
     * defaults only hold until that body runs. Long properties such as this one are compared with
     * != in equals and hashed through Long.hashCode in hashCode.
     */
    var createTime: Long = 0
    var businessId: Long = 0
    var updateTime: Long = 0
    var numberUpdateTime: Long = 0
    /**
     * Nullable String properties like this one are copied by reference in both directions. Kotlin
     * strings are immutable, so sharing one String object between an Invoice and a snapshot cannot
     * let either side change the other's text. Assigning a new value to a snapshot property leaves
     * the Invoice's own property as it was.
     */
    var name: String? = null
    var namePrefix: String? = null
    var nameSuffix: String? = null
    var createDate: Long = 0
    var dueDate: Long = 0
    var po: String? = null
    var signature: String? = null
    /**
     * The Float properties, starting with this one, are compared in equals with compareTo rather
     * than ==. Their hashes come from Float.hashCode, which is based on the float's bit pattern.
     * The two agree on the edge cases, so the rule that equal objects have equal hashes holds even
     * for NaN and negative zero.
     */
    var signatureW: Float = 0f
    var signatureH: Float = 0f
    var signatureX: Float = 0f
    var signatureY: Float = 0f
    var signatureR: Float = 0f
    /**
     * Int properties like this one are carried across unchanged in both directions. Nothing here
     * checks their range, so any Int value, including a negative one, passes through the
     * constructor and toInvoice as is.
     */
    var signaturePlacementMode: Int = 0
    var taxName: String? = null
    var taxValue: String? = null
    /**
     * Values such as taxTotalValue, subtotal and total are stored as String?, so equals compares
     * their text exactly. For example, "1.0" and "1.00" make two snapshots unequal even if some
     * other code would read them as the same number.
     */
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
    /**
     * These String? properties are copied as whole strings. Nothing in this class parses or checks
     * what they contain, so a change anywhere inside the text shows up to equals only as a
     * different string.
     */
    var itemsInfo: String? = null
    var termsInfo: String? = null
    var paymentInfo: String? = null
    var paymentsInfo: String? = null
    var taxInfo: String? = null
    var attachInfo: String? = null
    var clientName: String? = null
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
     * Unlike every other property, logoSize is not passed through as is by toInvoice: a null here
     * becomes "M" on the Invoice built there. The constructor, equals, hashCode and toString all
     * keep null as null.
     */
    var logoSize: String? = null
    var businessTaxID: String? = null
    var businessTaxNum: String? = null
    var businessLicense: String? = null
    var businessTagLine: String? = null
    var businessTableName: String? = null
    var businessDueDays: Int = 0
    var businessTemplateId: Int = 0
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
     * Properties named with Enabled are plain Ints rather than Booleans. equals compares the exact
     * number, so any mismatched pair, such as 1 and 2, makes two snapshots unequal.
     */
    var businessBalanceDueEnabled: Int = 0
    var businessFrenchAmountWordsEnabled: Int = 0
    var businessThemeColor: String? = null
    var businessBackAlign: Int = 0
    var businessBackRes: String? = null
    /**
     * Like the other Float properties, this one goes through compareTo in equals and
     * Float.hashCode in hashCode, not through ==.
     */
    var businessSignSize: Float = 0f
    var fontConfigsJson: String? = null
    var status: Int = 0
    var sendStatus: Int = 0
    var exportTimes: Int = 0
    var language: String? = null
    var notificationInfo: String? = null
    var showPaidEnabled: Int = 0
    /**
     * The four Float properties starting here are copied, compared and hashed in the same way as
     * the earlier Float properties. Each one has its own compareTo check in equals.
     */
    var paidStampX: Float = 0f
    var paidStampY: Float = 0f
    var paidStampScale: Float = 0f
    var paidStampRotation: Float = 0f
    var paidTime: Long = 0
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
    var businessUstIdNr: String? = null
    var clientUstIdNr: String? = null
    var deliveryDate: Long = 0
    /**
     * elementOptionsJson is the last entry in the constructor, toInvoice, equals, hashCode and
     * toString. A new property has to be added to all five places, because the compiler flags none
     * that is left out. If a property is copied but left out of equals and hashCode, snapshots
     * that differ only in that property will compare equal.
     */
    var elementOptionsJson: String? = null

    // Starts from the defaults of a fresh Invoice.
    constructor() : this(Invoice())

    /**
     * Reads each property from invoice into the matching property here, in declaration order.
     * Values are assigned without any change; even a null logoSize stays null at this step. Both
     * constructors end here, so every snapshot is filled from some Invoice. The no-argument form
     * uses whatever a new Invoice() holds. Building two snapshots from the same unchanged Invoice
     * gives two objects that are equal under equals and have the same hashCode.
     */
    constructor(invoice: Invoice) {
        this.createTime = invoice.createTime
        this.businessId = invoice.businessId
        this.updateTime = invoice.updateTime
        this.numberUpdateTime = invoice.numberUpdateTime
        this.name = invoice.name
        this.namePrefix = invoice.namePrefix
        this.nameSuffix = invoice.nameSuffix
        this.createDate = invoice.createDate
        this.dueDate = invoice.dueDate
        this.po = invoice.po
        this.signature = invoice.signature
        this.signatureW = invoice.signatureW
        this.signatureH = invoice.signatureH
        this.signatureX = invoice.signatureX
        this.signatureY = invoice.signatureY
        this.signatureR = invoice.signatureR
        this.signaturePlacementMode = invoice.signaturePlacementMode
        this.taxName = invoice.taxName
        this.taxValue = invoice.taxValue
        this.taxTotalValue = invoice.taxTotalValue
        this.taxType = invoice.taxType
        this.discountName = invoice.discountName
        this.discountValue = invoice.discountValue
        this.discountTotalValue = invoice.discountTotalValue
        this.discountType = invoice.discountType
        this.shippingValue = invoice.shippingValue
        this.subtotal = invoice.subtotal
        this.total = invoice.total
        this.partlyTotal = invoice.partlyTotal
        this.itemsInfo = invoice.itemsInfo
        this.termsInfo = invoice.termsInfo
        this.paymentInfo = invoice.paymentInfo
        this.paymentsInfo = invoice.paymentsInfo
        this.taxInfo = invoice.taxInfo
        this.attachInfo = invoice.attachInfo
        this.clientName = invoice.clientName
        this.clientPhone = invoice.clientPhone
        this.clientEmail = invoice.clientEmail
        this.clientTaxID = invoice.clientTaxID
        this.clientTaxNum = invoice.clientTaxNum
        this.clientWebsite = invoice.clientWebsite
        this.clientLicense = invoice.clientLicense
        this.clientAddressLine1 = invoice.clientAddressLine1
        this.clientAddressLine2 = invoice.clientAddressLine2
        this.clientShippingLine1 = invoice.clientShippingLine1
        this.clientShippingLine2 = invoice.clientShippingLine2
        this.clientDetail = invoice.clientDetail
        this.businessName = invoice.businessName
        this.businessPhone = invoice.businessPhone
        this.businessEmail = invoice.businessEmail
        this.businessAddressLine1 = invoice.businessAddressLine1
        this.businessAddressLine2 = invoice.businessAddressLine2
        this.businessWebsite = invoice.businessWebsite
        this.businessPostalCode = invoice.businessPostalCode
        this.businessLogo = invoice.businessLogo
        // Copied without the "M" fallback that toInvoice applies. A snapshot built from an Invoice
        // whose logoSize is null therefore reports null here, in equals, in hashCode and in
        // toString.
        this.logoSize = invoice.logoSize
        this.businessTaxID = invoice.businessTaxID
        this.businessTaxNum = invoice.businessTaxNum
        this.businessLicense = invoice.businessLicense
        this.businessTagLine = invoice.businessTagLine
        this.businessTableName = invoice.businessTableName
        this.businessDueDays = invoice.businessDueDays
        this.businessTemplateId = invoice.businessTemplateId
        this.businessDateFormat = invoice.businessDateFormat
        this.businessNumFormat = invoice.businessNumFormat
        this.businessFractionDigits = invoice.businessFractionDigits
        this.businessCountry = invoice.businessCountry
        this.businessCurrencyCode = invoice.businessCurrencyCode
        this.businessCurrencySymbol = invoice.businessCurrencySymbol
        this.businessCurrencySymbolFull = invoice.businessCurrencySymbolFull
        this.businessTaxCalculationOrderMode = invoice.businessTaxCalculationOrderMode
        this.businessShowItemQuantityTotalMode = invoice.businessShowItemQuantityTotalMode
        this.businessSeparateItemQuantityUnitMode = invoice.businessSeparateItemQuantityUnitMode
        this.businessBalanceDueEnabled = invoice.businessBalanceDueEnabled
        this.businessFrenchAmountWordsEnabled = invoice.businessFrenchAmountWordsEnabled
        this.businessThemeColor = invoice.businessThemeColor
        this.businessBackAlign = invoice.businessBackAlign
        this.businessBackRes = invoice.businessBackRes
        this.businessSignSize = invoice.businessSignSize
        this.fontConfigsJson = invoice.fontConfigsJson
        this.status = invoice.status
        this.sendStatus = invoice.sendStatus
        this.exportTimes = invoice.exportTimes
        this.language = invoice.language
        this.notificationInfo = invoice.notificationInfo
        this.showPaidEnabled = invoice.showPaidEnabled
        this.paidStampX = invoice.paidStampX
        this.paidStampY = invoice.paidStampY
        this.paidStampScale = invoice.paidStampScale
        this.paidStampRotation = invoice.paidStampRotation
        this.paidTime = invoice.paidTime
        this.countryCode = invoice.countryCode
        this.createdVersionCode = invoice.createdVersionCode
        this.invoiceMode = invoice.invoiceMode
        this.businessGstin = invoice.businessGstin
        this.clientGstin = invoice.clientGstin
        this.businessVatRegNo = invoice.businessVatRegNo
        this.clientVatRegNo = invoice.clientVatRegNo
        this.businessSiret = invoice.businessSiret
        this.clientSiret = invoice.clientSiret
        this.businessGstHstNo = invoice.businessGstHstNo
        this.businessPstRstNo = invoice.businessPstRstNo
        this.businessQstNo = invoice.businessQstNo
        this.businessUstIdNr = invoice.businessUstIdNr
        this.clientUstIdNr = invoice.clientUstIdNr
        this.deliveryDate = invoice.deliveryDate
        this.elementOptionsJson = invoice.elementOptionsJson
    }

    /**
     * Builds a new Invoice on every call and fills it from this snapshot. Two calls give two
     * separate Invoice objects, and later edits to the snapshot reach neither of them. Any
     * property of Invoice that this block does not assign keeps whatever value Invoice() gave it.
     * The snapshot itself is not changed by this call.
     */
    fun toInvoice(): Invoice {
        return Invoice().apply {
            // Inside apply the receiver is the new Invoice, so a bare name such as createTime
            // refers to the Invoice's property. The this@InvoiceSnapshot label is what reads the
            // snapshot's value. Without the label, each line would assign the Invoice's property
            // to itself, leaving its default in place, and the code would still compile.
            createTime = this@InvoiceSnapshot.createTime
            businessId = this@InvoiceSnapshot.businessId
            updateTime = this@InvoiceSnapshot.updateTime
            numberUpdateTime = this@InvoiceSnapshot.numberUpdateTime
            name = this@InvoiceSnapshot.name
            namePrefix = this@InvoiceSnapshot.namePrefix
            nameSuffix = this@InvoiceSnapshot.nameSuffix
            createDate = this@InvoiceSnapshot.createDate
            dueDate = this@InvoiceSnapshot.dueDate
            po = this@InvoiceSnapshot.po
            signature = this@InvoiceSnapshot.signature
            signatureW = this@InvoiceSnapshot.signatureW
            signatureH = this@InvoiceSnapshot.signatureH
            signatureX = this@InvoiceSnapshot.signatureX
            signatureY = this@InvoiceSnapshot.signatureY
            signatureR = this@InvoiceSnapshot.signatureR
            signaturePlacementMode = this@InvoiceSnapshot.signaturePlacementMode
            taxName = this@InvoiceSnapshot.taxName
            taxValue = this@InvoiceSnapshot.taxValue
            taxTotalValue = this@InvoiceSnapshot.taxTotalValue
            taxType = this@InvoiceSnapshot.taxType
            discountName = this@InvoiceSnapshot.discountName
            discountValue = this@InvoiceSnapshot.discountValue
            discountTotalValue = this@InvoiceSnapshot.discountTotalValue
            discountType = this@InvoiceSnapshot.discountType
            shippingValue = this@InvoiceSnapshot.shippingValue
            subtotal = this@InvoiceSnapshot.subtotal
            total = this@InvoiceSnapshot.total
            partlyTotal = this@InvoiceSnapshot.partlyTotal
            itemsInfo = this@InvoiceSnapshot.itemsInfo
            termsInfo = this@InvoiceSnapshot.termsInfo
            paymentInfo = this@InvoiceSnapshot.paymentInfo
            paymentsInfo = this@InvoiceSnapshot.paymentsInfo
            taxInfo = this@InvoiceSnapshot.taxInfo
            attachInfo = this@InvoiceSnapshot.attachInfo
            clientName = this@InvoiceSnapshot.clientName
            clientPhone = this@InvoiceSnapshot.clientPhone
            clientEmail = this@InvoiceSnapshot.clientEmail
            clientTaxID = this@InvoiceSnapshot.clientTaxID
            clientTaxNum = this@InvoiceSnapshot.clientTaxNum
            clientWebsite = this@InvoiceSnapshot.clientWebsite
            clientLicense = this@InvoiceSnapshot.clientLicense
            clientAddressLine1 = this@InvoiceSnapshot.clientAddressLine1
            clientAddressLine2 = this@InvoiceSnapshot.clientAddressLine2
            clientShippingLine1 = this@InvoiceSnapshot.clientShippingLine1
            clientShippingLine2 = this@InvoiceSnapshot.clientShippingLine2
            clientDetail = this@InvoiceSnapshot.clientDetail
            businessName = this@InvoiceSnapshot.businessName
            businessPhone = this@InvoiceSnapshot.businessPhone
            businessEmail = this@InvoiceSnapshot.businessEmail
            businessAddressLine1 = this@InvoiceSnapshot.businessAddressLine1
            businessAddressLine2 = this@InvoiceSnapshot.businessAddressLine2
            businessWebsite = this@InvoiceSnapshot.businessWebsite
            businessPostalCode = this@InvoiceSnapshot.businessPostalCode
            businessLogo = this@InvoiceSnapshot.businessLogo
            // The elvis operator replaces a null logoSize with "M"; any non-null value passes
            // through unchanged. For example, a snapshot with logoSize = null gives an Invoice
            // with logoSize = "M", while logoSize = "L" gives "L".
            logoSize = this@InvoiceSnapshot.logoSize ?: "M"
            businessTaxID = this@InvoiceSnapshot.businessTaxID
            businessTaxNum = this@InvoiceSnapshot.businessTaxNum
            businessLicense = this@InvoiceSnapshot.businessLicense
            businessTagLine = this@InvoiceSnapshot.businessTagLine
            businessTableName = this@InvoiceSnapshot.businessTableName
            businessDueDays = this@InvoiceSnapshot.businessDueDays
            businessTemplateId = this@InvoiceSnapshot.businessTemplateId
            businessDateFormat = this@InvoiceSnapshot.businessDateFormat
            businessNumFormat = this@InvoiceSnapshot.businessNumFormat
            businessFractionDigits = this@InvoiceSnapshot.businessFractionDigits
            businessCountry = this@InvoiceSnapshot.businessCountry
            businessCurrencyCode = this@InvoiceSnapshot.businessCurrencyCode
            businessCurrencySymbol = this@InvoiceSnapshot.businessCurrencySymbol
            businessCurrencySymbolFull = this@InvoiceSnapshot.businessCurrencySymbolFull
            businessTaxCalculationOrderMode = this@InvoiceSnapshot.businessTaxCalculationOrderMode
            businessShowItemQuantityTotalMode = this@InvoiceSnapshot.businessShowItemQuantityTotalMode
            businessSeparateItemQuantityUnitMode = this@InvoiceSnapshot.businessSeparateItemQuantityUnitMode
            businessBalanceDueEnabled = this@InvoiceSnapshot.businessBalanceDueEnabled
            businessFrenchAmountWordsEnabled = this@InvoiceSnapshot.businessFrenchAmountWordsEnabled
            businessThemeColor = this@InvoiceSnapshot.businessThemeColor
            businessBackAlign = this@InvoiceSnapshot.businessBackAlign
            businessBackRes = this@InvoiceSnapshot.businessBackRes
            businessSignSize = this@InvoiceSnapshot.businessSignSize
            fontConfigsJson = this@InvoiceSnapshot.fontConfigsJson
            status = this@InvoiceSnapshot.status
            sendStatus = this@InvoiceSnapshot.sendStatus
            exportTimes = this@InvoiceSnapshot.exportTimes
            language = this@InvoiceSnapshot.language
            notificationInfo = this@InvoiceSnapshot.notificationInfo
            showPaidEnabled = this@InvoiceSnapshot.showPaidEnabled
            paidStampX = this@InvoiceSnapshot.paidStampX
            paidStampY = this@InvoiceSnapshot.paidStampY
            paidStampScale = this@InvoiceSnapshot.paidStampScale
            paidStampRotation = this@InvoiceSnapshot.paidStampRotation
            paidTime = this@InvoiceSnapshot.paidTime
            countryCode = this@InvoiceSnapshot.countryCode
            createdVersionCode = this@InvoiceSnapshot.createdVersionCode
            invoiceMode = this@InvoiceSnapshot.invoiceMode
            businessGstin = this@InvoiceSnapshot.businessGstin
            clientGstin = this@InvoiceSnapshot.clientGstin
            businessVatRegNo = this@InvoiceSnapshot.businessVatRegNo
            clientVatRegNo = this@InvoiceSnapshot.clientVatRegNo
            businessSiret = this@InvoiceSnapshot.businessSiret
            clientSiret = this@InvoiceSnapshot.clientSiret
            businessGstHstNo = this@InvoiceSnapshot.businessGstHstNo
            businessPstRstNo = this@InvoiceSnapshot.businessPstRstNo
            businessQstNo = this@InvoiceSnapshot.businessQstNo
            businessUstIdNr = this@InvoiceSnapshot.businessUstIdNr
            clientUstIdNr = this@InvoiceSnapshot.clientUstIdNr
            deliveryDate = this@InvoiceSnapshot.deliveryDate
            elementOptionsJson = this@InvoiceSnapshot.elementOptionsJson
        }
    }

    /**
     * Returns true at once when other is the same object, and false for null or any other type.
     * Otherwise it checks the properties one by one in declaration order and returns false at the
     * first mismatch. InvoiceSnapshot is final, which is Kotlin's default, so the is check admits
     * only this exact class and the relation stays symmetric. For example, two snapshots that
     * differ only in elementOptionsJson pass every earlier check and fail at the last one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceSnapshot) return false
        if (this.createTime != other.createTime) return false
        if (this.businessId != other.businessId) return false
        if (this.updateTime != other.updateTime) return false
        if (this.numberUpdateTime != other.numberUpdateTime) return false
        // != on String? calls equals with null handling: null compared with null counts as equal,
        // and null compared with "x" counts as different. So two snapshots that both hold a null
        // name pass this check.
        if (this.name != other.name) return false
        if (this.namePrefix != other.namePrefix) return false
        if (this.nameSuffix != other.nameSuffix) return false
        if (this.createDate != other.createDate) return false
        if (this.dueDate != other.dueDate) return false
        if (this.po != other.po) return false
        if (this.signature != other.signature) return false
        // compareTo on two Floats follows Float.compare, which orders every value, including NaN.
        // 1.5f against 1.5f gives 0 and the check passes. 0.0f against -0.0f gives a nonzero
        // result, so the snapshots are unequal. NaN against NaN gives 0, so they match, which
        // plain == would not do.
        if (this.signatureW.compareTo(other.signatureW) != 0) return false
        if (this.signatureH.compareTo(other.signatureH) != 0) return false
        if (this.signatureX.compareTo(other.signatureX) != 0) return false
        if (this.signatureY.compareTo(other.signatureY) != 0) return false
        if (this.signatureR.compareTo(other.signatureR) != 0) return false
        if (this.signaturePlacementMode != other.signaturePlacementMode) return false
        if (this.taxName != other.taxName) return false
        if (this.taxValue != other.taxValue) return false
        if (this.taxTotalValue != other.taxTotalValue) return false
        if (this.taxType != other.taxType) return false
        if (this.discountName != other.discountName) return false
        if (this.discountValue != other.discountValue) return false
        if (this.discountTotalValue != other.discountTotalValue) return false
        if (this.discountType != other.discountType) return false
        if (this.shippingValue != other.shippingValue) return false
        if (this.subtotal != other.subtotal) return false
        if (this.total != other.total) return false
        if (this.partlyTotal != other.partlyTotal) return false
        if (this.itemsInfo != other.itemsInfo) return false
        if (this.termsInfo != other.termsInfo) return false
        if (this.paymentInfo != other.paymentInfo) return false
        if (this.paymentsInfo != other.paymentsInfo) return false
        if (this.taxInfo != other.taxInfo) return false
        if (this.attachInfo != other.attachInfo) return false
        if (this.clientName != other.clientName) return false
        if (this.clientPhone != other.clientPhone) return false
        if (this.clientEmail != other.clientEmail) return false
        if (this.clientTaxID != other.clientTaxID) return false
        if (this.clientTaxNum != other.clientTaxNum) return false
        if (this.clientWebsite != other.clientWebsite) return false
        if (this.clientLicense != other.clientLicense) return false
        if (this.clientAddressLine1 != other.clientAddressLine1) return false
        if (this.clientAddressLine2 != other.clientAddressLine2) return false
        if (this.clientShippingLine1 != other.clientShippingLine1) return false
        if (this.clientShippingLine2 != other.clientShippingLine2) return false
        if (this.clientDetail != other.clientDetail) return false
        if (this.businessName != other.businessName) return false
        if (this.businessPhone != other.businessPhone) return false
        if (this.businessEmail != other.businessEmail) return false
        if (this.businessAddressLine1 != other.businessAddressLine1) return false
        if (this.businessAddressLine2 != other.businessAddressLine2) return false
        if (this.businessWebsite != other.businessWebsite) return false
        if (this.businessPostalCode != other.businessPostalCode) return false
        if (this.businessLogo != other.businessLogo) return false
        // logoSize is compared as stored, so the "M" fallback in toInvoice can break a round trip.
        // A snapshot s with logoSize = null produces an Invoice with "M".
        // InvoiceSnapshot(s.toInvoice()) then holds "M" and fails this check against s. With any
        // non-null logoSize, the round trip gives an equal snapshot.
        if (this.logoSize != other.logoSize) return false
        if (this.businessTaxID != other.businessTaxID) return false
        if (this.businessTaxNum != other.businessTaxNum) return false
        if (this.businessLicense != other.businessLicense) return false
        if (this.businessTagLine != other.businessTagLine) return false
        if (this.businessTableName != other.businessTableName) return false
        if (this.businessDueDays != other.businessDueDays) return false
        if (this.businessTemplateId != other.businessTemplateId) return false
        if (this.businessDateFormat != other.businessDateFormat) return false
        if (this.businessNumFormat != other.businessNumFormat) return false
        if (this.businessFractionDigits != other.businessFractionDigits) return false
        if (this.businessCountry != other.businessCountry) return false
        if (this.businessCurrencyCode != other.businessCurrencyCode) return false
        if (this.businessCurrencySymbol != other.businessCurrencySymbol) return false
        if (this.businessCurrencySymbolFull != other.businessCurrencySymbolFull) return false
        if (this.businessTaxCalculationOrderMode != other.businessTaxCalculationOrderMode) return false
        if (this.businessShowItemQuantityTotalMode != other.businessShowItemQuantityTotalMode) return false
        if (this.businessSeparateItemQuantityUnitMode != other.businessSeparateItemQuantityUnitMode) return false
        if (this.businessBalanceDueEnabled != other.businessBalanceDueEnabled) return false
        if (this.businessFrenchAmountWordsEnabled != other.businessFrenchAmountWordsEnabled) return false
        if (this.businessThemeColor != other.businessThemeColor) return false
        if (this.businessBackAlign != other.businessBackAlign) return false
        if (this.businessBackRes != other.businessBackRes) return false
        if (this.businessSignSize.compareTo(other.businessSignSize) != 0) return false
        if (this.fontConfigsJson != other.fontConfigsJson) return false
        if (this.status != other.status) return false
        if (this.sendStatus != other.sendStatus) return false
        if (this.exportTimes != other.exportTimes) return false
        if (this.language != other.language) return false
        if (this.notificationInfo != other.notificationInfo) return false
        if (this.showPaidEnabled != other.showPaidEnabled) return false
        if (this.paidStampX.compareTo(other.paidStampX) != 0) return false
        if (this.paidStampY.compareTo(other.paidStampY) != 0) return false
        if (this.paidStampScale.compareTo(other.paidStampScale) != 0) return false
        if (this.paidStampRotation.compareTo(other.paidStampRotation) != 0) return false
        if (this.paidTime != other.paidTime) return false
        if (this.countryCode != other.countryCode) return false
        if (this.createdVersionCode != other.createdVersionCode) return false
        if (this.invoiceMode != other.invoiceMode) return false
        if (this.businessGstin != other.businessGstin) return false
        if (this.clientGstin != other.clientGstin) return false
        if (this.businessVatRegNo != other.businessVatRegNo) return false
        if (this.clientVatRegNo != other.clientVatRegNo) return false
        if (this.businessSiret != other.businessSiret) return false
        if (this.clientSiret != other.clientSiret) return false
        if (this.businessGstHstNo != other.businessGstHstNo) return false
        if (this.businessPstRstNo != other.businessPstRstNo) return false
        if (this.businessQstNo != other.businessQstNo) return false
        if (this.businessUstIdNr != other.businessUstIdNr) return false
        if (this.clientUstIdNr != other.clientUstIdNr) return false
        if (this.deliveryDate != other.deliveryDate) return false
        if (this.elementOptionsJson != other.elementOptionsJson) return false
        return true
    }

    /**
     * Combines each property's hash in the same order as equals: the running result is multiplied
     * by 31 and the next hash is added. Snapshots that are equal therefore produce the same
     * number. Int arithmetic wraps around on overflow without error, which only mixes the bits
     * further. Worked start: createTime = 1L and businessId = 2L give result = 1, then 31 * 1 + 2
     * = 33, before updateTime is folded in.
     */
    override fun hashCode(): Int {
        // Long.hashCode XORs the high and low 32-bit halves of the value. So 1L hashes to 1, and
        // 4294967296L (1 shl 32) also hashes to 1. Snapshots that differ only in such a Long
        // property can collide, but equals still tells them apart.
        var result = createTime.hashCode()
        result = 31 * result + businessId.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + numberUpdateTime.hashCode()
        // A null string adds 0, which agrees with equals treating two nulls as equal. A non-null
        // string adds String.hashCode; for example, "A" contributes 65, giving 31 * result + 65.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (namePrefix?.hashCode() ?: 0)
        result = 31 * result + (nameSuffix?.hashCode() ?: 0)
        result = 31 * result + createDate.hashCode()
        result = 31 * result + dueDate.hashCode()
        result = 31 * result + (po?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        // Float.hashCode is derived from the float's bits. 0.0f hashes to 0 while -0.0f gives
        // Int.MIN_VALUE, matching the compareTo checks in equals that treat the two as different.
        result = 31 * result + signatureW.hashCode()
        result = 31 * result + signatureH.hashCode()
        result = 31 * result + signatureX.hashCode()
        result = 31 * result + signatureY.hashCode()
        result = 31 * result + signatureR.hashCode()
        // Int properties are added directly, because an Int's hash is the Int itself. For example,
        // signaturePlacementMode = 2 makes this step 31 * result + 2.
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
        result = 31 * result + (partlyTotal?.hashCode() ?: 0)
        result = 31 * result + (itemsInfo?.hashCode() ?: 0)
        result = 31 * result + (termsInfo?.hashCode() ?: 0)
        result = 31 * result + (paymentInfo?.hashCode() ?: 0)
        result = 31 * result + (paymentsInfo?.hashCode() ?: 0)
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
        // A null logoSize adds 0 while "M" adds the hash of "M". A snapshot and its round trip
        // through toInvoice can therefore have different hashes as well as being unequal.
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
        result = 31 * result + businessBalanceDueEnabled
        result = 31 * result + businessFrenchAmountWordsEnabled
        result = 31 * result + (businessThemeColor?.hashCode() ?: 0)
        result = 31 * result + businessBackAlign
        result = 31 * result + (businessBackRes?.hashCode() ?: 0)
        result = 31 * result + businessSignSize.hashCode()
        result = 31 * result + (fontConfigsJson?.hashCode() ?: 0)
        result = 31 * result + status
        result = 31 * result + sendStatus
        result = 31 * result + exportTimes
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (notificationInfo?.hashCode() ?: 0)
        result = 31 * result + showPaidEnabled
        result = 31 * result + paidStampX.hashCode()
        result = 31 * result + paidStampY.hashCode()
        result = 31 * result + paidStampScale.hashCode()
        result = 31 * result + paidStampRotation.hashCode()
        result = 31 * result + paidTime.hashCode()
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + createdVersionCode
        result = 31 * result + invoiceMode
        result = 31 * result + (businessGstin?.hashCode() ?: 0)
        result = 31 * result + (clientGstin?.hashCode() ?: 0)
        result = 31 * result + (businessVatRegNo?.hashCode() ?: 0)
        result = 31 * result + (clientVatRegNo?.hashCode() ?: 0)
        result = 31 * result + (businessSiret?.hashCode() ?: 0)
        result = 31 * result + (clientSiret?.hashCode() ?: 0)
        result = 31 * result + (businessGstHstNo?.hashCode() ?: 0)
        result = 31 * result + (businessPstRstNo?.hashCode() ?: 0)
        result = 31 * result + (businessQstNo?.hashCode() ?: 0)
        result = 31 * result + (businessUstIdNr?.hashCode() ?: 0)
        result = 31 * result + (clientUstIdNr?.hashCode() ?: 0)
        result = 31 * result + deliveryDate.hashCode()
        result = 31 * result + (elementOptionsJson?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property as name=value, separated by commas, between a fixed prefix and a
     * closing parenthesis. Null values print as the word null, so a null string and the text
     * "null" look the same. Floats print through Float.toString, for example 1.0 rather than 1.
     * Strings are neither quoted nor escaped, so a value that contains a comma or an equals sign
     * cannot be split back out reliably. The output is for reading, not for parsing.
     */
    override fun toString(): String {
        // One StringBuilder collects all the pieces. Each append returns that same builder, which
        // is what lets the calls chain.
        val sb = StringBuilder("InvoiceEntity(")
        sb.append("createTime=").append(this.createTime).append(", ")
        sb.append("businessId=").append(this.businessId).append(", ")
        sb.append("updateTime=").append(this.updateTime).append(", ")
        sb.append("numberUpdateTime=").append(this.numberUpdateTime).append(", ")
        sb.append("name=").append(this.name).append(", ")
        sb.append("namePrefix=").append(this.namePrefix).append(", ")
        sb.append("nameSuffix=").append(this.nameSuffix).append(", ")
        sb.append("createDate=").append(this.createDate).append(", ")
        sb.append("dueDate=").append(this.dueDate).append(", ")
        sb.append("po=").append(this.po).append(", ")
        sb.append("signature=").append(this.signature).append(", ")
        sb.append("signatureW=").append(this.signatureW).append(", ")
        sb.append("signatureH=").append(this.signatureH).append(", ")
        sb.append("signatureX=").append(this.signatureX).append(", ")
        sb.append("signatureY=").append(this.signatureY).append(", ")
        sb.append("signatureR=").append(this.signatureR).append(", ")
        sb.append("signaturePlacementMode=").append(this.signaturePlacementMode).append(", ")
        sb.append("taxName=").append(this.taxName).append(", ")
        sb.append("taxValue=").append(this.taxValue).append(", ")
        sb.append("taxTotalValue=").append(this.taxTotalValue).append(", ")
        sb.append("taxType=").append(this.taxType).append(", ")
        sb.append("discountName=").append(this.discountName).append(", ")
        sb.append("discountValue=").append(this.discountValue).append(", ")
        sb.append("discountTotalValue=").append(this.discountTotalValue).append(", ")
        sb.append("discountType=").append(this.discountType).append(", ")
        sb.append("shippingValue=").append(this.shippingValue).append(", ")
        sb.append("subtotal=").append(this.subtotal).append(", ")
        sb.append("total=").append(this.total).append(", ")
        sb.append("partlyTotal=").append(this.partlyTotal).append(", ")
        sb.append("itemsInfo=").append(this.itemsInfo).append(", ")
        sb.append("termsInfo=").append(this.termsInfo).append(", ")
        sb.append("paymentInfo=").append(this.paymentInfo).append(", ")
        sb.append("paymentsInfo=").append(this.paymentsInfo).append(", ")
        sb.append("taxInfo=").append(this.taxInfo).append(", ")
        sb.append("attachInfo=").append(this.attachInfo).append(", ")
        sb.append("clientName=").append(this.clientName).append(", ")
        sb.append("clientPhone=").append(this.clientPhone).append(", ")
        sb.append("clientEmail=").append(this.clientEmail).append(", ")
        sb.append("clientTaxID=").append(this.clientTaxID).append(", ")
        sb.append("clientTaxNum=").append(this.clientTaxNum).append(", ")
        sb.append("clientWebsite=").append(this.clientWebsite).append(", ")
        sb.append("clientLicense=").append(this.clientLicense).append(", ")
        sb.append("clientAddressLine1=").append(this.clientAddressLine1).append(", ")
        sb.append("clientAddressLine2=").append(this.clientAddressLine2).append(", ")
        sb.append("clientShippingLine1=").append(this.clientShippingLine1).append(", ")
        sb.append("clientShippingLine2=").append(this.clientShippingLine2).append(", ")
        sb.append("clientDetail=").append(this.clientDetail).append(", ")
        sb.append("businessName=").append(this.businessName).append(", ")
        sb.append("businessPhone=").append(this.businessPhone).append(", ")
        sb.append("businessEmail=").append(this.businessEmail).append(", ")
        sb.append("businessAddressLine1=").append(this.businessAddressLine1).append(", ")
        sb.append("businessAddressLine2=").append(this.businessAddressLine2).append(", ")
        sb.append("businessWebsite=").append(this.businessWebsite).append(", ")
        sb.append("businessPostalCode=").append(this.businessPostalCode).append(", ")
        sb.append("businessLogo=").append(this.businessLogo).append(", ")
        sb.append("logoSize=").append(this.logoSize).append(", ")
        sb.append("businessTaxID=").append(this.businessTaxID).append(", ")
        sb.append("businessTaxNum=").append(this.businessTaxNum).append(", ")
        sb.append("businessLicense=").append(this.businessLicense).append(", ")
        sb.append("businessTagLine=").append(this.businessTagLine).append(", ")
        sb.append("businessTableName=").append(this.businessTableName).append(", ")
        sb.append("businessDueDays=").append(this.businessDueDays).append(", ")
        sb.append("businessTemplateId=").append(this.businessTemplateId).append(", ")
        sb.append("businessDateFormat=").append(this.businessDateFormat).append(", ")
        sb.append("businessNumFormat=").append(this.businessNumFormat).append(", ")
        sb.append("businessFractionDigits=").append(this.businessFractionDigits).append(", ")
        sb.append("businessCountry=").append(this.businessCountry).append(", ")
        sb.append("businessCurrencyCode=").append(this.businessCurrencyCode).append(", ")
        sb.append("businessCurrencySymbol=").append(this.businessCurrencySymbol).append(", ")
        sb.append("businessCurrencySymbolFull=").append(this.businessCurrencySymbolFull).append(", ")
        sb.append("businessTaxCalculationOrderMode=").append(this.businessTaxCalculationOrderMode).append(", ")
        sb.append("businessShowItemQuantityTotalMode=").append(this.businessShowItemQuantityTotalMode).append(", ")
        sb.append("businessSeparateItemQuantityUnitMode=").append(this.businessSeparateItemQuantityUnitMode).append(", ")
        sb.append("businessBalanceDueEnabled=").append(this.businessBalanceDueEnabled).append(", ")
        sb.append("businessFrenchAmountWordsEnabled=").append(this.businessFrenchAmountWordsEnabled).append(", ")
        sb.append("businessThemeColor=").append(this.businessThemeColor).append(", ")
        sb.append("businessBackAlign=").append(this.businessBackAlign).append(", ")
        sb.append("businessBackRes=").append(this.businessBackRes).append(", ")
        sb.append("businessSignSize=").append(this.businessSignSize).append(", ")
        sb.append("fontConfigsJson=").append(this.fontConfigsJson).append(", ")
        sb.append("status=").append(this.status).append(", ")
        sb.append("sendStatus=").append(this.sendStatus).append(", ")
        sb.append("exportTimes=").append(this.exportTimes).append(", ")
        sb.append("language=").append(this.language).append(", ")
        sb.append("notificationInfo=").append(this.notificationInfo).append(", ")
        sb.append("showPaidEnabled=").append(this.showPaidEnabled).append(", ")
        sb.append("paidStampX=").append(this.paidStampX).append(", ")
        sb.append("paidStampY=").append(this.paidStampY).append(", ")
        sb.append("paidStampScale=").append(this.paidStampScale).append(", ")
        sb.append("paidStampRotation=").append(this.paidStampRotation).append(", ")
        sb.append("paidTime=").append(this.paidTime).append(", ")
        sb.append("countryCode=").append(this.countryCode).append(", ")
        sb.append("createdVersionCode=").append(this.createdVersionCode).append(", ")
        sb.append("invoiceMode=").append(this.invoiceMode).append(", ")
        sb.append("businessGstin=").append(this.businessGstin).append(", ")
        sb.append("clientGstin=").append(this.clientGstin).append(", ")
        sb.append("businessVatRegNo=").append(this.businessVatRegNo).append(", ")
        sb.append("clientVatRegNo=").append(this.clientVatRegNo).append(", ")
        sb.append("businessSiret=").append(this.businessSiret).append(", ")
        sb.append("clientSiret=").append(this.clientSiret).append(", ")
        sb.append("businessGstHstNo=").append(this.businessGstHstNo).append(", ")
        sb.append("businessPstRstNo=").append(this.businessPstRstNo).append(", ")
        sb.append("businessQstNo=").append(this.businessQstNo).append(", ")
        sb.append("businessUstIdNr=").append(this.businessUstIdNr).append(", ")
        sb.append("clientUstIdNr=").append(this.clientUstIdNr).append(", ")
        sb.append("deliveryDate=").append(this.deliveryDate).append(", ")
        // The last property ends with ")" instead of ", ", closing the parenthesis opened in the
        // prefix. A property added after it must take over the closing ")", and this line must
        // switch to ", ".
        sb.append("elementOptionsJson=").append(this.elementOptionsJson).append(")")
        return sb.toString()
    }
}
