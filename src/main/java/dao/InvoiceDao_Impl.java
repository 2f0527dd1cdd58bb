package dao;

import android.database.Cursor;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

import room.SqlStatement;
import util.Analytics;

/**
 * Room-style data access object for the quote table. Every read goes through the database held in
 * __db. The two adapter fields are held here but are not used by the query below.
 */
public final class InvoiceDao_Impl {
  public final InvoiceDatabase_Impl __db;
  public final androidx.work.impl.model.b_2 insertionAdapter;
  public final androidx.work.impl.model.b_2 updateAdapter;

  // Returns the most recently updated quote of the given business, or null if it has none.
  public final QuoteEntity findLatestQuote(long businessId) {
    // Rows are sorted newest first on updateTime, and only the first row is read. So only the most
    // recently updated quote is returned, and any other matching rows are ignored. When two quotes
    // share the same updateTime, SQLite gives no fixed order between them, so which one comes back
    // is not determined. No LIMIT is given, so the database still produces every matching row,
    // even though only one is turned into an entity.
    final String _sql = "SELECT * FROM quote WHERE (businessId = ?) ORDER BY updateTime DESC";
    // The first argument, 1, is the number of bind parameters. It must match the single "?" in the
    // SQL. If a placeholder is added to the query without changing this count, binding the new one
    // will not line up.
    final SqlStatement _statement = SqlStatement.acquire(1, _sql);
    // Bind positions start at 1, not 0, so the one placeholder for businessId is position 1.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, businessId);
    // This runs before the query is opened, so a call made while a suspending transaction is
    // active is refused before any cursor is created.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened outside the try. If opening it fails, the finally below never runs, and
    // the statement is not released by this method.
    final Cursor _cursor = android.support.v4.media.session.h_2.O(__db, _statement);
    try {
      // Column positions are looked up by name, not assumed from SELECT *. A schema change that
      // reorders columns therefore does not shift which value goes into which setter. All of these
      // lookups happen before moveToFirst, so they are done even when no row matches. Every column
      // named here has to exist in the result for any call to reach the row check.
      final int _cursorIndexOfCreateTime = Analytics.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfBusinessId = Analytics.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfUpdateTime = Analytics.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfNumberUpdateTime = Analytics.getColumnIndexOrThrow(_cursor, "numberUpdateTime");
      final int _cursorIndexOfName = Analytics.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNamePrefix = Analytics.getColumnIndexOrThrow(_cursor, "namePrefix");
      final int _cursorIndexOfNameSuffix = Analytics.getColumnIndexOrThrow(_cursor, "nameSuffix");
      final int _cursorIndexOfCreateDate = Analytics.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfDueDate = Analytics.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfPoNumber = Analytics.getColumnIndexOrThrow(_cursor, "po");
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
      final int _cursorIndexOfBusinessThemeColor = Analytics.getColumnIndexOrThrow(_cursor, "businessThemeColor");
      final int _cursorIndexOfBusinessBackAlign = Analytics.getColumnIndexOrThrow(_cursor, "businessBackAlign");
      final int _cursorIndexOfBusinessBackRes = Analytics.getColumnIndexOrThrow(_cursor, "businessBackRes");
      final int _cursorIndexOfBusinessSignSize = Analytics.getColumnIndexOrThrow(_cursor, "businessSignSize");
      final int _cursorIndexOfFontConfigsJson = Analytics.getColumnIndexOrThrow(_cursor, "fontConfigsJson");
      final int _cursorIndexOfMadeInvoice = Analytics.getColumnIndexOrThrow(_cursor, "madeInvoice");
      final int _cursorIndexOfStatus = Analytics.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSendStatus = Analytics.getColumnIndexOrThrow(_cursor, "sendStatus");
      final int _cursorIndexOfLanguage = Analytics.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfAcceptedTime = Analytics.getColumnIndexOrThrow(_cursor, "acceptedTime");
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
      final int _cursorIndexOfBusinessTaxCalculationOrderMode = Analytics.getColumnIndexOrThrow(_cursor, "businessTaxCalculationOrderMode");
      final int _cursorIndexOfBusinessShowItemQuantityTotalMode = Analytics.getColumnIndexOrThrow(_cursor, "businessShowItemQuantityTotalMode");
      final int _cursorIndexOfBusinessSeparateItemQuantityUnitMode = Analytics.getColumnIndexOrThrow(_cursor, "businessSeparateItemQuantityUnitMode");
      // _result is assigned exactly once on each branch, which keeps it final. The method returns
      // either a fully populated entity or null, never a partly filled one.
      final QuoteEntity _result;
      // moveToFirst is false on an empty result. That covers a business with no quotes, and also a
      // businessId that matches nothing. Both give null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new QuoteEntity();
        final long _tmpCreateTime;
        // Long, int and float columns in this method are read with no isNull check. A NULL stored
        // in one of them is not passed on as null, and the setter only ever receives a primitive.
        // Such a value cannot be told apart from a real stored number once it reaches the entity.
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final long _tmpBusinessId;
        _tmpBusinessId = _cursor.getLong(_cursorIndexOfBusinessId);
        _result.setBusinessId(_tmpBusinessId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final long _tmpNumberUpdateTime;
        _tmpNumberUpdateTime = _cursor.getLong(_cursorIndexOfNumberUpdateTime);
        _result.setNumberUpdateTime(_tmpNumberUpdateTime);
        final String _tmpName;
        // Text columns are checked with isNull first, so a stored NULL reaches the entity as Java
        // null, while an empty string stays an empty string. Callers of the getters can therefore
        // see both null and "", and must handle each one.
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
        final long _tmpCreateDate;
        // createDate and dueDate are read as long, the same as the other time columns. They are
        // copied unchanged, and no conversion or time zone handling happens here.
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _result.setCreateDate(_tmpCreateDate);
        final long _tmpDueDate;
        _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
        _result.setDueDate(_tmpDueDate);
        final String _tmpPoNumber;
        if (_cursor.isNull(_cursorIndexOfPoNumber)) {
          _tmpPoNumber = null;
        } else {
          _tmpPoNumber = _cursor.getString(_cursorIndexOfPoNumber);
        }
        _result.setPoNumber(_tmpPoNumber);
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        _result.setSignature(_tmpSignature);
        // The signature position, size and rotation values are read as float. Any extra precision
        // a stored value might carry beyond a float is lost at this point.
        final float _tmpSignatureW;
        _tmpSignatureW = _cursor.getFloat(_cursorIndexOfSignatureW);
        _result.setSignatureW(_tmpSignatureW);
        final float _tmpSignatureH;
        _tmpSignatureH = _cursor.getFloat(_cursorIndexOfSignatureH);
        _result.setSignatureH(_tmpSignatureH);
        final float _tmpSignatureX;
        _tmpSignatureX = _cursor.getFloat(_cursorIndexOfSignatureX);
        _result.setSignatureX(_tmpSignatureX);
        final float _tmpSignatureY;
        _tmpSignatureY = _cursor.getFloat(_cursorIndexOfSignatureY);
        _result.setSignatureY(_tmpSignatureY);
        final float _tmpSignatureR;
        _tmpSignatureR = _cursor.getFloat(_cursorIndexOfSignatureR);
        _result.setSignatureR(_tmpSignatureR);
        final int _tmpSignaturePlacementMode;
        _tmpSignaturePlacementMode = _cursor.getInt(_cursorIndexOfSignaturePlacementMode);
        _result.setSignaturePlacementMode(_tmpSignaturePlacementMode);
        final String _tmpTaxName;
        if (_cursor.isNull(_cursorIndexOfTaxName)) {
          _tmpTaxName = null;
        } else {
          _tmpTaxName = _cursor.getString(_cursorIndexOfTaxName);
        }
        _result.setTaxName(_tmpTaxName);
        // Tax, discount, shipping, subtotal and total amounts are held as text and copied
        // unchanged. No number parsing or rounding takes place while reading. A value such as
        // "12.50" keeps its exact digits and its trailing zero.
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
        // taxType and discountType are plain int codes copied unchanged. Nothing here checks their
        // range.
        final int _tmpTaxType;
        _tmpTaxType = _cursor.getInt(_cursorIndexOfTaxType);
        _result.setTaxType(_tmpTaxType);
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
        final int _tmpDiscountType;
        _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
        _result.setDiscountType(_tmpDiscountType);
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
        // The *Info columns are opaque strings here. No parsing is done, so a malformed value is
        // still loaded without error, and any problem only shows up in the code that reads it
        // later.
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
        final String _tmpBusinessLogo;
        if (_cursor.isNull(_cursorIndexOfBusinessLogo)) {
          _tmpBusinessLogo = null;
        } else {
          _tmpBusinessLogo = _cursor.getString(_cursorIndexOfBusinessLogo);
        }
        _result.setBusinessLogo(_tmpBusinessLogo);
        // logoSize is read as text, unlike the numeric signature dimensions above.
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
        // businessDueDays and the format and template fields are copied as ints with no range
        // check. For example, a negative value in the row would be passed on unchanged.
        final int _tmpBusinessDueDays;
        _tmpBusinessDueDays = _cursor.getInt(_cursorIndexOfBusinessDueDays);
        _result.setBusinessDueDays(_tmpBusinessDueDays);
        final int _tmpBusinessTemplateId;
        _tmpBusinessTemplateId = _cursor.getInt(_cursorIndexOfBusinessTemplateId);
        _result.setBusinessTemplateId(_tmpBusinessTemplateId);
        final int _tmpBusinessDateFormat;
        _tmpBusinessDateFormat = _cursor.getInt(_cursorIndexOfBusinessDateFormat);
        _result.setBusinessDateFormat(_tmpBusinessDateFormat);
        final int _tmpBusinessNumFormat;
        _tmpBusinessNumFormat = _cursor.getInt(_cursorIndexOfBusinessNumFormat);
        _result.setBusinessNumFormat(_tmpBusinessNumFormat);
        final int _tmpBusinessFractionDigits;
        _tmpBusinessFractionDigits = _cursor.getInt(_cursorIndexOfBusinessFractionDigits);
        _result.setBusinessFractionDigits(_tmpBusinessFractionDigits);
        final String _tmpBusinessCountry;
        if (_cursor.isNull(_cursorIndexOfBusinessCountry)) {
          _tmpBusinessCountry = null;
        } else {
          _tmpBusinessCountry = _cursor.getString(_cursorIndexOfBusinessCountry);
        }
        _result.setBusinessCountry(_tmpBusinessCountry);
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
        final String _tmpBusinessThemeColor;
        if (_cursor.isNull(_cursorIndexOfBusinessThemeColor)) {
          _tmpBusinessThemeColor = null;
        } else {
          _tmpBusinessThemeColor = _cursor.getString(_cursorIndexOfBusinessThemeColor);
        }
        _result.setBusinessThemeColor(_tmpBusinessThemeColor);
        final int _tmpBusinessBackAlign;
        _tmpBusinessBackAlign = _cursor.getInt(_cursorIndexOfBusinessBackAlign);
        _result.setBusinessBackAlign(_tmpBusinessBackAlign);
        final String _tmpBusinessBackRes;
        if (_cursor.isNull(_cursorIndexOfBusinessBackRes)) {
          _tmpBusinessBackRes = null;
        } else {
          _tmpBusinessBackRes = _cursor.getString(_cursorIndexOfBusinessBackRes);
        }
        _result.setBusinessBackRes(_tmpBusinessBackRes);
        // businessSignSize is read as a float, with no isNull check, the same as the signature
        // dimensions.
        final float _tmpBusinessSignSize;
        _tmpBusinessSignSize = _cursor.getFloat(_cursorIndexOfBusinessSignSize);
        _result.setBusinessSignSize(_tmpBusinessSignSize);
        final String _tmpFontConfigsJson;
        if (_cursor.isNull(_cursorIndexOfFontConfigsJson)) {
          _tmpFontConfigsJson = null;
        } else {
          _tmpFontConfigsJson = _cursor.getString(_cursorIndexOfFontConfigsJson);
        }
        _result.setFontConfigsJson(_tmpFontConfigsJson);
        // madeInvoice is kept as an integer column and turned into a boolean here. Any nonzero
        // value counts as true. A stored 2, for example, reads as true, and only 0 reads as false.
        final boolean _tmpMadeInvoice;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMadeInvoice);
        _tmpMadeInvoice = _tmp != 0;
        _result.setMadeInvoice(_tmpMadeInvoice);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _result.setSendStatus(_tmpSendStatus);
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        _result.setLanguage(_tmpLanguage);
        // acceptedTime is a plain long with no isNull check, so a quote without a stored time
        // cannot be told apart by nullness here.
        final long _tmpAcceptedTime;
        _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
        _result.setAcceptedTime(_tmpAcceptedTime);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _result.setCountryCode(_tmpCountryCode);
        // createdVersionCode is read with getInt, so the entity only holds values within the int
        // range.
        final int _tmpCreatedVersionCode;
        _tmpCreatedVersionCode = _cursor.getInt(_cursorIndexOfCreatedVersionCode);
        _result.setCreatedVersionCode(_tmpCreatedVersionCode);
        final int _tmpInvoiceMode;
        _tmpInvoiceMode = _cursor.getInt(_cursorIndexOfInvoiceMode);
        _result.setInvoiceMode(_tmpInvoiceMode);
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
        final long _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getLong(_cursorIndexOfDeliveryDate);
        _result.setDeliveryDate(_tmpDeliveryDate);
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
        // Unlike madeInvoice, this flag is passed to its setter as a raw int, not turned into a
        // boolean. Values other than 0 and 1 reach the entity unchanged.
        final int _tmpBusinessFrenchAmountWordsEnabled;
        _tmpBusinessFrenchAmountWordsEnabled = _cursor.getInt(_cursorIndexOfBusinessFrenchAmountWordsEnabled);
        _result.setBusinessFrenchAmountWordsEnabled(_tmpBusinessFrenchAmountWordsEnabled);
        final String _tmpElementOptionsJson;
        if (_cursor.isNull(_cursorIndexOfElementOptionsJson)) {
          _tmpElementOptionsJson = null;
        } else {
          _tmpElementOptionsJson = _cursor.getString(_cursorIndexOfElementOptionsJson);
        }
        _result.setElementOptionsJson(_tmpElementOptionsJson);
        // These mode columns are int codes copied unchanged, with no check on which values are
        // allowed.
        final int _tmpBusinessTaxCalculationOrderMode;
        _tmpBusinessTaxCalculationOrderMode = _cursor.getInt(_cursorIndexOfBusinessTaxCalculationOrderMode);
        _result.setBusinessTaxCalculationOrderMode(_tmpBusinessTaxCalculationOrderMode);
        final int _tmpBusinessShowItemQuantityTotalMode;
        _tmpBusinessShowItemQuantityTotalMode = _cursor.getInt(_cursorIndexOfBusinessShowItemQuantityTotalMode);
        _result.setBusinessShowItemQuantityTotalMode(_tmpBusinessShowItemQuantityTotalMode);
        final int _tmpBusinessSeparateItemQuantityUnitMode;
        _tmpBusinessSeparateItemQuantityUnitMode = _cursor.getInt(_cursorIndexOfBusinessSeparateItemQuantityUnitMode);
        _result.setBusinessSeparateItemQuantityUnitMode(_tmpBusinessSeparateItemQuantityUnitMode);
      } else {
        // null means no quote matched businessId, and callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path that gets past opening the
      // cursor. That covers the empty result, a normal return, and an exception thrown while
      // reading columns. The cursor is closed before the statement is given back.
      _cursor.close();
      _statement.release();
    }
  }
}
