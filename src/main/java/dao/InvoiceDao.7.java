package dao;

import android.database.Cursor;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;
import sqlite.SqlStatement;
import util.Analytics;

// Looks up a single invoice by its create time and maps each stored column onto the invoice fields.
public final class InvoiceDao {
    public final InvoiceDatabase_Impl database;
    public final androidx.work.impl.model.b_2 deleteAdapter;
    public final androidx.work.impl.model.b_2 adapter11;

    /**
     * Returns the newest matching row's fields, or null when no row has this create time; it never
     * throws for a missing invoice.
     */
    public InvoiceSnapshot getInvoiceByCreateTime(long createTime) {
        // The first argument matches the count of "?" placeholders in the SQL. Adding a filter
        // means raising it and binding the new parameter.
        SqlStatement sql = SqlStatement.acquire(
                1,
                "SELECT * FROM invoice WHERE (createTime = ?) ORDER BY createDate DESC"
        );
        // Binds the single placeholder. Parameter positions are one-based, so index 1 is the only
        // valid slot for this query.
        sql.bindLong(1, createTime);
        // Checked before the query runs, so a call from inside a suspending transaction fails at
        // once rather than reading on the wrong connection.
        database.assertNotSuspendingTransaction();
        Cursor cursor = android.support.v4.media.session.h_2.O(database, sql);
        // The finally block closes the cursor and releases the statement on every path, including
        // when a column lookup throws, so neither leaks.
        try {
            // Every column index is resolved before any row is read. A column missing from the
            // table throws here, before a partly filled snapshot can be built.
            int createTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "createTime");
            int businessIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessId");
            int updateTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "updateTime");
            int numberUpdateTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "numberUpdateTime");
            int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
            int namePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "namePrefix");
            int nameSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "nameSuffix");
            int createDateIndex = Analytics.getColumnIndexOrThrow(cursor, "createDate");
            int dueDateIndex = Analytics.getColumnIndexOrThrow(cursor, "dueDate");
            int poIndex = Analytics.getColumnIndexOrThrow(cursor, "po");
            int signatureIndex = Analytics.getColumnIndexOrThrow(cursor, "signature");
            int signatureWIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureW");
            int signatureHIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureH");
            int signatureXIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureX");
            int signatureYIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureY");
            int signatureRIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureR");
            int signaturePlacementModeIndex = Analytics.getColumnIndexOrThrow(cursor, "signaturePlacementMode");
            int taxNameIndex = Analytics.getColumnIndexOrThrow(cursor, "taxName");
            int taxValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxValue");
            int taxTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxTotalValue");
            int taxTypeIndex = Analytics.getColumnIndexOrThrow(cursor, "taxType");
            int discountNameIndex = Analytics.getColumnIndexOrThrow(cursor, "discountName");
            int discountValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountValue");
            int discountTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountTotalValue");
            int discountTypeIndex = Analytics.getColumnIndexOrThrow(cursor, "discountType");
            int shippingValueIndex = Analytics.getColumnIndexOrThrow(cursor, "shippingValue");
            int subtotalIndex = Analytics.getColumnIndexOrThrow(cursor, "subtotal");
            int totalIndex = Analytics.getColumnIndexOrThrow(cursor, "total");
            int partlyTotalIndex = Analytics.getColumnIndexOrThrow(cursor, "partlyTotal");
            int itemsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "itemsInfo");
            int termsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "termsInfo");
            int paymentInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentInfo");
            int paymentsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentsInfo");
            int taxInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "taxInfo");
            int attachInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "attachInfo");
            int clientNameIndex = Analytics.getColumnIndexOrThrow(cursor, "clientName");
            int clientPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "clientPhone");
            int clientEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientEmail");
            int clientTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxID");
            int clientTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxNum");
            int clientWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "clientWebsite");
            int clientLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "clientLicense");
            int clientAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine1");
            int clientAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine2");
            int clientShippingLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine1");
            int clientShippingLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine2");
            int clientDetailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientDetail");
            int businessNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessName");
            int businessPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPhone");
            int businessEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "businessEmail");
            int businessAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine1");
            int businessAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine2");
            int businessWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "businessWebsite");
            int businessPostalCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPostalCode");
            int businessLogoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLogo");
            int logoSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "logoSize");
            int businessTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxID");
            int businessTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxNum");
            int businessLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLicense");
            int businessTagLineIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTagLine");
            int businessTableNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTableName");
            int businessDueDaysIndex = Analytics.getColumnIndexOrThrow(cursor, "businessDueDays");
            int businessTemplateIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTemplateId");
            int businessDateFormatIndex = Analytics.getColumnIndexOrThrow(cursor, "businessDateFormat");
            int businessNumFormatIndex = Analytics.getColumnIndexOrThrow(cursor, "businessNumFormat");
            int businessFractionDigitsIndex = Analytics.getColumnIndexOrThrow(cursor, "businessFractionDigits");
            int businessCountryIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCountry");
            int businessCurrencyCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencyCode");
            int businessCurrencySymbolIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbol");
            int businessCurrencySymbolFullIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbolFull");
            int businessTaxCalculationOrderModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxCalculationOrderMode");
            int businessShowItemQuantityTotalModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessShowItemQuantityTotalMode");
            int businessSeparateItemQuantityUnitModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSeparateItemQuantityUnitMode");
            int businessBalanceDueEnabledIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBalanceDueEnabled");
            int businessFrenchAmountWordsEnabledIndex = Analytics.getColumnIndexOrThrow(cursor, "businessFrenchAmountWordsEnabled");
            int businessThemeColorIndex = Analytics.getColumnIndexOrThrow(cursor, "businessThemeColor");
            int businessBackAlignIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackAlign");
            int businessBackResIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackRes");
            int businessSignSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSignSize");
            int fontConfigsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "fontConfigsJson");
            int statusIndex = Analytics.getColumnIndexOrThrow(cursor, "status");
            int sendStatusIndex = Analytics.getColumnIndexOrThrow(cursor, "sendStatus");
            int exportTimesIndex = Analytics.getColumnIndexOrThrow(cursor, "exportTimes");
            int languageIndex = Analytics.getColumnIndexOrThrow(cursor, "language");
            int notificationInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "notificationInfo");
            int showPaidEnabledIndex = Analytics.getColumnIndexOrThrow(cursor, "showPaidEnabled");
            int paidStampXIndex = Analytics.getColumnIndexOrThrow(cursor, "paidStampX");
            int paidStampYIndex = Analytics.getColumnIndexOrThrow(cursor, "paidStampY");
            int paidStampScaleIndex = Analytics.getColumnIndexOrThrow(cursor, "paidStampScale");
            int paidStampRotationIndex = Analytics.getColumnIndexOrThrow(cursor, "paidStampRotation");
            int paidTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "paidTime");
            int countryCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "countryCode");
            int createdVersionCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "createdVersionCode");
            int invoiceModeIndex = Analytics.getColumnIndexOrThrow(cursor, "invoiceMode");
            int businessGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstin");
            int clientGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "clientGstin");
            int businessVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessVatRegNo");
            int clientVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "clientVatRegNo");
            int businessSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSiret");
            int clientSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "clientSiret");
            int businessGstHstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstHstNo");
            int businessPstRstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPstRstNo");
            int businessQstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessQstNo");
            int businessUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "businessUstIdNr");
            int clientUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "clientUstIdNr");
            int deliveryDateIndex = Analytics.getColumnIndexOrThrow(cursor, "deliveryDate");
            int elementOptionsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "elementOptionsJson");
            // Stays null unless the cursor has a first row, so an empty result comes back as null
            // rather than as a blank snapshot.
            InvoiceSnapshot invoiceSnapshot = null;
            // Only the first row is read. Because the query orders by createDate descending, if
            // several rows share a create time the one with the latest createDate wins and the
            // others are ignored.
            if (cursor.moveToFirst()) {
                InvoiceSnapshot item = new InvoiceSnapshot();
                long tmpCreateTime;
                // Numeric columns are read without a null check. A NULL stored here comes through
                // as the cursor's numeric conversion of NULL, so callers cannot tell an absent
                // value from a real one.
                tmpCreateTime = cursor.getLong(createTimeIndex);
                item.setCreateTime(tmpCreateTime);
                long tmpBusinessId;
                tmpBusinessId = cursor.getLong(businessIdIndex);
                item.setBusinessId(tmpBusinessId);
                long tmpUpdateTime;
                tmpUpdateTime = cursor.getLong(updateTimeIndex);
                item.setUpdateTime(tmpUpdateTime);
                long tmpNumberUpdateTime;
                tmpNumberUpdateTime = cursor.getLong(numberUpdateTimeIndex);
                item.setNumberUpdateTime(tmpNumberUpdateTime);
                String tmpName;
                // Text columns are checked for SQL NULL first, so a stored null reaches the setter
                // as null rather than as a value produced by getString.
                if (cursor.isNull(nameIndex)) {
                    tmpName = null;
                } else {
                    tmpName = cursor.getString(nameIndex);
                }
                item.setName(tmpName);
                String tmpNamePrefix;
                if (cursor.isNull(namePrefixIndex)) {
                    tmpNamePrefix = null;
                } else {
                    tmpNamePrefix = cursor.getString(namePrefixIndex);
                }
                item.setNamePrefix(tmpNamePrefix);
                String tmpNameSuffix;
                if (cursor.isNull(nameSuffixIndex)) {
                    tmpNameSuffix = null;
                } else {
                    tmpNameSuffix = cursor.getString(nameSuffixIndex);
                }
                item.setNameSuffix(tmpNameSuffix);
                long tmpCreateDate;
                tmpCreateDate = cursor.getLong(createDateIndex);
                item.setCreateDate(tmpCreateDate);
                long tmpDueDate;
                tmpDueDate = cursor.getLong(dueDateIndex);
                item.setDueDate(tmpDueDate);
                String tmpPo;
                if (cursor.isNull(poIndex)) {
                    tmpPo = null;
                } else {
                    tmpPo = cursor.getString(poIndex);
                }
                item.setPo(tmpPo);
                String tmpSignature;
                if (cursor.isNull(signatureIndex)) {
                    tmpSignature = null;
                } else {
                    tmpSignature = cursor.getString(signatureIndex);
                }
                item.setSignature(tmpSignature);
                float tmpSignatureW;
                // Float columns get no null check either, so a NULL signature size or offset reads
                // as a number, not as "unset".
                tmpSignatureW = cursor.getFloat(signatureWIndex);
                item.setSignatureW(tmpSignatureW);
                float tmpSignatureH;
                tmpSignatureH = cursor.getFloat(signatureHIndex);
                item.setSignatureH(tmpSignatureH);
                float tmpSignatureX;
                tmpSignatureX = cursor.getFloat(signatureXIndex);
                item.setSignatureX(tmpSignatureX);
                float tmpSignatureY;
                tmpSignatureY = cursor.getFloat(signatureYIndex);
                item.setSignatureY(tmpSignatureY);
                float tmpSignatureR;
                tmpSignatureR = cursor.getFloat(signatureRIndex);
                item.setSignatureR(tmpSignatureR);
                int tmpSignaturePlacementMode;
                tmpSignaturePlacementMode = cursor.getInt(signaturePlacementModeIndex);
                item.setSignaturePlacementMode(tmpSignaturePlacementMode);
                String tmpTaxName;
                if (cursor.isNull(taxNameIndex)) {
                    tmpTaxName = null;
                } else {
                    tmpTaxName = cursor.getString(taxNameIndex);
                }
                item.setTaxName(tmpTaxName);
                // Tax, discount, shipping and total amounts are kept as strings exactly as stored,
                // with no parsing here. Any format or rounding rules belong to whoever reads these
                // fields.
                String tmpTaxValue;
                if (cursor.isNull(taxValueIndex)) {
                    tmpTaxValue = null;
                } else {
                    tmpTaxValue = cursor.getString(taxValueIndex);
                }
                item.setTaxValue(tmpTaxValue);
                String tmpTaxTotalValue;
                if (cursor.isNull(taxTotalValueIndex)) {
                    tmpTaxTotalValue = null;
                } else {
                    tmpTaxTotalValue = cursor.getString(taxTotalValueIndex);
                }
                item.setTaxTotalValue(tmpTaxTotalValue);
                int tmpTaxType;
                tmpTaxType = cursor.getInt(taxTypeIndex);
                item.setTaxType(tmpTaxType);
                String tmpDiscountName;
                if (cursor.isNull(discountNameIndex)) {
                    tmpDiscountName = null;
                } else {
                    tmpDiscountName = cursor.getString(discountNameIndex);
                }
                item.setDiscountName(tmpDiscountName);
                String tmpDiscountValue;
                if (cursor.isNull(discountValueIndex)) {
                    tmpDiscountValue = null;
                } else {
                    tmpDiscountValue = cursor.getString(discountValueIndex);
                }
                item.setDiscountValue(tmpDiscountValue);
                String tmpDiscountTotalValue;
                if (cursor.isNull(discountTotalValueIndex)) {
                    tmpDiscountTotalValue = null;
                } else {
                    tmpDiscountTotalValue = cursor.getString(discountTotalValueIndex);
                }
                item.setDiscountTotalValue(tmpDiscountTotalValue);
                int tmpDiscountType;
                tmpDiscountType = cursor.getInt(discountTypeIndex);
                item.setDiscountType(tmpDiscountType);
                String tmpShippingValue;
                if (cursor.isNull(shippingValueIndex)) {
                    tmpShippingValue = null;
                } else {
                    tmpShippingValue = cursor.getString(shippingValueIndex);
                }
                item.setShippingValue(tmpShippingValue);
                String tmpSubtotal;
                if (cursor.isNull(subtotalIndex)) {
                    tmpSubtotal = null;
                } else {
                    tmpSubtotal = cursor.getString(subtotalIndex);
                }
                item.setSubtotal(tmpSubtotal);
                String tmpTotal;
                if (cursor.isNull(totalIndex)) {
                    tmpTotal = null;
                } else {
                    tmpTotal = cursor.getString(totalIndex);
                }
                item.setTotal(tmpTotal);
                String tmpPartlyTotal;
                if (cursor.isNull(partlyTotalIndex)) {
                    tmpPartlyTotal = null;
                } else {
                    tmpPartlyTotal = cursor.getString(partlyTotalIndex);
                }
                item.setPartlyTotal(tmpPartlyTotal);
                // The various Info and Json columns are passed through as raw strings and are not
                // decoded here. A malformed value only surfaces when a reader parses it.
                String tmpItemsInfo;
                if (cursor.isNull(itemsInfoIndex)) {
                    tmpItemsInfo = null;
                } else {
                    tmpItemsInfo = cursor.getString(itemsInfoIndex);
                }
                item.setItemsInfo(tmpItemsInfo);
                String tmpTermsInfo;
                if (cursor.isNull(termsInfoIndex)) {
                    tmpTermsInfo = null;
                } else {
                    tmpTermsInfo = cursor.getString(termsInfoIndex);
                }
                item.setTermsInfo(tmpTermsInfo);
                String tmpPaymentInfo;
                if (cursor.isNull(paymentInfoIndex)) {
                    tmpPaymentInfo = null;
                } else {
                    tmpPaymentInfo = cursor.getString(paymentInfoIndex);
                }
                item.setPaymentInfo(tmpPaymentInfo);
                String tmpPaymentsInfo;
                if (cursor.isNull(paymentsInfoIndex)) {
                    tmpPaymentsInfo = null;
                } else {
                    tmpPaymentsInfo = cursor.getString(paymentsInfoIndex);
                }
                item.setPaymentsInfo(tmpPaymentsInfo);
                String tmpTaxInfo;
                if (cursor.isNull(taxInfoIndex)) {
                    tmpTaxInfo = null;
                } else {
                    tmpTaxInfo = cursor.getString(taxInfoIndex);
                }
                item.setTaxInfo(tmpTaxInfo);
                String tmpAttachInfo;
                if (cursor.isNull(attachInfoIndex)) {
                    tmpAttachInfo = null;
                } else {
                    tmpAttachInfo = cursor.getString(attachInfoIndex);
                }
                item.setAttachInfo(tmpAttachInfo);
                String tmpClientName;
                if (cursor.isNull(clientNameIndex)) {
                    tmpClientName = null;
                } else {
                    tmpClientName = cursor.getString(clientNameIndex);
                }
                item.setClientName(tmpClientName);
                String tmpClientPhone;
                if (cursor.isNull(clientPhoneIndex)) {
                    tmpClientPhone = null;
                } else {
                    tmpClientPhone = cursor.getString(clientPhoneIndex);
                }
                item.setClientPhone(tmpClientPhone);
                String tmpClientEmail;
                if (cursor.isNull(clientEmailIndex)) {
                    tmpClientEmail = null;
                } else {
                    tmpClientEmail = cursor.getString(clientEmailIndex);
                }
                item.setClientEmail(tmpClientEmail);
                String tmpClientTaxID;
                if (cursor.isNull(clientTaxIDIndex)) {
                    tmpClientTaxID = null;
                } else {
                    tmpClientTaxID = cursor.getString(clientTaxIDIndex);
                }
                item.setClientTaxID(tmpClientTaxID);
                String tmpClientTaxNum;
                if (cursor.isNull(clientTaxNumIndex)) {
                    tmpClientTaxNum = null;
                } else {
                    tmpClientTaxNum = cursor.getString(clientTaxNumIndex);
                }
                item.setClientTaxNum(tmpClientTaxNum);
                String tmpClientWebsite;
                if (cursor.isNull(clientWebsiteIndex)) {
                    tmpClientWebsite = null;
                } else {
                    tmpClientWebsite = cursor.getString(clientWebsiteIndex);
                }
                item.setClientWebsite(tmpClientWebsite);
                String tmpClientLicense;
                if (cursor.isNull(clientLicenseIndex)) {
                    tmpClientLicense = null;
                } else {
                    tmpClientLicense = cursor.getString(clientLicenseIndex);
                }
                item.setClientLicense(tmpClientLicense);
                String tmpClientAddressLine1;
                if (cursor.isNull(clientAddressLine1Index)) {
                    tmpClientAddressLine1 = null;
                } else {
                    tmpClientAddressLine1 = cursor.getString(clientAddressLine1Index);
                }
                item.setClientAddressLine1(tmpClientAddressLine1);
                String tmpClientAddressLine2;
                if (cursor.isNull(clientAddressLine2Index)) {
                    tmpClientAddressLine2 = null;
                } else {
                    tmpClientAddressLine2 = cursor.getString(clientAddressLine2Index);
                }
                item.setClientAddressLine2(tmpClientAddressLine2);
                String tmpClientShippingLine1;
                if (cursor.isNull(clientShippingLine1Index)) {
                    tmpClientShippingLine1 = null;
                } else {
                    tmpClientShippingLine1 = cursor.getString(clientShippingLine1Index);
                }
                item.setClientShippingLine1(tmpClientShippingLine1);
                String tmpClientShippingLine2;
                if (cursor.isNull(clientShippingLine2Index)) {
                    tmpClientShippingLine2 = null;
                } else {
                    tmpClientShippingLine2 = cursor.getString(clientShippingLine2Index);
                }
                item.setClientShippingLine2(tmpClientShippingLine2);
                String tmpClientDetail;
                if (cursor.isNull(clientDetailIndex)) {
                    tmpClientDetail = null;
                } else {
                    tmpClientDetail = cursor.getString(clientDetailIndex);
                }
                item.setClientDetail(tmpClientDetail);
                String tmpBusinessName;
                if (cursor.isNull(businessNameIndex)) {
                    tmpBusinessName = null;
                } else {
                    tmpBusinessName = cursor.getString(businessNameIndex);
                }
                item.setBusinessName(tmpBusinessName);
                String tmpBusinessPhone;
                if (cursor.isNull(businessPhoneIndex)) {
                    tmpBusinessPhone = null;
                } else {
                    tmpBusinessPhone = cursor.getString(businessPhoneIndex);
                }
                item.setBusinessPhone(tmpBusinessPhone);
                String tmpBusinessEmail;
                if (cursor.isNull(businessEmailIndex)) {
                    tmpBusinessEmail = null;
                } else {
                    tmpBusinessEmail = cursor.getString(businessEmailIndex);
                }
                item.setBusinessEmail(tmpBusinessEmail);
                String tmpBusinessAddressLine1;
                if (cursor.isNull(businessAddressLine1Index)) {
                    tmpBusinessAddressLine1 = null;
                } else {
                    tmpBusinessAddressLine1 = cursor.getString(businessAddressLine1Index);
                }
                item.setBusinessAddressLine1(tmpBusinessAddressLine1);
                String tmpBusinessAddressLine2;
                if (cursor.isNull(businessAddressLine2Index)) {
                    tmpBusinessAddressLine2 = null;
                } else {
                    tmpBusinessAddressLine2 = cursor.getString(businessAddressLine2Index);
                }
                item.setBusinessAddressLine2(tmpBusinessAddressLine2);
                String tmpBusinessWebsite;
                if (cursor.isNull(businessWebsiteIndex)) {
                    tmpBusinessWebsite = null;
                } else {
                    tmpBusinessWebsite = cursor.getString(businessWebsiteIndex);
                }
                item.setBusinessWebsite(tmpBusinessWebsite);
                String tmpBusinessPostalCode;
                if (cursor.isNull(businessPostalCodeIndex)) {
                    tmpBusinessPostalCode = null;
                } else {
                    tmpBusinessPostalCode = cursor.getString(businessPostalCodeIndex);
                }
                item.setBusinessPostalCode(tmpBusinessPostalCode);
                String tmpBusinessLogo;
                if (cursor.isNull(businessLogoIndex)) {
                    tmpBusinessLogo = null;
                } else {
                    tmpBusinessLogo = cursor.getString(businessLogoIndex);
                }
                item.setBusinessLogo(tmpBusinessLogo);
                String tmpLogoSize;
                if (cursor.isNull(logoSizeIndex)) {
                    tmpLogoSize = null;
                } else {
                    tmpLogoSize = cursor.getString(logoSizeIndex);
                }
                item.setLogoSize(tmpLogoSize);
                String tmpBusinessTaxID;
                if (cursor.isNull(businessTaxIDIndex)) {
                    tmpBusinessTaxID = null;
                } else {
                    tmpBusinessTaxID = cursor.getString(businessTaxIDIndex);
                }
                item.setBusinessTaxID(tmpBusinessTaxID);
                String tmpBusinessTaxNum;
                if (cursor.isNull(businessTaxNumIndex)) {
                    tmpBusinessTaxNum = null;
                } else {
                    tmpBusinessTaxNum = cursor.getString(businessTaxNumIndex);
                }
                item.setBusinessTaxNum(tmpBusinessTaxNum);
                String tmpBusinessLicense;
                if (cursor.isNull(businessLicenseIndex)) {
                    tmpBusinessLicense = null;
                } else {
                    tmpBusinessLicense = cursor.getString(businessLicenseIndex);
                }
                item.setBusinessLicense(tmpBusinessLicense);
                String tmpBusinessTagLine;
                if (cursor.isNull(businessTagLineIndex)) {
                    tmpBusinessTagLine = null;
                } else {
                    tmpBusinessTagLine = cursor.getString(businessTagLineIndex);
                }
                item.setBusinessTagLine(tmpBusinessTagLine);
                String tmpBusinessTableName;
                if (cursor.isNull(businessTableNameIndex)) {
                    tmpBusinessTableName = null;
                } else {
                    tmpBusinessTableName = cursor.getString(businessTableNameIndex);
                }
                item.setBusinessTableName(tmpBusinessTableName);
                int tmpBusinessDueDays;
                tmpBusinessDueDays = cursor.getInt(businessDueDaysIndex);
                item.setBusinessDueDays(tmpBusinessDueDays);
                int tmpBusinessTemplateId;
                tmpBusinessTemplateId = cursor.getInt(businessTemplateIdIndex);
                item.setBusinessTemplateId(tmpBusinessTemplateId);
                int tmpBusinessDateFormat;
                tmpBusinessDateFormat = cursor.getInt(businessDateFormatIndex);
                item.setBusinessDateFormat(tmpBusinessDateFormat);
                int tmpBusinessNumFormat;
                tmpBusinessNumFormat = cursor.getInt(businessNumFormatIndex);
                item.setBusinessNumFormat(tmpBusinessNumFormat);
                int tmpBusinessFractionDigits;
                tmpBusinessFractionDigits = cursor.getInt(businessFractionDigitsIndex);
                item.setBusinessFractionDigits(tmpBusinessFractionDigits);
                String tmpBusinessCountry;
                if (cursor.isNull(businessCountryIndex)) {
                    tmpBusinessCountry = null;
                } else {
                    tmpBusinessCountry = cursor.getString(businessCountryIndex);
                }
                item.setBusinessCountry(tmpBusinessCountry);
                String tmpBusinessCurrencyCode;
                if (cursor.isNull(businessCurrencyCodeIndex)) {
                    tmpBusinessCurrencyCode = null;
                } else {
                    tmpBusinessCurrencyCode = cursor.getString(businessCurrencyCodeIndex);
                }
                item.setBusinessCurrencyCode(tmpBusinessCurrencyCode);
                String tmpBusinessCurrencySymbol;
                if (cursor.isNull(businessCurrencySymbolIndex)) {
                    tmpBusinessCurrencySymbol = null;
                } else {
                    tmpBusinessCurrencySymbol = cursor.getString(businessCurrencySymbolIndex);
                }
                item.setBusinessCurrencySymbol(tmpBusinessCurrencySymbol);
                String tmpBusinessCurrencySymbolFull;
                if (cursor.isNull(businessCurrencySymbolFullIndex)) {
                    tmpBusinessCurrencySymbolFull = null;
                } else {
                    tmpBusinessCurrencySymbolFull = cursor.getString(businessCurrencySymbolFullIndex);
                }
                item.setBusinessCurrencySymbolFull(tmpBusinessCurrencySymbolFull);
                int tmpBusinessTaxCalculationOrderMode;
                tmpBusinessTaxCalculationOrderMode = cursor.getInt(businessTaxCalculationOrderModeIndex);
                item.setBusinessTaxCalculationOrderMode(tmpBusinessTaxCalculationOrderMode);
                int tmpBusinessShowItemQuantityTotalMode;
                tmpBusinessShowItemQuantityTotalMode = cursor.getInt(businessShowItemQuantityTotalModeIndex);
                item.setBusinessShowItemQuantityTotalMode(tmpBusinessShowItemQuantityTotalMode);
                int tmpBusinessSeparateItemQuantityUnitMode;
                tmpBusinessSeparateItemQuantityUnitMode = cursor.getInt(businessSeparateItemQuantityUnitModeIndex);
                item.setBusinessSeparateItemQuantityUnitMode(tmpBusinessSeparateItemQuantityUnitMode);
                // This and the other Enabled and Mode flags are stored as integers and passed
                // through unchanged, not turned into booleans.
                int tmpBusinessBalanceDueEnabled;
                tmpBusinessBalanceDueEnabled = cursor.getInt(businessBalanceDueEnabledIndex);
                item.setBusinessBalanceDueEnabled(tmpBusinessBalanceDueEnabled);
                int tmpBusinessFrenchAmountWordsEnabled;
                tmpBusinessFrenchAmountWordsEnabled = cursor.getInt(businessFrenchAmountWordsEnabledIndex);
                item.setBusinessFrenchAmountWordsEnabled(tmpBusinessFrenchAmountWordsEnabled);
                String tmpBusinessThemeColor;
                if (cursor.isNull(businessThemeColorIndex)) {
                    tmpBusinessThemeColor = null;
                } else {
                    tmpBusinessThemeColor = cursor.getString(businessThemeColorIndex);
                }
                item.setBusinessThemeColor(tmpBusinessThemeColor);
                int tmpBusinessBackAlign;
                tmpBusinessBackAlign = cursor.getInt(businessBackAlignIndex);
                item.setBusinessBackAlign(tmpBusinessBackAlign);
                String tmpBusinessBackRes;
                if (cursor.isNull(businessBackResIndex)) {
                    tmpBusinessBackRes = null;
                } else {
                    tmpBusinessBackRes = cursor.getString(businessBackResIndex);
                }
                item.setBusinessBackRes(tmpBusinessBackRes);
                float tmpBusinessSignSize;
                tmpBusinessSignSize = cursor.getFloat(businessSignSizeIndex);
                item.setBusinessSignSize(tmpBusinessSignSize);
                String tmpFontConfigsJson;
                if (cursor.isNull(fontConfigsJsonIndex)) {
                    tmpFontConfigsJson = null;
                } else {
                    tmpFontConfigsJson = cursor.getString(fontConfigsJsonIndex);
                }
                item.setFontConfigsJson(tmpFontConfigsJson);
                int tmpStatus;
                tmpStatus = cursor.getInt(statusIndex);
                item.setStatus(tmpStatus);
                int tmpSendStatus;
                tmpSendStatus = cursor.getInt(sendStatusIndex);
                item.setSendStatus(tmpSendStatus);
                int tmpExportTimes;
                tmpExportTimes = cursor.getInt(exportTimesIndex);
                item.setExportTimes(tmpExportTimes);
                String tmpLanguage;
                if (cursor.isNull(languageIndex)) {
                    tmpLanguage = null;
                } else {
                    tmpLanguage = cursor.getString(languageIndex);
                }
                item.setLanguage(tmpLanguage);
                String tmpNotificationInfo;
                if (cursor.isNull(notificationInfoIndex)) {
                    tmpNotificationInfo = null;
                } else {
                    tmpNotificationInfo = cursor.getString(notificationInfoIndex);
                }
                item.setNotificationInfo(tmpNotificationInfo);
                int tmpShowPaidEnabled;
                tmpShowPaidEnabled = cursor.getInt(showPaidEnabledIndex);
                item.setShowPaidEnabled(tmpShowPaidEnabled);
                float tmpPaidStampX;
                tmpPaidStampX = cursor.getFloat(paidStampXIndex);
                item.setPaidStampX(tmpPaidStampX);
                float tmpPaidStampY;
                tmpPaidStampY = cursor.getFloat(paidStampYIndex);
                item.setPaidStampY(tmpPaidStampY);
                float tmpPaidStampScale;
                tmpPaidStampScale = cursor.getFloat(paidStampScaleIndex);
                item.setPaidStampScale(tmpPaidStampScale);
                float tmpPaidStampRotation;
                tmpPaidStampRotation = cursor.getFloat(paidStampRotationIndex);
                item.setPaidStampRotation(tmpPaidStampRotation);
                long tmpPaidTime;
                tmpPaidTime = cursor.getLong(paidTimeIndex);
                item.setPaidTime(tmpPaidTime);
                String tmpCountryCode;
                if (cursor.isNull(countryCodeIndex)) {
                    tmpCountryCode = null;
                } else {
                    tmpCountryCode = cursor.getString(countryCodeIndex);
                }
                item.setCountryCode(tmpCountryCode);
                int tmpCreatedVersionCode;
                tmpCreatedVersionCode = cursor.getInt(createdVersionCodeIndex);
                item.setCreatedVersionCode(tmpCreatedVersionCode);
                int tmpInvoiceMode;
                tmpInvoiceMode = cursor.getInt(invoiceModeIndex);
                item.setInvoiceMode(tmpInvoiceMode);
                String tmpBusinessGstin;
                if (cursor.isNull(businessGstinIndex)) {
                    tmpBusinessGstin = null;
                } else {
                    tmpBusinessGstin = cursor.getString(businessGstinIndex);
                }
                item.setBusinessGstin(tmpBusinessGstin);
                String tmpClientGstin;
                if (cursor.isNull(clientGstinIndex)) {
                    tmpClientGstin = null;
                } else {
                    tmpClientGstin = cursor.getString(clientGstinIndex);
                }
                item.setClientGstin(tmpClientGstin);
                String tmpBusinessVatRegNo;
                if (cursor.isNull(businessVatRegNoIndex)) {
                    tmpBusinessVatRegNo = null;
                } else {
                    tmpBusinessVatRegNo = cursor.getString(businessVatRegNoIndex);
                }
                item.setBusinessVatRegNo(tmpBusinessVatRegNo);
                String tmpClientVatRegNo;
                if (cursor.isNull(clientVatRegNoIndex)) {
                    tmpClientVatRegNo = null;
                } else {
                    tmpClientVatRegNo = cursor.getString(clientVatRegNoIndex);
                }
                item.setClientVatRegNo(tmpClientVatRegNo);
                String tmpBusinessSiret;
                if (cursor.isNull(businessSiretIndex)) {
                    tmpBusinessSiret = null;
                } else {
                    tmpBusinessSiret = cursor.getString(businessSiretIndex);
                }
                item.setBusinessSiret(tmpBusinessSiret);
                String tmpClientSiret;
                if (cursor.isNull(clientSiretIndex)) {
                    tmpClientSiret = null;
                } else {
                    tmpClientSiret = cursor.getString(clientSiretIndex);
                }
                item.setClientSiret(tmpClientSiret);
                String tmpBusinessGstHstNo;
                if (cursor.isNull(businessGstHstNoIndex)) {
                    tmpBusinessGstHstNo = null;
                } else {
                    tmpBusinessGstHstNo = cursor.getString(businessGstHstNoIndex);
                }
                item.setBusinessGstHstNo(tmpBusinessGstHstNo);
                String tmpBusinessPstRstNo;
                if (cursor.isNull(businessPstRstNoIndex)) {
                    tmpBusinessPstRstNo = null;
                } else {
                    tmpBusinessPstRstNo = cursor.getString(businessPstRstNoIndex);
                }
                item.setBusinessPstRstNo(tmpBusinessPstRstNo);
                String tmpBusinessQstNo;
                if (cursor.isNull(businessQstNoIndex)) {
                    tmpBusinessQstNo = null;
                } else {
                    tmpBusinessQstNo = cursor.getString(businessQstNoIndex);
                }
                item.setBusinessQstNo(tmpBusinessQstNo);
                String tmpBusinessUstIdNr;
                if (cursor.isNull(businessUstIdNrIndex)) {
                    tmpBusinessUstIdNr = null;
                } else {
                    tmpBusinessUstIdNr = cursor.getString(businessUstIdNrIndex);
                }
                item.setBusinessUstIdNr(tmpBusinessUstIdNr);
                String tmpClientUstIdNr;
                if (cursor.isNull(clientUstIdNrIndex)) {
                    tmpClientUstIdNr = null;
                } else {
                    tmpClientUstIdNr = cursor.getString(clientUstIdNrIndex);
                }
                item.setClientUstIdNr(tmpClientUstIdNr);
                long tmpDeliveryDate;
                tmpDeliveryDate = cursor.getLong(deliveryDateIndex);
                item.setDeliveryDate(tmpDeliveryDate);
                String tmpElementOptionsJson;
                if (cursor.isNull(elementOptionsJsonIndex)) {
                    tmpElementOptionsJson = null;
                } else {
                    tmpElementOptionsJson = cursor.getString(elementOptionsJsonIndex);
                }
                item.setElementOptionsJson(tmpElementOptionsJson);
                // Assigned only after every field has been set, so the method never returns a
                // partly filled snapshot.
                invoiceSnapshot = item;
            }
            return invoiceSnapshot;
        } finally {
            // The cursor is closed before the statement is released, so the cursor is finished
            // before its statement is handed back for reuse.
            cursor.close();
            sql.release();
        }
    }
}
