package dao;

import android.database.Cursor;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;
import persistence.DatabaseConnection;
import persistence.SqlStatement;
import util.Analytics;

import java.util.ArrayList;

public final class InvoiceDao {
    public final InvoiceDatabase_Impl database;
    public final androidx.work.impl.model.b_2 entityAdapter;

    /**
     * Returns every quote of one business whose status is in clientStatus, filtered by due date,
     * client and search text, with createDate inside [startDate, endDate], newest createDate
     * first.
     */
    public final ArrayList queryQuotes(long businessId, int[] clientStatus, int dueDateMode, long dueDate, boolean hasSearchText, String searchText, boolean filterByClient, String clientName, long startDate, long endDate) {
        StringBuilder builder = androidx.work.z_2.C();

        builder.append("SELECT * FROM quote WHERE (businessId = ");
        builder.append("?");

        builder.append(") AND status IN(");

        // The number of status values sets how many placeholders go into IN(...) and shifts every
        // later bind index. An empty array gives "IN()", which matches no rows.
        int length = clientStatus.length;
        androidx.work.z_2.f(builder, length);

        // dueDateMode：1 为未逾期（含无到期日），2 为已逾期，其余不过滤
        builder.append(") AND CASE WHEN ");
        builder.append("?");
        builder.append(" == 1 THEN (dueDate>=");
        builder.append("?");
        builder.append(" OR dueDate==0) WHEN ");
        builder.append("?");
        builder.append(" == 2 THEN (dueDate < ");
        builder.append("?");
        // The ELSE branch still needs dueDate>=0, so rows with a negative dueDate never match,
        // whatever dueDateMode is.
        builder.append(" AND dueDate > 0) ELSE dueDate>=0 END AND CASE WHEN ");
        builder.append("?");
        // This is SQLite's bitwise AND of two bound 0/1 flags. The first branch runs only when
        // both filterByClient and hasSearchText are 1, for example 1 & 1 = 1 but 1 & 0 = 0.
        builder.append(" & ");
        builder.append("?");
        builder.append(" THEN (clientName = ");
        builder.append("?");
        builder.append(" AND (name like '%' || ");
        builder.append("?");
        builder.append(" || '%' OR clientName like '%' || ");
        builder.append("?");
        builder.append(" || '%')) WHEN ");
        builder.append("?");
        builder.append(" THEN (clientName = ");
        builder.append("?");
        // With no client filter, this branch uses only the search text. A null searchText turns
        // '%' || NULL into NULL, so neither LIKE is true and this branch matches nothing.
        builder.append(") ELSE (name like '%' || ");
        builder.append("?");
        builder.append(" || '%' OR clientName like '%' || ");
        builder.append("?");
        // BETWEEN includes both ends, so quotes created exactly at startDate or endDate are
        // returned.
        builder.append(" || '%') END AND (createDate BETWEEN ");
        builder.append("?");
        builder.append(" AND ");
        builder.append("?");
        builder.append(") ORDER BY createDate DESC");

        // The slot count is 1 for businessId, plus length for the statuses, plus the 15
        // placeholders after IN(...). For example, 3 statuses give 19 slots. If a placeholder is
        // added to the SQL above, this count and the binds below must change with it.
        SqlStatement statementSR = SqlStatement.acquire(length + 16, builder.toString());

        // SQLite bind indexes start at 1. Each bind must follow the left-to-right order of the "?"
        // marks in the SQL.
        int statementIndex = 1;

        statementSR.bindLong(statementIndex++, businessId);
        for (int status : clientStatus) {
            statementSR.bindLong(statementIndex++, (long) status);
        }
        // After the loop the index already equals 2 + length. Setting it again puts dueDateMode at
        // that slot no matter how the loop ran. For example, with 3 statuses the statuses take
        // slots 2 to 4 and dueDateMode takes slot 5.
        statementIndex = 2 + length;
        // dueDateMode and dueDate are each bound twice, once for the "== 1" branch and once for
        // the "== 2" branch, because every "?" is a separate slot.
        statementSR.bindLong(statementIndex++, dueDateMode);
        statementSR.bindLong(statementIndex++, dueDate);
        statementSR.bindLong(statementIndex++, dueDateMode);
        statementSR.bindLong(statementIndex++, dueDate);
        // The order here matches "? & ?" in the SQL: filterByClient comes first and hasSearchText
        // second.
        statementSR.bindLong(statementIndex++, filterByClient ? 1L : 0L);
        statementSR.bindLong(statementIndex++, hasSearchText ? 1L : 0L);
        statementSR.bindString(statementIndex++, clientName);
        // Binding null here does not throw, but it makes both LIKE tests in this branch NULL, so
        // this branch matches no rows.
        if (searchText == null) {
            statementSR.bindNull(statementIndex++);
        } else {
            statementSR.bindString(statementIndex++, searchText);
        }
        if (searchText == null) {
            statementSR.bindNull(statementIndex++);
        } else {
            statementSR.bindString(statementIndex++, searchText);
        }
        // This second group of binds serves the "WHEN ? THEN (clientName = ?)" branch and the ELSE
        // branch's two LIKE tests. It repeats filterByClient, clientName and searchText twice.
        statementSR.bindLong(statementIndex++, filterByClient ? 1L : 0L);
        statementSR.bindString(statementIndex++, clientName);
        if (searchText == null) {
            statementSR.bindNull(statementIndex++);
        } else {
            statementSR.bindString(statementIndex++, searchText);
        }
        if (searchText == null) {
            statementSR.bindNull(statementIndex++);
        } else {
            statementSR.bindString(statementIndex++, searchText);
        }
        // endDate is the last slot, so the index is not advanced after it.
        statementSR.bindLong(statementIndex++, startDate);
        statementSR.bindLong(statementIndex, endDate);

        // The query runs on the caller's thread. The check below rejects calls made from inside a
        // suspending transaction.
        DatabaseConnection db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor rawCursor = android.support.v4.media.session.h_2.O(db, statementSR);
        // The finally block always closes the cursor and releases the statement, even if reading a
        // row throws.
        try {
            // Columns are found by name rather than position, so the column order of SELECT * does
            // not matter. Each index is looked up once, before the row loop.
            int createTimeIndex = Analytics.getColumnIndex(rawCursor, "createTime");
            int businessIdIndex = Analytics.getColumnIndex(rawCursor, "businessId");
            int updateTimeIndex = Analytics.getColumnIndex(rawCursor, "updateTime");
            int numberUpdateTimeIndex = Analytics.getColumnIndex(rawCursor, "numberUpdateTime");
            int nameIndex = Analytics.getColumnIndex(rawCursor, "name");
            int namePrefixIndex = Analytics.getColumnIndex(rawCursor, "namePrefix");
            int nameSuffixIndex = Analytics.getColumnIndex(rawCursor, "nameSuffix");
            int createDateIndex = Analytics.getColumnIndex(rawCursor, "createDate");
            int dueDateIndex = Analytics.getColumnIndex(rawCursor, "dueDate");
            int poIndex = Analytics.getColumnIndex(rawCursor, "po");
            int signatureIndex = Analytics.getColumnIndex(rawCursor, "signature");
            int signatureWIndex = Analytics.getColumnIndex(rawCursor, "signatureW");
            int signatureHIndex = Analytics.getColumnIndex(rawCursor, "signatureH");
            int signatureXIndex = Analytics.getColumnIndex(rawCursor, "signatureX");
            int signatureYIndex = Analytics.getColumnIndex(rawCursor, "signatureY");
            int signatureRIndex = Analytics.getColumnIndex(rawCursor, "signatureR");
            int signaturePlacementModeIndex = Analytics.getColumnIndex(rawCursor, "signaturePlacementMode");
            int taxNameIndex = Analytics.getColumnIndex(rawCursor, "taxName");
            int taxValueIndex = Analytics.getColumnIndex(rawCursor, "taxValue");
            int taxTotalValueIndex = Analytics.getColumnIndex(rawCursor, "taxTotalValue");
            int taxTypeIndex = Analytics.getColumnIndex(rawCursor, "taxType");
            int discountNameIndex = Analytics.getColumnIndex(rawCursor, "discountName");
            int discountValueIndex = Analytics.getColumnIndex(rawCursor, "discountValue");
            int discountTotalValueIndex = Analytics.getColumnIndex(rawCursor, "discountTotalValue");
            int discountTypeIndex = Analytics.getColumnIndex(rawCursor, "discountType");
            int shippingValueIndex = Analytics.getColumnIndex(rawCursor, "shippingValue");
            int subtotalIndex = Analytics.getColumnIndex(rawCursor, "subtotal");
            int totalIndex = Analytics.getColumnIndex(rawCursor, "total");
            int itemsInfoIndex = Analytics.getColumnIndex(rawCursor, "itemsInfo");
            int termsInfoIndex = Analytics.getColumnIndex(rawCursor, "termsInfo");
            int paymentInfoIndex = Analytics.getColumnIndex(rawCursor, "paymentInfo");
            int taxInfoIndex = Analytics.getColumnIndex(rawCursor, "taxInfo");
            int attachInfoIndex = Analytics.getColumnIndex(rawCursor, "attachInfo");
            int clientNameIndex = Analytics.getColumnIndex(rawCursor, "clientName");
            int clientPhoneIndex = Analytics.getColumnIndex(rawCursor, "clientPhone");
            int clientEmailIndex = Analytics.getColumnIndex(rawCursor, "clientEmail");
            int clientTaxIDIndex = Analytics.getColumnIndex(rawCursor, "clientTaxID");
            int clientTaxNumIndex = Analytics.getColumnIndex(rawCursor, "clientTaxNum");
            int clientWebsiteIndex = Analytics.getColumnIndex(rawCursor, "clientWebsite");
            int clientLicenseIndex = Analytics.getColumnIndex(rawCursor, "clientLicense");
            int clientAddressLine1Index = Analytics.getColumnIndex(rawCursor, "clientAddressLine1");
            int clientAddressLine2Index = Analytics.getColumnIndex(rawCursor, "clientAddressLine2");
            int clientShippingLine1Index = Analytics.getColumnIndex(rawCursor, "clientShippingLine1");
            int clientShippingLine2Index = Analytics.getColumnIndex(rawCursor, "clientShippingLine2");
            int clientDetailIndex = Analytics.getColumnIndex(rawCursor, "clientDetail");
            int businessNameIndex = Analytics.getColumnIndex(rawCursor, "businessName");
            int businessPhoneIndex = Analytics.getColumnIndex(rawCursor, "businessPhone");
            int businessEmailIndex = Analytics.getColumnIndex(rawCursor, "businessEmail");
            int businessAddressLine1Index = Analytics.getColumnIndex(rawCursor, "businessAddressLine1");
            int businessAddressLine2Index = Analytics.getColumnIndex(rawCursor, "businessAddressLine2");
            int businessWebsiteIndex = Analytics.getColumnIndex(rawCursor, "businessWebsite");
            int businessPostalCodeIndex = Analytics.getColumnIndex(rawCursor, "businessPostalCode");
            int businessLogoIndex = Analytics.getColumnIndex(rawCursor, "businessLogo");
            int logoSizeIndex = Analytics.getColumnIndex(rawCursor, "logoSize");
            int businessTaxIDIndex = Analytics.getColumnIndex(rawCursor, "businessTaxID");
            int businessTaxNumIndex = Analytics.getColumnIndex(rawCursor, "businessTaxNum");
            int businessLicenseIndex = Analytics.getColumnIndex(rawCursor, "businessLicense");
            int businessTagLineIndex = Analytics.getColumnIndex(rawCursor, "businessTagLine");
            int businessTableNameIndex = Analytics.getColumnIndex(rawCursor, "businessTableName");
            int businessDueDaysIndex = Analytics.getColumnIndex(rawCursor, "businessDueDays");
            int businessTemplateIdIndex = Analytics.getColumnIndex(rawCursor, "businessTemplateId");
            int businessDateFormatIndex = Analytics.getColumnIndex(rawCursor, "businessDateFormat");
            int businessNumFormatIndex = Analytics.getColumnIndex(rawCursor, "businessNumFormat");
            int businessFractionDigitsIndex = Analytics.getColumnIndex(rawCursor, "businessFractionDigits");
            int businessCountryIndex = Analytics.getColumnIndex(rawCursor, "businessCountry");
            int businessCurrencyCodeIndex = Analytics.getColumnIndex(rawCursor, "businessCurrencyCode");
            int businessCurrencySymbolIndex = Analytics.getColumnIndex(rawCursor, "businessCurrencySymbol");
            int businessCurrencySymbolFullIndex = Analytics.getColumnIndex(rawCursor, "businessCurrencySymbolFull");
            int businessThemeColorIndex = Analytics.getColumnIndex(rawCursor, "businessThemeColor");
            int businessBackAlignIndex = Analytics.getColumnIndex(rawCursor, "businessBackAlign");
            int businessBackResIndex = Analytics.getColumnIndex(rawCursor, "businessBackRes");
            int businessSignSizeIndex = Analytics.getColumnIndex(rawCursor, "businessSignSize");
            int fontConfigsJsonIndex = Analytics.getColumnIndex(rawCursor, "fontConfigsJson");
            int madeInvoiceIndex = Analytics.getColumnIndex(rawCursor, "madeInvoice");
            int statusIndex2 = Analytics.getColumnIndex(rawCursor, "status");
            int sendStatusIndex = Analytics.getColumnIndex(rawCursor, "sendStatus");
            int languageIndex = Analytics.getColumnIndex(rawCursor, "language");
            int acceptedTimeIndex = Analytics.getColumnIndex(rawCursor, "acceptedTime");
            int countryCodeIndex = Analytics.getColumnIndex(rawCursor, "countryCode");
            int createdVersionCodeIndex = Analytics.getColumnIndex(rawCursor, "createdVersionCode");
            int invoiceModeIndex = Analytics.getColumnIndex(rawCursor, "invoiceMode");
            int businessGstinIndex = Analytics.getColumnIndex(rawCursor, "businessGstin");
            int clientGstinIndex = Analytics.getColumnIndex(rawCursor, "clientGstin");
            int businessVatRegNoIndex = Analytics.getColumnIndex(rawCursor, "businessVatRegNo");
            int clientVatRegNoIndex = Analytics.getColumnIndex(rawCursor, "clientVatRegNo");
            int businessSiretIndex = Analytics.getColumnIndex(rawCursor, "businessSiret");
            int clientSiretIndex = Analytics.getColumnIndex(rawCursor, "clientSiret");
            int businessUstIdNrIndex = Analytics.getColumnIndex(rawCursor, "businessUstIdNr");
            int clientUstIdNrIndex = Analytics.getColumnIndex(rawCursor, "clientUstIdNr");
            int deliveryDateIndex = Analytics.getColumnIndex(rawCursor, "deliveryDate");
            int businessGstHstNoIndex = Analytics.getColumnIndex(rawCursor, "businessGstHstNo");
            int businessPstRstNoIndex = Analytics.getColumnIndex(rawCursor, "businessPstRstNo");
            int businessQstNoIndex = Analytics.getColumnIndex(rawCursor, "businessQstNo");
            int businessFrenchAmountWordsEnabledIndex = Analytics.getColumnIndex(rawCursor, "businessFrenchAmountWordsEnabled");
            int elementOptionsJsonIndex = Analytics.getColumnIndex(rawCursor, "elementOptionsJson");
            int businessTaxCalculationOrderModeIndex = Analytics.getColumnIndex(rawCursor, "businessTaxCalculationOrderMode");
            int businessShowItemQuantityTotalModeIndex = Analytics.getColumnIndex(rawCursor, "businessShowItemQuantityTotalMode");
            int businessSeparateItemQuantityUnitModeIndex = Analytics.getColumnIndex(rawCursor, "businessSeparateItemQuantityUnitMode");

            // The cursor's row count is used as the starting capacity. An empty result gives an
            // empty list, never null.
            ArrayList quotes = new ArrayList(rawCursor.getCount());
            while (rawCursor.moveToNext()) {
                QuoteEntity quoteEntity = new QuoteEntity();
                // Numeric columns are read without an isNull check. With Android's SQLite cursors,
                // a NULL integer or real reads as 0 or 0.0.
                quoteEntity.setCreateTime(rawCursor.getLong(createTimeIndex));
                quoteEntity.setBusinessId(rawCursor.getLong(businessIdIndex));
                quoteEntity.setUpdateTime(rawCursor.getLong(updateTimeIndex));
                quoteEntity.setNumberUpdateTime(rawCursor.getLong(numberUpdateTimeIndex));
                // Text columns keep NULL as Java null instead of turning it into an empty string.
                quoteEntity.setName(rawCursor.isNull(nameIndex) ? null : rawCursor.getString(nameIndex));
                quoteEntity.setNamePrefix(rawCursor.isNull(namePrefixIndex) ? null : rawCursor.getString(namePrefixIndex));
                quoteEntity.setNameSuffix(rawCursor.isNull(nameSuffixIndex) ? null : rawCursor.getString(nameSuffixIndex));
                quoteEntity.setCreateDate(rawCursor.getLong(createDateIndex));
                quoteEntity.setDueDate(rawCursor.getLong(dueDateIndex));
                quoteEntity.setPoNumber(rawCursor.isNull(poIndex) ? null : rawCursor.getString(poIndex));
                quoteEntity.setSignature(rawCursor.isNull(signatureIndex) ? null : rawCursor.getString(signatureIndex));
                quoteEntity.setSignatureW(rawCursor.getFloat(signatureWIndex));
                quoteEntity.setSignatureH(rawCursor.getFloat(signatureHIndex));
                quoteEntity.setSignatureX(rawCursor.getFloat(signatureXIndex));
                quoteEntity.setSignatureY(rawCursor.getFloat(signatureYIndex));
                quoteEntity.setSignatureR(rawCursor.getFloat(signatureRIndex));
                quoteEntity.setSignaturePlacementMode(rawCursor.getInt(signaturePlacementModeIndex));
                quoteEntity.setTaxName(rawCursor.isNull(taxNameIndex) ? null : rawCursor.getString(taxNameIndex));
                quoteEntity.setTaxValue(rawCursor.isNull(taxValueIndex) ? null : rawCursor.getString(taxValueIndex));
                quoteEntity.setTaxTotalValue(rawCursor.isNull(taxTotalValueIndex) ? null : rawCursor.getString(taxTotalValueIndex));
                quoteEntity.setTaxType(rawCursor.getInt(taxTypeIndex));
                quoteEntity.setDiscountName(rawCursor.isNull(discountNameIndex) ? null : rawCursor.getString(discountNameIndex));
                quoteEntity.setDiscountValue(rawCursor.isNull(discountValueIndex) ? null : rawCursor.getString(discountValueIndex));
                quoteEntity.setDiscountTotalValue(rawCursor.isNull(discountTotalValueIndex) ? null : rawCursor.getString(discountTotalValueIndex));
                quoteEntity.setDiscountType(rawCursor.getInt(discountTypeIndex));
                quoteEntity.setShippingValue(rawCursor.isNull(shippingValueIndex) ? null : rawCursor.getString(shippingValueIndex));
                quoteEntity.setSubtotal(rawCursor.isNull(subtotalIndex) ? null : rawCursor.getString(subtotalIndex));
                quoteEntity.setTotal(rawCursor.isNull(totalIndex) ? null : rawCursor.getString(totalIndex));
                quoteEntity.setItemsInfo(rawCursor.isNull(itemsInfoIndex) ? null : rawCursor.getString(itemsInfoIndex));
                quoteEntity.setTermsInfo(rawCursor.isNull(termsInfoIndex) ? null : rawCursor.getString(termsInfoIndex));
                quoteEntity.setPaymentInfo(rawCursor.isNull(paymentInfoIndex) ? null : rawCursor.getString(paymentInfoIndex));
                quoteEntity.setTaxInfo(rawCursor.isNull(taxInfoIndex) ? null : rawCursor.getString(taxInfoIndex));
                quoteEntity.setAttachInfo(rawCursor.isNull(attachInfoIndex) ? null : rawCursor.getString(attachInfoIndex));
                quoteEntity.setClientName(rawCursor.isNull(clientNameIndex) ? null : rawCursor.getString(clientNameIndex));
                quoteEntity.setClientPhone(rawCursor.isNull(clientPhoneIndex) ? null : rawCursor.getString(clientPhoneIndex));
                quoteEntity.setClientEmail(rawCursor.isNull(clientEmailIndex) ? null : rawCursor.getString(clientEmailIndex));
                quoteEntity.setClientTaxID(rawCursor.isNull(clientTaxIDIndex) ? null : rawCursor.getString(clientTaxIDIndex));
                quoteEntity.setClientTaxNum(rawCursor.isNull(clientTaxNumIndex) ? null : rawCursor.getString(clientTaxNumIndex));
                quoteEntity.setClientWebsite(rawCursor.isNull(clientWebsiteIndex) ? null : rawCursor.getString(clientWebsiteIndex));
                quoteEntity.setClientLicense(rawCursor.isNull(clientLicenseIndex) ? null : rawCursor.getString(clientLicenseIndex));
                quoteEntity.setClientAddressLine1(rawCursor.isNull(clientAddressLine1Index) ? null : rawCursor.getString(clientAddressLine1Index));
                quoteEntity.setClientAddressLine2(rawCursor.isNull(clientAddressLine2Index) ? null : rawCursor.getString(clientAddressLine2Index));
                quoteEntity.setClientShippingLine1(rawCursor.isNull(clientShippingLine1Index) ? null : rawCursor.getString(clientShippingLine1Index));
                quoteEntity.setClientShippingLine2(rawCursor.isNull(clientShippingLine2Index) ? null : rawCursor.getString(clientShippingLine2Index));
                quoteEntity.setClientDetail(rawCursor.isNull(clientDetailIndex) ? null : rawCursor.getString(clientDetailIndex));
                quoteEntity.setBusinessName(rawCursor.isNull(businessNameIndex) ? null : rawCursor.getString(businessNameIndex));
                quoteEntity.setBusinessPhone(rawCursor.isNull(businessPhoneIndex) ? null : rawCursor.getString(businessPhoneIndex));
                quoteEntity.setBusinessEmail(rawCursor.isNull(businessEmailIndex) ? null : rawCursor.getString(businessEmailIndex));
                quoteEntity.setBusinessAddressLine1(rawCursor.isNull(businessAddressLine1Index) ? null : rawCursor.getString(businessAddressLine1Index));
                quoteEntity.setBusinessAddressLine2(rawCursor.isNull(businessAddressLine2Index) ? null : rawCursor.getString(businessAddressLine2Index));
                quoteEntity.setBusinessWebsite(rawCursor.isNull(businessWebsiteIndex) ? null : rawCursor.getString(businessWebsiteIndex));
                quoteEntity.setBusinessPostalCode(rawCursor.isNull(businessPostalCodeIndex) ? null : rawCursor.getString(businessPostalCodeIndex));
                quoteEntity.setBusinessLogo(rawCursor.isNull(businessLogoIndex) ? null : rawCursor.getString(businessLogoIndex));
                quoteEntity.setLogoSize(rawCursor.isNull(logoSizeIndex) ? null : rawCursor.getString(logoSizeIndex));
                quoteEntity.setBusinessTaxID(rawCursor.isNull(businessTaxIDIndex) ? null : rawCursor.getString(businessTaxIDIndex));
                quoteEntity.setBusinessTaxNum(rawCursor.isNull(businessTaxNumIndex) ? null : rawCursor.getString(businessTaxNumIndex));
                quoteEntity.setBusinessLicense(rawCursor.isNull(businessLicenseIndex) ? null : rawCursor.getString(businessLicenseIndex));
                quoteEntity.setBusinessTagLine(rawCursor.isNull(businessTagLineIndex) ? null : rawCursor.getString(businessTagLineIndex));
                quoteEntity.setBusinessTableName(rawCursor.isNull(businessTableNameIndex) ? null : rawCursor.getString(businessTableNameIndex));
                quoteEntity.setBusinessDueDays(rawCursor.getInt(businessDueDaysIndex));
                quoteEntity.setBusinessTemplateId(rawCursor.getInt(businessTemplateIdIndex));
                quoteEntity.setBusinessDateFormat(rawCursor.getInt(businessDateFormatIndex));
                quoteEntity.setBusinessNumFormat(rawCursor.getInt(businessNumFormatIndex));
                quoteEntity.setBusinessFractionDigits(rawCursor.getInt(businessFractionDigitsIndex));
                quoteEntity.setBusinessCountry(rawCursor.isNull(businessCountryIndex) ? null : rawCursor.getString(businessCountryIndex));
                quoteEntity.setBusinessCurrencyCode(rawCursor.isNull(businessCurrencyCodeIndex) ? null : rawCursor.getString(businessCurrencyCodeIndex));
                quoteEntity.setBusinessCurrencySymbol(rawCursor.isNull(businessCurrencySymbolIndex) ? null : rawCursor.getString(businessCurrencySymbolIndex));
                quoteEntity.setBusinessCurrencySymbolFull(rawCursor.isNull(businessCurrencySymbolFullIndex) ? null : rawCursor.getString(businessCurrencySymbolFullIndex));
                quoteEntity.setBusinessThemeColor(rawCursor.isNull(businessThemeColorIndex) ? null : rawCursor.getString(businessThemeColorIndex));
                quoteEntity.setBusinessBackAlign(rawCursor.getInt(businessBackAlignIndex));
                quoteEntity.setBusinessBackRes(rawCursor.isNull(businessBackResIndex) ? null : rawCursor.getString(businessBackResIndex));
                quoteEntity.setBusinessSignSize(rawCursor.getFloat(businessSignSizeIndex));
                quoteEntity.setFontConfigsJson(rawCursor.isNull(fontConfigsJsonIndex) ? null : rawCursor.getString(fontConfigsJsonIndex));
                // madeInvoice is stored as an integer. Any nonzero value reads as true.
                quoteEntity.setMadeInvoice(rawCursor.getInt(madeInvoiceIndex) != 0);
                quoteEntity.setStatus(rawCursor.getInt(statusIndex2));
                quoteEntity.setSendStatus(rawCursor.getInt(sendStatusIndex));
                quoteEntity.setLanguage(rawCursor.isNull(languageIndex) ? null : rawCursor.getString(languageIndex));
                quoteEntity.setAcceptedTime(rawCursor.getLong(acceptedTimeIndex));
                quoteEntity.setCountryCode(rawCursor.isNull(countryCodeIndex) ? null : rawCursor.getString(countryCodeIndex));
                quoteEntity.setCreatedVersionCode(rawCursor.getInt(createdVersionCodeIndex));
                quoteEntity.setInvoiceMode(rawCursor.getInt(invoiceModeIndex));
                quoteEntity.setBusinessGstin(rawCursor.isNull(businessGstinIndex) ? null : rawCursor.getString(businessGstinIndex));
                quoteEntity.setClientGstin(rawCursor.isNull(clientGstinIndex) ? null : rawCursor.getString(clientGstinIndex));
                quoteEntity.setBusinessVatRegNo(rawCursor.isNull(businessVatRegNoIndex) ? null : rawCursor.getString(businessVatRegNoIndex));
                quoteEntity.setClientVatRegNo(rawCursor.isNull(clientVatRegNoIndex) ? null : rawCursor.getString(clientVatRegNoIndex));
                quoteEntity.setBusinessSiret(rawCursor.isNull(businessSiretIndex) ? null : rawCursor.getString(businessSiretIndex));
                quoteEntity.setClientSiret(rawCursor.isNull(clientSiretIndex) ? null : rawCursor.getString(clientSiretIndex));
                quoteEntity.setBusinessUstIdNr(rawCursor.isNull(businessUstIdNrIndex) ? null : rawCursor.getString(businessUstIdNrIndex));
                quoteEntity.setClientUstIdNr(rawCursor.isNull(clientUstIdNrIndex) ? null : rawCursor.getString(clientUstIdNrIndex));
                quoteEntity.setDeliveryDate(rawCursor.getLong(deliveryDateIndex));
                quoteEntity.setBusinessGstHstNo(rawCursor.isNull(businessGstHstNoIndex) ? null : rawCursor.getString(businessGstHstNoIndex));
                quoteEntity.setBusinessPstRstNo(rawCursor.isNull(businessPstRstNoIndex) ? null : rawCursor.getString(businessPstRstNoIndex));
                quoteEntity.setBusinessQstNo(rawCursor.isNull(businessQstNoIndex) ? null : rawCursor.getString(businessQstNoIndex));
                // This flag is kept as an int on the entity, unlike madeInvoice, which is turned
                // into a boolean.
                quoteEntity.setBusinessFrenchAmountWordsEnabled(rawCursor.getInt(businessFrenchAmountWordsEnabledIndex));
                quoteEntity.setElementOptionsJson(rawCursor.isNull(elementOptionsJsonIndex) ? null : rawCursor.getString(elementOptionsJsonIndex));
                quoteEntity.setBusinessTaxCalculationOrderMode(rawCursor.getInt(businessTaxCalculationOrderModeIndex));
                quoteEntity.setBusinessShowItemQuantityTotalMode(rawCursor.getInt(businessShowItemQuantityTotalModeIndex));
                quoteEntity.setBusinessSeparateItemQuantityUnitMode(rawCursor.getInt(businessSeparateItemQuantityUnitModeIndex));
                quotes.add(quoteEntity);
            }
            return quotes;
        } finally {
            rawCursor.close();
            statementSR.release();
        }
    }
}
