package dao;

import android.database.Cursor;

import util.Analytics;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

import java.util.ArrayList;

import storage.DatabaseConnection;
import storage.SqlStatement;

/**
 * Data access for the estimate table. Each query builds its SQL at run time and maps every column
 * of a row onto an EstimateEntity by hand.
 */
public final class InvoiceDao {
    public final InvoiceDatabase_Impl database;

    public final androidx.work.impl.model.b_2 entityAdapter;

    // Loads the estimates of a business, filtered by status, due date, client, search text, currency and creation date.
    public final ArrayList queryEstimates(long businessId, int[] status, int dueDateFilter, long currentTime, boolean hasClientFilter, String clientString, boolean hasNameFilter, String nameString, boolean hasCurrencyFilter, String currencyCode, long start, long end) {
        StringBuilder builder = androidx.work.z_2.C();
        builder.append("SELECT * FROM estimate WHERE (businessId = ");
        builder.append("?");
        builder.append(") AND status IN(");
        int statusLength = status.length;
        // The status list gets one placeholder per element, so the IN list and the bind loop below
        // both depend on statusLength. The parameter numbers that follow are all offset by it.
        androidx.work.z_2.f(builder, statusLength);
        builder.append(") AND CASE WHEN ");
        builder.append("?");
        // The due-date CASE compares the bound filter value with 1 and 2 in SQL. That is why
        // dueDateValue and currentTime are each bound twice, once for each branch.
        builder.append(" == 1 THEN (dueDate >= ");
        android.support.v4.media.d_2.C(builder, "?", " OR dueDate == 0) WHEN ", "?", " == 2 THEN (dueDate < ");
        android.support.v4.media.d_2.C(builder, "?", " AND dueDate > 0) ELSE dueDate >= 0 END AND CASE WHEN ", "?",
                " & ");
        // With both flags set, clientName must equal the value bound at statusLength + 8, and name
        // or clientName must contain the values bound at + 9 and + 10.
        android.support.v4.media.d_2.C(builder, "?", " THEN (clientName = ", "?", " AND (name like '%' || ");
        android.support.v4.media.d_2.C(builder, "?", " || '%' OR clientName like '%' || ", "?", " || '%')) WHEN ");
        // With only the name flag set, the query checks clientName for equality. Otherwise it
        // falls through to a substring match on name or clientName. When a LIKE argument is bound
        // as null, the concatenation is null and that LIKE never matches.
        android.support.v4.media.d_2.C(builder, "?", " THEN (clientName = ", "?", ") ELSE (name like '%' || ");
        android.support.v4.media.d_2.C(builder, "?", " || '%' OR clientName like '%' || ", "?",
                " || '%') END AND CASE WHEN ");
        // When the currency flag is 0, the branch reduces to 1=1, and the currency code has no
        // effect.
        android.support.v4.media.d_2.C(builder, "?", " THEN businessCurrencyCode = ", "?",
                " ELSE 1=1 END AND (createDate BETWEEN ");
        String sql = builder.append("?").append(" AND ").append("?").append(") ORDER BY createDate DESC").toString();
        // There are 18 fixed placeholders: businessId, four for the due date, four flags, seven
        // strings and the two createDate bounds. Together with the status placeholders they make
        // argCount. For example, 3 statuses give 21 parameters, and end is bound at 21. Adding a
        // '?' to the SQL without changing this number shifts every later binding.
        int argCount = statusLength + 18;
        SqlStatement num = SqlStatement.acquire(argCount, sql);
        num.bindLong(1, businessId);
        // Parameter indexes are 1-based. Index 1 holds businessId, so the statuses take 2 through
        // statusLength + 1.
        int index = 2;
        for (int statusValue : status) {
            num.bindLong(index, statusValue);
            index++;
        }
        long dueDateValue = dueDateFilter;
        num.bindLong(statusLength + 2, dueDateValue);
        num.bindLong(statusLength + 3, currentTime);
        num.bindLong(statusLength + 4, dueDateValue);
        num.bindLong(statusLength + 5, currentTime);
        // The name flag is reused at statusLength + 11 for the second CASE. Keeping it in one
        // variable makes both positions always agree.
        long nameFilterValue = (long) (hasNameFilter ? 1 : 0);
        num.bindLong(statusLength + 6, nameFilterValue);
        num.bindLong(statusLength + 7, (long) (hasClientFilter ? 1 : 0));
        // Each string argument that can be null is bound with bindNull, because bindString is only
        // called with a non-null value.
        if (nameString == null) {
            num.bindNull(statusLength + 8);
        } else {
            num.bindString(statusLength + 8, nameString);
        }
        // clientString is bound twice in a row, once for each side of the OR between name and
        // clientName.
        if (clientString == null) {
            num.bindNull(statusLength + 9);
        } else {
            num.bindString(statusLength + 9, clientString);
        }
        if (clientString == null) {
            num.bindNull(statusLength + 10);
        } else {
            num.bindString(statusLength + 10, clientString);
        }
        // The second CASE repeats the name flag and the same string layout as the first: the name
        // string, then the client string twice. Its branches read parameters + 11 through + 14.
        num.bindLong(statusLength + 11, nameFilterValue);
        if (nameString == null) {
            num.bindNull(statusLength + 12);
        } else {
            num.bindString(statusLength + 12, nameString);
        }
        if (clientString == null) {
            num.bindNull(statusLength + 13);
        } else {
            num.bindString(statusLength + 13, clientString);
        }
        if (clientString == null) {
            num.bindNull(statusLength + 14);
        } else {
            num.bindString(statusLength + 14, clientString);
        }
        num.bindLong(statusLength + 15, (long) (hasCurrencyFilter ? 1 : 0));
        if (currencyCode == null) {
            num.bindNull(statusLength + 16);
        } else {
            num.bindString(statusLength + 16, currencyCode);
        }
        num.bindLong(statusLength + 17, start);
        // argCount is the last parameter number, so the upper createDate bound always takes the
        // final slot.
        num.bindLong(argCount, end);
        DatabaseConnection db = this.database;
        // This must run before the query is started on the database.
        db.assertNotSuspendingTransaction();
        Cursor cursor = android.support.v4.media.session.h_2.O(db, num);
        ArrayList arrayList;
        // The cursor and the statement are both released in finally, so they are freed even when a
        // column lookup or a row read throws.
        try {
            // Column indexes are looked up once by name before the loop. A column missing from the
            // result makes the lookup throw before any row is read.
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
            int itemsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "itemsInfo");
            int termsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "termsInfo");
            int paymentInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentInfo");
            int taxInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "taxInfo");
            int attachInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "attachInfo");
            int clientNameIndex = Analytics.getColumnIndexOrThrow(cursor, "clientName");
            int clientPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "clientPhone");
            int clientEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientEmail");
            int clientTaxIdIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxID");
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
            int businessTaxIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxID");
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
            int businessThemeColorIndex = Analytics.getColumnIndexOrThrow(cursor, "businessThemeColor");
            int businessBackAlignIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackAlign");
            int businessBackResIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackRes");
            int businessSignSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSignSize");
            int fontConfigsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "fontConfigsJson");
            int madeInvoiceIndex = Analytics.getColumnIndexOrThrow(cursor, "madeInvoice");
            int statusIndex = Analytics.getColumnIndexOrThrow(cursor, "status");
            int sendStatusIndex = Analytics.getColumnIndexOrThrow(cursor, "sendStatus");
            int languageIndex = Analytics.getColumnIndexOrThrow(cursor, "language");
            int approvedTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "approvedTime");
            int countryCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "countryCode");
            int createdVersionCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "createdVersionCode");
            int invoiceModeIndex = Analytics.getColumnIndexOrThrow(cursor, "invoiceMode");
            int businessGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstin");
            int clientGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "clientGstin");
            int businessVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessVatRegNo");
            int clientVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "clientVatRegNo");
            int businessSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSiret");
            int clientSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "clientSiret");
            int businessUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "businessUstIdNr");
            int clientUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "clientUstIdNr");
            int deliveryDateIndex = Analytics.getColumnIndexOrThrow(cursor, "deliveryDate");
            int businessGstHstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstHstNo");
            int businessPstRstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPstRstNo");
            int businessQstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessQstNo");
            int businessFrenchAmountWordsEnabledIndex = Analytics.getColumnIndexOrThrow(cursor, "businessFrenchAmountWordsEnabled");
            int elementOptionsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "elementOptionsJson");
            // The list is sized to the cursor's row count, so it does not need to grow while rows
            // are added.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                EstimateEntity estimateEntity = new EstimateEntity();
                estimateEntity.setCreateTime(cursor.getLong(createTimeIndex));
                estimateEntity.setBusinessId(cursor.getLong(businessIdIndex));
                estimateEntity.setUpdateTime(cursor.getLong(updateTimeIndex));
                estimateEntity.setNumberUpdateTime(cursor.getLong(numberUpdateTimeIndex));
                // Text columns are checked with isNull first so that SQL NULL becomes Java null.
                // Numeric columns are read directly, so a NULL there is read as the cursor's
                // numeric value for NULL.
                estimateEntity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                estimateEntity.setNamePrefix(cursor.isNull(namePrefixIndex) ? null : cursor.getString(namePrefixIndex));
                estimateEntity.setNameSuffix(cursor.isNull(nameSuffixIndex) ? null : cursor.getString(nameSuffixIndex));
                estimateEntity.setCreateDate(cursor.getLong(createDateIndex));
                estimateEntity.setDueDate(cursor.getLong(dueDateIndex));
                estimateEntity.setPo(cursor.isNull(poIndex) ? null : cursor.getString(poIndex));
                estimateEntity.setSignature(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex));
                estimateEntity.setSignatureW(cursor.getFloat(signatureWIndex));
                estimateEntity.setSignatureH(cursor.getFloat(signatureHIndex));
                estimateEntity.setSignatureX(cursor.getFloat(signatureXIndex));
                estimateEntity.setSignatureY(cursor.getFloat(signatureYIndex));
                estimateEntity.setSignatureR(cursor.getFloat(signatureRIndex));
                estimateEntity.setSignaturePlacementMode(cursor.getInt(signaturePlacementModeIndex));
                String taxName = cursor.isNull(taxNameIndex) ? null : cursor.getString(taxNameIndex);
                estimateEntity.setTaxName(taxName);
                String taxValue = cursor.isNull(taxValueIndex) ? null : cursor.getString(taxValueIndex);
                estimateEntity.setTaxValue(taxValue);
                String taxTotalValue = cursor.isNull(taxTotalValueIndex) ? null : cursor.getString(taxTotalValueIndex);
                estimateEntity.setTaxTotalValue(taxTotalValue);
                estimateEntity.setTaxType(cursor.getInt(taxTypeIndex));
                String discountName = cursor.isNull(discountNameIndex) ? null : cursor.getString(discountNameIndex);
                estimateEntity.setDiscountName(discountName);
                String discountValue = cursor.isNull(discountValueIndex) ? null : cursor.getString(discountValueIndex);
                estimateEntity.setDiscountValue(discountValue);
                String discountTotalValue = cursor.isNull(discountTotalValueIndex) ? null : cursor.getString(discountTotalValueIndex);
                estimateEntity.setDiscountTotalValue(discountTotalValue);
                estimateEntity.setDiscountType(cursor.getInt(discountTypeIndex));
                String shippingValue = cursor.isNull(shippingValueIndex) ? null : cursor.getString(shippingValueIndex);
                estimateEntity.setShippingValue(shippingValue);
                String subtotal = cursor.isNull(subtotalIndex) ? null : cursor.getString(subtotalIndex);
                estimateEntity.setSubtotal(subtotal);
                String total = cursor.isNull(totalIndex) ? null : cursor.getString(totalIndex);
                estimateEntity.setTotal(total);
                String itemsInfo = cursor.isNull(itemsInfoIndex) ? null : cursor.getString(itemsInfoIndex);
                estimateEntity.setItemsInfo(itemsInfo);
                String termsInfo = cursor.isNull(termsInfoIndex) ? null : cursor.getString(termsInfoIndex);
                estimateEntity.setTermsInfo(termsInfo);
                String paymentInfo = cursor.isNull(paymentInfoIndex) ? null : cursor.getString(paymentInfoIndex);
                estimateEntity.setPaymentInfo(paymentInfo);
                String taxInfo = cursor.isNull(taxInfoIndex) ? null : cursor.getString(taxInfoIndex);
                estimateEntity.setTaxInfo(taxInfo);
                String attachInfo = cursor.isNull(attachInfoIndex) ? null : cursor.getString(attachInfoIndex);
                estimateEntity.setAttachInfo(attachInfo);
                String clientName = cursor.isNull(clientNameIndex) ? null : cursor.getString(clientNameIndex);
                estimateEntity.setClientName(clientName);
                String clientPhone = cursor.isNull(clientPhoneIndex) ? null : cursor.getString(clientPhoneIndex);
                estimateEntity.setClientPhone(clientPhone);
                String clientEmail = cursor.isNull(clientEmailIndex) ? null : cursor.getString(clientEmailIndex);
                estimateEntity.setClientEmail(clientEmail);
                String clientTaxId = cursor.isNull(clientTaxIdIndex) ? null : cursor.getString(clientTaxIdIndex);
                estimateEntity.setClientTaxID(clientTaxId);
                String clientTaxNum = cursor.isNull(clientTaxNumIndex) ? null : cursor.getString(clientTaxNumIndex);
                estimateEntity.setClientTaxNum(clientTaxNum);
                String clientWebsite = cursor.isNull(clientWebsiteIndex) ? null : cursor.getString(clientWebsiteIndex);
                estimateEntity.setClientWebsite(clientWebsite);
                String clientLicense = cursor.isNull(clientLicenseIndex) ? null : cursor.getString(clientLicenseIndex);
                estimateEntity.setClientLicense(clientLicense);
                String clientAddressLine1 = cursor.isNull(clientAddressLine1Index) ? null : cursor.getString(clientAddressLine1Index);
                estimateEntity.setClientAddressLine1(clientAddressLine1);
                String clientAddressLine2 = cursor.isNull(clientAddressLine2Index) ? null : cursor.getString(clientAddressLine2Index);
                estimateEntity.setClientAddressLine2(clientAddressLine2);
                String clientShippingLine1 = cursor.isNull(clientShippingLine1Index) ? null : cursor.getString(clientShippingLine1Index);
                estimateEntity.setClientShippingLine1(clientShippingLine1);
                String clientShippingLine2 = cursor.isNull(clientShippingLine2Index) ? null : cursor.getString(clientShippingLine2Index);
                estimateEntity.setClientShippingLine2(clientShippingLine2);
                String clientDetail = cursor.isNull(clientDetailIndex) ? null : cursor.getString(clientDetailIndex);
                estimateEntity.setClientDetail(clientDetail);
                String businessName = cursor.isNull(businessNameIndex) ? null : cursor.getString(businessNameIndex);
                estimateEntity.setBusinessName(businessName);
                String businessPhone = cursor.isNull(businessPhoneIndex) ? null : cursor.getString(businessPhoneIndex);
                estimateEntity.setBusinessPhone(businessPhone);
                String businessEmail = cursor.isNull(businessEmailIndex) ? null : cursor.getString(businessEmailIndex);
                estimateEntity.setBusinessEmail(businessEmail);
                String businessAddressLine1 = cursor.isNull(businessAddressLine1Index) ? null : cursor.getString(businessAddressLine1Index);
                estimateEntity.setBusinessAddressLine1(businessAddressLine1);
                String businessAddressLine2 = cursor.isNull(businessAddressLine2Index) ? null : cursor.getString(businessAddressLine2Index);
                estimateEntity.setBusinessAddressLine2(businessAddressLine2);
                String businessWebsite = cursor.isNull(businessWebsiteIndex) ? null : cursor.getString(businessWebsiteIndex);
                estimateEntity.setBusinessWebsite(businessWebsite);
                String businessPostalCode = cursor.isNull(businessPostalCodeIndex) ? null : cursor.getString(businessPostalCodeIndex);
                estimateEntity.setBusinessPostalCode(businessPostalCode);
                String businessLogo = cursor.isNull(businessLogoIndex) ? null : cursor.getString(businessLogoIndex);
                estimateEntity.setBusinessLogo(businessLogo);
                String logoSize = cursor.isNull(logoSizeIndex) ? null : cursor.getString(logoSizeIndex);
                estimateEntity.setLogoSize(logoSize);
                String businessTaxId = cursor.isNull(businessTaxIdIndex) ? null : cursor.getString(businessTaxIdIndex);
                estimateEntity.setBusinessTaxID(businessTaxId);
                String businessTaxNum = cursor.isNull(businessTaxNumIndex) ? null : cursor.getString(businessTaxNumIndex);
                estimateEntity.setBusinessTaxNum(businessTaxNum);
                String businessLicense = cursor.isNull(businessLicenseIndex) ? null : cursor.getString(businessLicenseIndex);
                estimateEntity.setBusinessLicense(businessLicense);
                String businessTagLine = cursor.isNull(businessTagLineIndex) ? null : cursor.getString(businessTagLineIndex);
                estimateEntity.setBusinessTagLine(businessTagLine);
                String businessTableName = cursor.isNull(businessTableNameIndex) ? null : cursor.getString(businessTableNameIndex);
                estimateEntity.setBusinessTableName(businessTableName);
                estimateEntity.setBusinessDueDays(cursor.getInt(businessDueDaysIndex));
                estimateEntity.setBusinessTemplateId(cursor.getInt(businessTemplateIdIndex));
                estimateEntity.setBusinessDateFormat(cursor.getInt(businessDateFormatIndex));
                estimateEntity.setBusinessNumFormat(cursor.getInt(businessNumFormatIndex));
                estimateEntity.setBusinessFractionDigits(cursor.getInt(businessFractionDigitsIndex));
                String businessCountry = cursor.isNull(businessCountryIndex) ? null : cursor.getString(businessCountryIndex);
                estimateEntity.setBusinessCountry(businessCountry);
                String businessCurrencyCode = cursor.isNull(businessCurrencyCodeIndex) ? null : cursor.getString(businessCurrencyCodeIndex);
                estimateEntity.setBusinessCurrencyCode(businessCurrencyCode);
                String businessCurrencySymbol = cursor.isNull(businessCurrencySymbolIndex) ? null : cursor.getString(businessCurrencySymbolIndex);
                estimateEntity.setBusinessCurrencySymbol(businessCurrencySymbol);
                String businessCurrencySymbolFull = cursor.isNull(businessCurrencySymbolFullIndex) ? null : cursor.getString(businessCurrencySymbolFullIndex);
                estimateEntity.setBusinessCurrencySymbolFull(businessCurrencySymbolFull);
                estimateEntity.setBusinessTaxCalculationOrderMode(cursor.getInt(businessTaxCalculationOrderModeIndex));
                estimateEntity.setBusinessShowItemQuantityTotalMode(cursor.getInt(businessShowItemQuantityTotalModeIndex));
                estimateEntity.setBusinessSeparateItemQuantityUnitMode(cursor.getInt(businessSeparateItemQuantityUnitModeIndex));
                String businessThemeColor = cursor.isNull(businessThemeColorIndex) ? null : cursor.getString(businessThemeColorIndex);
                estimateEntity.setBusinessThemeColor(businessThemeColor);
                estimateEntity.setBusinessBackAlign(cursor.getInt(businessBackAlignIndex));
                String businessBackRes = cursor.isNull(businessBackResIndex) ? null : cursor.getString(businessBackResIndex);
                estimateEntity.setBusinessBackRes(businessBackRes);
                estimateEntity.setBusinessSignSize(cursor.getFloat(businessSignSizeIndex));
                String fontConfigsJson = cursor.isNull(fontConfigsJsonIndex) ? null : cursor.getString(fontConfigsJsonIndex);
                estimateEntity.setFontConfigsJson(fontConfigsJson);
                // madeInvoice is stored as an integer. Any non-zero value maps to true.
                estimateEntity.setMadeInvoice(cursor.getInt(madeInvoiceIndex) != 0);
                estimateEntity.setStatus(cursor.getInt(statusIndex));
                estimateEntity.setSendStatus(cursor.getInt(sendStatusIndex));
                String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                estimateEntity.setLanguage(language);
                estimateEntity.setApprovedTime(cursor.getLong(approvedTimeIndex));
                String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                estimateEntity.setCountryCode(countryCode);
                estimateEntity.setCreatedVersionCode(cursor.getInt(createdVersionCodeIndex));
                estimateEntity.setInvoiceMode(cursor.getInt(invoiceModeIndex));
                String businessGstin = cursor.isNull(businessGstinIndex) ? null : cursor.getString(businessGstinIndex);
                estimateEntity.setBusinessGstin(businessGstin);
                String clientGstin = cursor.isNull(clientGstinIndex) ? null : cursor.getString(clientGstinIndex);
                estimateEntity.setClientGstin(clientGstin);
                String businessVatRegNo = cursor.isNull(businessVatRegNoIndex) ? null : cursor.getString(businessVatRegNoIndex);
                estimateEntity.setBusinessVatRegNo(businessVatRegNo);
                String clientVatRegNo = cursor.isNull(clientVatRegNoIndex) ? null : cursor.getString(clientVatRegNoIndex);
                estimateEntity.setClientVatRegNo(clientVatRegNo);
                String businessSiret = cursor.isNull(businessSiretIndex) ? null : cursor.getString(businessSiretIndex);
                estimateEntity.setBusinessSiret(businessSiret);
                String clientSiret = cursor.isNull(clientSiretIndex) ? null : cursor.getString(clientSiretIndex);
                estimateEntity.setClientSiret(clientSiret);
                String businessUstIdNr = cursor.isNull(businessUstIdNrIndex) ? null : cursor.getString(businessUstIdNrIndex);
                estimateEntity.setBusinessUstIdNr(businessUstIdNr);
                String clientUstIdNr = cursor.isNull(clientUstIdNrIndex) ? null : cursor.getString(clientUstIdNrIndex);
                estimateEntity.setClientUstIdNr(clientUstIdNr);
                long deliveryDate = cursor.getLong(deliveryDateIndex);
                estimateEntity.setDeliveryDate(deliveryDate);
                String businessGstHstNo = cursor.isNull(businessGstHstNoIndex) ? null : cursor.getString(businessGstHstNoIndex);
                estimateEntity.setBusinessGstHstNo(businessGstHstNo);
                String businessPstRstNo = cursor.isNull(businessPstRstNoIndex) ? null : cursor.getString(businessPstRstNoIndex);
                estimateEntity.setBusinessPstRstNo(businessPstRstNo);
                String businessQstNo = cursor.isNull(businessQstNoIndex) ? null : cursor.getString(businessQstNoIndex);
                estimateEntity.setBusinessQstNo(businessQstNo);
                estimateEntity.setBusinessFrenchAmountWordsEnabled(cursor.getInt(businessFrenchAmountWordsEnabledIndex));
                String elementOptionsJson = cursor.isNull(elementOptionsJsonIndex) ? null : cursor.getString(elementOptionsJsonIndex);
                estimateEntity.setElementOptionsJson(elementOptionsJson);
                arrayList.add(estimateEntity);
            }
        } finally {
            // The cursor is closed before the statement is released.
            cursor.close();
            num.release();
        }
        return arrayList;
    }
}
