package dao;

import android.database.Cursor;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

import java.util.ArrayList;

import room.SqlStatement;
import util.Analytics;

/**
 * Data access for estimate rows. Every query binds its values into the prepared statement and
 * never pastes them into the SQL text.
 */
public final class InvoiceDao {

    public final InvoiceDatabase_Impl database;
    public final androidx.work.impl.model.b_2 __preparedStmtOfSetLastDataUpdateTime;

    /**
     * Returns the estimates of one business, newest createDate first, filtered by status, due
     * date, text search and a createDate range. The SQL text and the bind indexes below must stay
     * in step: each "?" is filled by position, so adding, removing or reordering a placeholder
     * means renumbering every bind after it. The result is never null; when no row matches it is
     * an empty list. A null status array throws a NullPointerException when its length is read.
     */
    public ArrayList<EstimateEntity> queryEstimates(final long businessId,
            final int[] status, final int dueDateFlag, final long timestamp,
            final boolean searchClient, final String searchText,
            final boolean searchName, final String clientName,
            final long createDate1, final long createDate2) {
        final StringBuilder _stringBuilder = androidx.work.z_2.C();
        _stringBuilder.append("SELECT * FROM estimate WHERE (businessId = ");
        _stringBuilder.append("?");
        // The status list has no fixed length, so the IN list is built with one placeholder per
        // array element. Every later bind index is shifted by status.length for this reason.
        _stringBuilder.append(") AND status IN(");
        final int _inputSize = status.length;
        androidx.work.z_2.f(_stringBuilder, _inputSize);
        // Due-date filter. A flag of 1 keeps rows with dueDate >= timestamp or with dueDate == 0.
        // A flag of 2 keeps rows with 0 < dueDate < timestamp. Any other flag keeps every row with
        // dueDate >= 0. For example, with timestamp 1000, the due dates 0, 500 and 1500 pass flag
        // 1 as {0, 1500} and pass flag 2 as {500}.
        _stringBuilder.append(") AND CASE WHEN ");
        _stringBuilder.append("?");
        _stringBuilder.append(" == 1 THEN (dueDate>=");
        android.support.v4.media.d_2.C(_stringBuilder, "?", " OR dueDate==0) WHEN ", "?", " == 2 THEN (dueDate < ");
        // Search filter. "&" is SQLite's bitwise AND, and since both operands are bound as 0 or 1
        // it acts as a logical AND. When searchName and searchClient are both 1, the row must have
        // exactly this clientName and must also contain searchText in name or clientName. When
        // only searchName is 1, the row needs only an exact clientName match. Otherwise the row is
        // matched on searchText alone.
        android.support.v4.media.d_2.C(_stringBuilder, "?", " AND dueDate > 0) ELSE dueDate>=0 END AND CASE WHEN ", "?", " & ");
        android.support.v4.media.d_2.C(_stringBuilder, "?", " THEN (clientName = ", "?", " AND (name like '%' || ");
        // searchText is wrapped in '%' on both sides, so it matches anywhere in the column. Any
        // '%' or '_' inside searchText still acts as a LIKE wildcard. A NULL searchText makes the
        // concatenation NULL, so the LIKE matches nothing in the branches that use it.
        android.support.v4.media.d_2.C(_stringBuilder, "?", " || '%' OR clientName like '%' || ", "?", " || '%')) WHEN ");
        android.support.v4.media.d_2.C(_stringBuilder, "?", " THEN (clientName = ", "?", ") ELSE (name like '%' || ");
        // BETWEEN includes both ends. If createDate1 is greater than createDate2, no row matches.
        android.support.v4.media.d_2.C(_stringBuilder, "?", " || '%' OR clientName like '%' || ", "?", " || '%') END AND (createDate BETWEEN ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ");
        _stringBuilder.append("?");
        // Newest createDate comes first. Rows with the same createDate are returned in no set
        // order.
        _stringBuilder.append(") ORDER BY createDate DESC");
        final String _sql = _stringBuilder.toString();
        // Sixteen fixed placeholders plus one per status value. The fixed ones are businessId (1),
        // the due-date CASE (4: flag, timestamp, flag, timestamp), the first search CASE branch
        // (5: searchName, searchClient, clientName, searchText, searchText), the second branch (2:
        // searchName, clientName), the ELSE branch (2: searchText, searchText) and the BETWEEN
        // bounds (2). For example, with status = {0, 2} the count is 18, and createDate2 lands at
        // index 18.
        final int _argCount = 16 + _inputSize;
        final SqlStatement _statement = SqlStatement.acquire(_argCount, _sql);
        _statement.bindLong(1, businessId);
        // Index 1 is businessId, so the status values take indexes 2 through 1 + status.length.
        int _argIndex = 2;
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            ++_argIndex;
        }
        // The remaining arguments follow the placeholders of the query in order.
        _argIndex = 2 + _inputSize;
        // dueDateFlag and timestamp are each bound twice, because the due-date CASE tests the flag
        // in two WHEN clauses and compares the timestamp in both.
        _statement.bindLong(_argIndex, dueDateFlag);
        _argIndex = 3 + _inputSize;
        _statement.bindLong(_argIndex, timestamp);
        _argIndex = 4 + _inputSize;
        _statement.bindLong(_argIndex, dueDateFlag);
        _argIndex = 5 + _inputSize;
        _statement.bindLong(_argIndex, timestamp);
        _argIndex = 6 + _inputSize;
        // The booleans are bound as 1 or 0 so that the CASE tests and the "&" work on integers.
        _statement.bindLong(_argIndex, searchName ? 1 : 0);
        _argIndex = 7 + _inputSize;
        _statement.bindLong(_argIndex, searchClient ? 1 : 0);
        _argIndex = 8 + _inputSize;
        // A null clientName is bound as SQL NULL. An "=" comparison with NULL is never true, so
        // the branches that need an exact client match then return no rows.
        if (clientName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clientName);
        }
        _argIndex = 9 + _inputSize;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 10 + _inputSize;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 11 + _inputSize;
        // This second flag test uses searchName alone. It is reached only when the first WHEN,
        // searchName & searchClient, was false.
        _statement.bindLong(_argIndex, searchName ? 1 : 0);
        _argIndex = 12 + _inputSize;
        if (clientName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clientName);
        }
        _argIndex = 13 + _inputSize;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 14 + _inputSize;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        // These two indexes are the last placeholders, the inclusive createDate range.
        _argIndex = 15 + _inputSize;
        _statement.bindLong(_argIndex, createDate1);
        _argIndex = 16 + _inputSize;
        _statement.bindLong(_argIndex, createDate2);
        // This check runs before the query is opened, so a misuse surfaces as an exception and the
        // cursor is not left open.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = android.support.v4.media.session.h_2.O(this.database, _statement);
        // The finally block closes the cursor and releases the statement on every exit, whether
        // the method returns normally or a column lookup or read throws.
        try {
            // Each column index is looked up once by name, before the row loop. Every row then
            // reads by index, and the read order does not depend on the column order of the table.
            final int _cursorIndexOfCreateTime = Analytics.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfBusinessId = Analytics.getColumnIndexOrThrow(_cursor, "businessId");
            final int _cursorIndexOfUpdateTime = Analytics.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfNumberUpdateTime = Analytics.getColumnIndexOrThrow(_cursor, "numberUpdateTime");
            final int _cursorIndexOfName = Analytics.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNamePrefix = Analytics.getColumnIndexOrThrow(_cursor, "namePrefix");
            final int _cursorIndexOfNameSuffix = Analytics.getColumnIndexOrThrow(_cursor, "nameSuffix");
            final int _cursorIndexOfCreateDate = Analytics.getColumnIndexOrThrow(_cursor, "createDate");
            final int _cursorIndexOfDueDate = Analytics.getColumnIndexOrThrow(_cursor, "dueDate");
            final int _cursorIndexOfPo = Analytics.getColumnIndexOrThrow(_cursor, "po");
            final int _cursorIndexOfSignature = Analytics.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfSignatureW = Analytics.getColumnIndexOrThrow(_cursor, "signatureW");
            final int _cursorIndexOfSignatureH = Analytics.getColumnIndexOrThrow(_cursor, "signatureH");
            final int _cursorIndexOfSignatureX = Analytics.getColumnIndexOrThrow(_cursor, "signatureX");
            final int _cursorIndexOfSignatureY = Analytics.getColumnIndexOrThrow(_cursor, "signatureY");
            final int _cursorIndexOfSignatureR = Analytics.getColumnIndexOrThrow(_cursor, "signatureR");
            final int _cursorIndexOfSignaturePlacementMode = Analytics.getColumnIndexOrThrow(_cursor, "signaturePlacementMode");
            final int _cursorIndexOfTaxName = Analytics.getColumnIndexOrThrow(_cursor, "taxName");
            final int _cursorIndexOfTaxValue = Analytics.getColumnIndexOrThrow(_cursor, "taxValue");
            final int _cursorIndexOfTaxTotalValue = Analytics.getColumnIndexOrThrow(_cursor, "taxTotalValue");
            final int _cursorIndexOfTaxType = Analytics.getColumnIndexOrThrow(_cursor, "taxType");
            final int _cursorIndexOfDiscountName = Analytics.getColumnIndexOrThrow(_cursor, "discountName");
            final int _cursorIndexOfDiscountValue = Analytics.getColumnIndexOrThrow(_cursor, "discountValue");
            final int _cursorIndexOfDiscountTotalValue = Analytics.getColumnIndexOrThrow(_cursor, "discountTotalValue");
            final int _cursorIndexOfDiscountType = Analytics.getColumnIndexOrThrow(_cursor, "discountType");
            final int _cursorIndexOfShippingValue = Analytics.getColumnIndexOrThrow(_cursor, "shippingValue");
            final int _cursorIndexOfSubtotal = Analytics.getColumnIndexOrThrow(_cursor, "subtotal");
            final int _cursorIndexOfTotal = Analytics.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfItemsInfo = Analytics.getColumnIndexOrThrow(_cursor, "itemsInfo");
            final int _cursorIndexOfTermsInfo = Analytics.getColumnIndexOrThrow(_cursor, "termsInfo");
            final int _cursorIndexOfPaymentInfo = Analytics.getColumnIndexOrThrow(_cursor, "paymentInfo");
            final int _cursorIndexOfTaxInfo = Analytics.getColumnIndexOrThrow(_cursor, "taxInfo");
            final int _cursorIndexOfAttachInfo = Analytics.getColumnIndexOrThrow(_cursor, "attachInfo");
            final int _cursorIndexOfClientName = Analytics.getColumnIndexOrThrow(_cursor, "clientName");
            final int _cursorIndexOfClientPhone = Analytics.getColumnIndexOrThrow(_cursor, "clientPhone");
            final int _cursorIndexOfClientEmail = Analytics.getColumnIndexOrThrow(_cursor, "clientEmail");
            final int _cursorIndexOfClientTaxID = Analytics.getColumnIndexOrThrow(_cursor, "clientTaxID");
            final int _cursorIndexOfClientTaxNum = Analytics.getColumnIndexOrThrow(_cursor, "clientTaxNum");
            final int _cursorIndexOfClientWebsite = Analytics.getColumnIndexOrThrow(_cursor, "clientWebsite");
            final int _cursorIndexOfClientLicense = Analytics.getColumnIndexOrThrow(_cursor, "clientLicense");
            final int _cursorIndexOfClientAddressLine1 = Analytics.getColumnIndexOrThrow(_cursor, "clientAddressLine1");
            final int _cursorIndexOfClientAddressLine2 = Analytics.getColumnIndexOrThrow(_cursor, "clientAddressLine2");
            final int _cursorIndexOfClientShippingLine1 = Analytics.getColumnIndexOrThrow(_cursor, "clientShippingLine1");
            final int _cursorIndexOfClientShippingLine2 = Analytics.getColumnIndexOrThrow(_cursor, "clientShippingLine2");
            final int _cursorIndexOfClientDetail = Analytics.getColumnIndexOrThrow(_cursor, "clientDetail");
            final int _cursorIndexOfBusinessName = Analytics.getColumnIndexOrThrow(_cursor, "businessName");
            final int _cursorIndexOfBusinessPhone = Analytics.getColumnIndexOrThrow(_cursor, "businessPhone");
            final int _cursorIndexOfBusinessEmail = Analytics.getColumnIndexOrThrow(_cursor, "businessEmail");
            final int _cursorIndexOfBusinessAddressLine1 = Analytics.getColumnIndexOrThrow(_cursor, "businessAddressLine1");
            final int _cursorIndexOfBusinessAddressLine2 = Analytics.getColumnIndexOrThrow(_cursor, "businessAddressLine2");
            final int _cursorIndexOfBusinessWebsite = Analytics.getColumnIndexOrThrow(_cursor, "businessWebsite");
            final int _cursorIndexOfBusinessPostalCode = Analytics.getColumnIndexOrThrow(_cursor, "businessPostalCode");
            final int _cursorIndexOfBusinessLogo = Analytics.getColumnIndexOrThrow(_cursor, "businessLogo");
            final int _cursorIndexOfLogoSize = Analytics.getColumnIndexOrThrow(_cursor, "logoSize");
            final int _cursorIndexOfBusinessTaxID = Analytics.getColumnIndexOrThrow(_cursor, "businessTaxID");
            final int _cursorIndexOfBusinessTaxNum = Analytics.getColumnIndexOrThrow(_cursor, "businessTaxNum");
            final int _cursorIndexOfBusinessLicense = Analytics.getColumnIndexOrThrow(_cursor, "businessLicense");
            final int _cursorIndexOfBusinessTagLine = Analytics.getColumnIndexOrThrow(_cursor, "businessTagLine");
            final int _cursorIndexOfBusinessTableName = Analytics.getColumnIndexOrThrow(_cursor, "businessTableName");
            final int _cursorIndexOfBusinessDueDays = Analytics.getColumnIndexOrThrow(_cursor, "businessDueDays");
            final int _cursorIndexOfBusinessTemplateId = Analytics.getColumnIndexOrThrow(_cursor, "businessTemplateId");
            final int _cursorIndexOfBusinessDateFormat = Analytics.getColumnIndexOrThrow(_cursor, "businessDateFormat");
            final int _cursorIndexOfBusinessNumFormat = Analytics.getColumnIndexOrThrow(_cursor, "businessNumFormat");
            final int _cursorIndexOfBusinessFractionDigits = Analytics.getColumnIndexOrThrow(_cursor, "businessFractionDigits");
            final int _cursorIndexOfBusinessCountry = Analytics.getColumnIndexOrThrow(_cursor, "businessCountry");
            final int _cursorIndexOfBusinessCurrencyCode = Analytics.getColumnIndexOrThrow(_cursor, "businessCurrencyCode");
            final int _cursorIndexOfBusinessCurrencySymbol = Analytics.getColumnIndexOrThrow(_cursor, "businessCurrencySymbol");
            final int _cursorIndexOfBusinessCurrencySymbolFull = Analytics.getColumnIndexOrThrow(_cursor, "businessCurrencySymbolFull");
            final int _cursorIndexOfBusinessTaxCalculationOrderMode = Analytics.getColumnIndexOrThrow(_cursor, "businessTaxCalculationOrderMode");
            final int _cursorIndexOfBusinessShowItemQuantityTotalMode = Analytics.getColumnIndexOrThrow(_cursor, "businessShowItemQuantityTotalMode");
            final int _cursorIndexOfBusinessSeparateItemQuantityUnitMode = Analytics.getColumnIndexOrThrow(_cursor, "businessSeparateItemQuantityUnitMode");
            final int _cursorIndexOfBusinessThemeColor = Analytics.getColumnIndexOrThrow(_cursor, "businessThemeColor");
            final int _cursorIndexOfBusinessBackAlign = Analytics.getColumnIndexOrThrow(_cursor, "businessBackAlign");
            final int _cursorIndexOfBusinessBackRes = Analytics.getColumnIndexOrThrow(_cursor, "businessBackRes");
            final int _cursorIndexOfBusinessSignSize = Analytics.getColumnIndexOrThrow(_cursor, "businessSignSize");
            final int _cursorIndexOfFontConfigsJson = Analytics.getColumnIndexOrThrow(_cursor, "fontConfigsJson");
            final int _cursorIndexOfMadeInvoice = Analytics.getColumnIndexOrThrow(_cursor, "madeInvoice");
            final int _cursorIndexOfStatus = Analytics.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSendStatus = Analytics.getColumnIndexOrThrow(_cursor, "sendStatus");
            final int _cursorIndexOfLanguage = Analytics.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfApprovedTime = Analytics.getColumnIndexOrThrow(_cursor, "approvedTime");
            final int _cursorIndexOfCountryCode = Analytics.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfCreatedVersionCode = Analytics.getColumnIndexOrThrow(_cursor, "createdVersionCode");
            final int _cursorIndexOfInvoiceMode = Analytics.getColumnIndexOrThrow(_cursor, "invoiceMode");
            final int _cursorIndexOfBusinessGstin = Analytics.getColumnIndexOrThrow(_cursor, "businessGstin");
            final int _cursorIndexOfClientGstin = Analytics.getColumnIndexOrThrow(_cursor, "clientGstin");
            final int _cursorIndexOfBusinessVatRegNo = Analytics.getColumnIndexOrThrow(_cursor, "businessVatRegNo");
            final int _cursorIndexOfClientVatRegNo = Analytics.getColumnIndexOrThrow(_cursor, "clientVatRegNo");
            final int _cursorIndexOfBusinessSiret = Analytics.getColumnIndexOrThrow(_cursor, "businessSiret");
            final int _cursorIndexOfClientSiret = Analytics.getColumnIndexOrThrow(_cursor, "clientSiret");
            final int _cursorIndexOfBusinessUstIdNr = Analytics.getColumnIndexOrThrow(_cursor, "businessUstIdNr");
            final int _cursorIndexOfClientUstIdNr = Analytics.getColumnIndexOrThrow(_cursor, "clientUstIdNr");
            final int _cursorIndexOfDeliveryDate = Analytics.getColumnIndexOrThrow(_cursor, "deliveryDate");
            final int _cursorIndexOfBusinessGstHstNo = Analytics.getColumnIndexOrThrow(_cursor, "businessGstHstNo");
            final int _cursorIndexOfBusinessPstRstNo = Analytics.getColumnIndexOrThrow(_cursor, "businessPstRstNo");
            final int _cursorIndexOfBusinessQstNo = Analytics.getColumnIndexOrThrow(_cursor, "businessQstNo");
            final int _cursorIndexOfBusinessFrenchAmountWordsEnabled = Analytics.getColumnIndexOrThrow(_cursor, "businessFrenchAmountWordsEnabled");
            final int _cursorIndexOfElementOptionsJson = Analytics.getColumnIndexOrThrow(_cursor, "elementOptionsJson");
            // The list is sized to the row count, so adding rows does not grow the backing array.
            final ArrayList<EstimateEntity> _result = new ArrayList<EstimateEntity>(_cursor.getCount());
            // One new EstimateEntity is built per row. Text columns keep NULL as a Java null,
            // while numeric and boolean fields are read straight from the cursor with no null
            // check.
            while (_cursor.moveToNext()) {
                final EstimateEntity _item_1;
                _item_1 = new EstimateEntity();
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item_1.setCreateTime(_tmpCreateTime);
                final long _tmpBusinessId;
                _tmpBusinessId = _cursor.getLong(_cursorIndexOfBusinessId);
                _item_1.setBusinessId(_tmpBusinessId);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item_1.setUpdateTime(_tmpUpdateTime);
                final long _tmpNumberUpdateTime;
                _tmpNumberUpdateTime = _cursor.getLong(_cursorIndexOfNumberUpdateTime);
                _item_1.setNumberUpdateTime(_tmpNumberUpdateTime);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item_1.setName(_tmpName);
                final String _tmpNamePrefix;
                if (_cursor.isNull(_cursorIndexOfNamePrefix)) {
                    _tmpNamePrefix = null;
                } else {
                    _tmpNamePrefix = _cursor.getString(_cursorIndexOfNamePrefix);
                }
                _item_1.setNamePrefix(_tmpNamePrefix);
                final String _tmpNameSuffix;
                if (_cursor.isNull(_cursorIndexOfNameSuffix)) {
                    _tmpNameSuffix = null;
                } else {
                    _tmpNameSuffix = _cursor.getString(_cursorIndexOfNameSuffix);
                }
                _item_1.setNameSuffix(_tmpNameSuffix);
                final long _tmpCreateDate;
                _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
                _item_1.setCreateDate(_tmpCreateDate);
                final long _tmpDueDate;
                _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
                _item_1.setDueDate(_tmpDueDate);
                final String _tmpPo;
                if (_cursor.isNull(_cursorIndexOfPo)) {
                    _tmpPo = null;
                } else {
                    _tmpPo = _cursor.getString(_cursorIndexOfPo);
                }
                _item_1.setPo(_tmpPo);
                final String _tmpSignature;
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _tmpSignature = null;
                } else {
                    _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                }
                _item_1.setSignature(_tmpSignature);
                final float _tmpSignatureW;
                _tmpSignatureW = _cursor.getFloat(_cursorIndexOfSignatureW);
                _item_1.setSignatureW(_tmpSignatureW);
                final float _tmpSignatureH;
                _tmpSignatureH = _cursor.getFloat(_cursorIndexOfSignatureH);
                _item_1.setSignatureH(_tmpSignatureH);
                final float _tmpSignatureX;
                _tmpSignatureX = _cursor.getFloat(_cursorIndexOfSignatureX);
                _item_1.setSignatureX(_tmpSignatureX);
                final float _tmpSignatureY;
                _tmpSignatureY = _cursor.getFloat(_cursorIndexOfSignatureY);
                _item_1.setSignatureY(_tmpSignatureY);
                final float _tmpSignatureR;
                _tmpSignatureR = _cursor.getFloat(_cursorIndexOfSignatureR);
                _item_1.setSignatureR(_tmpSignatureR);
                final int _tmpSignaturePlacementMode;
                _tmpSignaturePlacementMode = _cursor.getInt(_cursorIndexOfSignaturePlacementMode);
                _item_1.setSignaturePlacementMode(_tmpSignaturePlacementMode);
                final String _tmpTaxName;
                if (_cursor.isNull(_cursorIndexOfTaxName)) {
                    _tmpTaxName = null;
                } else {
                    _tmpTaxName = _cursor.getString(_cursorIndexOfTaxName);
                }
                _item_1.setTaxName(_tmpTaxName);
                final String _tmpTaxValue;
                if (_cursor.isNull(_cursorIndexOfTaxValue)) {
                    _tmpTaxValue = null;
                } else {
                    _tmpTaxValue = _cursor.getString(_cursorIndexOfTaxValue);
                }
                _item_1.setTaxValue(_tmpTaxValue);
                final String _tmpTaxTotalValue;
                if (_cursor.isNull(_cursorIndexOfTaxTotalValue)) {
                    _tmpTaxTotalValue = null;
                } else {
                    _tmpTaxTotalValue = _cursor.getString(_cursorIndexOfTaxTotalValue);
                }
                _item_1.setTaxTotalValue(_tmpTaxTotalValue);
                final int _tmpTaxType;
                _tmpTaxType = _cursor.getInt(_cursorIndexOfTaxType);
                _item_1.setTaxType(_tmpTaxType);
                final String _tmpDiscountName;
                if (_cursor.isNull(_cursorIndexOfDiscountName)) {
                    _tmpDiscountName = null;
                } else {
                    _tmpDiscountName = _cursor.getString(_cursorIndexOfDiscountName);
                }
                _item_1.setDiscountName(_tmpDiscountName);
                final String _tmpDiscountValue;
                if (_cursor.isNull(_cursorIndexOfDiscountValue)) {
                    _tmpDiscountValue = null;
                } else {
                    _tmpDiscountValue = _cursor.getString(_cursorIndexOfDiscountValue);
                }
                _item_1.setDiscountValue(_tmpDiscountValue);
                final String _tmpDiscountTotalValue;
                if (_cursor.isNull(_cursorIndexOfDiscountTotalValue)) {
                    _tmpDiscountTotalValue = null;
                } else {
                    _tmpDiscountTotalValue = _cursor.getString(_cursorIndexOfDiscountTotalValue);
                }
                _item_1.setDiscountTotalValue(_tmpDiscountTotalValue);
                final int _tmpDiscountType;
                _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
                _item_1.setDiscountType(_tmpDiscountType);
                final String _tmpShippingValue;
                if (_cursor.isNull(_cursorIndexOfShippingValue)) {
                    _tmpShippingValue = null;
                } else {
                    _tmpShippingValue = _cursor.getString(_cursorIndexOfShippingValue);
                }
                _item_1.setShippingValue(_tmpShippingValue);
                final String _tmpSubtotal;
                if (_cursor.isNull(_cursorIndexOfSubtotal)) {
                    _tmpSubtotal = null;
                } else {
                    _tmpSubtotal = _cursor.getString(_cursorIndexOfSubtotal);
                }
                _item_1.setSubtotal(_tmpSubtotal);
                final String _tmpTotal;
                if (_cursor.isNull(_cursorIndexOfTotal)) {
                    _tmpTotal = null;
                } else {
                    _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
                }
                _item_1.setTotal(_tmpTotal);
                final String _tmpItemsInfo;
                if (_cursor.isNull(_cursorIndexOfItemsInfo)) {
                    _tmpItemsInfo = null;
                } else {
                    _tmpItemsInfo = _cursor.getString(_cursorIndexOfItemsInfo);
                }
                _item_1.setItemsInfo(_tmpItemsInfo);
                final String _tmpTermsInfo;
                if (_cursor.isNull(_cursorIndexOfTermsInfo)) {
                    _tmpTermsInfo = null;
                } else {
                    _tmpTermsInfo = _cursor.getString(_cursorIndexOfTermsInfo);
                }
                _item_1.setTermsInfo(_tmpTermsInfo);
                final String _tmpPaymentInfo;
                if (_cursor.isNull(_cursorIndexOfPaymentInfo)) {
                    _tmpPaymentInfo = null;
                } else {
                    _tmpPaymentInfo = _cursor.getString(_cursorIndexOfPaymentInfo);
                }
                _item_1.setPaymentInfo(_tmpPaymentInfo);
                final String _tmpTaxInfo;
                if (_cursor.isNull(_cursorIndexOfTaxInfo)) {
                    _tmpTaxInfo = null;
                } else {
                    _tmpTaxInfo = _cursor.getString(_cursorIndexOfTaxInfo);
                }
                _item_1.setTaxInfo(_tmpTaxInfo);
                final String _tmpAttachInfo;
                if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                    _tmpAttachInfo = null;
                } else {
                    _tmpAttachInfo = _cursor.getString(_cursorIndexOfAttachInfo);
                }
                _item_1.setAttachInfo(_tmpAttachInfo);
                final String _tmpClientName;
                if (_cursor.isNull(_cursorIndexOfClientName)) {
                    _tmpClientName = null;
                } else {
                    _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
                }
                _item_1.setClientName(_tmpClientName);
                final String _tmpClientPhone;
                if (_cursor.isNull(_cursorIndexOfClientPhone)) {
                    _tmpClientPhone = null;
                } else {
                    _tmpClientPhone = _cursor.getString(_cursorIndexOfClientPhone);
                }
                _item_1.setClientPhone(_tmpClientPhone);
                final String _tmpClientEmail;
                if (_cursor.isNull(_cursorIndexOfClientEmail)) {
                    _tmpClientEmail = null;
                } else {
                    _tmpClientEmail = _cursor.getString(_cursorIndexOfClientEmail);
                }
                _item_1.setClientEmail(_tmpClientEmail);
                final String _tmpClientTaxID;
                if (_cursor.isNull(_cursorIndexOfClientTaxID)) {
                    _tmpClientTaxID = null;
                } else {
                    _tmpClientTaxID = _cursor.getString(_cursorIndexOfClientTaxID);
                }
                _item_1.setClientTaxID(_tmpClientTaxID);
                final String _tmpClientTaxNum;
                if (_cursor.isNull(_cursorIndexOfClientTaxNum)) {
                    _tmpClientTaxNum = null;
                } else {
                    _tmpClientTaxNum = _cursor.getString(_cursorIndexOfClientTaxNum);
                }
                _item_1.setClientTaxNum(_tmpClientTaxNum);
                final String _tmpClientWebsite;
                if (_cursor.isNull(_cursorIndexOfClientWebsite)) {
                    _tmpClientWebsite = null;
                } else {
                    _tmpClientWebsite = _cursor.getString(_cursorIndexOfClientWebsite);
                }
                _item_1.setClientWebsite(_tmpClientWebsite);
                final String _tmpClientLicense;
                if (_cursor.isNull(_cursorIndexOfClientLicense)) {
                    _tmpClientLicense = null;
                } else {
                    _tmpClientLicense = _cursor.getString(_cursorIndexOfClientLicense);
                }
                _item_1.setClientLicense(_tmpClientLicense);
                final String _tmpClientAddressLine1;
                if (_cursor.isNull(_cursorIndexOfClientAddressLine1)) {
                    _tmpClientAddressLine1 = null;
                } else {
                    _tmpClientAddressLine1 = _cursor.getString(_cursorIndexOfClientAddressLine1);
                }
                _item_1.setClientAddressLine1(_tmpClientAddressLine1);
                final String _tmpClientAddressLine2;
                if (_cursor.isNull(_cursorIndexOfClientAddressLine2)) {
                    _tmpClientAddressLine2 = null;
                } else {
                    _tmpClientAddressLine2 = _cursor.getString(_cursorIndexOfClientAddressLine2);
                }
                _item_1.setClientAddressLine2(_tmpClientAddressLine2);
                final String _tmpClientShippingLine1;
                if (_cursor.isNull(_cursorIndexOfClientShippingLine1)) {
                    _tmpClientShippingLine1 = null;
                } else {
                    _tmpClientShippingLine1 = _cursor.getString(_cursorIndexOfClientShippingLine1);
                }
                _item_1.setClientShippingLine1(_tmpClientShippingLine1);
                final String _tmpClientShippingLine2;
                if (_cursor.isNull(_cursorIndexOfClientShippingLine2)) {
                    _tmpClientShippingLine2 = null;
                } else {
                    _tmpClientShippingLine2 = _cursor.getString(_cursorIndexOfClientShippingLine2);
                }
                _item_1.setClientShippingLine2(_tmpClientShippingLine2);
                final String _tmpClientDetail;
                if (_cursor.isNull(_cursorIndexOfClientDetail)) {
                    _tmpClientDetail = null;
                } else {
                    _tmpClientDetail = _cursor.getString(_cursorIndexOfClientDetail);
                }
                _item_1.setClientDetail(_tmpClientDetail);
                final String _tmpBusinessName;
                if (_cursor.isNull(_cursorIndexOfBusinessName)) {
                    _tmpBusinessName = null;
                } else {
                    _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
                }
                _item_1.setBusinessName(_tmpBusinessName);
                final String _tmpBusinessPhone;
                if (_cursor.isNull(_cursorIndexOfBusinessPhone)) {
                    _tmpBusinessPhone = null;
                } else {
                    _tmpBusinessPhone = _cursor.getString(_cursorIndexOfBusinessPhone);
                }
                _item_1.setBusinessPhone(_tmpBusinessPhone);
                final String _tmpBusinessEmail;
                if (_cursor.isNull(_cursorIndexOfBusinessEmail)) {
                    _tmpBusinessEmail = null;
                } else {
                    _tmpBusinessEmail = _cursor.getString(_cursorIndexOfBusinessEmail);
                }
                _item_1.setBusinessEmail(_tmpBusinessEmail);
                final String _tmpBusinessAddressLine1;
                if (_cursor.isNull(_cursorIndexOfBusinessAddressLine1)) {
                    _tmpBusinessAddressLine1 = null;
                } else {
                    _tmpBusinessAddressLine1 = _cursor.getString(_cursorIndexOfBusinessAddressLine1);
                }
                _item_1.setBusinessAddressLine1(_tmpBusinessAddressLine1);
                final String _tmpBusinessAddressLine2;
                if (_cursor.isNull(_cursorIndexOfBusinessAddressLine2)) {
                    _tmpBusinessAddressLine2 = null;
                } else {
                    _tmpBusinessAddressLine2 = _cursor.getString(_cursorIndexOfBusinessAddressLine2);
                }
                _item_1.setBusinessAddressLine2(_tmpBusinessAddressLine2);
                final String _tmpBusinessWebsite;
                if (_cursor.isNull(_cursorIndexOfBusinessWebsite)) {
                    _tmpBusinessWebsite = null;
                } else {
                    _tmpBusinessWebsite = _cursor.getString(_cursorIndexOfBusinessWebsite);
                }
                _item_1.setBusinessWebsite(_tmpBusinessWebsite);
                final String _tmpBusinessPostalCode;
                if (_cursor.isNull(_cursorIndexOfBusinessPostalCode)) {
                    _tmpBusinessPostalCode = null;
                } else {
                    _tmpBusinessPostalCode = _cursor.getString(_cursorIndexOfBusinessPostalCode);
                }
                _item_1.setBusinessPostalCode(_tmpBusinessPostalCode);
                final String _tmpBusinessLogo;
                if (_cursor.isNull(_cursorIndexOfBusinessLogo)) {
                    _tmpBusinessLogo = null;
                } else {
                    _tmpBusinessLogo = _cursor.getString(_cursorIndexOfBusinessLogo);
                }
                _item_1.setBusinessLogo(_tmpBusinessLogo);
                final String _tmpLogoSize;
                if (_cursor.isNull(_cursorIndexOfLogoSize)) {
                    _tmpLogoSize = null;
                } else {
                    _tmpLogoSize = _cursor.getString(_cursorIndexOfLogoSize);
                }
                _item_1.setLogoSize(_tmpLogoSize);
                final String _tmpBusinessTaxID;
                if (_cursor.isNull(_cursorIndexOfBusinessTaxID)) {
                    _tmpBusinessTaxID = null;
                } else {
                    _tmpBusinessTaxID = _cursor.getString(_cursorIndexOfBusinessTaxID);
                }
                _item_1.setBusinessTaxID(_tmpBusinessTaxID);
                final String _tmpBusinessTaxNum;
                if (_cursor.isNull(_cursorIndexOfBusinessTaxNum)) {
                    _tmpBusinessTaxNum = null;
                } else {
                    _tmpBusinessTaxNum = _cursor.getString(_cursorIndexOfBusinessTaxNum);
                }
                _item_1.setBusinessTaxNum(_tmpBusinessTaxNum);
                final String _tmpBusinessLicense;
                if (_cursor.isNull(_cursorIndexOfBusinessLicense)) {
                    _tmpBusinessLicense = null;
                } else {
                    _tmpBusinessLicense = _cursor.getString(_cursorIndexOfBusinessLicense);
                }
                _item_1.setBusinessLicense(_tmpBusinessLicense);
                final String _tmpBusinessTagLine;
                if (_cursor.isNull(_cursorIndexOfBusinessTagLine)) {
                    _tmpBusinessTagLine = null;
                } else {
                    _tmpBusinessTagLine = _cursor.getString(_cursorIndexOfBusinessTagLine);
                }
                _item_1.setBusinessTagLine(_tmpBusinessTagLine);
                final String _tmpBusinessTableName;
                if (_cursor.isNull(_cursorIndexOfBusinessTableName)) {
                    _tmpBusinessTableName = null;
                } else {
                    _tmpBusinessTableName = _cursor.getString(_cursorIndexOfBusinessTableName);
                }
                _item_1.setBusinessTableName(_tmpBusinessTableName);
                final int _tmpBusinessDueDays;
                _tmpBusinessDueDays = _cursor.getInt(_cursorIndexOfBusinessDueDays);
                _item_1.setBusinessDueDays(_tmpBusinessDueDays);
                final int _tmpBusinessTemplateId;
                _tmpBusinessTemplateId = _cursor.getInt(_cursorIndexOfBusinessTemplateId);
                _item_1.setBusinessTemplateId(_tmpBusinessTemplateId);
                final int _tmpBusinessDateFormat;
                _tmpBusinessDateFormat = _cursor.getInt(_cursorIndexOfBusinessDateFormat);
                _item_1.setBusinessDateFormat(_tmpBusinessDateFormat);
                final int _tmpBusinessNumFormat;
                _tmpBusinessNumFormat = _cursor.getInt(_cursorIndexOfBusinessNumFormat);
                _item_1.setBusinessNumFormat(_tmpBusinessNumFormat);
                final int _tmpBusinessFractionDigits;
                _tmpBusinessFractionDigits = _cursor.getInt(_cursorIndexOfBusinessFractionDigits);
                _item_1.setBusinessFractionDigits(_tmpBusinessFractionDigits);
                final String _tmpBusinessCountry;
                if (_cursor.isNull(_cursorIndexOfBusinessCountry)) {
                    _tmpBusinessCountry = null;
                } else {
                    _tmpBusinessCountry = _cursor.getString(_cursorIndexOfBusinessCountry);
                }
                _item_1.setBusinessCountry(_tmpBusinessCountry);
                final String _tmpBusinessCurrencyCode;
                if (_cursor.isNull(_cursorIndexOfBusinessCurrencyCode)) {
                    _tmpBusinessCurrencyCode = null;
                } else {
                    _tmpBusinessCurrencyCode = _cursor.getString(_cursorIndexOfBusinessCurrencyCode);
                }
                _item_1.setBusinessCurrencyCode(_tmpBusinessCurrencyCode);
                final String _tmpBusinessCurrencySymbol;
                if (_cursor.isNull(_cursorIndexOfBusinessCurrencySymbol)) {
                    _tmpBusinessCurrencySymbol = null;
                } else {
                    _tmpBusinessCurrencySymbol = _cursor.getString(_cursorIndexOfBusinessCurrencySymbol);
                }
                _item_1.setBusinessCurrencySymbol(_tmpBusinessCurrencySymbol);
                final String _tmpBusinessCurrencySymbolFull;
                if (_cursor.isNull(_cursorIndexOfBusinessCurrencySymbolFull)) {
                    _tmpBusinessCurrencySymbolFull = null;
                } else {
                    _tmpBusinessCurrencySymbolFull = _cursor.getString(_cursorIndexOfBusinessCurrencySymbolFull);
                }
                _item_1.setBusinessCurrencySymbolFull(_tmpBusinessCurrencySymbolFull);
                final int _tmpBusinessTaxCalculationOrderMode;
                _tmpBusinessTaxCalculationOrderMode = _cursor.getInt(_cursorIndexOfBusinessTaxCalculationOrderMode);
                _item_1.setBusinessTaxCalculationOrderMode(_tmpBusinessTaxCalculationOrderMode);
                final int _tmpBusinessShowItemQuantityTotalMode;
                _tmpBusinessShowItemQuantityTotalMode = _cursor.getInt(_cursorIndexOfBusinessShowItemQuantityTotalMode);
                _item_1.setBusinessShowItemQuantityTotalMode(_tmpBusinessShowItemQuantityTotalMode);
                final int _tmpBusinessSeparateItemQuantityUnitMode;
                _tmpBusinessSeparateItemQuantityUnitMode = _cursor.getInt(_cursorIndexOfBusinessSeparateItemQuantityUnitMode);
                _item_1.setBusinessSeparateItemQuantityUnitMode(_tmpBusinessSeparateItemQuantityUnitMode);
                final String _tmpBusinessThemeColor;
                if (_cursor.isNull(_cursorIndexOfBusinessThemeColor)) {
                    _tmpBusinessThemeColor = null;
                } else {
                    _tmpBusinessThemeColor = _cursor.getString(_cursorIndexOfBusinessThemeColor);
                }
                _item_1.setBusinessThemeColor(_tmpBusinessThemeColor);
                final int _tmpBusinessBackAlign;
                _tmpBusinessBackAlign = _cursor.getInt(_cursorIndexOfBusinessBackAlign);
                _item_1.setBusinessBackAlign(_tmpBusinessBackAlign);
                final String _tmpBusinessBackRes;
                if (_cursor.isNull(_cursorIndexOfBusinessBackRes)) {
                    _tmpBusinessBackRes = null;
                } else {
                    _tmpBusinessBackRes = _cursor.getString(_cursorIndexOfBusinessBackRes);
                }
                _item_1.setBusinessBackRes(_tmpBusinessBackRes);
                final float _tmpBusinessSignSize;
                _tmpBusinessSignSize = _cursor.getFloat(_cursorIndexOfBusinessSignSize);
                _item_1.setBusinessSignSize(_tmpBusinessSignSize);
                final String _tmpFontConfigsJson;
                if (_cursor.isNull(_cursorIndexOfFontConfigsJson)) {
                    _tmpFontConfigsJson = null;
                } else {
                    _tmpFontConfigsJson = _cursor.getString(_cursorIndexOfFontConfigsJson);
                }
                _item_1.setFontConfigsJson(_tmpFontConfigsJson);
                // madeInvoice is stored as an integer. Any non-zero value reads as true, not just
                // 1.
                final boolean _tmpMadeInvoice;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfMadeInvoice);
                _tmpMadeInvoice = _tmp != 0;
                _item_1.setMadeInvoice(_tmpMadeInvoice);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item_1.setStatus(_tmpStatus);
                final int _tmpSendStatus;
                _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
                _item_1.setSendStatus(_tmpSendStatus);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item_1.setLanguage(_tmpLanguage);
                final long _tmpApprovedTime;
                _tmpApprovedTime = _cursor.getLong(_cursorIndexOfApprovedTime);
                _item_1.setApprovedTime(_tmpApprovedTime);
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                _item_1.setCountryCode(_tmpCountryCode);
                final int _tmpCreatedVersionCode;
                _tmpCreatedVersionCode = _cursor.getInt(_cursorIndexOfCreatedVersionCode);
                _item_1.setCreatedVersionCode(_tmpCreatedVersionCode);
                final int _tmpInvoiceMode;
                _tmpInvoiceMode = _cursor.getInt(_cursorIndexOfInvoiceMode);
                _item_1.setInvoiceMode(_tmpInvoiceMode);
                final String _tmpBusinessGstin;
                if (_cursor.isNull(_cursorIndexOfBusinessGstin)) {
                    _tmpBusinessGstin = null;
                } else {
                    _tmpBusinessGstin = _cursor.getString(_cursorIndexOfBusinessGstin);
                }
                _item_1.setBusinessGstin(_tmpBusinessGstin);
                final String _tmpClientGstin;
                if (_cursor.isNull(_cursorIndexOfClientGstin)) {
                    _tmpClientGstin = null;
                } else {
                    _tmpClientGstin = _cursor.getString(_cursorIndexOfClientGstin);
                }
                _item_1.setClientGstin(_tmpClientGstin);
                final String _tmpBusinessVatRegNo;
                if (_cursor.isNull(_cursorIndexOfBusinessVatRegNo)) {
                    _tmpBusinessVatRegNo = null;
                } else {
                    _tmpBusinessVatRegNo = _cursor.getString(_cursorIndexOfBusinessVatRegNo);
                }
                _item_1.setBusinessVatRegNo(_tmpBusinessVatRegNo);
                final String _tmpClientVatRegNo;
                if (_cursor.isNull(_cursorIndexOfClientVatRegNo)) {
                    _tmpClientVatRegNo = null;
                } else {
                    _tmpClientVatRegNo = _cursor.getString(_cursorIndexOfClientVatRegNo);
                }
                _item_1.setClientVatRegNo(_tmpClientVatRegNo);
                final String _tmpBusinessSiret;
                if (_cursor.isNull(_cursorIndexOfBusinessSiret)) {
                    _tmpBusinessSiret = null;
                } else {
                    _tmpBusinessSiret = _cursor.getString(_cursorIndexOfBusinessSiret);
                }
                _item_1.setBusinessSiret(_tmpBusinessSiret);
                final String _tmpClientSiret;
                if (_cursor.isNull(_cursorIndexOfClientSiret)) {
                    _tmpClientSiret = null;
                } else {
                    _tmpClientSiret = _cursor.getString(_cursorIndexOfClientSiret);
                }
                _item_1.setClientSiret(_tmpClientSiret);
                final String _tmpBusinessUstIdNr;
                if (_cursor.isNull(_cursorIndexOfBusinessUstIdNr)) {
                    _tmpBusinessUstIdNr = null;
                } else {
                    _tmpBusinessUstIdNr = _cursor.getString(_cursorIndexOfBusinessUstIdNr);
                }
                _item_1.setBusinessUstIdNr(_tmpBusinessUstIdNr);
                final String _tmpClientUstIdNr;
                if (_cursor.isNull(_cursorIndexOfClientUstIdNr)) {
                    _tmpClientUstIdNr = null;
                } else {
                    _tmpClientUstIdNr = _cursor.getString(_cursorIndexOfClientUstIdNr);
                }
                _item_1.setClientUstIdNr(_tmpClientUstIdNr);
                final long _tmpDeliveryDate;
                _tmpDeliveryDate = _cursor.getLong(_cursorIndexOfDeliveryDate);
                _item_1.setDeliveryDate(_tmpDeliveryDate);
                final String _tmpBusinessGstHstNo;
                if (_cursor.isNull(_cursorIndexOfBusinessGstHstNo)) {
                    _tmpBusinessGstHstNo = null;
                } else {
                    _tmpBusinessGstHstNo = _cursor.getString(_cursorIndexOfBusinessGstHstNo);
                }
                _item_1.setBusinessGstHstNo(_tmpBusinessGstHstNo);
                final String _tmpBusinessPstRstNo;
                if (_cursor.isNull(_cursorIndexOfBusinessPstRstNo)) {
                    _tmpBusinessPstRstNo = null;
                } else {
                    _tmpBusinessPstRstNo = _cursor.getString(_cursorIndexOfBusinessPstRstNo);
                }
                _item_1.setBusinessPstRstNo(_tmpBusinessPstRstNo);
                final String _tmpBusinessQstNo;
                if (_cursor.isNull(_cursorIndexOfBusinessQstNo)) {
                    _tmpBusinessQstNo = null;
                } else {
                    _tmpBusinessQstNo = _cursor.getString(_cursorIndexOfBusinessQstNo);
                }
                _item_1.setBusinessQstNo(_tmpBusinessQstNo);
                final int _tmpBusinessFrenchAmountWordsEnabled;
                _tmpBusinessFrenchAmountWordsEnabled = _cursor.getInt(_cursorIndexOfBusinessFrenchAmountWordsEnabled);
                _item_1.setBusinessFrenchAmountWordsEnabled(_tmpBusinessFrenchAmountWordsEnabled);
                final String _tmpElementOptionsJson;
                if (_cursor.isNull(_cursorIndexOfElementOptionsJson)) {
                    _tmpElementOptionsJson = null;
                } else {
                    _tmpElementOptionsJson = _cursor.getString(_cursorIndexOfElementOptionsJson);
                }
                _item_1.setElementOptionsJson(_tmpElementOptionsJson);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released. The release comes last, after
            // the cursor no longer needs the statement.
            _cursor.close();
            _statement.release();
        }
    }
}
