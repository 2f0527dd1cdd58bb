/*
 * Reads rows from the app's Room database with hand-written queries and maps them into Java
 * objects: a full estimate row into an EstimateEntity, a count of invoices, light number rows for
 * the invoice, estimate or quote table, reminder rows, and single items and signature rows. Each
 * query method follows the same sequence: acquire a pooled RoomSQLiteQuery, bind any arguments,
 * run it through DBUtil.query, map the cursor, then close the cursor and release the statement in
 * a finally block. The count, number-row and reminder queries all leave out rows whose status is
 * -1. getInvoiceNumberRows and getEstimateNumberRows both go through numberRows, which picks its
 * table by name. The constructor also builds two adapter objects over the same database handle.
 */
package app.invoice.dao;

import android.database.Cursor;
import androidx.room.util.DBUtil;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import util.Analytics;

/**
 * Holds one database handle and two adapters built from it. Every query method borrows a statement
 * from Room's pool and returns it before exiting, so instances keep no per-call state and the same
 * methods can be called repeatedly in any order.
 */
public final class InvoiceDao {

    /**
     * The database every query in this class runs against; it is also handed to both adapters, so
     * they and the queries work on one database instance.
     */
    public final InvoiceDatabase_Impl __db;
    public final androidx.work.impl.model.b_2 __deletionAdapterOfEstimateEntity;

    public final androidx.work.impl.model.b_2 __insertionAdapterOfEstimateEntity_1;

    /**
     * Builds both adapters over the given database. The two calls differ only in their integer
     * argument, 28 for one field and 29 for the other, so swapping those numbers swaps what the
     * two fields hold.
     */
    public InvoiceDao(InvoiceDatabase_Impl __db) {
        this.__db = __db;
        this.__deletionAdapterOfEstimateEntity = new androidx.work.impl.model.b_2(__db, 28);
        this.__insertionAdapterOfEstimateEntity_1 = new androidx.work.impl.model.b_2(__db, 29);
    }

    /** Returns the estimate whose createTime matches, or null when there is none. */
    public EstimateEntity findByCreateTime(long createTime) {
        // The query selects every column of the estimate table for one createTime, sorted newest
        // createDate first, and only the first row is mapped below. For example, if two rows share
        // createTime 5 with createDate 100 and 200, the row with createDate 200 is the one
        // returned. The second argument of acquire is the number of bind parameters, which must
        // match the single question mark.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM estimate WHERE (createTime = ?) ORDER BY createDate DESC", 1);
        // SQLite bind parameters are numbered from 1, not 0, so the lone placeholder is index 1.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, createTime);
        // The database is opened before the query runs, so the cursor below is read from an open
        // connection.
        __db.open();
        // Passing false asks Room not to copy the cursor into memory, and the null means no
        // cancellation signal. The cursor stays backed by the database until the finally block
        // closes it, so every read must happen inside the try.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Because the query is SELECT *, the position of each column is looked up by name
            // once, before any row is read, so the mapping below keeps working if the table's
            // column order changes. Each index resolved here is paired with exactly one setter
            // further down; adding a column means adding both a lookup and a read.
            final int _cursorIndexOfCreateTime = Analytics.getColumnIndex(_cursor, "createTime");
            final int _cursorIndexOfBusinessId = Analytics.getColumnIndex(_cursor, "businessId");
            final int _cursorIndexOfUpdateTime = Analytics.getColumnIndex(_cursor, "updateTime");
            final int _cursorIndexOfNumberUpdateTime = Analytics.getColumnIndex(_cursor, "numberUpdateTime");
            final int _cursorIndexOfName = Analytics.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfNamePrefix = Analytics.getColumnIndex(_cursor, "namePrefix");
            final int _cursorIndexOfNameSuffix = Analytics.getColumnIndex(_cursor, "nameSuffix");
            final int _cursorIndexOfCreateDate = Analytics.getColumnIndex(_cursor, "createDate");
            final int _cursorIndexOfDueDate = Analytics.getColumnIndex(_cursor, "dueDate");
            final int _cursorIndexOfPo = Analytics.getColumnIndex(_cursor, "po");
            final int _cursorIndexOfSignature = Analytics.getColumnIndex(_cursor, "signature");
            final int _cursorIndexOfSignatureW = Analytics.getColumnIndex(_cursor, "signatureW");
            final int _cursorIndexOfSignatureH = Analytics.getColumnIndex(_cursor, "signatureH");
            final int _cursorIndexOfSignatureX = Analytics.getColumnIndex(_cursor, "signatureX");
            final int _cursorIndexOfSignatureY = Analytics.getColumnIndex(_cursor, "signatureY");
            final int _cursorIndexOfSignatureR = Analytics.getColumnIndex(_cursor, "signatureR");
            final int _cursorIndexOfSignaturePlacementMode = Analytics.getColumnIndex(_cursor, "signaturePlacementMode");
            final int _cursorIndexOfTaxName = Analytics.getColumnIndex(_cursor, "taxName");
            final int _cursorIndexOfTaxValue = Analytics.getColumnIndex(_cursor, "taxValue");
            final int _cursorIndexOfTaxTotalValue = Analytics.getColumnIndex(_cursor, "taxTotalValue");
            final int _cursorIndexOfTaxType = Analytics.getColumnIndex(_cursor, "taxType");
            final int _cursorIndexOfDiscountName = Analytics.getColumnIndex(_cursor, "discountName");
            final int _cursorIndexOfDiscountValue = Analytics.getColumnIndex(_cursor, "discountValue");
            final int _cursorIndexOfDiscountTotalValue = Analytics.getColumnIndex(_cursor, "discountTotalValue");
            final int _cursorIndexOfDiscountType = Analytics.getColumnIndex(_cursor, "discountType");
            final int _cursorIndexOfShippingValue = Analytics.getColumnIndex(_cursor, "shippingValue");
            final int _cursorIndexOfSubtotal = Analytics.getColumnIndex(_cursor, "subtotal");
            final int _cursorIndexOfTotal = Analytics.getColumnIndex(_cursor, "total");
            final int _cursorIndexOfItemsInfo = Analytics.getColumnIndex(_cursor, "itemsInfo");
            final int _cursorIndexOfTermsInfo = Analytics.getColumnIndex(_cursor, "termsInfo");
            final int _cursorIndexOfPaymentInfo = Analytics.getColumnIndex(_cursor, "paymentInfo");
            final int _cursorIndexOfTaxInfo = Analytics.getColumnIndex(_cursor, "taxInfo");
            final int _cursorIndexOfAttachInfo = Analytics.getColumnIndex(_cursor, "attachInfo");
            final int _cursorIndexOfClientName = Analytics.getColumnIndex(_cursor, "clientName");
            final int _cursorIndexOfClientPhone = Analytics.getColumnIndex(_cursor, "clientPhone");
            final int _cursorIndexOfClientEmail = Analytics.getColumnIndex(_cursor, "clientEmail");
            final int _cursorIndexOfClientTaxID = Analytics.getColumnIndex(_cursor, "clientTaxID");
            final int _cursorIndexOfClientTaxNum = Analytics.getColumnIndex(_cursor, "clientTaxNum");
            final int _cursorIndexOfClientWebsite = Analytics.getColumnIndex(_cursor, "clientWebsite");
            final int _cursorIndexOfClientLicense = Analytics.getColumnIndex(_cursor, "clientLicense");
            final int _cursorIndexOfClientAddressLine1 = Analytics.getColumnIndex(_cursor, "clientAddressLine1");
            final int _cursorIndexOfClientAddressLine2 = Analytics.getColumnIndex(_cursor, "clientAddressLine2");
            final int _cursorIndexOfClientShippingLine1 = Analytics.getColumnIndex(_cursor, "clientShippingLine1");
            final int _cursorIndexOfClientShippingLine2 = Analytics.getColumnIndex(_cursor, "clientShippingLine2");
            final int _cursorIndexOfClientDetail = Analytics.getColumnIndex(_cursor, "clientDetail");
            final int _cursorIndexOfBusinessName = Analytics.getColumnIndex(_cursor, "businessName");
            final int _cursorIndexOfBusinessPhone = Analytics.getColumnIndex(_cursor, "businessPhone");
            final int _cursorIndexOfBusinessEmail = Analytics.getColumnIndex(_cursor, "businessEmail");
            final int _cursorIndexOfBusinessAddressLine1 = Analytics.getColumnIndex(_cursor, "businessAddressLine1");
            final int _cursorIndexOfBusinessAddressLine2 = Analytics.getColumnIndex(_cursor, "businessAddressLine2");
            final int _cursorIndexOfBusinessWebsite = Analytics.getColumnIndex(_cursor, "businessWebsite");
            final int _cursorIndexOfBusinessPostalCode = Analytics.getColumnIndex(_cursor, "businessPostalCode");
            final int _cursorIndexOfBusinessLogo = Analytics.getColumnIndex(_cursor, "businessLogo");
            final int _cursorIndexOfLogoSize = Analytics.getColumnIndex(_cursor, "logoSize");
            final int _cursorIndexOfBusinessTaxID = Analytics.getColumnIndex(_cursor, "businessTaxID");
            final int _cursorIndexOfBusinessTaxNum = Analytics.getColumnIndex(_cursor, "businessTaxNum");
            final int _cursorIndexOfBusinessLicense = Analytics.getColumnIndex(_cursor, "businessLicense");
            final int _cursorIndexOfBusinessTagLine = Analytics.getColumnIndex(_cursor, "businessTagLine");
            final int _cursorIndexOfBusinessTableName = Analytics.getColumnIndex(_cursor, "businessTableName");
            final int _cursorIndexOfBusinessDueDays = Analytics.getColumnIndex(_cursor, "businessDueDays");
            final int _cursorIndexOfBusinessTemplateId = Analytics.getColumnIndex(_cursor, "businessTemplateId");
            final int _cursorIndexOfBusinessDateFormat = Analytics.getColumnIndex(_cursor, "businessDateFormat");
            final int _cursorIndexOfBusinessNumFormat = Analytics.getColumnIndex(_cursor, "businessNumFormat");
            final int _cursorIndexOfBusinessFractionDigits = Analytics.getColumnIndex(_cursor, "businessFractionDigits");
            final int _cursorIndexOfBusinessCountry = Analytics.getColumnIndex(_cursor, "businessCountry");
            final int _cursorIndexOfBusinessCurrencyCode = Analytics.getColumnIndex(_cursor, "businessCurrencyCode");
            final int _cursorIndexOfBusinessCurrencySymbol = Analytics.getColumnIndex(_cursor, "businessCurrencySymbol");
            final int _cursorIndexOfBusinessCurrencySymbolFull = Analytics.getColumnIndex(_cursor, "businessCurrencySymbolFull");
            final int _cursorIndexOfBusinessTaxCalculationOrderMode = Analytics.getColumnIndex(_cursor, "businessTaxCalculationOrderMode");
            final int _cursorIndexOfBusinessShowItemQuantityTotalMode = Analytics.getColumnIndex(_cursor, "businessShowItemQuantityTotalMode");
            final int _cursorIndexOfBusinessSeparateItemQuantityUnitMode = Analytics.getColumnIndex(_cursor, "businessSeparateItemQuantityUnitMode");
            final int _cursorIndexOfBusinessThemeColor = Analytics.getColumnIndex(_cursor, "businessThemeColor");
            final int _cursorIndexOfBusinessBackAlign = Analytics.getColumnIndex(_cursor, "businessBackAlign");
            final int _cursorIndexOfBusinessBackRes = Analytics.getColumnIndex(_cursor, "businessBackRes");
            final int _cursorIndexOfBusinessSignSize = Analytics.getColumnIndex(_cursor, "businessSignSize");
            final int _cursorIndexOfFontConfigsJson = Analytics.getColumnIndex(_cursor, "fontConfigsJson");
            // madeInvoice is resolved like any other column; it is stored as an integer and turned
            // into a boolean during mapping.
            final int _cursorIndexOfMadeInvoice = Analytics.getColumnIndex(_cursor, "madeInvoice");
            final int _cursorIndexOfStatus = Analytics.getColumnIndex(_cursor, "status");
            final int _cursorIndexOfSendStatus = Analytics.getColumnIndex(_cursor, "sendStatus");
            final int _cursorIndexOfLanguage = Analytics.getColumnIndex(_cursor, "language");
            final int _cursorIndexOfApprovedTime = Analytics.getColumnIndex(_cursor, "approvedTime");
            final int _cursorIndexOfCountryCode = Analytics.getColumnIndex(_cursor, "countryCode");
            final int _cursorIndexOfCreatedVersionCode = Analytics.getColumnIndex(_cursor, "createdVersionCode");
            final int _cursorIndexOfInvoiceMode = Analytics.getColumnIndex(_cursor, "invoiceMode");
            final int _cursorIndexOfBusinessGstin = Analytics.getColumnIndex(_cursor, "businessGstin");
            final int _cursorIndexOfClientGstin = Analytics.getColumnIndex(_cursor, "clientGstin");
            final int _cursorIndexOfBusinessVatRegNo = Analytics.getColumnIndex(_cursor, "businessVatRegNo");
            final int _cursorIndexOfClientVatRegNo = Analytics.getColumnIndex(_cursor, "clientVatRegNo");
            final int _cursorIndexOfBusinessSiret = Analytics.getColumnIndex(_cursor, "businessSiret");
            final int _cursorIndexOfClientSiret = Analytics.getColumnIndex(_cursor, "clientSiret");
            final int _cursorIndexOfBusinessUstIdNr = Analytics.getColumnIndex(_cursor, "businessUstIdNr");
            final int _cursorIndexOfClientUstIdNr = Analytics.getColumnIndex(_cursor, "clientUstIdNr");
            final int _cursorIndexOfDeliveryDate = Analytics.getColumnIndex(_cursor, "deliveryDate");
            final int _cursorIndexOfBusinessGstHstNo = Analytics.getColumnIndex(_cursor, "businessGstHstNo");
            final int _cursorIndexOfBusinessPstRstNo = Analytics.getColumnIndex(_cursor, "businessPstRstNo");
            final int _cursorIndexOfBusinessQstNo = Analytics.getColumnIndex(_cursor, "businessQstNo");
            // This flag is also stored as an integer, but unlike madeInvoice it is passed on as an
            // int, not a boolean.
            final int _cursorIndexOfBusinessFrenchAmountWordsEnabled = Analytics.getColumnIndex(_cursor, "businessFrenchAmountWordsEnabled");
            final int _cursorIndexOfElementOptionsJson = Analytics.getColumnIndex(_cursor, "elementOptionsJson");
            // Declared final and assigned in exactly one branch below, so the compiler guarantees
            // every path either builds an entity or sets null.
            final EstimateEntity _result;
            // moveToFirst returns false when the query matched no row; that case ends in the else
            // branch and the method returns null instead of an empty entity.
            if (_cursor.moveToFirst()) {
                _result = new EstimateEntity();
                // Primitive long columns are read directly with no isNull check, because their
                // setters take primitives that cannot hold null.
                _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _result.setBusinessId(_cursor.getLong(_cursorIndexOfBusinessId));
                _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.setNumberUpdateTime(_cursor.getLong(_cursorIndexOfNumberUpdateTime));
                // Nullable text columns all follow this pattern: isNull is checked first, so a SQL
                // NULL becomes a Java null and any other value is read as a string. The same shape
                // repeats for every String field down to elementOptionsJson.
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpNamePrefix;
                if (_cursor.isNull(_cursorIndexOfNamePrefix)) {
                    _tmpNamePrefix = null;
                } else {
                    _tmpNamePrefix = _cursor.getString(_cursorIndexOfNamePrefix);
                }
                _result.setNamePrefix(_tmpNamePrefix);
                final String _tmpNameSuffix;
                if (_cursor.isNull(_cursorIndexOfNameSuffix)) {
                    _tmpNameSuffix = null;
                } else {
                    _tmpNameSuffix = _cursor.getString(_cursorIndexOfNameSuffix);
                }
                _result.setNameSuffix(_tmpNameSuffix);
                // Both dates come back as raw long values, with no conversion at this layer.
                _result.setCreateDate(_cursor.getLong(_cursorIndexOfCreateDate));
                _result.setDueDate(_cursor.getLong(_cursorIndexOfDueDate));
                final String _tmpPo;
                if (_cursor.isNull(_cursorIndexOfPo)) {
                    _tmpPo = null;
                } else {
                    _tmpPo = _cursor.getString(_cursorIndexOfPo);
                }
                _result.setPo(_tmpPo);
                // The signature column is kept as stored text; no decoding happens during this
                // mapping.
                final String _tmpSignature;
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _tmpSignature = null;
                } else {
                    _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                }
                _result.setSignature(_tmpSignature);
                // The five signature geometry values are read as floats, and like the other
                // primitive reads they get no isNull check.
                _result.setSignatureW(_cursor.getFloat(_cursorIndexOfSignatureW));
                _result.setSignatureH(_cursor.getFloat(_cursorIndexOfSignatureH));
                _result.setSignatureX(_cursor.getFloat(_cursorIndexOfSignatureX));
                _result.setSignatureY(_cursor.getFloat(_cursorIndexOfSignatureY));
                _result.setSignatureR(_cursor.getFloat(_cursorIndexOfSignatureR));
                // The placement mode is an int and is passed to the entity unchanged.
                _result.setSignaturePlacementMode(_cursor.getInt(_cursorIndexOfSignaturePlacementMode));
                final String _tmpTaxName;
                if (_cursor.isNull(_cursorIndexOfTaxName)) {
                    _tmpTaxName = null;
                } else {
                    _tmpTaxName = _cursor.getString(_cursorIndexOfTaxName);
                }
                _result.setTaxName(_tmpTaxName);
                // Tax, discount, shipping, subtotal and total amounts are read as strings rather
                // than numbers, so any parsing or arithmetic on them happens outside this mapping.
                final String _tmpTaxValue;
                if (_cursor.isNull(_cursorIndexOfTaxValue)) {
                    _tmpTaxValue = null;
                } else {
                    _tmpTaxValue = _cursor.getString(_cursorIndexOfTaxValue);
                }
                _result.setTaxValue(_tmpTaxValue);
                final String _tmpTaxTotalValue;
                if (_cursor.isNull(_cursorIndexOfTaxTotalValue)) {
                    _tmpTaxTotalValue = null;
                } else {
                    _tmpTaxTotalValue = _cursor.getString(_cursorIndexOfTaxTotalValue);
                }
                _result.setTaxTotalValue(_tmpTaxTotalValue);
                // taxType is an int, unlike the string tax values around it, and is copied without
                // interpretation.
                _result.setTaxType(_cursor.getInt(_cursorIndexOfTaxType));
                final String _tmpDiscountName;
                if (_cursor.isNull(_cursorIndexOfDiscountName)) {
                    _tmpDiscountName = null;
                } else {
                    _tmpDiscountName = _cursor.getString(_cursorIndexOfDiscountName);
                }
                _result.setDiscountName(_tmpDiscountName);
                final String _tmpDiscountValue;
                if (_cursor.isNull(_cursorIndexOfDiscountValue)) {
                    _tmpDiscountValue = null;
                } else {
                    _tmpDiscountValue = _cursor.getString(_cursorIndexOfDiscountValue);
                }
                _result.setDiscountValue(_tmpDiscountValue);
                final String _tmpDiscountTotalValue;
                if (_cursor.isNull(_cursorIndexOfDiscountTotalValue)) {
                    _tmpDiscountTotalValue = null;
                } else {
                    _tmpDiscountTotalValue = _cursor.getString(_cursorIndexOfDiscountTotalValue);
                }
                _result.setDiscountTotalValue(_tmpDiscountTotalValue);
                // discountType mirrors taxType: an int read directly with no null check.
                _result.setDiscountType(_cursor.getInt(_cursorIndexOfDiscountType));
                final String _tmpShippingValue;
                if (_cursor.isNull(_cursorIndexOfShippingValue)) {
                    _tmpShippingValue = null;
                } else {
                    _tmpShippingValue = _cursor.getString(_cursorIndexOfShippingValue);
                }
                _result.setShippingValue(_tmpShippingValue);
                final String _tmpSubtotal;
                if (_cursor.isNull(_cursorIndexOfSubtotal)) {
                    _tmpSubtotal = null;
                } else {
                    _tmpSubtotal = _cursor.getString(_cursorIndexOfSubtotal);
                }
                _result.setSubtotal(_tmpSubtotal);
                final String _tmpTotal;
                if (_cursor.isNull(_cursorIndexOfTotal)) {
                    _tmpTotal = null;
                } else {
                    _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
                }
                _result.setTotal(_tmpTotal);
                // The items, terms, payment, tax and attachment info columns are all copied as raw
                // text; this method does not parse their contents.
                final String _tmpItemsInfo;
                if (_cursor.isNull(_cursorIndexOfItemsInfo)) {
                    _tmpItemsInfo = null;
                } else {
                    _tmpItemsInfo = _cursor.getString(_cursorIndexOfItemsInfo);
                }
                _result.setItemsInfo(_tmpItemsInfo);
                final String _tmpTermsInfo;
                if (_cursor.isNull(_cursorIndexOfTermsInfo)) {
                    _tmpTermsInfo = null;
                } else {
                    _tmpTermsInfo = _cursor.getString(_cursorIndexOfTermsInfo);
                }
                _result.setTermsInfo(_tmpTermsInfo);
                final String _tmpPaymentInfo;
                if (_cursor.isNull(_cursorIndexOfPaymentInfo)) {
                    _tmpPaymentInfo = null;
                } else {
                    _tmpPaymentInfo = _cursor.getString(_cursorIndexOfPaymentInfo);
                }
                _result.setPaymentInfo(_tmpPaymentInfo);
                final String _tmpTaxInfo;
                if (_cursor.isNull(_cursorIndexOfTaxInfo)) {
                    _tmpTaxInfo = null;
                } else {
                    _tmpTaxInfo = _cursor.getString(_cursorIndexOfTaxInfo);
                }
                _result.setTaxInfo(_tmpTaxInfo);
                final String _tmpAttachInfo;
                if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                    _tmpAttachInfo = null;
                } else {
                    _tmpAttachInfo = _cursor.getString(_cursorIndexOfAttachInfo);
                }
                _result.setAttachInfo(_tmpAttachInfo);
                // The client fields that follow are all nullable text and use the same
                // isNull-then-getString pattern, one after another in the order the indexes were
                // resolved.
                final String _tmpClientName;
                if (_cursor.isNull(_cursorIndexOfClientName)) {
                    _tmpClientName = null;
                } else {
                    _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
                }
                _result.setClientName(_tmpClientName);
                final String _tmpClientPhone;
                if (_cursor.isNull(_cursorIndexOfClientPhone)) {
                    _tmpClientPhone = null;
                } else {
                    _tmpClientPhone = _cursor.getString(_cursorIndexOfClientPhone);
                }
                _result.setClientPhone(_tmpClientPhone);
                final String _tmpClientEmail;
                if (_cursor.isNull(_cursorIndexOfClientEmail)) {
                    _tmpClientEmail = null;
                } else {
                    _tmpClientEmail = _cursor.getString(_cursorIndexOfClientEmail);
                }
                _result.setClientEmail(_tmpClientEmail);
                final String _tmpClientTaxID;
                if (_cursor.isNull(_cursorIndexOfClientTaxID)) {
                    _tmpClientTaxID = null;
                } else {
                    _tmpClientTaxID = _cursor.getString(_cursorIndexOfClientTaxID);
                }
                _result.setClientTaxID(_tmpClientTaxID);
                final String _tmpClientTaxNum;
                if (_cursor.isNull(_cursorIndexOfClientTaxNum)) {
                    _tmpClientTaxNum = null;
                } else {
                    _tmpClientTaxNum = _cursor.getString(_cursorIndexOfClientTaxNum);
                }
                _result.setClientTaxNum(_tmpClientTaxNum);
                final String _tmpClientWebsite;
                if (_cursor.isNull(_cursorIndexOfClientWebsite)) {
                    _tmpClientWebsite = null;
                } else {
                    _tmpClientWebsite = _cursor.getString(_cursorIndexOfClientWebsite);
                }
                _result.setClientWebsite(_tmpClientWebsite);
                final String _tmpClientLicense;
                if (_cursor.isNull(_cursorIndexOfClientLicense)) {
                    _tmpClientLicense = null;
                } else {
                    _tmpClientLicense = _cursor.getString(_cursorIndexOfClientLicense);
                }
                _result.setClientLicense(_tmpClientLicense);
                final String _tmpClientAddressLine1;
                if (_cursor.isNull(_cursorIndexOfClientAddressLine1)) {
                    _tmpClientAddressLine1 = null;
                } else {
                    _tmpClientAddressLine1 = _cursor.getString(_cursorIndexOfClientAddressLine1);
                }
                _result.setClientAddressLine1(_tmpClientAddressLine1);
                final String _tmpClientAddressLine2;
                if (_cursor.isNull(_cursorIndexOfClientAddressLine2)) {
                    _tmpClientAddressLine2 = null;
                } else {
                    _tmpClientAddressLine2 = _cursor.getString(_cursorIndexOfClientAddressLine2);
                }
                _result.setClientAddressLine2(_tmpClientAddressLine2);
                final String _tmpClientShippingLine1;
                if (_cursor.isNull(_cursorIndexOfClientShippingLine1)) {
                    _tmpClientShippingLine1 = null;
                } else {
                    _tmpClientShippingLine1 = _cursor.getString(_cursorIndexOfClientShippingLine1);
                }
                _result.setClientShippingLine1(_tmpClientShippingLine1);
                final String _tmpClientShippingLine2;
                if (_cursor.isNull(_cursorIndexOfClientShippingLine2)) {
                    _tmpClientShippingLine2 = null;
                } else {
                    _tmpClientShippingLine2 = _cursor.getString(_cursorIndexOfClientShippingLine2);
                }
                _result.setClientShippingLine2(_tmpClientShippingLine2);
                final String _tmpClientDetail;
                if (_cursor.isNull(_cursorIndexOfClientDetail)) {
                    _tmpClientDetail = null;
                } else {
                    _tmpClientDetail = _cursor.getString(_cursorIndexOfClientDetail);
                }
                _result.setClientDetail(_tmpClientDetail);
                // Business identity fields begin here; the entity carries its own copy of these
                // values, read from the estimate row, not from a separate business table.
                final String _tmpBusinessName;
                if (_cursor.isNull(_cursorIndexOfBusinessName)) {
                    _tmpBusinessName = null;
                } else {
                    _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
                }
                _result.setBusinessName(_tmpBusinessName);
                final String _tmpBusinessPhone;
                if (_cursor.isNull(_cursorIndexOfBusinessPhone)) {
                    _tmpBusinessPhone = null;
                } else {
                    _tmpBusinessPhone = _cursor.getString(_cursorIndexOfBusinessPhone);
                }
                _result.setBusinessPhone(_tmpBusinessPhone);
                final String _tmpBusinessEmail;
                if (_cursor.isNull(_cursorIndexOfBusinessEmail)) {
                    _tmpBusinessEmail = null;
                } else {
                    _tmpBusinessEmail = _cursor.getString(_cursorIndexOfBusinessEmail);
                }
                _result.setBusinessEmail(_tmpBusinessEmail);
                final String _tmpBusinessAddressLine1;
                if (_cursor.isNull(_cursorIndexOfBusinessAddressLine1)) {
                    _tmpBusinessAddressLine1 = null;
                } else {
                    _tmpBusinessAddressLine1 = _cursor.getString(_cursorIndexOfBusinessAddressLine1);
                }
                _result.setBusinessAddressLine1(_tmpBusinessAddressLine1);
                final String _tmpBusinessAddressLine2;
                if (_cursor.isNull(_cursorIndexOfBusinessAddressLine2)) {
                    _tmpBusinessAddressLine2 = null;
                } else {
                    _tmpBusinessAddressLine2 = _cursor.getString(_cursorIndexOfBusinessAddressLine2);
                }
                _result.setBusinessAddressLine2(_tmpBusinessAddressLine2);
                final String _tmpBusinessWebsite;
                if (_cursor.isNull(_cursorIndexOfBusinessWebsite)) {
                    _tmpBusinessWebsite = null;
                } else {
                    _tmpBusinessWebsite = _cursor.getString(_cursorIndexOfBusinessWebsite);
                }
                _result.setBusinessWebsite(_tmpBusinessWebsite);
                final String _tmpBusinessPostalCode;
                if (_cursor.isNull(_cursorIndexOfBusinessPostalCode)) {
                    _tmpBusinessPostalCode = null;
                } else {
                    _tmpBusinessPostalCode = _cursor.getString(_cursorIndexOfBusinessPostalCode);
                }
                _result.setBusinessPostalCode(_tmpBusinessPostalCode);
                // The logo and its size are both kept as strings, including logoSize, which is not
                // converted to a number here.
                final String _tmpBusinessLogo;
                if (_cursor.isNull(_cursorIndexOfBusinessLogo)) {
                    _tmpBusinessLogo = null;
                } else {
                    _tmpBusinessLogo = _cursor.getString(_cursorIndexOfBusinessLogo);
                }
                _result.setBusinessLogo(_tmpBusinessLogo);
                final String _tmpLogoSize;
                if (_cursor.isNull(_cursorIndexOfLogoSize)) {
                    _tmpLogoSize = null;
                } else {
                    _tmpLogoSize = _cursor.getString(_cursorIndexOfLogoSize);
                }
                _result.setLogoSize(_tmpLogoSize);
                final String _tmpBusinessTaxID;
                if (_cursor.isNull(_cursorIndexOfBusinessTaxID)) {
                    _tmpBusinessTaxID = null;
                } else {
                    _tmpBusinessTaxID = _cursor.getString(_cursorIndexOfBusinessTaxID);
                }
                _result.setBusinessTaxID(_tmpBusinessTaxID);
                final String _tmpBusinessTaxNum;
                if (_cursor.isNull(_cursorIndexOfBusinessTaxNum)) {
                    _tmpBusinessTaxNum = null;
                } else {
                    _tmpBusinessTaxNum = _cursor.getString(_cursorIndexOfBusinessTaxNum);
                }
                _result.setBusinessTaxNum(_tmpBusinessTaxNum);
                final String _tmpBusinessLicense;
                if (_cursor.isNull(_cursorIndexOfBusinessLicense)) {
                    _tmpBusinessLicense = null;
                } else {
                    _tmpBusinessLicense = _cursor.getString(_cursorIndexOfBusinessLicense);
                }
                _result.setBusinessLicense(_tmpBusinessLicense);
                final String _tmpBusinessTagLine;
                if (_cursor.isNull(_cursorIndexOfBusinessTagLine)) {
                    _tmpBusinessTagLine = null;
                } else {
                    _tmpBusinessTagLine = _cursor.getString(_cursorIndexOfBusinessTagLine);
                }
                _result.setBusinessTagLine(_tmpBusinessTagLine);
                final String _tmpBusinessTableName;
                if (_cursor.isNull(_cursorIndexOfBusinessTableName)) {
                    _tmpBusinessTableName = null;
                } else {
                    _tmpBusinessTableName = _cursor.getString(_cursorIndexOfBusinessTableName);
                }
                _result.setBusinessTableName(_tmpBusinessTableName);
                // These five business settings are integers and are copied without validation, so
                // any value range is enforced elsewhere, if at all.
                _result.setBusinessDueDays(_cursor.getInt(_cursorIndexOfBusinessDueDays));
                _result.setBusinessTemplateId(_cursor.getInt(_cursorIndexOfBusinessTemplateId));
                _result.setBusinessDateFormat(_cursor.getInt(_cursorIndexOfBusinessDateFormat));
                _result.setBusinessNumFormat(_cursor.getInt(_cursorIndexOfBusinessNumFormat));
                _result.setBusinessFractionDigits(_cursor.getInt(_cursorIndexOfBusinessFractionDigits));
                final String _tmpBusinessCountry;
                if (_cursor.isNull(_cursorIndexOfBusinessCountry)) {
                    _tmpBusinessCountry = null;
                } else {
                    _tmpBusinessCountry = _cursor.getString(_cursorIndexOfBusinessCountry);
                }
                _result.setBusinessCountry(_tmpBusinessCountry);
                // The three currency text fields are independent; a NULL in one does not affect
                // the others.
                final String _tmpBusinessCurrencyCode;
                if (_cursor.isNull(_cursorIndexOfBusinessCurrencyCode)) {
                    _tmpBusinessCurrencyCode = null;
                } else {
                    _tmpBusinessCurrencyCode = _cursor.getString(_cursorIndexOfBusinessCurrencyCode);
                }
                _result.setBusinessCurrencyCode(_tmpBusinessCurrencyCode);
                final String _tmpBusinessCurrencySymbol;
                if (_cursor.isNull(_cursorIndexOfBusinessCurrencySymbol)) {
                    _tmpBusinessCurrencySymbol = null;
                } else {
                    _tmpBusinessCurrencySymbol = _cursor.getString(_cursorIndexOfBusinessCurrencySymbol);
                }
                _result.setBusinessCurrencySymbol(_tmpBusinessCurrencySymbol);
                final String _tmpBusinessCurrencySymbolFull;
                if (_cursor.isNull(_cursorIndexOfBusinessCurrencySymbolFull)) {
                    _tmpBusinessCurrencySymbolFull = null;
                } else {
                    _tmpBusinessCurrencySymbolFull = _cursor.getString(_cursorIndexOfBusinessCurrencySymbolFull);
                }
                _result.setBusinessCurrencySymbolFull(_tmpBusinessCurrencySymbolFull);
                // Three mode settings stored as ints and passed on unchanged, without being turned
                // into booleans.
                _result.setBusinessTaxCalculationOrderMode(_cursor.getInt(_cursorIndexOfBusinessTaxCalculationOrderMode));
                _result.setBusinessShowItemQuantityTotalMode(_cursor.getInt(_cursorIndexOfBusinessShowItemQuantityTotalMode));
                _result.setBusinessSeparateItemQuantityUnitMode(_cursor.getInt(_cursorIndexOfBusinessSeparateItemQuantityUnitMode));
                final String _tmpBusinessThemeColor;
                if (_cursor.isNull(_cursorIndexOfBusinessThemeColor)) {
                    _tmpBusinessThemeColor = null;
                } else {
                    _tmpBusinessThemeColor = _cursor.getString(_cursorIndexOfBusinessThemeColor);
                }
                _result.setBusinessThemeColor(_tmpBusinessThemeColor);
                // businessBackAlign is an int, while the businessBackRes that follows is nullable
                // text.
                _result.setBusinessBackAlign(_cursor.getInt(_cursorIndexOfBusinessBackAlign));
                final String _tmpBusinessBackRes;
                if (_cursor.isNull(_cursorIndexOfBusinessBackRes)) {
                    _tmpBusinessBackRes = null;
                } else {
                    _tmpBusinessBackRes = _cursor.getString(_cursorIndexOfBusinessBackRes);
                }
                _result.setBusinessBackRes(_tmpBusinessBackRes);
                // businessSignSize is the one float among the business fields.
                _result.setBusinessSignSize(_cursor.getFloat(_cursorIndexOfBusinessSignSize));
                final String _tmpFontConfigsJson;
                if (_cursor.isNull(_cursorIndexOfFontConfigsJson)) {
                    _tmpFontConfigsJson = null;
                } else {
                    _tmpFontConfigsJson = _cursor.getString(_cursorIndexOfFontConfigsJson);
                }
                _result.setFontConfigsJson(_tmpFontConfigsJson);
                final boolean _tmpMadeInvoice;
                // Any nonzero stored value maps to true and only 0 maps to false; for example, 1
                // and 2 both give true.
                _tmpMadeInvoice = _cursor.getInt(_cursorIndexOfMadeInvoice) != 0;
                _result.setMadeInvoice(_tmpMadeInvoice);
                // status and sendStatus are copied as ints; this method does not filter on status,
                // so a row with status -1 is returned like any other.
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setSendStatus(_cursor.getInt(_cursorIndexOfSendStatus));
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _result.setLanguage(_tmpLanguage);
                // approvedTime is a long like the other time values and gets no null check.
                _result.setApprovedTime(_cursor.getLong(_cursorIndexOfApprovedTime));
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                _result.setCountryCode(_tmpCountryCode);
                // Both values are ints copied without checks; they sit between the nullable
                // countryCode and the tax-registration strings.
                _result.setCreatedVersionCode(_cursor.getInt(_cursorIndexOfCreatedVersionCode));
                _result.setInvoiceMode(_cursor.getInt(_cursorIndexOfInvoiceMode));
                // The tax-registration identifiers that follow come in business and client pairs,
                // each an independent nullable string.
                final String _tmpBusinessGstin;
                if (_cursor.isNull(_cursorIndexOfBusinessGstin)) {
                    _tmpBusinessGstin = null;
                } else {
                    _tmpBusinessGstin = _cursor.getString(_cursorIndexOfBusinessGstin);
                }
                _result.setBusinessGstin(_tmpBusinessGstin);
                final String _tmpClientGstin;
                if (_cursor.isNull(_cursorIndexOfClientGstin)) {
                    _tmpClientGstin = null;
                } else {
                    _tmpClientGstin = _cursor.getString(_cursorIndexOfClientGstin);
                }
                _result.setClientGstin(_tmpClientGstin);
                final String _tmpBusinessVatRegNo;
                if (_cursor.isNull(_cursorIndexOfBusinessVatRegNo)) {
                    _tmpBusinessVatRegNo = null;
                } else {
                    _tmpBusinessVatRegNo = _cursor.getString(_cursorIndexOfBusinessVatRegNo);
                }
                _result.setBusinessVatRegNo(_tmpBusinessVatRegNo);
                final String _tmpClientVatRegNo;
                if (_cursor.isNull(_cursorIndexOfClientVatRegNo)) {
                    _tmpClientVatRegNo = null;
                } else {
                    _tmpClientVatRegNo = _cursor.getString(_cursorIndexOfClientVatRegNo);
                }
                _result.setClientVatRegNo(_tmpClientVatRegNo);
                final String _tmpBusinessSiret;
                if (_cursor.isNull(_cursorIndexOfBusinessSiret)) {
                    _tmpBusinessSiret = null;
                } else {
                    _tmpBusinessSiret = _cursor.getString(_cursorIndexOfBusinessSiret);
                }
                _result.setBusinessSiret(_tmpBusinessSiret);
                final String _tmpClientSiret;
                if (_cursor.isNull(_cursorIndexOfClientSiret)) {
                    _tmpClientSiret = null;
                } else {
                    _tmpClientSiret = _cursor.getString(_cursorIndexOfClientSiret);
                }
                _result.setClientSiret(_tmpClientSiret);
                final String _tmpBusinessUstIdNr;
                if (_cursor.isNull(_cursorIndexOfBusinessUstIdNr)) {
                    _tmpBusinessUstIdNr = null;
                } else {
                    _tmpBusinessUstIdNr = _cursor.getString(_cursorIndexOfBusinessUstIdNr);
                }
                _result.setBusinessUstIdNr(_tmpBusinessUstIdNr);
                final String _tmpClientUstIdNr;
                if (_cursor.isNull(_cursorIndexOfClientUstIdNr)) {
                    _tmpClientUstIdNr = null;
                } else {
                    _tmpClientUstIdNr = _cursor.getString(_cursorIndexOfClientUstIdNr);
                }
                _result.setClientUstIdNr(_tmpClientUstIdNr);
                // deliveryDate is a long read directly, placed between the client tax identifiers
                // and the business tax numbers.
                _result.setDeliveryDate(_cursor.getLong(_cursorIndexOfDeliveryDate));
                final String _tmpBusinessGstHstNo;
                if (_cursor.isNull(_cursorIndexOfBusinessGstHstNo)) {
                    _tmpBusinessGstHstNo = null;
                } else {
                    _tmpBusinessGstHstNo = _cursor.getString(_cursorIndexOfBusinessGstHstNo);
                }
                _result.setBusinessGstHstNo(_tmpBusinessGstHstNo);
                final String _tmpBusinessPstRstNo;
                if (_cursor.isNull(_cursorIndexOfBusinessPstRstNo)) {
                    _tmpBusinessPstRstNo = null;
                } else {
                    _tmpBusinessPstRstNo = _cursor.getString(_cursorIndexOfBusinessPstRstNo);
                }
                _result.setBusinessPstRstNo(_tmpBusinessPstRstNo);
                final String _tmpBusinessQstNo;
                if (_cursor.isNull(_cursorIndexOfBusinessQstNo)) {
                    _tmpBusinessQstNo = null;
                } else {
                    _tmpBusinessQstNo = _cursor.getString(_cursorIndexOfBusinessQstNo);
                }
                _result.setBusinessQstNo(_tmpBusinessQstNo);
                // Kept as an int here; a caller wanting a boolean must compare it to 0, in the
                // same way madeInvoice is handled above.
                _result.setBusinessFrenchAmountWordsEnabled(_cursor.getInt(_cursorIndexOfBusinessFrenchAmountWordsEnabled));
                final String _tmpElementOptionsJson;
                if (_cursor.isNull(_cursorIndexOfElementOptionsJson)) {
                    _tmpElementOptionsJson = null;
                } else {
                    _tmpElementOptionsJson = _cursor.getString(_cursorIndexOfElementOptionsJson);
                }
                // Last field set; after this the entity holds every column that was resolved by
                // name above.
                _result.setElementOptionsJson(_tmpElementOptionsJson);
            } else {
                // An empty result gives null, so callers must check for null before using the
                // entity.
                _result = null;
            }
            // Returning from inside the try still runs the finally block before the caller
            // receives the result.
            return _result;
        } finally {
            // Closing the cursor first frees its database resources; this runs whether mapping
            // finished or a getter threw.
            _cursor.close();
            // release hands the statement back to Room's pool for reuse, so it must not be touched
            // after this line; it runs after close so the cursor is finished with the statement
            // before it is returned.
            _statement.release();
        }
    }

    /** Number of invoices outside the trash. */
    public int getInvoiceCount() {
        // COUNT(*) with no bind parameters, so the second argument is 0. The status filter is
        // written into the SQL, so rows with status -1 are never counted.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM invoice WHERE status != -1", 0);
        // Room's check that this blocking read is not being made from inside a suspending
        // transaction; it runs before the query is issued.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // COUNT(*) yields exactly one row even on an empty table, holding 0 in that case; the
            // 0 after the colon covers a cursor with no row at all.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Number rows of this business's invoices outside the trash.
     */
    public List<NumberRow> getInvoiceNumberRows(long businessId) {
        // Fixes the table to invoice; businessId is passed through unchanged as the single bound
        // parameter.
        return numberRows("invoice", businessId);
    }

    /** getInvoiceNumberRows on the quote table when isQuote, else on the estimate table. */
    public List<NumberRow> getEstimateNumberRows(long businessId, boolean isQuote) {
        // The flag only selects the table name: true reads from quote, false from estimate. Both
        // go through the same query and mapping.
        return numberRows(isQuote ? "quote" : "estimate", businessId);
    }

    /**
     * The table name is joined into the SQL text because SQLite cannot bind a table name as a
     * parameter; only businessId goes through bindLong. Both callers here pass fixed literals:
     * invoice, quote or estimate.
     */
    public List<NumberRow> numberRows(String table, long businessId) {
        // The selected columns come in a fixed order, and the mapping loop below reads them by
        // position 0 to 6, so changing this list means changing those indexes with it. Rows with
        // status -1 are left out, as in getInvoiceCount.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT createTime, updateTime, numberUpdateTime, name, namePrefix, nameSuffix, businessId FROM " + table + " WHERE businessId = ? AND status != -1", 1);
        // The single placeholder is bound at index 1, matching the bind count of 1 passed to
        // acquire.
        _statement.bindLong(1, businessId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getCount sizes the list to the number of matching rows up front; with no matches the
            // method returns an empty list, never null.
            final List<NumberRow> _result = new ArrayList<>(_cursor.getCount());
            // A new cursor sits before the first row, so the first moveToNext moves onto row one,
            // and the loop ends once it returns false after the last row. For example, three
            // matching rows give three iterations and a list of three.
            while (_cursor.moveToNext()) {
                final NumberRow record = new NumberRow();
                // Positions follow the SELECT list exactly: 0 createTime, 1 updateTime, 2
                // numberUpdateTime, 3 name, 4 namePrefix, 5 nameSuffix, 6 businessId. The prefix
                // and suffix columns land in fields named prefix and suffix.
                record.createTime = _cursor.getLong(0);
                record.updateTime = _cursor.getLong(1);
                record.numberUpdateTime = _cursor.getLong(2);
                // The three text columns are read with getString directly, with no isNull check in
                // between, unlike the entity mapping above.
                record.name = _cursor.getString(3);
                record.prefix = _cursor.getString(4);
                record.suffix = _cursor.getString(5);
                record.businessId = _cursor.getLong(6);
                // Rows are appended in the order the cursor returns them; the query has no ORDER
                // BY, so callers should not rely on any particular order.
                _result.add(record);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** Fields a reminder needs, for every invoice outside the trash that has reminder settings. */
    public List<ReminderInvoiceRow> getReminderInvoices() {
        // Selects only the four columns a reminder row is built from, for rows whose status is not
        // -1 and whose notificationInfo is not NULL. No parameters are bound, so the count passed
        // to acquire is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT createTime, dueDate, status, notificationInfo FROM invoice WHERE status != -1 AND notificationInfo IS NOT NULL", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Presized from getCount like numberRows; with no matching invoices the result is an
            // empty list.
            final List<ReminderInvoiceRow> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Constructor arguments follow the SELECT list by position: createTime at 0,
                // dueDate at 1, status at 2, notificationInfo at 3. Because the query already
                // excludes NULL notificationInfo, column 3 holds non-null text on every row read
                // here.
                _result.add(new ReminderInvoiceRow(_cursor.getLong(0), _cursor.getLong(1), _cursor.getInt(2), _cursor.getString(3)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up the items row keyed by the given createTime and returns it, or null when there is
     * none. Column mapping is handed to dao.InvoiceDao.readItems, which receives the cursor
     * already on the first row.
     */
    public ItemsEntity getItemsById(long createTime) {
        // SELECT * is used, so the mapping done by readItems relies on the column layout of the
        // items table.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM items WHERE createTime = ?", 1);
        _statement.bindLong(1, createTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the first matching row is mapped; when moveToFirst returns false on an empty
            // result, the method returns null without calling readItems.
            return _cursor.moveToFirst() ? dao.InvoiceDao.readItems(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same sequence as getItemsById against the signature table: one createTime bound at index 1,
     * the first row mapped by dao.InvoiceDao.readSignature, or null when no row matches.
     */
    public SignatureEntity getSignatureById(long createTime) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM signature WHERE createTime = ?", 1);
        _statement.bindLong(1, createTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // readSignature receives the cursor positioned on the first row; the finally block
            // closes the cursor and releases the statement after that call returns.
            return _cursor.moveToFirst() ? dao.InvoiceDao.readSignature(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
