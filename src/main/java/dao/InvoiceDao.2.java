package dao;

import android.database.Cursor;
import android.support.v4.media.session.h_2;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

import androidx.work.impl.model.b_2;
import androidx.work.impl.model.r_2;

import room.SqlStatement;

import util.Analytics;

import java.util.ArrayList;

public final class InvoiceDao {
    public final InvoiceDatabase_Impl database;
    public final b_2 insertAdapter;
    public final b_2 updateAdapter;
    public final r_2 sharedStatement;

    // quote

    public final ArrayList<QuoteEntity> getQuotesByBusinessId(long businessId) {
        // Reads the quotes of one business, newest createDate first, and leaves out every row
        // whose status is -1. A quote changed to status -1 stays in the table but drops out of
        // this list. The statement has exactly one placeholder, so it is acquired with an argument
        // count of 1 and bound at index 1; adding another condition means raising that count and
        // binding the new position too.
        final SqlStatement statement = SqlStatement.acquire(1, "SELECT * FROM quote WHERE (businessId = ? AND status != -1) ORDER BY createDate DESC");
        // Binding the id as a parameter, rather than putting it into the SQL text, lets any long
        // be passed as it is. An id that matches no row gives an empty list, never null.
        statement.bindLong(1, businessId);
        // This is a blocking read, so it must not run while the calling thread is inside a
        // suspending transaction. This check must come before the query is run.
        this.database.assertNotSuspendingTransaction();
        // The cursor opened here is closed in the finally block, together with the statement's
        // release. A failure anywhere between here and the return therefore still frees both.
        final Cursor cursor = h_2.O(this.database, statement);
        try {
            // Column positions are looked up by name once, before the row loop, and not on every
            // row. With "SELECT *" the order of the columns follows the table, so names are used
            // and not fixed positions. A lookup that finds no such column throws right away, so
            // renaming or dropping a column in the quote table without changing these names makes
            // every call fail, even when there are no rows.
            final int createTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "createTime");
            final int businessIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessId");
            final int updateTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "updateTime");
            final int numberUpdateTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "numberUpdateTime");
            final int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
            final int namePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "namePrefix");
            final int nameSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "nameSuffix");
            final int createDateIndex = Analytics.getColumnIndexOrThrow(cursor, "createDate");
            final int dueDateIndex = Analytics.getColumnIndexOrThrow(cursor, "dueDate");
            final int poIndex = Analytics.getColumnIndexOrThrow(cursor, "po");
            final int signatureIndex = Analytics.getColumnIndexOrThrow(cursor, "signature");
            final int signatureWIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureW");
            final int signatureHIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureH");
            final int signatureXIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureX");
            final int signatureYIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureY");
            final int signatureRIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureR");
            final int signaturePlacementModeIndex = Analytics.getColumnIndexOrThrow(cursor, "signaturePlacementMode");
            final int taxNameIndex = Analytics.getColumnIndexOrThrow(cursor, "taxName");
            final int taxValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxValue");
            final int taxTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxTotalValue");
            final int taxTypeIndex = Analytics.getColumnIndexOrThrow(cursor, "taxType");
            final int discountNameIndex = Analytics.getColumnIndexOrThrow(cursor, "discountName");
            final int discountValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountValue");
            final int discountTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountTotalValue");
            final int discountTypeIndex = Analytics.getColumnIndexOrThrow(cursor, "discountType");
            final int shippingValueIndex = Analytics.getColumnIndexOrThrow(cursor, "shippingValue");
            final int subtotalIndex = Analytics.getColumnIndexOrThrow(cursor, "subtotal");
            final int totalIndex = Analytics.getColumnIndexOrThrow(cursor, "total");
            final int itemsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "itemsInfo");
            final int termsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "termsInfo");
            final int paymentInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentInfo");
            final int taxInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "taxInfo");
            final int attachInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "attachInfo");
            final int clientNameIndex = Analytics.getColumnIndexOrThrow(cursor, "clientName");
            final int clientPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "clientPhone");
            final int clientEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientEmail");
            final int clientTaxIdIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxID");
            final int clientTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxNum");
            final int clientWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "clientWebsite");
            final int clientLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "clientLicense");
            final int clientAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine1");
            final int clientAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine2");
            final int clientShippingLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine1");
            final int clientShippingLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine2");
            final int clientDetailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientDetail");
            final int businessNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessName");
            final int businessPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPhone");
            final int businessEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "businessEmail");
            final int businessAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine1");
            final int businessAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine2");
            final int businessWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "businessWebsite");
            final int businessPostalCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPostalCode");
            final int businessLogoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLogo");
            final int logoSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "logoSize");
            final int businessTaxIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxID");
            final int businessTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxNum");
            final int businessLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLicense");
            final int businessTagLineIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTagLine");
            final int businessTableNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTableName");
            final int businessDueDaysIndex = Analytics.getColumnIndexOrThrow(cursor, "businessDueDays");
            final int businessTemplateIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTemplateId");
            final int businessDateFormatIndex = Analytics.getColumnIndexOrThrow(cursor, "businessDateFormat");
            final int businessNumFormatIndex = Analytics.getColumnIndexOrThrow(cursor, "businessNumFormat");
            final int businessFractionDigitsIndex = Analytics.getColumnIndexOrThrow(cursor, "businessFractionDigits");
            final int businessCountryIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCountry");
            final int businessCurrencyCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencyCode");
            final int businessCurrencySymbolIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbol");
            final int businessCurrencySymbolFullIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbolFull");
            final int businessThemeColorIndex = Analytics.getColumnIndexOrThrow(cursor, "businessThemeColor");
            final int businessBackAlignIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackAlign");
            final int businessBackResIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackRes");
            final int businessSignSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSignSize");
            final int fontConfigsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "fontConfigsJson");
            final int madeInvoiceIndex = Analytics.getColumnIndexOrThrow(cursor, "madeInvoice");
            final int statusIndex = Analytics.getColumnIndexOrThrow(cursor, "status");
            final int sendStatusIndex = Analytics.getColumnIndexOrThrow(cursor, "sendStatus");
            final int languageIndex = Analytics.getColumnIndexOrThrow(cursor, "language");
            final int acceptedTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "acceptedTime");
            final int countryCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "countryCode");
            final int createdVersionCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "createdVersionCode");
            final int invoiceModeIndex = Analytics.getColumnIndexOrThrow(cursor, "invoiceMode");
            final int businessGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstin");
            final int clientGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "clientGstin");
            final int businessVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessVatRegNo");
            final int clientVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "clientVatRegNo");
            final int businessSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSiret");
            final int clientSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "clientSiret");
            final int businessUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "businessUstIdNr");
            final int clientUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "clientUstIdNr");
            final int deliveryDateIndex = Analytics.getColumnIndexOrThrow(cursor, "deliveryDate");
            final int businessGstHstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstHstNo");
            final int businessPstRstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPstRstNo");
            final int businessQstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessQstNo");
            final int businessFrenchAmountWordsEnabledIndex = Analytics.getColumnIndexOrThrow(cursor, "businessFrenchAmountWordsEnabled");
            final int elementOptionsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "elementOptionsJson");
            final int businessTaxCalculationOrderModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxCalculationOrderMode");
            final int businessShowItemQuantityTotalModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessShowItemQuantityTotalMode");
            final int businessSeparateItemQuantityUnitModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSeparateItemQuantityUnitMode");
            // The list is sized from the row count before reading, so adding rows never has to
            // grow it. When there are no rows the count is 0 and the method returns an empty list.
            final ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so each moveToNext moves to the next row and
            // returns false after the last one. The list keeps the createDate DESC order of the
            // query.
            while (cursor.moveToNext()) {
                final QuoteEntity quoteEntity = new QuoteEntity();
                // Number columns are read with getLong, getInt or getFloat and have no null check.
                // These getters give back whatever the cursor gives for a SQL NULL in such a
                // column, so a missing value arrives as a number and not as null. Text columns get
                // an isNull check first, so a NULL stays null and is not changed to an empty
                // string.
                quoteEntity.setCreateTime(cursor.getLong(createTimeIndex));
                quoteEntity.setBusinessId(cursor.getLong(businessIdIndex));
                quoteEntity.setUpdateTime(cursor.getLong(updateTimeIndex));
                quoteEntity.setNumberUpdateTime(cursor.getLong(numberUpdateTimeIndex));
                // Each text field follows the same pattern: null when the column is NULL,
                // otherwise the stored string. A new text column should be read the same way, so
                // that it can still tell "not set" apart from "".
                quoteEntity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                quoteEntity.setNamePrefix(cursor.isNull(namePrefixIndex) ? null : cursor.getString(namePrefixIndex));
                quoteEntity.setNameSuffix(cursor.isNull(nameSuffixIndex) ? null : cursor.getString(nameSuffixIndex));
                quoteEntity.setCreateDate(cursor.getLong(createDateIndex));
                quoteEntity.setDueDate(cursor.getLong(dueDateIndex));
                // The column is named "po", but its value is set through setPoNumber. The column
                // name and the setter name differ, so renaming either one means changing this
                // mapping by hand.
                quoteEntity.setPoNumber(cursor.isNull(poIndex) ? null : cursor.getString(poIndex));
                quoteEntity.setSignature(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex));
                // The signature's width, height, x, y and r are read as floats, so any fraction
                // stored in them is kept. Its placement mode is read as an int, on its own line
                // after these.
                quoteEntity.setSignatureW(cursor.getFloat(signatureWIndex));
                quoteEntity.setSignatureH(cursor.getFloat(signatureHIndex));
                quoteEntity.setSignatureX(cursor.getFloat(signatureXIndex));
                quoteEntity.setSignatureY(cursor.getFloat(signatureYIndex));
                quoteEntity.setSignatureR(cursor.getFloat(signatureRIndex));
                quoteEntity.setSignaturePlacementMode(cursor.getInt(signaturePlacementModeIndex));
                quoteEntity.setTaxName(cursor.isNull(taxNameIndex) ? null : cursor.getString(taxNameIndex));
                // Tax, discount, shipping, subtotal and total amounts are stored and read as
                // strings, not as numbers. This code does no parsing or rounding on them, so they
                // reach the entity exactly as they are stored.
                quoteEntity.setTaxValue(cursor.isNull(taxValueIndex) ? null : cursor.getString(taxValueIndex));
                quoteEntity.setTaxTotalValue(cursor.isNull(taxTotalValueIndex) ? null : cursor.getString(taxTotalValueIndex));
                // Tax and discount types are read as ints, apart from their string values. The two
                // go into separate setters, and this method does nothing to check that one matches
                // the other.
                quoteEntity.setTaxType(cursor.getInt(taxTypeIndex));
                quoteEntity.setDiscountName(cursor.isNull(discountNameIndex) ? null : cursor.getString(discountNameIndex));
                quoteEntity.setDiscountValue(cursor.isNull(discountValueIndex) ? null : cursor.getString(discountValueIndex));
                quoteEntity.setDiscountTotalValue(cursor.isNull(discountTotalValueIndex) ? null : cursor.getString(discountTotalValueIndex));
                quoteEntity.setDiscountType(cursor.getInt(discountTypeIndex));
                quoteEntity.setShippingValue(cursor.isNull(shippingValueIndex) ? null : cursor.getString(shippingValueIndex));
                quoteEntity.setSubtotal(cursor.isNull(subtotalIndex) ? null : cursor.getString(subtotalIndex));
                quoteEntity.setTotal(cursor.isNull(totalIndex) ? null : cursor.getString(totalIndex));
                // These info columns are read as raw strings and handed to the entity without
                // being parsed. Whatever is stored in them comes back the same way.
                quoteEntity.setItemsInfo(cursor.isNull(itemsInfoIndex) ? null : cursor.getString(itemsInfoIndex));
                quoteEntity.setTermsInfo(cursor.isNull(termsInfoIndex) ? null : cursor.getString(termsInfoIndex));
                quoteEntity.setPaymentInfo(cursor.isNull(paymentInfoIndex) ? null : cursor.getString(paymentInfoIndex));
                quoteEntity.setTaxInfo(cursor.isNull(taxInfoIndex) ? null : cursor.getString(taxInfoIndex));
                quoteEntity.setAttachInfo(cursor.isNull(attachInfoIndex) ? null : cursor.getString(attachInfoIndex));
                quoteEntity.setClientName(cursor.isNull(clientNameIndex) ? null : cursor.getString(clientNameIndex));
                quoteEntity.setClientPhone(cursor.isNull(clientPhoneIndex) ? null : cursor.getString(clientPhoneIndex));
                quoteEntity.setClientEmail(cursor.isNull(clientEmailIndex) ? null : cursor.getString(clientEmailIndex));
                quoteEntity.setClientTaxID(cursor.isNull(clientTaxIdIndex) ? null : cursor.getString(clientTaxIdIndex));
                quoteEntity.setClientTaxNum(cursor.isNull(clientTaxNumIndex) ? null : cursor.getString(clientTaxNumIndex));
                quoteEntity.setClientWebsite(cursor.isNull(clientWebsiteIndex) ? null : cursor.getString(clientWebsiteIndex));
                quoteEntity.setClientLicense(cursor.isNull(clientLicenseIndex) ? null : cursor.getString(clientLicenseIndex));
                quoteEntity.setClientAddressLine1(cursor.isNull(clientAddressLine1Index) ? null : cursor.getString(clientAddressLine1Index));
                quoteEntity.setClientAddressLine2(cursor.isNull(clientAddressLine2Index) ? null : cursor.getString(clientAddressLine2Index));
                quoteEntity.setClientShippingLine1(cursor.isNull(clientShippingLine1Index) ? null : cursor.getString(clientShippingLine1Index));
                quoteEntity.setClientShippingLine2(cursor.isNull(clientShippingLine2Index) ? null : cursor.getString(clientShippingLine2Index));
                quoteEntity.setClientDetail(cursor.isNull(clientDetailIndex) ? null : cursor.getString(clientDetailIndex));
                quoteEntity.setBusinessName(cursor.isNull(businessNameIndex) ? null : cursor.getString(businessNameIndex));
                quoteEntity.setBusinessPhone(cursor.isNull(businessPhoneIndex) ? null : cursor.getString(businessPhoneIndex));
                quoteEntity.setBusinessEmail(cursor.isNull(businessEmailIndex) ? null : cursor.getString(businessEmailIndex));
                quoteEntity.setBusinessAddressLine1(cursor.isNull(businessAddressLine1Index) ? null : cursor.getString(businessAddressLine1Index));
                quoteEntity.setBusinessAddressLine2(cursor.isNull(businessAddressLine2Index) ? null : cursor.getString(businessAddressLine2Index));
                quoteEntity.setBusinessWebsite(cursor.isNull(businessWebsiteIndex) ? null : cursor.getString(businessWebsiteIndex));
                quoteEntity.setBusinessPostalCode(cursor.isNull(businessPostalCodeIndex) ? null : cursor.getString(businessPostalCodeIndex));
                quoteEntity.setBusinessLogo(cursor.isNull(businessLogoIndex) ? null : cursor.getString(businessLogoIndex));
                // logoSize is read as a string, although businessSignSize further down is read as
                // a float. The column types differ, so the getter used for each must match its
                // column.
                quoteEntity.setLogoSize(cursor.isNull(logoSizeIndex) ? null : cursor.getString(logoSizeIndex));
                quoteEntity.setBusinessTaxID(cursor.isNull(businessTaxIdIndex) ? null : cursor.getString(businessTaxIdIndex));
                quoteEntity.setBusinessTaxNum(cursor.isNull(businessTaxNumIndex) ? null : cursor.getString(businessTaxNumIndex));
                quoteEntity.setBusinessLicense(cursor.isNull(businessLicenseIndex) ? null : cursor.getString(businessLicenseIndex));
                quoteEntity.setBusinessTagLine(cursor.isNull(businessTagLineIndex) ? null : cursor.getString(businessTagLineIndex));
                quoteEntity.setBusinessTableName(cursor.isNull(businessTableNameIndex) ? null : cursor.getString(businessTableNameIndex));
                // Due days, template id, date format, number format and fraction digits are read
                // as ints. This code does no range check on any of them.
                quoteEntity.setBusinessDueDays(cursor.getInt(businessDueDaysIndex));
                quoteEntity.setBusinessTemplateId(cursor.getInt(businessTemplateIdIndex));
                quoteEntity.setBusinessDateFormat(cursor.getInt(businessDateFormatIndex));
                quoteEntity.setBusinessNumFormat(cursor.getInt(businessNumFormatIndex));
                quoteEntity.setBusinessFractionDigits(cursor.getInt(businessFractionDigitsIndex));
                quoteEntity.setBusinessCountry(cursor.isNull(businessCountryIndex) ? null : cursor.getString(businessCountryIndex));
                quoteEntity.setBusinessCurrencyCode(cursor.isNull(businessCurrencyCodeIndex) ? null : cursor.getString(businessCurrencyCodeIndex));
                quoteEntity.setBusinessCurrencySymbol(cursor.isNull(businessCurrencySymbolIndex) ? null : cursor.getString(businessCurrencySymbolIndex));
                quoteEntity.setBusinessCurrencySymbolFull(cursor.isNull(businessCurrencySymbolFullIndex) ? null : cursor.getString(businessCurrencySymbolFullIndex));
                quoteEntity.setBusinessThemeColor(cursor.isNull(businessThemeColorIndex) ? null : cursor.getString(businessThemeColorIndex));
                quoteEntity.setBusinessBackAlign(cursor.getInt(businessBackAlignIndex));
                quoteEntity.setBusinessBackRes(cursor.isNull(businessBackResIndex) ? null : cursor.getString(businessBackResIndex));
                quoteEntity.setBusinessSignSize(cursor.getFloat(businessSignSizeIndex));
                // fontConfigsJson, and elementOptionsJson further down, are read as text and are
                // not parsed here.
                quoteEntity.setFontConfigsJson(cursor.isNull(fontConfigsJsonIndex) ? null : cursor.getString(fontConfigsJsonIndex));
                // madeInvoice is kept as an int in the table and becomes a boolean here. Any value
                // other than 0 reads as true, so 0 gives false, and 1 or 2 give true.
                quoteEntity.setMadeInvoice(cursor.getInt(madeInvoiceIndex) != 0);
                // Status is set from the row even though the query has already left out -1. Every
                // quote in the result therefore has a status other than -1.
                quoteEntity.setStatus(cursor.getInt(statusIndex));
                quoteEntity.setSendStatus(cursor.getInt(sendStatusIndex));
                quoteEntity.setLanguage(cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex));
                // acceptedTime and deliveryDate are read with getLong like the other time columns,
                // so an unset value comes back as a number and never as null.
                quoteEntity.setAcceptedTime(cursor.getLong(acceptedTimeIndex));
                quoteEntity.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
                quoteEntity.setCreatedVersionCode(cursor.getInt(createdVersionCodeIndex));
                quoteEntity.setInvoiceMode(cursor.getInt(invoiceModeIndex));
                quoteEntity.setBusinessGstin(cursor.isNull(businessGstinIndex) ? null : cursor.getString(businessGstinIndex));
                quoteEntity.setClientGstin(cursor.isNull(clientGstinIndex) ? null : cursor.getString(clientGstinIndex));
                quoteEntity.setBusinessVatRegNo(cursor.isNull(businessVatRegNoIndex) ? null : cursor.getString(businessVatRegNoIndex));
                quoteEntity.setClientVatRegNo(cursor.isNull(clientVatRegNoIndex) ? null : cursor.getString(clientVatRegNoIndex));
                quoteEntity.setBusinessSiret(cursor.isNull(businessSiretIndex) ? null : cursor.getString(businessSiretIndex));
                quoteEntity.setClientSiret(cursor.isNull(clientSiretIndex) ? null : cursor.getString(clientSiretIndex));
                quoteEntity.setBusinessUstIdNr(cursor.isNull(businessUstIdNrIndex) ? null : cursor.getString(businessUstIdNrIndex));
                quoteEntity.setClientUstIdNr(cursor.isNull(clientUstIdNrIndex) ? null : cursor.getString(clientUstIdNrIndex));
                quoteEntity.setDeliveryDate(cursor.getLong(deliveryDateIndex));
                quoteEntity.setBusinessGstHstNo(cursor.isNull(businessGstHstNoIndex) ? null : cursor.getString(businessGstHstNoIndex));
                quoteEntity.setBusinessPstRstNo(cursor.isNull(businessPstRstNoIndex) ? null : cursor.getString(businessPstRstNoIndex));
                quoteEntity.setBusinessQstNo(cursor.isNull(businessQstNoIndex) ? null : cursor.getString(businessQstNoIndex));
                // businessFrenchAmountWordsEnabled is read as an int and passed on as it is,
                // unlike madeInvoice, which is turned into a boolean above. Its setter takes the
                // number and not true or false.
                quoteEntity.setBusinessFrenchAmountWordsEnabled(cursor.getInt(businessFrenchAmountWordsEnabledIndex));
                quoteEntity.setElementOptionsJson(cursor.isNull(elementOptionsJsonIndex) ? null : cursor.getString(elementOptionsJsonIndex));
                // The last three business mode columns are read as ints and passed on as they are.
                // Adding a new column to the quote table means adding its index lookup above and
                // its setter call here.
                quoteEntity.setBusinessTaxCalculationOrderMode(cursor.getInt(businessTaxCalculationOrderModeIndex));
                quoteEntity.setBusinessShowItemQuantityTotalMode(cursor.getInt(businessShowItemQuantityTotalModeIndex));
                quoteEntity.setBusinessSeparateItemQuantityUnitMode(cursor.getInt(businessSeparateItemQuantityUnitModeIndex));
                arrayList.add(quoteEntity);
            }

            // The list is returned before the finally block runs, so the cursor is already closed
            // by the time the caller gets the list. Every value has already been copied into the
            // entities, so none of them depend on the open cursor.
            return arrayList;
        } finally {
            // The cursor is closed before the statement is released, and both happen on the normal
            // return and when an exception is thrown. If either step is left out, every call to
            // this method leaks it.
            cursor.close();
            statement.release();
        }

    }

}
