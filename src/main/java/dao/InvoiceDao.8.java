package dao;

import android.database.Cursor;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;
import common.Analytics;
import sqlite.DatabaseConnection;
import sqlite.SqlStatement;

public final class InvoiceDao {

    /**
     * Retrieves the most recently updated estimate for a specific business, if available.
     *
     * @param businessId ID of the business to retrieve the latest estimate for.
     **/
    public final EstimateEntity findLatestEstimate(long businessId) {
  // The query has no LIMIT, so every estimate row for the business is returned, but only the first
  // row is read. The DESC order on updateTime makes that first row the most recently updated one.
  // If two rows share the same updateTime, SQL leaves their order undefined, so either one may be
  // returned.
  final String _sql = "SELECT * FROM estimate WHERE (businessId = ?) ORDER BY updateTime DESC";
  // The count of 1 passed here must match the single "?" placeholder in the query. Adding another
  // filter means raising this count and binding the new argument as well.
  final SqlStatement _statement = SqlStatement.acquire(1, _sql);
  // Bind positions start at 1, not 0, and refer to the first "?" in the query text.
  _statement.bindLong(1, businessId);
  // The connection is taken from the database field, so this DAO runs every query against that one
  // database instance.
  final DatabaseConnection _connection = this.database;
  // This check runs before the query is opened, so a misuse is caught before any cursor exists
  // that would need closing.
  _connection.assertNotSuspendingTransaction();
  // From this point the cursor and the statement are both held. The try/finally that follows
  // releases them on every exit path.
  final Cursor _cursor = android.support.v4.media.session.h_2.O(_connection, _statement);
  try {
    // Every column index is looked up by name, once, before any row is read. This is why the
    // "SELECT *" column order does not matter. If any named column is missing from the estimate
    // table, the method fails here, before an entity is built, and the finally block still runs.
    final int _columnIndexOfCreateTime = Analytics.getColumnIndexOrThrow(_cursor, "createTime");
    final int _columnIndexOfBusinessId = Analytics.getColumnIndexOrThrow(_cursor, "businessId");
    final int _columnIndexOfUpdateTime = Analytics.getColumnIndexOrThrow(_cursor, "updateTime");
    final int _columnIndexOfNumberUpdateTime = Analytics.getColumnIndexOrThrow(_cursor, "numberUpdateTime");
    final int _columnIndexOfName = Analytics.getColumnIndexOrThrow(_cursor, "name");
    final int _columnIndexOfNamePrefix = Analytics.getColumnIndexOrThrow(_cursor, "namePrefix");
    final int _columnIndexOfNameSuffix = Analytics.getColumnIndexOrThrow(_cursor, "nameSuffix");
    final int _columnIndexOfCreateDate = Analytics.getColumnIndexOrThrow(_cursor, "createDate");
    final int _columnIndexOfDueDate = Analytics.getColumnIndexOrThrow(_cursor, "dueDate");
    final int _columnIndexOfPo = Analytics.getColumnIndexOrThrow(_cursor, "po");
    final int _columnIndexOfSignature = Analytics.getColumnIndexOrThrow(_cursor, "signature");
    final int _columnIndexOfSignatureW = Analytics.getColumnIndexOrThrow(_cursor, "signatureW");
    final int _columnIndexOfSignatureH = Analytics.getColumnIndexOrThrow(_cursor, "signatureH");
    final int _columnIndexOfSignatureX = Analytics.getColumnIndexOrThrow(_cursor, "signatureX");
    final int _columnIndexOfSignatureY = Analytics.getColumnIndexOrThrow(_cursor, "signatureY");
    final int _columnIndexOfSignatureR = Analytics.getColumnIndexOrThrow(_cursor, "signatureR");
    final int _columnIndexOfSignaturePlacementMode = Analytics.getColumnIndexOrThrow(_cursor, "signaturePlacementMode");
    final int _columnIndexOfTaxName = Analytics.getColumnIndexOrThrow(_cursor, "taxName");
    final int _columnIndexOfTaxValue = Analytics.getColumnIndexOrThrow(_cursor, "taxValue");
    final int _columnIndexOfTaxTotalValue = Analytics.getColumnIndexOrThrow(_cursor, "taxTotalValue");
    final int _columnIndexOfTaxType = Analytics.getColumnIndexOrThrow(_cursor, "taxType");
    final int _columnIndexOfDiscountName = Analytics.getColumnIndexOrThrow(_cursor, "discountName");
    final int _columnIndexOfDiscountValue = Analytics.getColumnIndexOrThrow(_cursor, "discountValue");
    final int _columnIndexOfDiscountTotalValue = Analytics.getColumnIndexOrThrow(_cursor, "discountTotalValue");
    final int _columnIndexOfDiscountType = Analytics.getColumnIndexOrThrow(_cursor, "discountType");
    final int _columnIndexOfShippingValue = Analytics.getColumnIndexOrThrow(_cursor, "shippingValue");
    final int _columnIndexOfSubtotal = Analytics.getColumnIndexOrThrow(_cursor, "subtotal");
    final int _columnIndexOfTotal = Analytics.getColumnIndexOrThrow(_cursor, "total");
    final int _columnIndexOfItemsInfo = Analytics.getColumnIndexOrThrow(_cursor, "itemsInfo");
    final int _columnIndexOfTermsInfo = Analytics.getColumnIndexOrThrow(_cursor, "termsInfo");
    final int _columnIndexOfPaymentInfo = Analytics.getColumnIndexOrThrow(_cursor, "paymentInfo");
    final int _columnIndexOfTaxInfo = Analytics.getColumnIndexOrThrow(_cursor, "taxInfo");
    final int _columnIndexOfAttachInfo = Analytics.getColumnIndexOrThrow(_cursor, "attachInfo");
    final int _columnIndexOfClientName = Analytics.getColumnIndexOrThrow(_cursor, "clientName");
    final int _columnIndexOfClientPhone = Analytics.getColumnIndexOrThrow(_cursor, "clientPhone");
    final int _columnIndexOfClientEmail = Analytics.getColumnIndexOrThrow(_cursor, "clientEmail");
    final int _columnIndexOfClientTaxID = Analytics.getColumnIndexOrThrow(_cursor, "clientTaxID");
    final int _columnIndexOfClientTaxNum = Analytics.getColumnIndexOrThrow(_cursor, "clientTaxNum");
    final int _columnIndexOfClientWebsite = Analytics.getColumnIndexOrThrow(_cursor, "clientWebsite");
    final int _columnIndexOfClientLicense = Analytics.getColumnIndexOrThrow(_cursor, "clientLicense");
    final int _columnIndexOfClientAddressLine1 = Analytics.getColumnIndexOrThrow(_cursor, "clientAddressLine1");
    final int _columnIndexOfClientAddressLine2 = Analytics.getColumnIndexOrThrow(_cursor, "clientAddressLine2");
    final int _columnIndexOfClientShippingLine1 = Analytics.getColumnIndexOrThrow(_cursor, "clientShippingLine1");
    final int _columnIndexOfClientShippingLine2 = Analytics.getColumnIndexOrThrow(_cursor, "clientShippingLine2");
    final int _columnIndexOfClientDetail = Analytics.getColumnIndexOrThrow(_cursor, "clientDetail");
    final int _columnIndexOfBusinessName = Analytics.getColumnIndexOrThrow(_cursor, "businessName");
    final int _columnIndexOfBusinessPhone = Analytics.getColumnIndexOrThrow(_cursor, "businessPhone");
    final int _columnIndexOfBusinessEmail = Analytics.getColumnIndexOrThrow(_cursor, "businessEmail");
    final int _columnIndexOfBusinessAddressLine1 = Analytics.getColumnIndexOrThrow(_cursor, "businessAddressLine1");
    final int _columnIndexOfBusinessAddressLine2 = Analytics.getColumnIndexOrThrow(_cursor, "businessAddressLine2");
    final int _columnIndexOfBusinessWebsite = Analytics.getColumnIndexOrThrow(_cursor, "businessWebsite");
    final int _columnIndexOfBusinessPostalCode = Analytics.getColumnIndexOrThrow(_cursor, "businessPostalCode");
    final int _columnIndexOfBusinessLogo = Analytics.getColumnIndexOrThrow(_cursor, "businessLogo");
    final int _columnIndexOfLogoSize = Analytics.getColumnIndexOrThrow(_cursor, "logoSize");
    final int _columnIndexOfBusinessTaxID = Analytics.getColumnIndexOrThrow(_cursor, "businessTaxID");
    final int _columnIndexOfBusinessTaxNum = Analytics.getColumnIndexOrThrow(_cursor, "businessTaxNum");
    final int _columnIndexOfBusinessLicense = Analytics.getColumnIndexOrThrow(_cursor, "businessLicense");
    final int _columnIndexOfBusinessTagLine = Analytics.getColumnIndexOrThrow(_cursor, "businessTagLine");
    final int _columnIndexOfBusinessTableName = Analytics.getColumnIndexOrThrow(_cursor, "businessTableName");
    final int _columnIndexOfBusinessDueDays = Analytics.getColumnIndexOrThrow(_cursor, "businessDueDays");
    final int _columnIndexOfBusinessTemplateId = Analytics.getColumnIndexOrThrow(_cursor, "businessTemplateId");
    final int _columnIndexOfBusinessDateFormat = Analytics.getColumnIndexOrThrow(_cursor, "businessDateFormat");
    final int _columnIndexOfBusinessNumFormat = Analytics.getColumnIndexOrThrow(_cursor, "businessNumFormat");
    final int _columnIndexOfBusinessFractionDigits = Analytics.getColumnIndexOrThrow(_cursor, "businessFractionDigits");
    final int _columnIndexOfBusinessCountry = Analytics.getColumnIndexOrThrow(_cursor, "businessCountry");
    final int _columnIndexOfBusinessCurrencyCode = Analytics.getColumnIndexOrThrow(_cursor, "businessCurrencyCode");
    final int _columnIndexOfBusinessCurrencySymbol = Analytics.getColumnIndexOrThrow(_cursor, "businessCurrencySymbol");
    final int _columnIndexOfBusinessCurrencySymbolFull = Analytics.getColumnIndexOrThrow(_cursor, "businessCurrencySymbolFull");
    final int _columnIndexOfBusinessTaxCalculationOrderMode = Analytics.getColumnIndexOrThrow(_cursor, "businessTaxCalculationOrderMode");
    final int _columnIndexOfBusinessShowItemQuantityTotalMode = Analytics.getColumnIndexOrThrow(_cursor, "businessShowItemQuantityTotalMode");
    final int _columnIndexOfBusinessSeparateItemQuantityUnitMode = Analytics.getColumnIndexOrThrow(_cursor, "businessSeparateItemQuantityUnitMode");
    final int _columnIndexOfBusinessThemeColor = Analytics.getColumnIndexOrThrow(_cursor, "businessThemeColor");
    final int _columnIndexOfBusinessBackAlign = Analytics.getColumnIndexOrThrow(_cursor, "businessBackAlign");
    final int _columnIndexOfBusinessBackRes = Analytics.getColumnIndexOrThrow(_cursor, "businessBackRes");
    final int _columnIndexOfBusinessSignSize = Analytics.getColumnIndexOrThrow(_cursor, "businessSignSize");
    // fontConfigsJson is read as raw text. It is not parsed here, so malformed JSON is passed
    // through unchanged to whoever reads the entity.
    final int _columnIndexOfFontConfigsJson = Analytics.getColumnIndexOrThrow(_cursor, "fontConfigsJson");
    final int _columnIndexOfMadeInvoice = Analytics.getColumnIndexOrThrow(_cursor, "madeInvoice");
    final int _columnIndexOfStatus = Analytics.getColumnIndexOrThrow(_cursor, "status");
    final int _columnIndexOfSendStatus = Analytics.getColumnIndexOrThrow(_cursor, "sendStatus");
    final int _columnIndexOfLanguage = Analytics.getColumnIndexOrThrow(_cursor, "language");
    final int _columnIndexOfApprovedTime = Analytics.getColumnIndexOrThrow(_cursor, "approvedTime");
    final int _columnIndexOfCountryCode = Analytics.getColumnIndexOrThrow(_cursor, "countryCode");
    final int _columnIndexOfCreatedVersionCode = Analytics.getColumnIndexOrThrow(_cursor, "createdVersionCode");
    final int _columnIndexOfInvoiceMode = Analytics.getColumnIndexOrThrow(_cursor, "invoiceMode");
    final int _columnIndexOfBusinessGstin = Analytics.getColumnIndexOrThrow(_cursor, "businessGstin");
    final int _columnIndexOfClientGstin = Analytics.getColumnIndexOrThrow(_cursor, "clientGstin");
    final int _columnIndexOfBusinessVatRegNo = Analytics.getColumnIndexOrThrow(_cursor, "businessVatRegNo");
    final int _columnIndexOfClientVatRegNo = Analytics.getColumnIndexOrThrow(_cursor, "clientVatRegNo");
    final int _columnIndexOfBusinessSiret = Analytics.getColumnIndexOrThrow(_cursor, "businessSiret");
    final int _columnIndexOfClientSiret = Analytics.getColumnIndexOrThrow(_cursor, "clientSiret");
    final int _columnIndexOfBusinessUstIdNr = Analytics.getColumnIndexOrThrow(_cursor, "businessUstIdNr");
    final int _columnIndexOfClientUstIdNr = Analytics.getColumnIndexOrThrow(_cursor, "clientUstIdNr");
    final int _columnIndexOfDeliveryDate = Analytics.getColumnIndexOrThrow(_cursor, "deliveryDate");
    final int _columnIndexOfBusinessGstHstNo = Analytics.getColumnIndexOrThrow(_cursor, "businessGstHstNo");
    final int _columnIndexOfBusinessPstRstNo = Analytics.getColumnIndexOrThrow(_cursor, "businessPstRstNo");
    final int _columnIndexOfBusinessQstNo = Analytics.getColumnIndexOrThrow(_cursor, "businessQstNo");
    final int _columnIndexOfBusinessFrenchAmountWordsEnabled = Analytics.getColumnIndexOrThrow(_cursor, "businessFrenchAmountWordsEnabled");
    // This is the last index lookup. Any column added to the estimate table must get a lookup here
    // and a matching read below, or it stays at the entity's default value.
    final int _columnIndexOfElementOptionsJson = Analytics.getColumnIndexOrThrow(_cursor, "elementOptionsJson");
    // The result is assigned exactly once on each branch: an entity when a row exists, or null
    // when none does.
    final EstimateEntity _result;
    // moveToFirst is false when the business has no estimates. In that case the method returns
    // null instead of throwing, so callers must handle null.
    if (_cursor.moveToFirst()) {
      _result = new EstimateEntity();
      final long _tmpCreateTime;
      // Long, int and float columns are read without an isNull check. A NULL stored in one of them
      // reaches the entity as 0, not as a missing value, so 0 cannot be told apart from "not set".
      _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime);
      _result.setCreateTime(_tmpCreateTime);
      final long _tmpBusinessId;
      _tmpBusinessId = _cursor.getLong(_columnIndexOfBusinessId);
      _result.setBusinessId(_tmpBusinessId);
      final long _tmpUpdateTime;
      _tmpUpdateTime = _cursor.getLong(_columnIndexOfUpdateTime);
      _result.setUpdateTime(_tmpUpdateTime);
      final long _tmpNumberUpdateTime;
      _tmpNumberUpdateTime = _cursor.getLong(_columnIndexOfNumberUpdateTime);
      _result.setNumberUpdateTime(_tmpNumberUpdateTime);
      final String _tmpName;
      // Text columns are checked with isNull first, so a NULL in the database stays null on the
      // entity. An empty string in the database stays an empty string.
      if (_cursor.isNull(_columnIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_columnIndexOfName);
      }
      _result.setName(_tmpName);
      final String _tmpNamePrefix;
      if (_cursor.isNull(_columnIndexOfNamePrefix)) {
        _tmpNamePrefix = null;
      } else {
        _tmpNamePrefix = _cursor.getString(_columnIndexOfNamePrefix);
      }
      _result.setNamePrefix(_tmpNamePrefix);
      final String _tmpNameSuffix;
      if (_cursor.isNull(_columnIndexOfNameSuffix)) {
        _tmpNameSuffix = null;
      } else {
        _tmpNameSuffix = _cursor.getString(_columnIndexOfNameSuffix);
      }
      _result.setNameSuffix(_tmpNameSuffix);
      final long _tmpCreateDate;
      _tmpCreateDate = _cursor.getLong(_columnIndexOfCreateDate);
      _result.setCreateDate(_tmpCreateDate);
      final long _tmpDueDate;
      _tmpDueDate = _cursor.getLong(_columnIndexOfDueDate);
      _result.setDueDate(_tmpDueDate);
      final String _tmpPo;
      if (_cursor.isNull(_columnIndexOfPo)) {
        _tmpPo = null;
      } else {
        _tmpPo = _cursor.getString(_columnIndexOfPo);
      }
      _result.setPo(_tmpPo);
      final String _tmpSignature;
      if (_cursor.isNull(_columnIndexOfSignature)) {
        _tmpSignature = null;
      } else {
        _tmpSignature = _cursor.getString(_columnIndexOfSignature);
      }
      _result.setSignature(_tmpSignature);
      final float _tmpSignatureW;
      // The signature geometry values (W, H, X, Y and R) are floats, so they round-trip with float
      // precision, not double precision.
      _tmpSignatureW = _cursor.getFloat(_columnIndexOfSignatureW);
      _result.setSignatureW(_tmpSignatureW);
      final float _tmpSignatureH;
      _tmpSignatureH = _cursor.getFloat(_columnIndexOfSignatureH);
      _result.setSignatureH(_tmpSignatureH);
      final float _tmpSignatureX;
      _tmpSignatureX = _cursor.getFloat(_columnIndexOfSignatureX);
      _result.setSignatureX(_tmpSignatureX);
      final float _tmpSignatureY;
      _tmpSignatureY = _cursor.getFloat(_columnIndexOfSignatureY);
      _result.setSignatureY(_tmpSignatureY);
      final float _tmpSignatureR;
      _tmpSignatureR = _cursor.getFloat(_columnIndexOfSignatureR);
      _result.setSignatureR(_tmpSignatureR);
      final int _tmpSignaturePlacementMode;
      // signaturePlacementMode is kept as a raw int code. Its allowed values are not checked here.
      _tmpSignaturePlacementMode = _cursor.getInt(_columnIndexOfSignaturePlacementMode);
      _result.setSignaturePlacementMode(_tmpSignaturePlacementMode);
      final String _tmpTaxName;
      if (_cursor.isNull(_columnIndexOfTaxName)) {
        _tmpTaxName = null;
      } else {
        _tmpTaxName = _cursor.getString(_columnIndexOfTaxName);
      }
      _result.setTaxName(_tmpTaxName);
      final String _tmpTaxValue;
      if (_cursor.isNull(_columnIndexOfTaxValue)) {
        _tmpTaxValue = null;
      } else {
        // Tax, discount, shipping, subtotal and total amounts are stored and read as text. No
        // numeric conversion or rounding happens in this method, so the entity holds exactly the
        // stored string, for example "12.50".
        _tmpTaxValue = _cursor.getString(_columnIndexOfTaxValue);
      }
      _result.setTaxValue(_tmpTaxValue);
      final String _tmpTaxTotalValue;
      if (_cursor.isNull(_columnIndexOfTaxTotalValue)) {
        _tmpTaxTotalValue = null;
      } else {
        _tmpTaxTotalValue = _cursor.getString(_columnIndexOfTaxTotalValue);
      }
      _result.setTaxTotalValue(_tmpTaxTotalValue);
      final int _tmpTaxType;
      // taxType is copied as a raw int without validation. An unknown code is passed through
      // unchanged.
      _tmpTaxType = _cursor.getInt(_columnIndexOfTaxType);
      _result.setTaxType(_tmpTaxType);
      final String _tmpDiscountName;
      if (_cursor.isNull(_columnIndexOfDiscountName)) {
        _tmpDiscountName = null;
      } else {
        _tmpDiscountName = _cursor.getString(_columnIndexOfDiscountName);
      }
      _result.setDiscountName(_tmpDiscountName);
      final String _tmpDiscountValue;
      if (_cursor.isNull(_columnIndexOfDiscountValue)) {
        _tmpDiscountValue = null;
      } else {
        _tmpDiscountValue = _cursor.getString(_columnIndexOfDiscountValue);
      }
      _result.setDiscountValue(_tmpDiscountValue);
      final String _tmpDiscountTotalValue;
      if (_cursor.isNull(_columnIndexOfDiscountTotalValue)) {
        _tmpDiscountTotalValue = null;
      } else {
        _tmpDiscountTotalValue = _cursor.getString(_columnIndexOfDiscountTotalValue);
      }
      _result.setDiscountTotalValue(_tmpDiscountTotalValue);
      final int _tmpDiscountType;
      // discountType is likewise copied as a raw int without a range check.
      _tmpDiscountType = _cursor.getInt(_columnIndexOfDiscountType);
      _result.setDiscountType(_tmpDiscountType);
      final String _tmpShippingValue;
      if (_cursor.isNull(_columnIndexOfShippingValue)) {
        _tmpShippingValue = null;
      } else {
        _tmpShippingValue = _cursor.getString(_columnIndexOfShippingValue);
      }
      _result.setShippingValue(_tmpShippingValue);
      final String _tmpSubtotal;
      if (_cursor.isNull(_columnIndexOfSubtotal)) {
        _tmpSubtotal = null;
      } else {
        _tmpSubtotal = _cursor.getString(_columnIndexOfSubtotal);
      }
      _result.setSubtotal(_tmpSubtotal);
      final String _tmpTotal;
      if (_cursor.isNull(_columnIndexOfTotal)) {
        _tmpTotal = null;
      } else {
        _tmpTotal = _cursor.getString(_columnIndexOfTotal);
      }
      _result.setTotal(_tmpTotal);
      final String _tmpItemsInfo;
      if (_cursor.isNull(_columnIndexOfItemsInfo)) {
        _tmpItemsInfo = null;
      } else {
        // itemsInfo and the other "Info" columns are copied as opaque text. Any structure inside
        // them is decoded elsewhere.
        _tmpItemsInfo = _cursor.getString(_columnIndexOfItemsInfo);
      }
      _result.setItemsInfo(_tmpItemsInfo);
      final String _tmpTermsInfo;
      if (_cursor.isNull(_columnIndexOfTermsInfo)) {
        _tmpTermsInfo = null;
      } else {
        _tmpTermsInfo = _cursor.getString(_columnIndexOfTermsInfo);
      }
      _result.setTermsInfo(_tmpTermsInfo);
      final String _tmpPaymentInfo;
      if (_cursor.isNull(_columnIndexOfPaymentInfo)) {
        _tmpPaymentInfo = null;
      } else {
        _tmpPaymentInfo = _cursor.getString(_columnIndexOfPaymentInfo);
      }
      _result.setPaymentInfo(_tmpPaymentInfo);
      final String _tmpTaxInfo;
      if (_cursor.isNull(_columnIndexOfTaxInfo)) {
        _tmpTaxInfo = null;
      } else {
        _tmpTaxInfo = _cursor.getString(_columnIndexOfTaxInfo);
      }
      _result.setTaxInfo(_tmpTaxInfo);
      final String _tmpAttachInfo;
      if (_cursor.isNull(_columnIndexOfAttachInfo)) {
        _tmpAttachInfo = null;
      } else {
        _tmpAttachInfo = _cursor.getString(_columnIndexOfAttachInfo);
      }
      _result.setAttachInfo(_tmpAttachInfo);
      final String _tmpClientName;
      if (_cursor.isNull(_columnIndexOfClientName)) {
        _tmpClientName = null;
      } else {
        _tmpClientName = _cursor.getString(_columnIndexOfClientName);
      }
      _result.setClientName(_tmpClientName);
      final String _tmpClientPhone;
      if (_cursor.isNull(_columnIndexOfClientPhone)) {
        _tmpClientPhone = null;
      } else {
        _tmpClientPhone = _cursor.getString(_columnIndexOfClientPhone);
      }
      _result.setClientPhone(_tmpClientPhone);
      final String _tmpClientEmail;
      if (_cursor.isNull(_columnIndexOfClientEmail)) {
        _tmpClientEmail = null;
      } else {
        _tmpClientEmail = _cursor.getString(_columnIndexOfClientEmail);
      }
      _result.setClientEmail(_tmpClientEmail);
      final String _tmpClientTaxID;
      if (_cursor.isNull(_columnIndexOfClientTaxID)) {
        _tmpClientTaxID = null;
      } else {
        _tmpClientTaxID = _cursor.getString(_columnIndexOfClientTaxID);
      }
      _result.setClientTaxID(_tmpClientTaxID);
      final String _tmpClientTaxNum;
      if (_cursor.isNull(_columnIndexOfClientTaxNum)) {
        _tmpClientTaxNum = null;
      } else {
        _tmpClientTaxNum = _cursor.getString(_columnIndexOfClientTaxNum);
      }
      _result.setClientTaxNum(_tmpClientTaxNum);
      final String _tmpClientWebsite;
      if (_cursor.isNull(_columnIndexOfClientWebsite)) {
        _tmpClientWebsite = null;
      } else {
        _tmpClientWebsite = _cursor.getString(_columnIndexOfClientWebsite);
      }
      _result.setClientWebsite(_tmpClientWebsite);
      final String _tmpClientLicense;
      if (_cursor.isNull(_columnIndexOfClientLicense)) {
        _tmpClientLicense = null;
      } else {
        _tmpClientLicense = _cursor.getString(_columnIndexOfClientLicense);
      }
      _result.setClientLicense(_tmpClientLicense);
      final String _tmpClientAddressLine1;
      if (_cursor.isNull(_columnIndexOfClientAddressLine1)) {
        _tmpClientAddressLine1 = null;
      } else {
        _tmpClientAddressLine1 = _cursor.getString(_columnIndexOfClientAddressLine1);
      }
      _result.setClientAddressLine1(_tmpClientAddressLine1);
      final String _tmpClientAddressLine2;
      if (_cursor.isNull(_columnIndexOfClientAddressLine2)) {
        _tmpClientAddressLine2 = null;
      } else {
        _tmpClientAddressLine2 = _cursor.getString(_columnIndexOfClientAddressLine2);
      }
      _result.setClientAddressLine2(_tmpClientAddressLine2);
      final String _tmpClientShippingLine1;
      if (_cursor.isNull(_columnIndexOfClientShippingLine1)) {
        _tmpClientShippingLine1 = null;
      } else {
        _tmpClientShippingLine1 = _cursor.getString(_columnIndexOfClientShippingLine1);
      }
      _result.setClientShippingLine1(_tmpClientShippingLine1);
      final String _tmpClientShippingLine2;
      if (_cursor.isNull(_columnIndexOfClientShippingLine2)) {
        _tmpClientShippingLine2 = null;
      } else {
        _tmpClientShippingLine2 = _cursor.getString(_columnIndexOfClientShippingLine2);
      }
      _result.setClientShippingLine2(_tmpClientShippingLine2);
      final String _tmpClientDetail;
      if (_cursor.isNull(_columnIndexOfClientDetail)) {
        _tmpClientDetail = null;
      } else {
        _tmpClientDetail = _cursor.getString(_columnIndexOfClientDetail);
      }
      _result.setClientDetail(_tmpClientDetail);
      final String _tmpBusinessName;
      if (_cursor.isNull(_columnIndexOfBusinessName)) {
        _tmpBusinessName = null;
      } else {
        _tmpBusinessName = _cursor.getString(_columnIndexOfBusinessName);
      }
      _result.setBusinessName(_tmpBusinessName);
      final String _tmpBusinessPhone;
      if (_cursor.isNull(_columnIndexOfBusinessPhone)) {
        _tmpBusinessPhone = null;
      } else {
        _tmpBusinessPhone = _cursor.getString(_columnIndexOfBusinessPhone);
      }
      _result.setBusinessPhone(_tmpBusinessPhone);
      final String _tmpBusinessEmail;
      if (_cursor.isNull(_columnIndexOfBusinessEmail)) {
        _tmpBusinessEmail = null;
      } else {
        _tmpBusinessEmail = _cursor.getString(_columnIndexOfBusinessEmail);
      }
      _result.setBusinessEmail(_tmpBusinessEmail);
      final String _tmpBusinessAddressLine1;
      if (_cursor.isNull(_columnIndexOfBusinessAddressLine1)) {
        _tmpBusinessAddressLine1 = null;
      } else {
        _tmpBusinessAddressLine1 = _cursor.getString(_columnIndexOfBusinessAddressLine1);
      }
      _result.setBusinessAddressLine1(_tmpBusinessAddressLine1);
      final String _tmpBusinessAddressLine2;
      if (_cursor.isNull(_columnIndexOfBusinessAddressLine2)) {
        _tmpBusinessAddressLine2 = null;
      } else {
        _tmpBusinessAddressLine2 = _cursor.getString(_columnIndexOfBusinessAddressLine2);
      }
      _result.setBusinessAddressLine2(_tmpBusinessAddressLine2);
      final String _tmpBusinessWebsite;
      if (_cursor.isNull(_columnIndexOfBusinessWebsite)) {
        _tmpBusinessWebsite = null;
      } else {
        _tmpBusinessWebsite = _cursor.getString(_columnIndexOfBusinessWebsite);
      }
      _result.setBusinessWebsite(_tmpBusinessWebsite);
      final String _tmpBusinessPostalCode;
      if (_cursor.isNull(_columnIndexOfBusinessPostalCode)) {
        _tmpBusinessPostalCode = null;
      } else {
        _tmpBusinessPostalCode = _cursor.getString(_columnIndexOfBusinessPostalCode);
      }
      _result.setBusinessPostalCode(_tmpBusinessPostalCode);
      final String _tmpBusinessLogo;
      if (_cursor.isNull(_columnIndexOfBusinessLogo)) {
        _tmpBusinessLogo = null;
      } else {
        _tmpBusinessLogo = _cursor.getString(_columnIndexOfBusinessLogo);
      }
      _result.setBusinessLogo(_tmpBusinessLogo);
      final String _tmpLogoSize;
      if (_cursor.isNull(_columnIndexOfLogoSize)) {
        _tmpLogoSize = null;
      } else {
        _tmpLogoSize = _cursor.getString(_columnIndexOfLogoSize);
      }
      _result.setLogoSize(_tmpLogoSize);
      final String _tmpBusinessTaxID;
      if (_cursor.isNull(_columnIndexOfBusinessTaxID)) {
        _tmpBusinessTaxID = null;
      } else {
        _tmpBusinessTaxID = _cursor.getString(_columnIndexOfBusinessTaxID);
      }
      _result.setBusinessTaxID(_tmpBusinessTaxID);
      final String _tmpBusinessTaxNum;
      if (_cursor.isNull(_columnIndexOfBusinessTaxNum)) {
        _tmpBusinessTaxNum = null;
      } else {
        _tmpBusinessTaxNum = _cursor.getString(_columnIndexOfBusinessTaxNum);
      }
      _result.setBusinessTaxNum(_tmpBusinessTaxNum);
      final String _tmpBusinessLicense;
      if (_cursor.isNull(_columnIndexOfBusinessLicense)) {
        _tmpBusinessLicense = null;
      } else {
        _tmpBusinessLicense = _cursor.getString(_columnIndexOfBusinessLicense);
      }
      _result.setBusinessLicense(_tmpBusinessLicense);
      final String _tmpBusinessTagLine;
      if (_cursor.isNull(_columnIndexOfBusinessTagLine)) {
        _tmpBusinessTagLine = null;
      } else {
        _tmpBusinessTagLine = _cursor.getString(_columnIndexOfBusinessTagLine);
      }
      _result.setBusinessTagLine(_tmpBusinessTagLine);
      final String _tmpBusinessTableName;
      if (_cursor.isNull(_columnIndexOfBusinessTableName)) {
        _tmpBusinessTableName = null;
      } else {
        _tmpBusinessTableName = _cursor.getString(_columnIndexOfBusinessTableName);
      }
      _result.setBusinessTableName(_tmpBusinessTableName);
      final int _tmpBusinessDueDays;
      // businessDueDays is an int read as stored. A NULL becomes 0, which looks the same as a due
      // period of zero days.
      _tmpBusinessDueDays = _cursor.getInt(_columnIndexOfBusinessDueDays);
      _result.setBusinessDueDays(_tmpBusinessDueDays);
      final int _tmpBusinessTemplateId;
      _tmpBusinessTemplateId = _cursor.getInt(_columnIndexOfBusinessTemplateId);
      _result.setBusinessTemplateId(_tmpBusinessTemplateId);
      final int _tmpBusinessDateFormat;
      _tmpBusinessDateFormat = _cursor.getInt(_columnIndexOfBusinessDateFormat);
      _result.setBusinessDateFormat(_tmpBusinessDateFormat);
      final int _tmpBusinessNumFormat;
      _tmpBusinessNumFormat = _cursor.getInt(_columnIndexOfBusinessNumFormat);
      _result.setBusinessNumFormat(_tmpBusinessNumFormat);
      final int _tmpBusinessFractionDigits;
      // businessFractionDigits comes straight from the row. It is not clamped to any range here.
      _tmpBusinessFractionDigits = _cursor.getInt(_columnIndexOfBusinessFractionDigits);
      _result.setBusinessFractionDigits(_tmpBusinessFractionDigits);
      final String _tmpBusinessCountry;
      if (_cursor.isNull(_columnIndexOfBusinessCountry)) {
        _tmpBusinessCountry = null;
      } else {
        _tmpBusinessCountry = _cursor.getString(_columnIndexOfBusinessCountry);
      }
      _result.setBusinessCountry(_tmpBusinessCountry);
      final String _tmpBusinessCurrencyCode;
      if (_cursor.isNull(_columnIndexOfBusinessCurrencyCode)) {
        _tmpBusinessCurrencyCode = null;
      } else {
        _tmpBusinessCurrencyCode = _cursor.getString(_columnIndexOfBusinessCurrencyCode);
      }
      _result.setBusinessCurrencyCode(_tmpBusinessCurrencyCode);
      final String _tmpBusinessCurrencySymbol;
      if (_cursor.isNull(_columnIndexOfBusinessCurrencySymbol)) {
        _tmpBusinessCurrencySymbol = null;
      } else {
        _tmpBusinessCurrencySymbol = _cursor.getString(_columnIndexOfBusinessCurrencySymbol);
      }
      _result.setBusinessCurrencySymbol(_tmpBusinessCurrencySymbol);
      final String _tmpBusinessCurrencySymbolFull;
      if (_cursor.isNull(_columnIndexOfBusinessCurrencySymbolFull)) {
        _tmpBusinessCurrencySymbolFull = null;
      } else {
        _tmpBusinessCurrencySymbolFull = _cursor.getString(_columnIndexOfBusinessCurrencySymbolFull);
      }
      _result.setBusinessCurrencySymbolFull(_tmpBusinessCurrencySymbolFull);
      final int _tmpBusinessTaxCalculationOrderMode;
      _tmpBusinessTaxCalculationOrderMode = _cursor.getInt(_columnIndexOfBusinessTaxCalculationOrderMode);
      _result.setBusinessTaxCalculationOrderMode(_tmpBusinessTaxCalculationOrderMode);
      final int _tmpBusinessShowItemQuantityTotalMode;
      _tmpBusinessShowItemQuantityTotalMode = _cursor.getInt(_columnIndexOfBusinessShowItemQuantityTotalMode);
      _result.setBusinessShowItemQuantityTotalMode(_tmpBusinessShowItemQuantityTotalMode);
      final int _tmpBusinessSeparateItemQuantityUnitMode;
      _tmpBusinessSeparateItemQuantityUnitMode = _cursor.getInt(_columnIndexOfBusinessSeparateItemQuantityUnitMode);
      _result.setBusinessSeparateItemQuantityUnitMode(_tmpBusinessSeparateItemQuantityUnitMode);
      final String _tmpBusinessThemeColor;
      if (_cursor.isNull(_columnIndexOfBusinessThemeColor)) {
        _tmpBusinessThemeColor = null;
      } else {
        _tmpBusinessThemeColor = _cursor.getString(_columnIndexOfBusinessThemeColor);
      }
      _result.setBusinessThemeColor(_tmpBusinessThemeColor);
      final int _tmpBusinessBackAlign;
      _tmpBusinessBackAlign = _cursor.getInt(_columnIndexOfBusinessBackAlign);
      _result.setBusinessBackAlign(_tmpBusinessBackAlign);
      final String _tmpBusinessBackRes;
      if (_cursor.isNull(_columnIndexOfBusinessBackRes)) {
        _tmpBusinessBackRes = null;
      } else {
        _tmpBusinessBackRes = _cursor.getString(_columnIndexOfBusinessBackRes);
      }
      _result.setBusinessBackRes(_tmpBusinessBackRes);
      final float _tmpBusinessSignSize;
      // businessSignSize is a float, and like the other primitives it reads as 0 when the column
      // is NULL.
      _tmpBusinessSignSize = _cursor.getFloat(_columnIndexOfBusinessSignSize);
      _result.setBusinessSignSize(_tmpBusinessSignSize);
      final String _tmpFontConfigsJson;
      if (_cursor.isNull(_columnIndexOfFontConfigsJson)) {
        _tmpFontConfigsJson = null;
      } else {
        _tmpFontConfigsJson = _cursor.getString(_columnIndexOfFontConfigsJson);
      }
      _result.setFontConfigsJson(_tmpFontConfigsJson);
      final boolean _tmpMadeInvoice;
      final int _tmp;
      // madeInvoice is stored as an integer. Any nonzero value, not just 1, is treated as true;
      // for example, 2 becomes true and 0 becomes false.
      _tmp = _cursor.getInt(_columnIndexOfMadeInvoice);
      // Because the test is "!= 0", a NULL in this column reads as 0 and therefore as false.
      _tmpMadeInvoice = _tmp != 0;
      _result.setMadeInvoice(_tmpMadeInvoice);
      final int _tmpStatus;
      // status and sendStatus are copied as raw int codes, with no mapping or validation in this
      // method.
      _tmpStatus = _cursor.getInt(_columnIndexOfStatus);
      _result.setStatus(_tmpStatus);
      final int _tmpSendStatus;
      _tmpSendStatus = _cursor.getInt(_columnIndexOfSendStatus);
      _result.setSendStatus(_tmpSendStatus);
      final String _tmpLanguage;
      if (_cursor.isNull(_columnIndexOfLanguage)) {
        _tmpLanguage = null;
      } else {
        _tmpLanguage = _cursor.getString(_columnIndexOfLanguage);
      }
      _result.setLanguage(_tmpLanguage);
      final long _tmpApprovedTime;
      // approvedTime reads as 0 when it is NULL, so a 0 value can mean "never approved" and a real
      // timestamp of 0 at the same time.
      _tmpApprovedTime = _cursor.getLong(_columnIndexOfApprovedTime);
      _result.setApprovedTime(_tmpApprovedTime);
      final String _tmpCountryCode;
      if (_cursor.isNull(_columnIndexOfCountryCode)) {
        _tmpCountryCode = null;
      } else {
        _tmpCountryCode = _cursor.getString(_columnIndexOfCountryCode);
      }
      _result.setCountryCode(_tmpCountryCode);
      final int _tmpCreatedVersionCode;
      // createdVersionCode is copied as stored. This method does not compare it against anything.
      _tmpCreatedVersionCode = _cursor.getInt(_columnIndexOfCreatedVersionCode);
      _result.setCreatedVersionCode(_tmpCreatedVersionCode);
      final int _tmpInvoiceMode;
      _tmpInvoiceMode = _cursor.getInt(_columnIndexOfInvoiceMode);
      _result.setInvoiceMode(_tmpInvoiceMode);
      final String _tmpBusinessGstin;
      if (_cursor.isNull(_columnIndexOfBusinessGstin)) {
        _tmpBusinessGstin = null;
      } else {
        _tmpBusinessGstin = _cursor.getString(_columnIndexOfBusinessGstin);
      }
      _result.setBusinessGstin(_tmpBusinessGstin);
      final String _tmpClientGstin;
      if (_cursor.isNull(_columnIndexOfClientGstin)) {
        _tmpClientGstin = null;
      } else {
        _tmpClientGstin = _cursor.getString(_columnIndexOfClientGstin);
      }
      _result.setClientGstin(_tmpClientGstin);
      final String _tmpBusinessVatRegNo;
      if (_cursor.isNull(_columnIndexOfBusinessVatRegNo)) {
        _tmpBusinessVatRegNo = null;
      } else {
        _tmpBusinessVatRegNo = _cursor.getString(_columnIndexOfBusinessVatRegNo);
      }
      _result.setBusinessVatRegNo(_tmpBusinessVatRegNo);
      final String _tmpClientVatRegNo;
      if (_cursor.isNull(_columnIndexOfClientVatRegNo)) {
        _tmpClientVatRegNo = null;
      } else {
        _tmpClientVatRegNo = _cursor.getString(_columnIndexOfClientVatRegNo);
      }
      _result.setClientVatRegNo(_tmpClientVatRegNo);
      final String _tmpBusinessSiret;
      if (_cursor.isNull(_columnIndexOfBusinessSiret)) {
        _tmpBusinessSiret = null;
      } else {
        _tmpBusinessSiret = _cursor.getString(_columnIndexOfBusinessSiret);
      }
      _result.setBusinessSiret(_tmpBusinessSiret);
      final String _tmpClientSiret;
      if (_cursor.isNull(_columnIndexOfClientSiret)) {
        _tmpClientSiret = null;
      } else {
        _tmpClientSiret = _cursor.getString(_columnIndexOfClientSiret);
      }
      _result.setClientSiret(_tmpClientSiret);
      final String _tmpBusinessUstIdNr;
      if (_cursor.isNull(_columnIndexOfBusinessUstIdNr)) {
        _tmpBusinessUstIdNr = null;
      } else {
        _tmpBusinessUstIdNr = _cursor.getString(_columnIndexOfBusinessUstIdNr);
      }
      _result.setBusinessUstIdNr(_tmpBusinessUstIdNr);
      final String _tmpClientUstIdNr;
      if (_cursor.isNull(_columnIndexOfClientUstIdNr)) {
        _tmpClientUstIdNr = null;
      } else {
        _tmpClientUstIdNr = _cursor.getString(_columnIndexOfClientUstIdNr);
      }
      _result.setClientUstIdNr(_tmpClientUstIdNr);
      final long _tmpDeliveryDate;
      // deliveryDate is a long with no null check, so an unset delivery date arrives as 0.
      _tmpDeliveryDate = _cursor.getLong(_columnIndexOfDeliveryDate);
      _result.setDeliveryDate(_tmpDeliveryDate);
      final String _tmpBusinessGstHstNo;
      if (_cursor.isNull(_columnIndexOfBusinessGstHstNo)) {
        _tmpBusinessGstHstNo = null;
      } else {
        _tmpBusinessGstHstNo = _cursor.getString(_columnIndexOfBusinessGstHstNo);
      }
      _result.setBusinessGstHstNo(_tmpBusinessGstHstNo);
      final String _tmpBusinessPstRstNo;
      if (_cursor.isNull(_columnIndexOfBusinessPstRstNo)) {
        _tmpBusinessPstRstNo = null;
      } else {
        _tmpBusinessPstRstNo = _cursor.getString(_columnIndexOfBusinessPstRstNo);
      }
      _result.setBusinessPstRstNo(_tmpBusinessPstRstNo);
      final String _tmpBusinessQstNo;
      if (_cursor.isNull(_columnIndexOfBusinessQstNo)) {
        _tmpBusinessQstNo = null;
      } else {
        _tmpBusinessQstNo = _cursor.getString(_columnIndexOfBusinessQstNo);
      }
      _result.setBusinessQstNo(_tmpBusinessQstNo);
      final int _tmpBusinessFrenchAmountWordsEnabled;
      // Unlike madeInvoice, this flag is passed on as the raw int and is not turned into a
      // boolean. Values other than 0 and 1 reach the entity unchanged.
      _tmpBusinessFrenchAmountWordsEnabled = _cursor.getInt(_columnIndexOfBusinessFrenchAmountWordsEnabled);
      _result.setBusinessFrenchAmountWordsEnabled(_tmpBusinessFrenchAmountWordsEnabled);
      final String _tmpElementOptionsJson;
      if (_cursor.isNull(_columnIndexOfElementOptionsJson)) {
        _tmpElementOptionsJson = null;
      } else {
        _tmpElementOptionsJson = _cursor.getString(_columnIndexOfElementOptionsJson);
      }
      // This is the last column copied. Any column added to the table must also be set here or it
      // will keep the entity's default.
      _result.setElementOptionsJson(_tmpElementOptionsJson);
    } else {
      // An empty result gives null, not an empty entity.
      _result = null;
    }
    return _result;
  } finally {
    // The cursor is closed before the statement is released, and both happen on every path,
    // including when a column lookup or a read throws.
    _cursor.close();
    // Releasing the statement hands it back after use. The statement must not be touched again
    // after this point.
    _statement.release();
  }
}
    public final InvoiceDatabase_Impl database;
    public final androidx.work.impl.model.b_2 insertAdapter;
    public final androidx.work.impl.model.b_2 updateAdapter;

}
