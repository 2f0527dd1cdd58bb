package app.invoice.dao;

import android.database.Cursor;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;
import room.SqlStatement;
import util.Analytics;

/**
 * Data access for invoice rows. Each query binds its arguments, reads the rows through a cursor
 * and frees both the cursor and the statement before it returns.
 */
public final class InvoiceDao {

    public final InvoiceDatabase_Impl database;
    public final androidx.work.impl.model.b_2 invoiceAdapter;
    public final androidx.work.impl.model.b_2 invoiceStatement;

    // Loads the most recently updated invoice of the given business, or null if it has none.
    public InvoiceSnapshot getInvoicesByBusinessId2(long id) {
        // The sort order is part of the method's contract. Removing ORDER BY or making it
        // ascending would silently return an arbitrary or the oldest invoice, since only the first
        // row is read. SELECT * means the set of columns follows the table, and the name lookups
        // below depend on that.
        final String statementSql = "SELECT * FROM invoice WHERE (businessId = ?) ORDER BY updateTime DESC";
        // The 1 is the number of arguments the statement will hold. It must match the single ? in
        // the SQL. Adding another filter to the WHERE clause means raising this count and binding
        // the new value too.
        final  SqlStatement  statement = SqlStatement.acquire(1, statementSql);

        // Placeholders are numbered from 1, not 0. This binds the business id to the only ? in the
        // query. The id goes in as a bound argument rather than being joined into the SQL text, so
        // every id shares one SQL string.
        statement.bindLong(1, id);
        // This check runs before the cursor is opened, so a call made in the wrong transaction
        // context fails before any query work or cursor allocation happens.
        database.assertNotSuspendingTransaction();

        // The cursor is opened after the argument is bound and the transaction check has passed.
        // From this point on the try/finally below owns both the cursor and the statement, and it
        // is the only place that frees them.
        final Cursor cursor = android.support.v4.media.session.h_2.O(database, statement);

        try {
            // Column index of every invoice field in the result set
            final int indexCreateTime = Analytics.getColumnIndex(cursor, "createTime");
            final int indexBusinessId = Analytics.getColumnIndex(cursor, "businessId");
            final int indexUpdateTime = Analytics.getColumnIndex(cursor, "updateTime");
            final int indexNumberUpdateTime = Analytics.getColumnIndex(cursor, "numberUpdateTime");
            final int indexName = Analytics.getColumnIndex(cursor, "name");
            final int indexNamePrefix = Analytics.getColumnIndex(cursor, "namePrefix");
            final int indexNameSuffix = Analytics.getColumnIndex(cursor, "nameSuffix");
            final int indexCreateDate = Analytics.getColumnIndex(cursor, "createDate");
            final int indexDueDate = Analytics.getColumnIndex(cursor, "dueDate");
            final int indexPo = Analytics.getColumnIndex(cursor, "po");
            final int indexSignature = Analytics.getColumnIndex(cursor, "signature");
            final int indexSignatureW = Analytics.getColumnIndex(cursor, "signatureW");
            final int indexSignatureH = Analytics.getColumnIndex(cursor, "signatureH");
            final int indexSignatureX = Analytics.getColumnIndex(cursor, "signatureX");
            final int indexSignatureY = Analytics.getColumnIndex(cursor, "signatureY");
            final int indexSignatureR = Analytics.getColumnIndex(cursor, "signatureR");
            final int indexSignaturePlacementMode = Analytics.getColumnIndex(cursor, "signaturePlacementMode");

            final int indexTaxName = Analytics.getColumnIndex(cursor, "taxName");
            final int indexTaxValue = Analytics.getColumnIndex(cursor, "taxValue");
            final int indexTaxTotalValue = Analytics.getColumnIndex(cursor, "taxTotalValue");
            final int indexTaxType = Analytics.getColumnIndex(cursor, "taxType");
            final int indexDiscountName = Analytics.getColumnIndex(cursor, "discountName");
            final int indexDiscountValue = Analytics.getColumnIndex(cursor, "discountValue");
            final int indexDiscountTotalValue = Analytics.getColumnIndex(cursor, "discountTotalValue");
            final int indexDiscountType = Analytics.getColumnIndex(cursor, "discountType");
            final int indexShippingValue = Analytics.getColumnIndex(cursor, "shippingValue");

            final int indexSubtotal = Analytics.getColumnIndex(cursor, "subtotal");
            final int indexTotal = Analytics.getColumnIndex(cursor, "total");
            final int indexPartlyTotal = Analytics.getColumnIndex(cursor, "partlyTotal");
            final int indexItemsInfo = Analytics.getColumnIndex(cursor, "itemsInfo");
            final int indexTermsInfo = Analytics.getColumnIndex(cursor, "termsInfo");
            final int indexPaymentInfo = Analytics.getColumnIndex(cursor, "paymentInfo");
            final int indexPaymentsInfo = Analytics.getColumnIndex(cursor, "paymentsInfo");
            final int indexTaxInfo = Analytics.getColumnIndex(cursor, "taxInfo");
            final int indexAttachInfo = Analytics.getColumnIndex(cursor, "attachInfo");
            final int indexClientName = Analytics.getColumnIndex(cursor, "clientName");
            final int indexClientPhone = Analytics.getColumnIndex(cursor, "clientPhone");
            final int indexClientEmail = Analytics.getColumnIndex(cursor, "clientEmail");
            final int indexClientTaxID = Analytics.getColumnIndex(cursor, "clientTaxID");
            final int indexClientTaxNum = Analytics.getColumnIndex(cursor, "clientTaxNum");
            final int indexClientWebsite = Analytics.getColumnIndex(cursor, "clientWebsite");
            final int indexClientLicense = Analytics.getColumnIndex(cursor, "clientLicense");
            final int indexClientAddressLine1 = Analytics.getColumnIndex(cursor, "clientAddressLine1");
            final int indexClientAddressLine2 = Analytics.getColumnIndex(cursor, "clientAddressLine2");
            final int indexClientShippingLine1 = Analytics.getColumnIndex(cursor, "clientShippingLine1");
            final int indexClientShippingLine2 = Analytics.getColumnIndex(cursor, "clientShippingLine2");
            final int indexClientDetail = Analytics.getColumnIndex(cursor, "clientDetail");
            final int indexBusinessName = Analytics.getColumnIndex(cursor, "businessName");
            final int indexBusinessPhone = Analytics.getColumnIndex(cursor, "businessPhone");
            final int indexBusinessEmail = Analytics.getColumnIndex(cursor, "businessEmail");
            final int indexBusinessAddressLine1 = Analytics.getColumnIndex(cursor, "businessAddressLine1");
            final int indexBusinessAddressLine2 = Analytics.getColumnIndex(cursor, "businessAddressLine2");
            final int indexBusinessWebsite = Analytics.getColumnIndex(cursor, "businessWebsite");
            final int indexBusinessPostalCode = Analytics.getColumnIndex(cursor, "businessPostalCode");
            final int indexBusinessLogo = Analytics.getColumnIndex(cursor, "businessLogo");
            final int indexLogoSize = Analytics.getColumnIndex(cursor, "logoSize");
            final int indexBusinessTaxID = Analytics.getColumnIndex(cursor, "businessTaxID");
            final int indexBusinessTaxNum = Analytics.getColumnIndex(cursor, "businessTaxNum");
            final int indexBusinessLicense = Analytics.getColumnIndex(cursor, "businessLicense");
            final int indexBusinessTagLine = Analytics.getColumnIndex(cursor, "businessTagLine");
            final int indexBusinessTableName = Analytics.getColumnIndex(cursor, "businessTableName");
            final int indexBusinessDueDays = Analytics.getColumnIndex(cursor, "businessDueDays");
            final int indexBusinessTemplateId = Analytics.getColumnIndex(cursor, "businessTemplateId");
            final int indexBusinessDateFormat = Analytics.getColumnIndex(cursor, "businessDateFormat");
            final int indexBusinessNumFormat = Analytics.getColumnIndex(cursor, "businessNumFormat");
            final int indexBusinessFractionDigits = Analytics.getColumnIndex(cursor, "businessFractionDigits");
            final int indexBusinessCountry = Analytics.getColumnIndex(cursor, "businessCountry");
            final int indexBusinessCurrencyCode = Analytics.getColumnIndex(cursor, "businessCurrencyCode");
            final int indexBusinessCurrencySymbol = Analytics.getColumnIndex(cursor, "businessCurrencySymbol");
            final int indexBusinessCurrencySymbolFull = Analytics.getColumnIndex(cursor, "businessCurrencySymbolFull");
            final int indexBusinessTaxCalculationOrderMode = Analytics.getColumnIndex(cursor, "businessTaxCalculationOrderMode");
            final int indexBusinessShowItemQuantityTotalMode = Analytics.getColumnIndex(cursor, "businessShowItemQuantityTotalMode");
            final int indexBusinessSeparateItemQuantityUnitMode = Analytics.getColumnIndex(cursor, "businessSeparateItemQuantityUnitMode");
            final int indexBusinessBalanceDueEnabled = Analytics.getColumnIndex(cursor, "businessBalanceDueEnabled");
            final int indexBusinessFrenchAmountWordsEnabled = Analytics.getColumnIndex(cursor, "businessFrenchAmountWordsEnabled");
            final int indexBusinessThemeColor = Analytics.getColumnIndex(cursor, "businessThemeColor");
            final int indexBusinessBackAlign = Analytics.getColumnIndex(cursor, "businessBackAlign");
            final int indexBusinessBackRes = Analytics.getColumnIndex(cursor, "businessBackRes");
            final int indexBusinessSignSize = Analytics.getColumnIndex(cursor, "businessSignSize");
            final int indexFontConfigsJson = Analytics.getColumnIndex(cursor, "fontConfigsJson");
            final int indexStatus = Analytics.getColumnIndex(cursor, "status");
            final int indexSendStatus = Analytics.getColumnIndex(cursor, "sendStatus");
            final int indexExportTimes = Analytics.getColumnIndex(cursor, "exportTimes");
            final int indexLanguage = Analytics.getColumnIndex(cursor, "language");
            final int indexNotificationInfo = Analytics.getColumnIndex(cursor, "notificationInfo");
            final int indexShowPaidEnabled = Analytics.getColumnIndex(cursor, "showPaidEnabled");
            final int indexPaidStampX = Analytics.getColumnIndex(cursor, "paidStampX");
            final int indexPaidStampY = Analytics.getColumnIndex(cursor, "paidStampY");
            final int indexPaidStampScale = Analytics.getColumnIndex(cursor, "paidStampScale");
            final int indexPaidStampRotation = Analytics.getColumnIndex(cursor, "paidStampRotation");
            final int indexPaidTime = Analytics.getColumnIndex(cursor, "paidTime");
            final int indexCountryCode = Analytics.getColumnIndex(cursor, "countryCode");
            final int indexCreatedVersionCode = Analytics.getColumnIndex(cursor, "createdVersionCode");
            final int indexInvoiceMode = Analytics.getColumnIndex(cursor, "invoiceMode");
            final int indexBusinessGstin = Analytics.getColumnIndex(cursor, "businessGstin");
            final int indexClientGstin = Analytics.getColumnIndex(cursor, "clientGstin");
            final int indexBusinessVatRegNo = Analytics.getColumnIndex(cursor, "businessVatRegNo");
            final int indexClientVatRegNo = Analytics.getColumnIndex(cursor, "clientVatRegNo");
            final int indexBusinessSiret = Analytics.getColumnIndex(cursor, "businessSiret");
            final int indexClientSiret = Analytics.getColumnIndex(cursor, "clientSiret");
            final int indexBusinessGstHstNo = Analytics.getColumnIndex(cursor, "businessGstHstNo");
            final int indexBusinessPstRstNo = Analytics.getColumnIndex(cursor, "businessPstRstNo");
            final int indexBusinessQstNo = Analytics.getColumnIndex(cursor, "businessQstNo");
            final int indexBusinessUstIdNr = Analytics.getColumnIndex(cursor, "businessUstIdNr");
            final int indexClientUstIdNr = Analytics.getColumnIndex(cursor, "clientUstIdNr");

            final int indexDeliveryDate = Analytics.getColumnIndex(cursor, "deliveryDate");
            final int indexElementOptionsJson = Analytics.getColumnIndex(cursor, "elementOptionsJson");
            // Only the first row is turned into an InvoiceSnapshot. Because the query sorts by
            // updateTime descending, that row is the newest invoice of the business, and every
            // older row is skipped. When two rows share the same updateTime, SQL does not fix
            // their order, so either one may be returned. An empty result returns null instead of
            // throwing, so callers must check for null.
            if (cursor.moveToFirst()) 
            {
                // A new snapshot is built for each call and filled only through its setters.
                // Nothing is cached, so two calls return separate objects even when they read the
                // same row.
                final InvoiceSnapshot invoice = new InvoiceSnapshot();
                // Timestamps and dates are read as long values. A NULL in one of these columns is
                // not told apart from a stored value, because this code never checks isNull for
                // primitive reads. SQLite cursors return 0 for NULL in numeric getters, so a
                // missing time comes through as 0.
                invoice.setCreateTime(cursor.getLong(indexCreateTime));
                invoice.setBusinessId(cursor.getLong(indexBusinessId));
                invoice.setUpdateTime(cursor.getLong(indexUpdateTime));
                invoice.setNumberUpdateTime(cursor.getLong(indexNumberUpdateTime));
                // Text fields follow one rule: a SQL NULL becomes a Java null and any other value
                // is copied as text. An empty string is kept as an empty string and not turned
                // into null, so callers can tell "never set" apart from "set to blank".
                if (cursor.isNull(indexName))  invoice.setName(null);
                else {  invoice.setName(cursor.getString(indexName)); }
                if (cursor.isNull(indexNamePrefix))  invoice.setNamePrefix(null);
                else {  invoice.setNamePrefix(cursor.getString(indexNamePrefix)); }
                if (cursor.isNull(indexNameSuffix))  invoice.setNameSuffix(null);
                else {  invoice.setNameSuffix(cursor.getString(indexNameSuffix)); }
                invoice.setCreateDate(cursor.getLong(indexCreateDate));
                invoice.setDueDate(cursor.getLong(indexDueDate));
                if (cursor.isNull(indexPo))  invoice.setPo(null);
                else {  invoice.setPo(cursor.getString(indexPo)); }
                if (cursor.isNull(indexSignature))  invoice.setSignature(null);
                else {  invoice.setSignature(cursor.getString(indexSignature)); }
                // Signature geometry is read as float. No range check is done here, so whatever
                // was stored, including negative or zero sizes, reaches the snapshot unchanged.
                invoice.setSignatureW(cursor.getFloat(indexSignatureW));
                invoice.setSignatureH(cursor.getFloat(indexSignatureH));
                invoice.setSignatureX(cursor.getFloat(indexSignatureX));
                invoice.setSignatureY(cursor.getFloat(indexSignatureY));
                invoice.setSignatureR(cursor.getFloat(indexSignatureR));
                // The placement mode is stored as a plain integer code. This code never interprets
                // it, so no validation happens on the way out of the database.
                invoice.setSignaturePlacementMode(cursor.getInt(indexSignaturePlacementMode));
                if (cursor.isNull(indexTaxName))  invoice.setTaxName(null);
                else {  invoice.setTaxName(cursor.getString(indexTaxName)); }
                // Tax, discount, shipping and total amounts are stored and read as text, not as
                // numbers. No rounding or parsing happens here, and the string reaches the
                // snapshot exactly as it was written. Any arithmetic on these values must parse
                // them first, and a NULL stays null rather than becoming zero.
                if (cursor.isNull(indexTaxValue))  invoice.setTaxValue(null);
                else {  invoice.setTaxValue(cursor.getString(indexTaxValue)); }
                if (cursor.isNull(indexTaxTotalValue))  invoice.setTaxTotalValue(null);
                else {  invoice.setTaxTotalValue(cursor.getString(indexTaxTotalValue)); }
                // The tax and discount types are integer codes read as they are stored. A NULL in
                // these columns reads as 0 with SQLite cursors, so 0 can mean either a stored 0 or
                // an absent value.
                invoice.setTaxType(cursor.getInt(indexTaxType));
                if (cursor.isNull(indexDiscountName))  invoice.setDiscountName(null);
                else {  invoice.setDiscountName(cursor.getString(indexDiscountName)); }
                if (cursor.isNull(indexDiscountValue))  invoice.setDiscountValue(null);
                else {  invoice.setDiscountValue(cursor.getString(indexDiscountValue)); }
                if (cursor.isNull(indexDiscountTotalValue))  invoice.setDiscountTotalValue(null);
                else {  invoice.setDiscountTotalValue(cursor.getString(indexDiscountTotalValue)); }
                invoice.setDiscountType(cursor.getInt(indexDiscountType));
                if (cursor.isNull(indexShippingValue))  invoice.setShippingValue(null);
                else {  invoice.setShippingValue(cursor.getString(indexShippingValue)); }
                if (cursor.isNull(indexSubtotal))  invoice.setSubtotal(null);
                else {  invoice.setSubtotal(cursor.getString(indexSubtotal)); }
                if (cursor.isNull(indexTotal))  invoice.setTotal(null);
                else {  invoice.setTotal(cursor.getString(indexTotal)); }
                if (cursor.isNull(indexPartlyTotal))  invoice.setPartlyTotal(null);
                else {  invoice.setPartlyTotal(cursor.getString(indexPartlyTotal)); }
                // The *Info columns hold text blobs and are passed on as raw strings. Their
                // contents are not parsed here, so a malformed value only fails later, where it is
                // decoded.
                if (cursor.isNull(indexItemsInfo))  invoice.setItemsInfo(null);
                else {  invoice.setItemsInfo(cursor.getString(indexItemsInfo)); }
                if (cursor.isNull(indexTermsInfo))  invoice.setTermsInfo(null);
                else {  invoice.setTermsInfo(cursor.getString(indexTermsInfo)); }
                if (cursor.isNull(indexPaymentInfo))  invoice.setPaymentInfo(null);
                else {  invoice.setPaymentInfo(cursor.getString(indexPaymentInfo)); }
                if (cursor.isNull(indexPaymentsInfo))  invoice.setPaymentsInfo(null);
                else {  invoice.setPaymentsInfo(cursor.getString(indexPaymentsInfo)); }
                if (cursor.isNull(indexTaxInfo))  invoice.setTaxInfo(null);
                else {  invoice.setTaxInfo(cursor.getString(indexTaxInfo)); }
                if (cursor.isNull(indexAttachInfo))  invoice.setAttachInfo(null);
                else {  invoice.setAttachInfo(cursor.getString(indexAttachInfo)); }
                if (cursor.isNull(indexClientName))  invoice.setClientName(null);
                else {  invoice.setClientName(cursor.getString(indexClientName)); }
                if (cursor.isNull(indexClientPhone))  invoice.setClientPhone(null);
                else {  invoice.setClientPhone(cursor.getString(indexClientPhone)); }
                if (cursor.isNull(indexClientEmail))  invoice.setClientEmail(null);
                else {  invoice.setClientEmail(cursor.getString(indexClientEmail)); }
                if (cursor.isNull(indexClientTaxID))  invoice.setClientTaxID(null);
                else {  invoice.setClientTaxID(cursor.getString(indexClientTaxID)); }
                if (cursor.isNull(indexClientTaxNum))  invoice.setClientTaxNum(null);
                else {  invoice.setClientTaxNum(cursor.getString(indexClientTaxNum)); }
                if (cursor.isNull(indexClientWebsite))  invoice.setClientWebsite(null);
                else {  invoice.setClientWebsite(cursor.getString(indexClientWebsite)); }
                if (cursor.isNull(indexClientLicense))  invoice.setClientLicense(null);
                else {  invoice.setClientLicense(cursor.getString(indexClientLicense)); }
                if (cursor.isNull(indexClientAddressLine1))  invoice.setClientAddressLine1(null);
                else {  invoice.setClientAddressLine1(cursor.getString(indexClientAddressLine1)); }
                if (cursor.isNull(indexClientAddressLine2))  invoice.setClientAddressLine2(null);
                else {  invoice.setClientAddressLine2(cursor.getString(indexClientAddressLine2)); }
                if (cursor.isNull(indexClientShippingLine1))  invoice.setClientShippingLine1(null);
                else {  invoice.setClientShippingLine1(cursor.getString(indexClientShippingLine1)); }
                if (cursor.isNull(indexClientShippingLine2))  invoice.setClientShippingLine2(null);
                else {  invoice.setClientShippingLine2(cursor.getString(indexClientShippingLine2)); }
                if (cursor.isNull(indexClientDetail))  invoice.setClientDetail(null);
                else {  invoice.setClientDetail(cursor.getString(indexClientDetail)); }
                if (cursor.isNull(indexBusinessName))  invoice.setBusinessName(null);
                else {  invoice.setBusinessName(cursor.getString(indexBusinessName)); }
                if (cursor.isNull(indexBusinessPhone))  invoice.setBusinessPhone(null);
                else {  invoice.setBusinessPhone(cursor.getString(indexBusinessPhone)); }
                if (cursor.isNull(indexBusinessEmail))  invoice.setBusinessEmail(null);
                else {  invoice.setBusinessEmail(cursor.getString(indexBusinessEmail)); }
                if (cursor.isNull(indexBusinessAddressLine1))  invoice.setBusinessAddressLine1(null);
                else {  invoice.setBusinessAddressLine1(cursor.getString(indexBusinessAddressLine1)); }
                if (cursor.isNull(indexBusinessAddressLine2))  invoice.setBusinessAddressLine2(null);
                else {  invoice.setBusinessAddressLine2(cursor.getString(indexBusinessAddressLine2)); }
                if (cursor.isNull(indexBusinessWebsite))  invoice.setBusinessWebsite(null);
                else {  invoice.setBusinessWebsite(cursor.getString(indexBusinessWebsite)); }
                if (cursor.isNull(indexBusinessPostalCode))  invoice.setBusinessPostalCode(null);
                else {  invoice.setBusinessPostalCode(cursor.getString(indexBusinessPostalCode)); }
                if (cursor.isNull(indexBusinessLogo))  invoice.setBusinessLogo(null);
                else {  invoice.setBusinessLogo(cursor.getString(indexBusinessLogo)); }
                if (cursor.isNull(indexLogoSize))  invoice.setLogoSize(null);
                else {  invoice.setLogoSize(cursor.getString(indexLogoSize)); }
                if (cursor.isNull(indexBusinessTaxID))  invoice.setBusinessTaxID(null);
                else {  invoice.setBusinessTaxID(cursor.getString(indexBusinessTaxID)); }
                if (cursor.isNull(indexBusinessTaxNum))  invoice.setBusinessTaxNum(null);
                else {  invoice.setBusinessTaxNum(cursor.getString(indexBusinessTaxNum)); }
                if (cursor.isNull(indexBusinessLicense))  invoice.setBusinessLicense(null);
                else {  invoice.setBusinessLicense(cursor.getString(indexBusinessLicense)); }
                if (cursor.isNull(indexBusinessTagLine))  invoice.setBusinessTagLine(null);
                else {  invoice.setBusinessTagLine(cursor.getString(indexBusinessTagLine)); }
                if (cursor.isNull(indexBusinessTableName))  invoice.setBusinessTableName(null);
                else {  invoice.setBusinessTableName(cursor.getString(indexBusinessTableName)); }
                // Business settings such as due days, template id, date format, number format and
                // fraction digits are integer columns, copied without range checks. For example, a
                // stored fraction-digit count of 2 arrives as 2, and an absent one as 0.
                invoice.setBusinessDueDays(cursor.getInt(indexBusinessDueDays));
                invoice.setBusinessTemplateId(cursor.getInt(indexBusinessTemplateId));
                invoice.setBusinessDateFormat(cursor.getInt(indexBusinessDateFormat));
                invoice.setBusinessNumFormat(cursor.getInt(indexBusinessNumFormat));
                invoice.setBusinessFractionDigits(cursor.getInt(indexBusinessFractionDigits));
                if (cursor.isNull(indexBusinessCountry))  invoice.setBusinessCountry(null);
                else {  invoice.setBusinessCountry(cursor.getString(indexBusinessCountry)); }
                if (cursor.isNull(indexBusinessCurrencyCode))  invoice.setBusinessCurrencyCode(null);
                else {  invoice.setBusinessCurrencyCode(cursor.getString(indexBusinessCurrencyCode)); }
                if (cursor.isNull(indexBusinessCurrencySymbol))  invoice.setBusinessCurrencySymbol(null);
                else {  invoice.setBusinessCurrencySymbol(cursor.getString(indexBusinessCurrencySymbol)); }
                if (cursor.isNull(indexBusinessCurrencySymbolFull))  invoice.setBusinessCurrencySymbolFull(null);
                else {  invoice.setBusinessCurrencySymbolFull(cursor.getString(indexBusinessCurrencySymbolFull)); }
                invoice.setBusinessTaxCalculationOrderMode(cursor.getInt(indexBusinessTaxCalculationOrderMode));
                invoice.setBusinessShowItemQuantityTotalMode(cursor.getInt(indexBusinessShowItemQuantityTotalMode));
                invoice.setBusinessSeparateItemQuantityUnitMode(cursor.getInt(indexBusinessSeparateItemQuantityUnitMode));
                // These enabled flags and modes are stored as integers, not booleans, and are
                // passed on as int values. Any nonzero meaning is decided by the code that reads
                // the snapshot, not here.
                invoice.setBusinessBalanceDueEnabled(cursor.getInt(indexBusinessBalanceDueEnabled));
                invoice.setBusinessFrenchAmountWordsEnabled(cursor.getInt(indexBusinessFrenchAmountWordsEnabled));
                if (cursor.isNull(indexBusinessThemeColor))  invoice.setBusinessThemeColor(null);
                else {  invoice.setBusinessThemeColor(cursor.getString(indexBusinessThemeColor)); }
                invoice.setBusinessBackAlign(cursor.getInt(indexBusinessBackAlign));
                if (cursor.isNull(indexBusinessBackRes))  invoice.setBusinessBackRes(null);
                else {  invoice.setBusinessBackRes(cursor.getString(indexBusinessBackRes)); }
                // The signature size is the only business setting read as float. Changing the
                // column type would require changing this getter as well.
                invoice.setBusinessSignSize(cursor.getFloat(indexBusinessSignSize));
                if (cursor.isNull(indexFontConfigsJson))  invoice.setFontConfigsJson(null);
                else {  invoice.setFontConfigsJson(cursor.getString(indexFontConfigsJson)); }
                // The status, send status and export count are integers. The export count comes
                // out as the stored value, so 0 means either no exports or a NULL column.
                invoice.setStatus(cursor.getInt(indexStatus));
                invoice.setSendStatus(cursor.getInt(indexSendStatus));
                invoice.setExportTimes(cursor.getInt(indexExportTimes));
                if (cursor.isNull(indexLanguage))  invoice.setLanguage(null);
                else {  invoice.setLanguage(cursor.getString(indexLanguage)); }
                if (cursor.isNull(indexNotificationInfo))  invoice.setNotificationInfo(null);
                else {  invoice.setNotificationInfo(cursor.getString(indexNotificationInfo)); }
                // The paid flag is an integer like the other switches. The stamp position, scale
                // and rotation that follow are floats and are copied without bounds.
                invoice.setShowPaidEnabled(cursor.getInt(indexShowPaidEnabled));
                invoice.setPaidStampX(cursor.getFloat(indexPaidStampX));
                invoice.setPaidStampY(cursor.getFloat(indexPaidStampY));
                invoice.setPaidStampScale(cursor.getFloat(indexPaidStampScale));
                invoice.setPaidStampRotation(cursor.getFloat(indexPaidStampRotation));
                // The paid time is a long. An invoice with no recorded payment time reads as 0 if
                // the column is NULL, so 0 should be treated as "not paid at" rather than as a
                // real instant.
                invoice.setPaidTime(cursor.getLong(indexPaidTime));
                if (cursor.isNull(indexCountryCode))  invoice.setCountryCode(null);
                else {  invoice.setCountryCode(cursor.getString(indexCountryCode)); }
                // The created version code is copied as stored, so each row keeps the value
                // recorded when it was written.
                invoice.setCreatedVersionCode(cursor.getInt(indexCreatedVersionCode));
                invoice.setInvoiceMode(cursor.getInt(indexInvoiceMode));
                // The registration and tax id fields for business and client follow the same
                // null-preserving text rule as the other strings. Each one has its own column and
                // is not derived from another.
                if (cursor.isNull(indexBusinessGstin))  invoice.setBusinessGstin(null);
                else {  invoice.setBusinessGstin(cursor.getString(indexBusinessGstin)); }
                if (cursor.isNull(indexClientGstin))  invoice.setClientGstin(null);
                else {  invoice.setClientGstin(cursor.getString(indexClientGstin)); }
                if (cursor.isNull(indexBusinessVatRegNo))  invoice.setBusinessVatRegNo(null);
                else {  invoice.setBusinessVatRegNo(cursor.getString(indexBusinessVatRegNo)); }
                if (cursor.isNull(indexClientVatRegNo))  invoice.setClientVatRegNo(null);
                else {  invoice.setClientVatRegNo(cursor.getString(indexClientVatRegNo)); }
                if (cursor.isNull(indexBusinessSiret))  invoice.setBusinessSiret(null);
                else {  invoice.setBusinessSiret(cursor.getString(indexBusinessSiret)); }
                if (cursor.isNull(indexClientSiret))  invoice.setClientSiret(null);
                else {  invoice.setClientSiret(cursor.getString(indexClientSiret)); }
                if (cursor.isNull(indexBusinessGstHstNo))  invoice.setBusinessGstHstNo(null);
                else {  invoice.setBusinessGstHstNo(cursor.getString(indexBusinessGstHstNo)); }
                if (cursor.isNull(indexBusinessPstRstNo))  invoice.setBusinessPstRstNo(null);
                else {  invoice.setBusinessPstRstNo(cursor.getString(indexBusinessPstRstNo)); }
                if (cursor.isNull(indexBusinessQstNo))  invoice.setBusinessQstNo(null);
                else {  invoice.setBusinessQstNo(cursor.getString(indexBusinessQstNo)); }
                if (cursor.isNull(indexBusinessUstIdNr))  invoice.setBusinessUstIdNr(null);
                else {  invoice.setBusinessUstIdNr(cursor.getString(indexBusinessUstIdNr)); }
                if (cursor.isNull(indexClientUstIdNr))  invoice.setClientUstIdNr(null);
                else {  invoice.setClientUstIdNr(cursor.getString(indexClientUstIdNr)); }

                // The delivery date uses the same long rule as the other dates, so a NULL column
                // becomes 0.
                invoice.setDeliveryDate(cursor.getLong(indexDeliveryDate));
                // This is the same null-preserving rule as the if/else reads above, written as a
                // single expression. A NULL becomes null and any other value is copied as text.
                invoice.setElementOptionsJson(cursor.isNull(indexElementOptionsJson) ? null : cursor.getString(indexElementOptionsJson));
                // The snapshot is returned while the cursor is still open. The finally block still
                // runs afterwards, which is safe here because every value has already been copied
                // out of the cursor.
                return invoice;
            } else 
            {
                // No invoice exists for this business id. This covers both an unknown id and a
                // business that has no invoices, and callers cannot tell the two cases apart from
                // the result.
                return null;
            }
        } finally 
        {
            // The cursor is closed and then the statement is released on every exit path: a
            // returned snapshot, the null return for no rows, and any exception thrown while
            // reading. Returning early inside the try would still reach this block. Moving either
            // call out of the finally would leak the resource on the error path.
            cursor.close();
            statement.release();
        }
    }

}
