package dao;

import android.database.Cursor;
import android.support.v4.media.session.h_2;

import androidx.work.impl.model.b_2;
import androidx.work.impl.model.r_2;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

import common.CursorColumns;

import db.DatabaseConnection;
import db.SqlStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the quote table and several other tables held by one InvoiceDatabase_Impl. Every
 * method here blocks on the database and must run off the main thread.
 */
public final class InvoiceDao {
  /**
   * The only connection used by this class. Each method checks the calling thread and, for writes,
   * opens a transaction on it.
   */
  public final InvoiceDatabase_Impl database;

  public final b_2 emailTemplateAdapter;

  public final b_2 templateAdapter;

  public final b_2 appLinkAdapter;

  public final b_2 countryAdapter;

  public final b_2 emailTemplateListAdapter;

  public final b_2 clientAdapter;

  public final b_2 itemAdapter;

  public final b_2 businessAdapter;

  public final b_2 paymentAdapter;

  public final b_2 termsAdapter;

  public final r_2 deleteAdapter;

  public final r_2 updateAdapter;

  // Returns the quote with the given create time (latest createDate first), or null if there is none.
  public final QuoteEntity findByCreateTime2(final long createTime) {
    // The first argument is the number of bind slots and must match the count of "?" placeholders
    // in the SQL. Adding a condition with another placeholder means raising it, or the extra bind
    // has no slot.
    final SqlStatement _statement = SqlStatement.acquire(1, "SELECT * FROM quote WHERE (createTime = ?) ORDER BY createDate DESC");
    // Bind indexes are 1-based, so 1 is the single createTime placeholder. Index 0 does not exist.
    _statement.bindLong(1, createTime);
    final DatabaseConnection _db = this.database;
    // Checked before the query runs, so a main-thread call fails at once instead of reading on the
    // UI thread.
    _db.assertNotMainThread();
    final Cursor _cursor = h_2.O(_db, _statement);
    QuoteEntity _result;
    try {
      // Column positions are looked up once by name, before any row is read, so the setters below
      // do not depend on the column order of SELECT *. A column that is renamed in the table must
      // be renamed here too.
      final int _cursorIndexOfCreateTime = CursorColumns.indexOf(_cursor, "createTime");
      final int _cursorIndexOfBusinessId = CursorColumns.indexOf(_cursor, "businessId");
      final int _cursorIndexOfUpdateTime = CursorColumns.indexOf(_cursor, "updateTime");
      final int _cursorIndexOfNumberUpdateTime = CursorColumns.indexOf(_cursor, "numberUpdateTime");
      final int _cursorIndexOfName = CursorColumns.indexOf(_cursor, "name");
      final int _cursorIndexOfNamePrefix = CursorColumns.indexOf(_cursor, "namePrefix");
      final int _cursorIndexOfNameSuffix = CursorColumns.indexOf(_cursor, "nameSuffix");
      final int _cursorIndexOfCreateDate = CursorColumns.indexOf(_cursor, "createDate");
      final int _cursorIndexOfDueDate = CursorColumns.indexOf(_cursor, "dueDate");
      // The column is named "po" while the property is poNumber. A search for "poNumber" will not
      // find this column in the SQL.
      final int _cursorIndexOfPoNumber = CursorColumns.indexOf(_cursor, "po");
      final int _cursorIndexOfSignature = CursorColumns.indexOf(_cursor, "signature");
      final int _cursorIndexOfSignatureW = CursorColumns.indexOf(_cursor, "signatureW");
      final int _cursorIndexOfSignatureH = CursorColumns.indexOf(_cursor, "signatureH");
      final int _cursorIndexOfSignatureX = CursorColumns.indexOf(_cursor, "signatureX");
      final int _cursorIndexOfSignatureY = CursorColumns.indexOf(_cursor, "signatureY");
      final int _cursorIndexOfSignatureR = CursorColumns.indexOf(_cursor, "signatureR");
      final int _cursorIndexOfSignaturePlacementMode = CursorColumns.indexOf(_cursor, "signaturePlacementMode");
      final int _cursorIndexOfTaxName = CursorColumns.indexOf(_cursor, "taxName");
      final int _cursorIndexOfTaxValue = CursorColumns.indexOf(_cursor, "taxValue");
      final int _cursorIndexOfTaxTotalValue = CursorColumns.indexOf(_cursor, "taxTotalValue");
      final int _cursorIndexOfTaxType = CursorColumns.indexOf(_cursor, "taxType");
      final int _cursorIndexOfDiscountName = CursorColumns.indexOf(_cursor, "discountName");
      final int _cursorIndexOfDiscountValue = CursorColumns.indexOf(_cursor, "discountValue");
      final int _cursorIndexOfDiscountTotalValue = CursorColumns.indexOf(_cursor, "discountTotalValue");
      final int _cursorIndexOfDiscountType = CursorColumns.indexOf(_cursor, "discountType");
      final int _cursorIndexOfShippingValue = CursorColumns.indexOf(_cursor, "shippingValue");
      final int _cursorIndexOfSubtotal = CursorColumns.indexOf(_cursor, "subtotal");
      final int _cursorIndexOfTotal = CursorColumns.indexOf(_cursor, "total");
      final int _cursorIndexOfItemsInfo = CursorColumns.indexOf(_cursor, "itemsInfo");
      final int _cursorIndexOfTermsInfo = CursorColumns.indexOf(_cursor, "termsInfo");
      final int _cursorIndexOfPaymentInfo = CursorColumns.indexOf(_cursor, "paymentInfo");
      final int _cursorIndexOfTaxInfo = CursorColumns.indexOf(_cursor, "taxInfo");
      final int _cursorIndexOfAttachInfo = CursorColumns.indexOf(_cursor, "attachInfo");
      final int _cursorIndexOfClientName = CursorColumns.indexOf(_cursor, "clientName");
      final int _cursorIndexOfClientPhone = CursorColumns.indexOf(_cursor, "clientPhone");
      final int _cursorIndexOfClientEmail = CursorColumns.indexOf(_cursor, "clientEmail");
      final int _cursorIndexOfClientTaxID = CursorColumns.indexOf(_cursor, "clientTaxID");
      final int _cursorIndexOfClientTaxNum = CursorColumns.indexOf(_cursor, "clientTaxNum");
      final int _cursorIndexOfClientWebsite = CursorColumns.indexOf(_cursor, "clientWebsite");
      final int _cursorIndexOfClientLicense = CursorColumns.indexOf(_cursor, "clientLicense");
      final int _cursorIndexOfClientAddressLine1 = CursorColumns.indexOf(_cursor, "clientAddressLine1");
      final int _cursorIndexOfClientAddressLine2 = CursorColumns.indexOf(_cursor, "clientAddressLine2");
      final int _cursorIndexOfClientShippingLine1 = CursorColumns.indexOf(_cursor, "clientShippingLine1");
      final int _cursorIndexOfClientShippingLine2 = CursorColumns.indexOf(_cursor, "clientShippingLine2");
      final int _cursorIndexOfClientDetail = CursorColumns.indexOf(_cursor, "clientDetail");
      final int _cursorIndexOfBusinessName = CursorColumns.indexOf(_cursor, "businessName");
      final int _cursorIndexOfBusinessPhone = CursorColumns.indexOf(_cursor, "businessPhone");
      final int _cursorIndexOfBusinessEmail = CursorColumns.indexOf(_cursor, "businessEmail");
      final int _cursorIndexOfBusinessAddressLine1 = CursorColumns.indexOf(_cursor, "businessAddressLine1");
      final int _cursorIndexOfBusinessAddressLine2 = CursorColumns.indexOf(_cursor, "businessAddressLine2");
      final int _cursorIndexOfBusinessWebsite = CursorColumns.indexOf(_cursor, "businessWebsite");
      final int _cursorIndexOfBusinessPostalCode = CursorColumns.indexOf(_cursor, "businessPostalCode");
      final int _cursorIndexOfBusinessLogo = CursorColumns.indexOf(_cursor, "businessLogo");
      final int _cursorIndexOfLogoSize = CursorColumns.indexOf(_cursor, "logoSize");
      final int _cursorIndexOfBusinessTaxID = CursorColumns.indexOf(_cursor, "businessTaxID");
      final int _cursorIndexOfBusinessTaxNum = CursorColumns.indexOf(_cursor, "businessTaxNum");
      final int _cursorIndexOfBusinessLicense = CursorColumns.indexOf(_cursor, "businessLicense");
      final int _cursorIndexOfBusinessTagLine = CursorColumns.indexOf(_cursor, "businessTagLine");
      final int _cursorIndexOfBusinessTableName = CursorColumns.indexOf(_cursor, "businessTableName");
      final int _cursorIndexOfBusinessDueDays = CursorColumns.indexOf(_cursor, "businessDueDays");
      final int _cursorIndexOfBusinessTemplateId = CursorColumns.indexOf(_cursor, "businessTemplateId");
      final int _cursorIndexOfBusinessDateFormat = CursorColumns.indexOf(_cursor, "businessDateFormat");
      final int _cursorIndexOfBusinessNumFormat = CursorColumns.indexOf(_cursor, "businessNumFormat");
      final int _cursorIndexOfBusinessFractionDigits = CursorColumns.indexOf(_cursor, "businessFractionDigits");
      final int _cursorIndexOfBusinessCountry = CursorColumns.indexOf(_cursor, "businessCountry");
      final int _cursorIndexOfBusinessCurrencyCode = CursorColumns.indexOf(_cursor, "businessCurrencyCode");
      final int _cursorIndexOfBusinessCurrencySymbol = CursorColumns.indexOf(_cursor, "businessCurrencySymbol");
      final int _cursorIndexOfBusinessCurrencySymbolFull = CursorColumns.indexOf(_cursor, "businessCurrencySymbolFull");
      final int _cursorIndexOfBusinessThemeColor = CursorColumns.indexOf(_cursor, "businessThemeColor");
      final int _cursorIndexOfBusinessBackAlign = CursorColumns.indexOf(_cursor, "businessBackAlign");
      final int _cursorIndexOfBusinessBackRes = CursorColumns.indexOf(_cursor, "businessBackRes");
      final int _cursorIndexOfBusinessSignSize = CursorColumns.indexOf(_cursor, "businessSignSize");
      final int _cursorIndexOfFontConfigsJson = CursorColumns.indexOf(_cursor, "fontConfigsJson");
      final int _cursorIndexOfMadeInvoice = CursorColumns.indexOf(_cursor, "madeInvoice");
      final int _cursorIndexOfStatus = CursorColumns.indexOf(_cursor, "status");
      final int _cursorIndexOfSendStatus = CursorColumns.indexOf(_cursor, "sendStatus");
      final int _cursorIndexOfLanguage = CursorColumns.indexOf(_cursor, "language");
      final int _cursorIndexOfAcceptedTime = CursorColumns.indexOf(_cursor, "acceptedTime");
      final int _cursorIndexOfCountryCode = CursorColumns.indexOf(_cursor, "countryCode");
      final int _cursorIndexOfCreatedVersionCode = CursorColumns.indexOf(_cursor, "createdVersionCode");
      final int _cursorIndexOfInvoiceMode = CursorColumns.indexOf(_cursor, "invoiceMode");
      final int _cursorIndexOfBusinessGstin = CursorColumns.indexOf(_cursor, "businessGstin");
      final int _cursorIndexOfClientGstin = CursorColumns.indexOf(_cursor, "clientGstin");
      final int _cursorIndexOfBusinessVatRegNo = CursorColumns.indexOf(_cursor, "businessVatRegNo");
      final int _cursorIndexOfClientVatRegNo = CursorColumns.indexOf(_cursor, "clientVatRegNo");
      final int _cursorIndexOfBusinessSiret = CursorColumns.indexOf(_cursor, "businessSiret");
      final int _cursorIndexOfClientSiret = CursorColumns.indexOf(_cursor, "clientSiret");
      final int _cursorIndexOfBusinessUstIdNr = CursorColumns.indexOf(_cursor, "businessUstIdNr");
      final int _cursorIndexOfClientUstIdNr = CursorColumns.indexOf(_cursor, "clientUstIdNr");
      final int _cursorIndexOfDeliveryDate = CursorColumns.indexOf(_cursor, "deliveryDate");
      final int _cursorIndexOfBusinessGstHstNo = CursorColumns.indexOf(_cursor, "businessGstHstNo");
      final int _cursorIndexOfBusinessPstRstNo = CursorColumns.indexOf(_cursor, "businessPstRstNo");
      final int _cursorIndexOfBusinessQstNo = CursorColumns.indexOf(_cursor, "businessQstNo");
      final int _cursorIndexOfBusinessFrenchAmountWordsEnabled = CursorColumns.indexOf(_cursor, "businessFrenchAmountWordsEnabled");
      final int _cursorIndexOfElementOptionsJson = CursorColumns.indexOf(_cursor, "elementOptionsJson");
      final int _cursorIndexOfBusinessTaxCalculationOrderMode = CursorColumns.indexOf(_cursor, "businessTaxCalculationOrderMode");
      final int _cursorIndexOfBusinessShowItemQuantityTotalMode = CursorColumns.indexOf(_cursor, "businessShowItemQuantityTotalMode");
      final int _cursorIndexOfBusinessSeparateItemQuantityUnitMode = CursorColumns.indexOf(_cursor, "businessSeparateItemQuantityUnitMode");
      // Only the first row is read. Several quotes can share one createTime, and ORDER BY
      // createDate DESC makes the one with the latest createDate win. Any further rows are
      // ignored. An empty result skips every setter and gives null.
      if (_cursor.moveToFirst()) {
        _result = new QuoteEntity();
        // Long, int and float columns are read with no isNull check, so a NULL in them cannot be
        // told apart from a stored number. Only the String columns below keep NULL as null.
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setBusinessId(_cursor.getLong(_cursorIndexOfBusinessId));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setNumberUpdateTime(_cursor.getLong(_cursorIndexOfNumberUpdateTime));
        // Each String column is tested with isNull first and gets an explicit null. A NULL name
        // stays null instead of depending on what getString returns for it.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfNamePrefix)) {
          _result.setNamePrefix(null);
        } else {
          _result.setNamePrefix(_cursor.getString(_cursorIndexOfNamePrefix));
        }
        if (_cursor.isNull(_cursorIndexOfNameSuffix)) {
          _result.setNameSuffix(null);
        } else {
          _result.setNameSuffix(_cursor.getString(_cursorIndexOfNameSuffix));
        }
        _result.setCreateDate(_cursor.getLong(_cursorIndexOfCreateDate));
        _result.setDueDate(_cursor.getLong(_cursorIndexOfDueDate));
        if (_cursor.isNull(_cursorIndexOfPoNumber)) {
          _result.setPoNumber(null);
        } else {
          _result.setPoNumber(_cursor.getString(_cursorIndexOfPoNumber));
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _result.setSignature(null);
        } else {
          _result.setSignature(_cursor.getString(_cursorIndexOfSignature));
        }
        // The signature geometry is read as float. A value stored with more precision loses it
        // here.
        _result.setSignatureW(_cursor.getFloat(_cursorIndexOfSignatureW));
        _result.setSignatureH(_cursor.getFloat(_cursorIndexOfSignatureH));
        _result.setSignatureX(_cursor.getFloat(_cursorIndexOfSignatureX));
        _result.setSignatureY(_cursor.getFloat(_cursorIndexOfSignatureY));
        _result.setSignatureR(_cursor.getFloat(_cursorIndexOfSignatureR));
        // Placement mode is a plain int copied as stored. This method does not check its range.
        _result.setSignaturePlacementMode(_cursor.getInt(_cursorIndexOfSignaturePlacementMode));
        if (_cursor.isNull(_cursorIndexOfTaxName)) {
          _result.setTaxName(null);
        } else {
          _result.setTaxName(_cursor.getString(_cursorIndexOfTaxName));
        }
        // Tax, discount, shipping and total amounts are kept as Strings, not numbers. Any
        // arithmetic on them has to parse the text first, and NULL arrives as null.
        if (_cursor.isNull(_cursorIndexOfTaxValue)) {
          _result.setTaxValue(null);
        } else {
          _result.setTaxValue(_cursor.getString(_cursorIndexOfTaxValue));
        }
        if (_cursor.isNull(_cursorIndexOfTaxTotalValue)) {
          _result.setTaxTotalValue(null);
        } else {
          _result.setTaxTotalValue(_cursor.getString(_cursorIndexOfTaxTotalValue));
        }
        // Tax type and discount type are ints, unlike their String amounts. NULL here arrives as a
        // number, not as null.
        _result.setTaxType(_cursor.getInt(_cursorIndexOfTaxType));
        if (_cursor.isNull(_cursorIndexOfDiscountName)) {
          _result.setDiscountName(null);
        } else {
          _result.setDiscountName(_cursor.getString(_cursorIndexOfDiscountName));
        }
        if (_cursor.isNull(_cursorIndexOfDiscountValue)) {
          _result.setDiscountValue(null);
        } else {
          _result.setDiscountValue(_cursor.getString(_cursorIndexOfDiscountValue));
        }
        if (_cursor.isNull(_cursorIndexOfDiscountTotalValue)) {
          _result.setDiscountTotalValue(null);
        } else {
          _result.setDiscountTotalValue(_cursor.getString(_cursorIndexOfDiscountTotalValue));
        }
        _result.setDiscountType(_cursor.getInt(_cursorIndexOfDiscountType));
        if (_cursor.isNull(_cursorIndexOfShippingValue)) {
          _result.setShippingValue(null);
        } else {
          _result.setShippingValue(_cursor.getString(_cursorIndexOfShippingValue));
        }
        if (_cursor.isNull(_cursorIndexOfSubtotal)) {
          _result.setSubtotal(null);
        } else {
          _result.setSubtotal(_cursor.getString(_cursorIndexOfSubtotal));
        }
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _result.setTotal(null);
        } else {
          _result.setTotal(_cursor.getString(_cursorIndexOfTotal));
        }
        // The *Info columns hold whole serialized blocks of text, such as items, terms and
        // payment. They are copied unparsed, so bad contents only fail later, wherever they are
        // decoded.
        if (_cursor.isNull(_cursorIndexOfItemsInfo)) {
          _result.setItemsInfo(null);
        } else {
          _result.setItemsInfo(_cursor.getString(_cursorIndexOfItemsInfo));
        }
        if (_cursor.isNull(_cursorIndexOfTermsInfo)) {
          _result.setTermsInfo(null);
        } else {
          _result.setTermsInfo(_cursor.getString(_cursorIndexOfTermsInfo));
        }
        if (_cursor.isNull(_cursorIndexOfPaymentInfo)) {
          _result.setPaymentInfo(null);
        } else {
          _result.setPaymentInfo(_cursor.getString(_cursorIndexOfPaymentInfo));
        }
        if (_cursor.isNull(_cursorIndexOfTaxInfo)) {
          _result.setTaxInfo(null);
        } else {
          _result.setTaxInfo(_cursor.getString(_cursorIndexOfTaxInfo));
        }
        if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
          _result.setAttachInfo(null);
        } else {
          _result.setAttachInfo(_cursor.getString(_cursorIndexOfAttachInfo));
        }
        if (_cursor.isNull(_cursorIndexOfClientName)) {
          _result.setClientName(null);
        } else {
          _result.setClientName(_cursor.getString(_cursorIndexOfClientName));
        }
        if (_cursor.isNull(_cursorIndexOfClientPhone)) {
          _result.setClientPhone(null);
        } else {
          _result.setClientPhone(_cursor.getString(_cursorIndexOfClientPhone));
        }
        if (_cursor.isNull(_cursorIndexOfClientEmail)) {
          _result.setClientEmail(null);
        } else {
          _result.setClientEmail(_cursor.getString(_cursorIndexOfClientEmail));
        }
        if (_cursor.isNull(_cursorIndexOfClientTaxID)) {
          _result.setClientTaxID(null);
        } else {
          _result.setClientTaxID(_cursor.getString(_cursorIndexOfClientTaxID));
        }
        if (_cursor.isNull(_cursorIndexOfClientTaxNum)) {
          _result.setClientTaxNum(null);
        } else {
          _result.setClientTaxNum(_cursor.getString(_cursorIndexOfClientTaxNum));
        }
        if (_cursor.isNull(_cursorIndexOfClientWebsite)) {
          _result.setClientWebsite(null);
        } else {
          _result.setClientWebsite(_cursor.getString(_cursorIndexOfClientWebsite));
        }
        if (_cursor.isNull(_cursorIndexOfClientLicense)) {
          _result.setClientLicense(null);
        } else {
          _result.setClientLicense(_cursor.getString(_cursorIndexOfClientLicense));
        }
        if (_cursor.isNull(_cursorIndexOfClientAddressLine1)) {
          _result.setClientAddressLine1(null);
        } else {
          _result.setClientAddressLine1(_cursor.getString(_cursorIndexOfClientAddressLine1));
        }
        if (_cursor.isNull(_cursorIndexOfClientAddressLine2)) {
          _result.setClientAddressLine2(null);
        } else {
          _result.setClientAddressLine2(_cursor.getString(_cursorIndexOfClientAddressLine2));
        }
        if (_cursor.isNull(_cursorIndexOfClientShippingLine1)) {
          _result.setClientShippingLine1(null);
        } else {
          _result.setClientShippingLine1(_cursor.getString(_cursorIndexOfClientShippingLine1));
        }
        if (_cursor.isNull(_cursorIndexOfClientShippingLine2)) {
          _result.setClientShippingLine2(null);
        } else {
          _result.setClientShippingLine2(_cursor.getString(_cursorIndexOfClientShippingLine2));
        }
        if (_cursor.isNull(_cursorIndexOfClientDetail)) {
          _result.setClientDetail(null);
        } else {
          _result.setClientDetail(_cursor.getString(_cursorIndexOfClientDetail));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessName)) {
          _result.setBusinessName(null);
        } else {
          _result.setBusinessName(_cursor.getString(_cursorIndexOfBusinessName));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessPhone)) {
          _result.setBusinessPhone(null);
        } else {
          _result.setBusinessPhone(_cursor.getString(_cursorIndexOfBusinessPhone));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessEmail)) {
          _result.setBusinessEmail(null);
        } else {
          _result.setBusinessEmail(_cursor.getString(_cursorIndexOfBusinessEmail));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessAddressLine1)) {
          _result.setBusinessAddressLine1(null);
        } else {
          _result.setBusinessAddressLine1(_cursor.getString(_cursorIndexOfBusinessAddressLine1));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessAddressLine2)) {
          _result.setBusinessAddressLine2(null);
        } else {
          _result.setBusinessAddressLine2(_cursor.getString(_cursorIndexOfBusinessAddressLine2));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessWebsite)) {
          _result.setBusinessWebsite(null);
        } else {
          _result.setBusinessWebsite(_cursor.getString(_cursorIndexOfBusinessWebsite));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessPostalCode)) {
          _result.setBusinessPostalCode(null);
        } else {
          _result.setBusinessPostalCode(_cursor.getString(_cursorIndexOfBusinessPostalCode));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessLogo)) {
          _result.setBusinessLogo(null);
        } else {
          _result.setBusinessLogo(_cursor.getString(_cursorIndexOfBusinessLogo));
        }
        if (_cursor.isNull(_cursorIndexOfLogoSize)) {
          _result.setLogoSize(null);
        } else {
          _result.setLogoSize(_cursor.getString(_cursorIndexOfLogoSize));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessTaxID)) {
          _result.setBusinessTaxID(null);
        } else {
          _result.setBusinessTaxID(_cursor.getString(_cursorIndexOfBusinessTaxID));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessTaxNum)) {
          _result.setBusinessTaxNum(null);
        } else {
          _result.setBusinessTaxNum(_cursor.getString(_cursorIndexOfBusinessTaxNum));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessLicense)) {
          _result.setBusinessLicense(null);
        } else {
          _result.setBusinessLicense(_cursor.getString(_cursorIndexOfBusinessLicense));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessTagLine)) {
          _result.setBusinessTagLine(null);
        } else {
          _result.setBusinessTagLine(_cursor.getString(_cursorIndexOfBusinessTagLine));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessTableName)) {
          _result.setBusinessTableName(null);
        } else {
          _result.setBusinessTableName(_cursor.getString(_cursorIndexOfBusinessTableName));
        }
        // These business settings are ints copied as stored, with no range or null handling. For
        // example, a NULL fraction digit count is not set to any default here.
        _result.setBusinessDueDays(_cursor.getInt(_cursorIndexOfBusinessDueDays));
        _result.setBusinessTemplateId(_cursor.getInt(_cursorIndexOfBusinessTemplateId));
        _result.setBusinessDateFormat(_cursor.getInt(_cursorIndexOfBusinessDateFormat));
        _result.setBusinessNumFormat(_cursor.getInt(_cursorIndexOfBusinessNumFormat));
        _result.setBusinessFractionDigits(_cursor.getInt(_cursorIndexOfBusinessFractionDigits));
        if (_cursor.isNull(_cursorIndexOfBusinessCountry)) {
          _result.setBusinessCountry(null);
        } else {
          _result.setBusinessCountry(_cursor.getString(_cursorIndexOfBusinessCountry));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessCurrencyCode)) {
          _result.setBusinessCurrencyCode(null);
        } else {
          _result.setBusinessCurrencyCode(_cursor.getString(_cursorIndexOfBusinessCurrencyCode));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessCurrencySymbol)) {
          _result.setBusinessCurrencySymbol(null);
        } else {
          _result.setBusinessCurrencySymbol(_cursor.getString(_cursorIndexOfBusinessCurrencySymbol));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessCurrencySymbolFull)) {
          _result.setBusinessCurrencySymbolFull(null);
        } else {
          _result.setBusinessCurrencySymbolFull(_cursor.getString(_cursorIndexOfBusinessCurrencySymbolFull));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessThemeColor)) {
          _result.setBusinessThemeColor(null);
        } else {
          _result.setBusinessThemeColor(_cursor.getString(_cursorIndexOfBusinessThemeColor));
        }
        // The back alignment is an int, while the back resource next to it is a nullable String.
        _result.setBusinessBackAlign(_cursor.getInt(_cursorIndexOfBusinessBackAlign));
        if (_cursor.isNull(_cursorIndexOfBusinessBackRes)) {
          _result.setBusinessBackRes(null);
        } else {
          _result.setBusinessBackRes(_cursor.getString(_cursorIndexOfBusinessBackRes));
        }
        // The sign size is read as float with no null check, like the signature geometry.
        _result.setBusinessSignSize(_cursor.getFloat(_cursorIndexOfBusinessSignSize));
        if (_cursor.isNull(_cursorIndexOfFontConfigsJson)) {
          _result.setFontConfigsJson(null);
        } else {
          _result.setFontConfigsJson(_cursor.getString(_cursorIndexOfFontConfigsJson));
        }
        // madeInvoice is stored as an integer. Any nonzero value reads as true and 0 reads as
        // false, so 2 or -1 also give true.
        _result.setMadeInvoice(_cursor.getInt(_cursorIndexOfMadeInvoice) != 0);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setSendStatus(_cursor.getInt(_cursorIndexOfSendStatus));
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _result.setLanguage(null);
        } else {
          _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        }
        // acceptedTime is read as a long with no null check, so "not accepted" can only be told
        // apart by the stored number itself.
        _result.setAcceptedTime(_cursor.getLong(_cursorIndexOfAcceptedTime));
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _result.setCountryCode(null);
        } else {
          _result.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
        }
        // The version code of the build that created the row is copied as stored. Nothing here
        // compares or migrates by it.
        _result.setCreatedVersionCode(_cursor.getInt(_cursorIndexOfCreatedVersionCode));
        _result.setInvoiceMode(_cursor.getInt(_cursorIndexOfInvoiceMode));
        if (_cursor.isNull(_cursorIndexOfBusinessGstin)) {
          _result.setBusinessGstin(null);
        } else {
          _result.setBusinessGstin(_cursor.getString(_cursorIndexOfBusinessGstin));
        }
        if (_cursor.isNull(_cursorIndexOfClientGstin)) {
          _result.setClientGstin(null);
        } else {
          _result.setClientGstin(_cursor.getString(_cursorIndexOfClientGstin));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessVatRegNo)) {
          _result.setBusinessVatRegNo(null);
        } else {
          _result.setBusinessVatRegNo(_cursor.getString(_cursorIndexOfBusinessVatRegNo));
        }
        if (_cursor.isNull(_cursorIndexOfClientVatRegNo)) {
          _result.setClientVatRegNo(null);
        } else {
          _result.setClientVatRegNo(_cursor.getString(_cursorIndexOfClientVatRegNo));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessSiret)) {
          _result.setBusinessSiret(null);
        } else {
          _result.setBusinessSiret(_cursor.getString(_cursorIndexOfBusinessSiret));
        }
        if (_cursor.isNull(_cursorIndexOfClientSiret)) {
          _result.setClientSiret(null);
        } else {
          _result.setClientSiret(_cursor.getString(_cursorIndexOfClientSiret));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessUstIdNr)) {
          _result.setBusinessUstIdNr(null);
        } else {
          _result.setBusinessUstIdNr(_cursor.getString(_cursorIndexOfBusinessUstIdNr));
        }
        if (_cursor.isNull(_cursorIndexOfClientUstIdNr)) {
          _result.setClientUstIdNr(null);
        } else {
          _result.setClientUstIdNr(_cursor.getString(_cursorIndexOfClientUstIdNr));
        }
        // deliveryDate is a long like createDate and dueDate, and NULL cannot be told apart from a
        // stored value.
        _result.setDeliveryDate(_cursor.getLong(_cursorIndexOfDeliveryDate));
        if (_cursor.isNull(_cursorIndexOfBusinessGstHstNo)) {
          _result.setBusinessGstHstNo(null);
        } else {
          _result.setBusinessGstHstNo(_cursor.getString(_cursorIndexOfBusinessGstHstNo));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessPstRstNo)) {
          _result.setBusinessPstRstNo(null);
        } else {
          _result.setBusinessPstRstNo(_cursor.getString(_cursorIndexOfBusinessPstRstNo));
        }
        if (_cursor.isNull(_cursorIndexOfBusinessQstNo)) {
          _result.setBusinessQstNo(null);
        } else {
          _result.setBusinessQstNo(_cursor.getString(_cursorIndexOfBusinessQstNo));
        }
        // Despite the "Enabled" name, this flag goes through as the raw int, unlike madeInvoice,
        // which is turned into a boolean. Callers see 0, 1 or any other stored value.
        _result.setBusinessFrenchAmountWordsEnabled(_cursor.getInt(_cursorIndexOfBusinessFrenchAmountWordsEnabled));
        if (_cursor.isNull(_cursorIndexOfElementOptionsJson)) {
          _result.setElementOptionsJson(null);
        } else {
          _result.setElementOptionsJson(_cursor.getString(_cursorIndexOfElementOptionsJson));
        }
        // The three mode settings at the end are raw ints. Their meaning is decided by whoever
        // reads the entity.
        _result.setBusinessTaxCalculationOrderMode(_cursor.getInt(_cursorIndexOfBusinessTaxCalculationOrderMode));
        _result.setBusinessShowItemQuantityTotalMode(_cursor.getInt(_cursorIndexOfBusinessShowItemQuantityTotalMode));
        _result.setBusinessSeparateItemQuantityUnitMode(_cursor.getInt(_cursorIndexOfBusinessSeparateItemQuantityUnitMode));
      } else {
        // No matching row: the caller gets null and must handle it.
        _result = null;
      }
    } finally {
      // Runs on success and on any exception thrown while mapping. The cursor is closed before its
      // statement is released, so the statement is never handed back while a cursor still reads
      // from it.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Raw List and ArrayList types, so the element type is not checked at compile time. Passing the
   * wrong entity class only fails inside the adapter call.
   */
  public final List insertAndReturnIds(final ArrayList entities) {
    final DatabaseConnection _db = this.database;
    // The thread check comes before beginTransaction, so a main-thread call never opens a
    // transaction.
    _db.assertNotMainThread();
    _db.beginTransaction();
    try {
      // The whole list is handled in one transaction. If any element throws, nothing from this
      // call is committed.
      final List _result = templateAdapter.j(entities);
      // This must stay the last statement before the return. If the adapter call throws, it is
      // skipped, and endTransaction in finally rolls the batch back.
      _db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing only if it was marked successful. The return value
      // in the try is passed on after this runs.
      _db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertAndReturnIds, but through emailTemplateListAdapter.
   */
  public final List insertListAndReturnIds(final ArrayList list) {
    final DatabaseConnection _db = this.database;
    _db.assertNotMainThread();
    _db.beginTransaction();
    try {
      // A failure on any element rolls back every element of this list.
      final List _result = emailTemplateListAdapter.j(list);
      _db.setTransactionSuccessful();
      return _result;
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * Single-entity write with no return value. It still runs in its own transaction, so a failure
   * leaves nothing partly written.
   */
  public final void insert(final EmailTemplateEntity entity) {
    final DatabaseConnection _db = this.database;
    _db.assertNotMainThread();
    _db.beginTransaction();
    try {
      emailTemplateAdapter.i(entity);
      // Reached only if the adapter call returned normally. Otherwise endTransaction rolls back.
      _db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * Batch write of country rows, all committed together or not at all.
   */
  public final List insertCountriesAndReturnIds(final ArrayList entities) {
    final DatabaseConnection _db = this.database;
    _db.assertNotMainThread();
    _db.beginTransaction();
    try {
      // Nothing may be placed between this call and setTransactionSuccessful that could throw
      // after a partial write and still get committed.
      final List _result = countryAdapter.j(entities);
      _db.setTransactionSuccessful();
      return _result;
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * Batch write of app link rows, with the same commit-or-rollback rule as the other list methods.
   */
  public final List insertAppLinksAndReturnIds(final ArrayList entities) {
    final DatabaseConnection _db = this.database;
    _db.assertNotMainThread();
    _db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and the transaction is rolled back in
      // finally.
      final List _result = appLinkAdapter.j(entities);
      _db.setTransactionSuccessful();
      return _result;
    } finally {
      _db.endTransaction();
    }
  }
}
