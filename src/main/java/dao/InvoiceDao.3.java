package dao;

import android.database.Cursor;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

import java.util.ArrayList;

import room.DatabaseConnection;
import room.SqlStatement;
import util.CursorUtil;

/**
 * DAO for the quote table; getAllQuotes maps each row of "SELECT * FROM quote" to a QuoteEntity,
 * one setter per column.
 */
public final class InvoiceDao {
  public final InvoiceDatabase_Impl database;

  public final androidx.work.impl.model.b_2 insertAdapter;

  public final androidx.work.impl.model.b_2 deleteAdapter;

  public final androidx.work.impl.model.r_2 updateAdapter;

  /**
   * Returns every saved quote, newest createTime first, as a new list of fully populated
   * QuoteEntity objects.
   */
  public final ArrayList getAllQuotes() {
    // The statement takes no bound arguments, so it is acquired with a count of 0.
    SqlStatement _statement = SqlStatement.acquire(0, "SELECT * FROM quote ORDER BY createTime DESC");

    DatabaseConnection _connection = this.database;

    // The database is opened before the query runs.
    _connection.open();

    // The returned cursor must be closed on every path; the try that follows guarantees that, even
    // if a column lookup or a read throws partway through.
    Cursor _cursor = android.support.v4.media.session.h_2.O(_connection, _statement);
    try {
      // Every column index is looked up by name once, before the loop, and reused for every row.
      // The mapping therefore does not depend on the column order that "SELECT *" returns, only on
      // each name being present.
      int _cursorIndexOfCreateTime = CursorUtil.columnIndex(_cursor, "createTime");
      int _cursorIndexOfBusinessId = CursorUtil.columnIndex(_cursor, "businessId");
      int _cursorIndexOfUpdateTime = CursorUtil.columnIndex(_cursor, "updateTime");
      int _cursorIndexOfNumberUpdateTime = CursorUtil.columnIndex(_cursor, "numberUpdateTime");
      int _cursorIndexOfName = CursorUtil.columnIndex(_cursor, "name");
      int _cursorIndexOfNamePrefix = CursorUtil.columnIndex(_cursor, "namePrefix");
      int _cursorIndexOfNameSuffix = CursorUtil.columnIndex(_cursor, "nameSuffix");
      int _cursorIndexOfCreateDate = CursorUtil.columnIndex(_cursor, "createDate");
      int _cursorIndexOfDueDate = CursorUtil.columnIndex(_cursor, "dueDate");
      int _cursorIndexOfPoNum = CursorUtil.columnIndex(_cursor, "po");
      int _cursorIndexOfSignature = CursorUtil.columnIndex(_cursor, "signature");
      int _cursorIndexOfSignatureW = CursorUtil.columnIndex(_cursor, "signatureW");
      int _cursorIndexOfSignatureH = CursorUtil.columnIndex(_cursor, "signatureH");
      int _cursorIndexOfSignatureX = CursorUtil.columnIndex(_cursor, "signatureX");
      int _cursorIndexOfSignatureY = CursorUtil.columnIndex(_cursor, "signatureY");
      int _cursorIndexOfSignatureR = CursorUtil.columnIndex(_cursor, "signatureR");
      int _cursorIndexOfSignaturePlacementMode = CursorUtil.columnIndex(_cursor, "signaturePlacementMode");
      int _cursorIndexOfTaxName = CursorUtil.columnIndex(_cursor, "taxName");
      int _cursorIndexOfTaxValue = CursorUtil.columnIndex(_cursor, "taxValue");
      int _cursorIndexOfTaxTotalValue = CursorUtil.columnIndex(_cursor, "taxTotalValue");
      int _cursorIndexOfTaxType = CursorUtil.columnIndex(_cursor, "taxType");
      int _cursorIndexOfDiscountName = CursorUtil.columnIndex(_cursor, "discountName");
      int _cursorIndexOfDiscountValue = CursorUtil.columnIndex(_cursor, "discountValue");
      int _cursorIndexOfDiscountTotalValue = CursorUtil.columnIndex(_cursor, "discountTotalValue");
      int _cursorIndexOfDiscountType = CursorUtil.columnIndex(_cursor, "discountType");
      int _cursorIndexOfShippingValue = CursorUtil.columnIndex(_cursor, "shippingValue");
      int _cursorIndexOfSubTotal = CursorUtil.columnIndex(_cursor, "subtotal");
      int _cursorIndexOfTotal = CursorUtil.columnIndex(_cursor, "total");
      int _cursorIndexOfItemsInfo = CursorUtil.columnIndex(_cursor, "itemsInfo");
      int _cursorIndexOfTermsInfo = CursorUtil.columnIndex(_cursor, "termsInfo");
      int _cursorIndexOfPaymentInfo = CursorUtil.columnIndex(_cursor, "paymentInfo");
      int _cursorIndexOfTaxInfo = CursorUtil.columnIndex(_cursor, "taxInfo");
      int _cursorIndexOfAttachInfo = CursorUtil.columnIndex(_cursor, "attachInfo");
      int _cursorIndexOfCName = CursorUtil.columnIndex(_cursor, "clientName");
      int _cursorIndexOfCPhone = CursorUtil.columnIndex(_cursor, "clientPhone");
      int _cursorIndexOfCEmail = CursorUtil.columnIndex(_cursor, "clientEmail");
      int _cursorIndexOfCTaxId = CursorUtil.columnIndex(_cursor, "clientTaxID");
      int _cursorIndexOfCTaxNum = CursorUtil.columnIndex(_cursor, "clientTaxNum");
      int _cursorIndexOfCW = CursorUtil.columnIndex(_cursor, "clientWebsite");
      int _cursorIndexOfCLic = CursorUtil.columnIndex(_cursor, "clientLicense");
      int _cursorIndexOfCAd = CursorUtil.columnIndex(_cursor, "clientAddressLine1");
      int _cursorIndexOfCExtAd = CursorUtil.columnIndex(_cursor, "clientAddressLine2");
      int _cursorIndexOfCAdSh = CursorUtil.columnIndex(_cursor, "clientShippingLine1");
      int _cursorIndexOfCExtAdSh = CursorUtil.columnIndex(_cursor, "clientShippingLine2");
      int _cursorIndexOfCDetail = CursorUtil.columnIndex(_cursor, "clientDetail");
      int _cursorIndexOfBName = CursorUtil.columnIndex(_cursor, "businessName");
      int _cursorIndexOfBPhone = CursorUtil.columnIndex(_cursor, "businessPhone");
      int _cursorIndexOfBEmail = CursorUtil.columnIndex(_cursor, "businessEmail");
      int _cursorIndexOfBAd = CursorUtil.columnIndex(_cursor, "businessAddressLine1");
      int _cursorIndexOfBExtAd = CursorUtil.columnIndex(_cursor, "businessAddressLine2");
      int _cursorIndexOfBW = CursorUtil.columnIndex(_cursor, "businessWebsite");
      int _cursorIndexOfBPost = CursorUtil.columnIndex(_cursor, "businessPostalCode");
      int _cursorIndexOfBLogo = CursorUtil.columnIndex(_cursor, "businessLogo");
      int _cursorIndexOfLogoSize = CursorUtil.columnIndex(_cursor, "logoSize");
      int _cursorIndexOfBTaxId = CursorUtil.columnIndex(_cursor, "businessTaxID");
      int _cursorIndexOfBTaxNum = CursorUtil.columnIndex(_cursor, "businessTaxNum");
      int _cursorIndexOfBLic = CursorUtil.columnIndex(_cursor, "businessLicense");
      int _cursorIndexOfBTagL = CursorUtil.columnIndex(_cursor, "businessTagLine");
      int _cursorIndexOfBTableName = CursorUtil.columnIndex(_cursor, "businessTableName");
      int _cursorIndexOfBDue = CursorUtil.columnIndex(_cursor, "businessDueDays");
      int _cursorIndexOfBTemplate = CursorUtil.columnIndex(_cursor, "businessTemplateId");
      int _cursorIndexOfBDFormat = CursorUtil.columnIndex(_cursor, "businessDateFormat");
      int _cursorIndexOfBNumFormat = CursorUtil.columnIndex(_cursor, "businessNumFormat");
      int _cursorIndexOfBFractionDigits = CursorUtil.columnIndex(_cursor, "businessFractionDigits");
      int _cursorIndexOfBCountry = CursorUtil.columnIndex(_cursor, "businessCountry");
      int _cursorIndexOfBCurrency = CursorUtil.columnIndex(_cursor, "businessCurrencyCode");
      int _cursorIndexOfBCurrencyS = CursorUtil.columnIndex(_cursor, "businessCurrencySymbol");
      int _cursorIndexOfBCurrencySF = CursorUtil.columnIndex(_cursor, "businessCurrencySymbolFull");
      int _cursorIndexOfBThemeColor = CursorUtil.columnIndex(_cursor, "businessThemeColor");
      int _cursorIndexOfBBackAl = CursorUtil.columnIndex(_cursor, "businessBackAlign");
      int _cursorIndexOfBBackRes = CursorUtil.columnIndex(_cursor, "businessBackRes");
      int _cursorIndexOfBSignSiz = CursorUtil.columnIndex(_cursor, "businessSignSize");
      int _cursorIndexOfFontConfigsJson = CursorUtil.columnIndex(_cursor, "fontConfigsJson");
      int _cursorIndexOfMade = CursorUtil.columnIndex(_cursor, "madeInvoice");
      int _cursorIndexOfStatus = CursorUtil.columnIndex(_cursor, "status");
      int _cursorIndexOfSendStatus = CursorUtil.columnIndex(_cursor, "sendStatus");
      int _cursorIndexOfLanguage = CursorUtil.columnIndex(_cursor, "language");
      int _cursorIndexOfAcceptedTime = CursorUtil.columnIndex(_cursor, "acceptedTime");
      int _cursorIndexOfCountryCode = CursorUtil.columnIndex(_cursor, "countryCode");
      int _cursorIndexOfCreatedVersionCode = CursorUtil.columnIndex(_cursor, "createdVersionCode");
      int _cursorIndexOfInvoiceMode = CursorUtil.columnIndex(_cursor, "invoiceMode");
      int _cursorIndexOfBusinessGstin = CursorUtil.columnIndex(_cursor, "businessGstin");
      int _cursorIndexOfClientGstin = CursorUtil.columnIndex(_cursor, "clientGstin");
      int _cursorIndexOfBusinessVatRegNo = CursorUtil.columnIndex(_cursor, "businessVatRegNo");
      int _cursorIndexOfClientVatRegNo = CursorUtil.columnIndex(_cursor, "clientVatRegNo");
      int _cursorIndexOfBusinessSiret = CursorUtil.columnIndex(_cursor, "businessSiret");
      int _cursorIndexOfClientSiret = CursorUtil.columnIndex(_cursor, "clientSiret");
      int _cursorIndexOfBusinessUstIdNr = CursorUtil.columnIndex(_cursor, "businessUstIdNr");
      int _cursorIndexOfClientUstIdNr = CursorUtil.columnIndex(_cursor, "clientUstIdNr");
      int _cursorIndexOfDeliveryDate = CursorUtil.columnIndex(_cursor, "deliveryDate");
      int _cursorIndexOfBusinessGstHstNo = CursorUtil.columnIndex(_cursor, "businessGstHstNo");
      int _cursorIndexOfBusinessPstRstNo = CursorUtil.columnIndex(_cursor, "businessPstRstNo");
      int _cursorIndexOfBusinessQstNo = CursorUtil.columnIndex(_cursor, "businessQstNo");
      int _cursorIndexOfBusinessFrenchAmountWordsEnabled = CursorUtil.columnIndex(_cursor, "businessFrenchAmountWordsEnabled");
      int _cursorIndexOfElementOptionsJson = CursorUtil.columnIndex(_cursor, "elementOptionsJson");
      int _cursorIndexOfBusinessTaxCalculationOrderMode = CursorUtil.columnIndex(_cursor, "businessTaxCalculationOrderMode");
      int _cursorIndexOfBusinessShowItemQuantityTotalMode = CursorUtil.columnIndex(_cursor, "businessShowItemQuantityTotalMode");
      int _cursorIndexOfBusinessSeparateItemQuantityUnitMode = CursorUtil.columnIndex(_cursor, "businessSeparateItemQuantityUnitMode");
      // The list is sized from the cursor's row count up front, so it holds every row without
      // growing. For an empty table the count is 0, the loop body never runs, and an empty list is
      // returned rather than null.
      ArrayList<QuoteEntity> _result = new ArrayList<>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and tests; each pass
      // builds exactly one QuoteEntity, in createTime-descending order as the query sorts them.
      while (_cursor.moveToNext()) {
        final QuoteEntity _item = new QuoteEntity();
        final long _tmpCreateTime;
        // Numeric columns are read straight into primitives with no null check; the entity
        // receives a plain long, int or float for every row.
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpBusinessId;
        _tmpBusinessId = _cursor.getLong(_cursorIndexOfBusinessId);
        _item.setBusinessId(_tmpBusinessId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final long _tmpNumberUpdateTime;
        _tmpNumberUpdateTime = _cursor.getLong(_cursorIndexOfNumberUpdateTime);
        _item.setNumberUpdateTime(_tmpNumberUpdateTime);
        final String _tmpName;
        // Text columns are checked with isNull before reading so a SQL NULL reaches the entity as
        // a Java null. Numeric columns below skip this check, so a NULL in one of them comes
        // through as the cursor's value for NULL.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpNamePrefix;
        if (_cursor.isNull(_cursorIndexOfNamePrefix)) {
          _tmpNamePrefix = null;
        } else {
          _tmpNamePrefix = _cursor.getString(_cursorIndexOfNamePrefix);
        }
        _item.setNamePrefix(_tmpNamePrefix);
        final String _tmpNameSuffix;
        if (_cursor.isNull(_cursorIndexOfNameSuffix)) {
          _tmpNameSuffix = null;
        } else {
          _tmpNameSuffix = _cursor.getString(_cursorIndexOfNameSuffix);
        }
        _item.setNameSuffix(_tmpNameSuffix);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final long _tmpDueDate;
        _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
        _item.setDueDate(_tmpDueDate);
        final String _tmpPoNum;
        if (_cursor.isNull(_cursorIndexOfPoNum)) {
          _tmpPoNum = null;
        } else {
          _tmpPoNum = _cursor.getString(_cursorIndexOfPoNum);
        }
        _item.setPo(_tmpPoNum);
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.setSignature(_tmpSignature);
        // The signature position and size values are read as floats, so a value stored as a double
        // in SQLite is narrowed to float precision here.
        final float _tmpSignatureW;
        _tmpSignatureW = _cursor.getFloat(_cursorIndexOfSignatureW);
        _item.setSignatureW(_tmpSignatureW);
        final float _tmpSignatureH;
        _tmpSignatureH = _cursor.getFloat(_cursorIndexOfSignatureH);
        _item.setSignatureH(_tmpSignatureH);
        final float _tmpSignatureX;
        _tmpSignatureX = _cursor.getFloat(_cursorIndexOfSignatureX);
        _item.setSignatureX(_tmpSignatureX);
        final float _tmpSignatureY;
        _tmpSignatureY = _cursor.getFloat(_cursorIndexOfSignatureY);
        _item.setSignatureY(_tmpSignatureY);
        final float _tmpSignatureR;
        _tmpSignatureR = _cursor.getFloat(_cursorIndexOfSignatureR);
        _item.setSignatureR(_tmpSignatureR);
        final int _tmpSignaturePlacementMode;
        _tmpSignaturePlacementMode = _cursor.getInt(_cursorIndexOfSignaturePlacementMode);
        _item.setSignaturePlacementMode(_tmpSignaturePlacementMode);
        final String _tmpTaxName;
        if (_cursor.isNull(_cursorIndexOfTaxName)) {
          _tmpTaxName = null;
        } else {
          _tmpTaxName = _cursor.getString(_cursorIndexOfTaxName);
        }
        _item.setTaxName(_tmpTaxName);
        // Tax, discount, shipping, subtotal and total amounts are read as strings, not numbers, so
        // their text is passed to the entity exactly as stored.
        final String _tmpTaxValue;
        if (_cursor.isNull(_cursorIndexOfTaxValue)) {
          _tmpTaxValue = null;
        } else {
          _tmpTaxValue = _cursor.getString(_cursorIndexOfTaxValue);
        }
        _item.setTaxValue(_tmpTaxValue);
        final String _tmpTaxTotalValue;
        if (_cursor.isNull(_cursorIndexOfTaxTotalValue)) {
          _tmpTaxTotalValue = null;
        } else {
          _tmpTaxTotalValue = _cursor.getString(_cursorIndexOfTaxTotalValue);
        }
        _item.setTaxTotalValue(_tmpTaxTotalValue);
        final int _tmpTaxType;
        _tmpTaxType = _cursor.getInt(_cursorIndexOfTaxType);
        _item.setTaxType(_tmpTaxType);
        final String _tmpDiscountName;
        if (_cursor.isNull(_cursorIndexOfDiscountName)) {
          _tmpDiscountName = null;
        } else {
          _tmpDiscountName = _cursor.getString(_cursorIndexOfDiscountName);
        }
        _item.setDiscountName(_tmpDiscountName);
        final String _tmpDiscountValue;
        if (_cursor.isNull(_cursorIndexOfDiscountValue)) {
          _tmpDiscountValue = null;
        } else {
          _tmpDiscountValue = _cursor.getString(_cursorIndexOfDiscountValue);
        }
        _item.setDiscountValue(_tmpDiscountValue);
        final String _tmpDiscountTotalValue;
        if (_cursor.isNull(_cursorIndexOfDiscountTotalValue)) {
          _tmpDiscountTotalValue = null;
        } else {
          _tmpDiscountTotalValue = _cursor.getString(_cursorIndexOfDiscountTotalValue);
        }
        _item.setDiscountTotalValue(_tmpDiscountTotalValue);
        final int _tmpDiscountType;
        _tmpDiscountType = _cursor.getInt(_cursorIndexOfDiscountType);
        _item.setDiscountType(_tmpDiscountType);
        final String _tmpShippingValue;
        if (_cursor.isNull(_cursorIndexOfShippingValue)) {
          _tmpShippingValue = null;
        } else {
          _tmpShippingValue = _cursor.getString(_cursorIndexOfShippingValue);
        }
        _item.setShippingValue(_tmpShippingValue);
        final String _tmpSubTotal;
        if (_cursor.isNull(_cursorIndexOfSubTotal)) {
          _tmpSubTotal = null;
        } else {
          _tmpSubTotal = _cursor.getString(_cursorIndexOfSubTotal);
        }
        _item.setSubtotal(_tmpSubTotal);
        final String _tmpTotal;
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        }
        _item.setTotal(_tmpTotal);
        final String _tmpItemsInfo;
        if (_cursor.isNull(_cursorIndexOfItemsInfo)) {
          _tmpItemsInfo = null;
        } else {
          _tmpItemsInfo = _cursor.getString(_cursorIndexOfItemsInfo);
        }
        _item.setItemsInfo(_tmpItemsInfo);
        final String _tmpTermsInfo;
        if (_cursor.isNull(_cursorIndexOfTermsInfo)) {
          _tmpTermsInfo = null;
        } else {
          _tmpTermsInfo = _cursor.getString(_cursorIndexOfTermsInfo);
        }
        _item.setTermsInfo(_tmpTermsInfo);
        final String _tmpPaymentInfo;
        if (_cursor.isNull(_cursorIndexOfPaymentInfo)) {
          _tmpPaymentInfo = null;
        } else {
          _tmpPaymentInfo = _cursor.getString(_cursorIndexOfPaymentInfo);
        }
        _item.setPaymentInfo(_tmpPaymentInfo);
        final String _tmpTaxInfo;
        if (_cursor.isNull(_cursorIndexOfTaxInfo)) {
          _tmpTaxInfo = null;
        } else {
          _tmpTaxInfo = _cursor.getString(_cursorIndexOfTaxInfo);
        }
        _item.setTaxInfo(_tmpTaxInfo);
        final String _tmpAttachInfo;
        if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
          _tmpAttachInfo = null;
        } else {
          _tmpAttachInfo = _cursor.getString(_cursorIndexOfAttachInfo);
        }
        _item.setAttachInfo(_tmpAttachInfo);
        final String _tmpCName;
        if (_cursor.isNull(_cursorIndexOfCName)) {
          _tmpCName = null;
        } else {
          _tmpCName = _cursor.getString(_cursorIndexOfCName);
        }
        _item.setClientName(_tmpCName);
        final String _tmpCPhone;
        if (_cursor.isNull(_cursorIndexOfCPhone)) {
          _tmpCPhone = null;
        } else {
          _tmpCPhone = _cursor.getString(_cursorIndexOfCPhone);
        }
        _item.setClientPhone(_tmpCPhone);
        final String _tmpCEmail;
        if (_cursor.isNull(_cursorIndexOfCEmail)) {
          _tmpCEmail = null;
        } else {
          _tmpCEmail = _cursor.getString(_cursorIndexOfCEmail);
        }
        _item.setClientEmail(_tmpCEmail);
        final String _tmpCTaxId;
        if (_cursor.isNull(_cursorIndexOfCTaxId)) {
          _tmpCTaxId = null;
        } else {
          _tmpCTaxId = _cursor.getString(_cursorIndexOfCTaxId);
        }
        _item.setClientTaxID(_tmpCTaxId);
        final String _tmpCTaxNum;
        if (_cursor.isNull(_cursorIndexOfCTaxNum)) {
          _tmpCTaxNum = null;
        } else {
          _tmpCTaxNum = _cursor.getString(_cursorIndexOfCTaxNum);
        }
        _item.setClientTaxNum(_tmpCTaxNum);
        final String _tmpCW;
        if (_cursor.isNull(_cursorIndexOfCW)) {
          _tmpCW = null;
        } else {
          _tmpCW = _cursor.getString(_cursorIndexOfCW);
        }
        _item.setClientWebsite(_tmpCW);
        final String _tmpCLic;
        if (_cursor.isNull(_cursorIndexOfCLic)) {
          _tmpCLic = null;
        } else {
          _tmpCLic = _cursor.getString(_cursorIndexOfCLic);
        }
        _item.setClientLicense(_tmpCLic);
        final String _tmpCAd;
        if (_cursor.isNull(_cursorIndexOfCAd)) {
          _tmpCAd = null;
        } else {
          _tmpCAd = _cursor.getString(_cursorIndexOfCAd);
        }
        _item.setClientAddressLine1(_tmpCAd);
        final String _tmpCExtAd;
        if (_cursor.isNull(_cursorIndexOfCExtAd)) {
          _tmpCExtAd = null;
        } else {
          _tmpCExtAd = _cursor.getString(_cursorIndexOfCExtAd);
        }
        _item.setClientAddressLine2(_tmpCExtAd);
        final String _tmpCAdSh;
        if (_cursor.isNull(_cursorIndexOfCAdSh)) {
          _tmpCAdSh = null;
        } else {
          _tmpCAdSh = _cursor.getString(_cursorIndexOfCAdSh);
        }
        _item.setClientShippingLine1(_tmpCAdSh);
        final String _tmpCExtAdSh;
        if (_cursor.isNull(_cursorIndexOfCExtAdSh)) {
          _tmpCExtAdSh = null;
        } else {
          _tmpCExtAdSh = _cursor.getString(_cursorIndexOfCExtAdSh);
        }
        _item.setClientShippingLine2(_tmpCExtAdSh);
        final String _tmpCDetail;
        if (_cursor.isNull(_cursorIndexOfCDetail)) {
          _tmpCDetail = null;
        } else {
          _tmpCDetail = _cursor.getString(_cursorIndexOfCDetail);
        }
        _item.setClientDetail(_tmpCDetail);
        final String _tmpBName;
        if (_cursor.isNull(_cursorIndexOfBName)) {
          _tmpBName = null;
        } else {
          _tmpBName = _cursor.getString(_cursorIndexOfBName);
        }
        _item.setBusinessName(_tmpBName);
        final String _tmpBPhone;
        if (_cursor.isNull(_cursorIndexOfBPhone)) {
          _tmpBPhone = null;
        } else {
          _tmpBPhone = _cursor.getString(_cursorIndexOfBPhone);
        }
        _item.setBusinessPhone(_tmpBPhone);
        final String _tmpBEmail;
        if (_cursor.isNull(_cursorIndexOfBEmail)) {
          _tmpBEmail = null;
        } else {
          _tmpBEmail = _cursor.getString(_cursorIndexOfBEmail);
        }
        _item.setBusinessEmail(_tmpBEmail);
        final String _tmpBAd;
        if (_cursor.isNull(_cursorIndexOfBAd)) {
          _tmpBAd = null;
        } else {
          _tmpBAd = _cursor.getString(_cursorIndexOfBAd);
        }
        _item.setBusinessAddressLine1(_tmpBAd);
        final String _tmpBExtAd;
        if (_cursor.isNull(_cursorIndexOfBExtAd)) {
          _tmpBExtAd = null;
        } else {
          _tmpBExtAd = _cursor.getString(_cursorIndexOfBExtAd);
        }
        _item.setBusinessAddressLine2(_tmpBExtAd);
        final String _tmpBW;
        if (_cursor.isNull(_cursorIndexOfBW)) {
          _tmpBW = null;
        } else {
          _tmpBW = _cursor.getString(_cursorIndexOfBW);
        }
        _item.setBusinessWebsite(_tmpBW);
        final String _tmpBPost;
        if (_cursor.isNull(_cursorIndexOfBPost)) {
          _tmpBPost = null;
        } else {
          _tmpBPost = _cursor.getString(_cursorIndexOfBPost);
        }
        _item.setBusinessPostalCode(_tmpBPost);
        final String _tmpBLogo;
        if (_cursor.isNull(_cursorIndexOfBLogo)) {
          _tmpBLogo = null;
        } else {
          _tmpBLogo = _cursor.getString(_cursorIndexOfBLogo);
        }
        _item.setBusinessLogo(_tmpBLogo);
        final String _tmpLogoSize;
        if (_cursor.isNull(_cursorIndexOfLogoSize)) {
          _tmpLogoSize = null;
        } else {
          _tmpLogoSize = _cursor.getString(_cursorIndexOfLogoSize);
        }
        _item.setLogoSize(_tmpLogoSize);
        final String _tmpBTaxId;
        if (_cursor.isNull(_cursorIndexOfBTaxId)) {
          _tmpBTaxId = null;
        } else {
          _tmpBTaxId = _cursor.getString(_cursorIndexOfBTaxId);
        }
        _item.setBusinessTaxID(_tmpBTaxId);
        final String _tmpBTaxNum;
        if (_cursor.isNull(_cursorIndexOfBTaxNum)) {
          _tmpBTaxNum = null;
        } else {
          _tmpBTaxNum = _cursor.getString(_cursorIndexOfBTaxNum);
        }
        _item.setBusinessTaxNum(_tmpBTaxNum);
        final String _tmpBLic;
        if (_cursor.isNull(_cursorIndexOfBLic)) {
          _tmpBLic = null;
        } else {
          _tmpBLic = _cursor.getString(_cursorIndexOfBLic);
        }
        _item.setBusinessLicense(_tmpBLic);
        final String _tmpBTagL;
        if (_cursor.isNull(_cursorIndexOfBTagL)) {
          _tmpBTagL = null;
        } else {
          _tmpBTagL = _cursor.getString(_cursorIndexOfBTagL);
        }
        _item.setBusinessTagLine(_tmpBTagL);
        final String _tmpBTableName;
        if (_cursor.isNull(_cursorIndexOfBTableName)) {
          _tmpBTableName = null;
        } else {
          _tmpBTableName = _cursor.getString(_cursorIndexOfBTableName);
        }
        _item.setBusinessTableName(_tmpBTableName);
        final int _tmpBDue;
        _tmpBDue = _cursor.getInt(_cursorIndexOfBDue);
        _item.setBusinessDueDays(_tmpBDue);
        final int _tmpBTemplate;
        _tmpBTemplate = _cursor.getInt(_cursorIndexOfBTemplate);
        _item.setBusinessTemplateId(_tmpBTemplate);
        final int _tmpBDFormat;
        _tmpBDFormat = _cursor.getInt(_cursorIndexOfBDFormat);
        _item.setBusinessDateFormat(_tmpBDFormat);
        final int _tmpBNumFormat;
        _tmpBNumFormat = _cursor.getInt(_cursorIndexOfBNumFormat);
        _item.setBusinessNumFormat(_tmpBNumFormat);
        final int _tmpBFractionDigits;
        _tmpBFractionDigits = _cursor.getInt(_cursorIndexOfBFractionDigits);
        _item.setBusinessFractionDigits(_tmpBFractionDigits);
        final String _tmpBCountry;
        if (_cursor.isNull(_cursorIndexOfBCountry)) {
          _tmpBCountry = null;
        } else {
          _tmpBCountry = _cursor.getString(_cursorIndexOfBCountry);
        }
        _item.setBusinessCountry(_tmpBCountry);
        final String _tmpBCurrency;
        if (_cursor.isNull(_cursorIndexOfBCurrency)) {
          _tmpBCurrency = null;
        } else {
          _tmpBCurrency = _cursor.getString(_cursorIndexOfBCurrency);
        }
        _item.setBusinessCurrencyCode(_tmpBCurrency);
        final String _tmpBCurrencyS;
        if (_cursor.isNull(_cursorIndexOfBCurrencyS)) {
          _tmpBCurrencyS = null;
        } else {
          _tmpBCurrencyS = _cursor.getString(_cursorIndexOfBCurrencyS);
        }
        _item.setBusinessCurrencySymbol(_tmpBCurrencyS);
        final String _tmpBCurrencySF;
        if (_cursor.isNull(_cursorIndexOfBCurrencySF)) {
          _tmpBCurrencySF = null;
        } else {
          _tmpBCurrencySF = _cursor.getString(_cursorIndexOfBCurrencySF);
        }
        _item.setBusinessCurrencySymbolFull(_tmpBCurrencySF);
        final String _tmpBThemeColor;
        if (_cursor.isNull(_cursorIndexOfBThemeColor)) {
          _tmpBThemeColor = null;
        } else {
          _tmpBThemeColor = _cursor.getString(_cursorIndexOfBThemeColor);
        }
        _item.setBusinessThemeColor(_tmpBThemeColor);
        final int _tmpBBackAl;
        _tmpBBackAl = _cursor.getInt(_cursorIndexOfBBackAl);
        _item.setBusinessBackAlign(_tmpBBackAl);
        final String _tmpBBackRes;
        if (_cursor.isNull(_cursorIndexOfBBackRes)) {
          _tmpBBackRes = null;
        } else {
          _tmpBBackRes = _cursor.getString(_cursorIndexOfBBackRes);
        }
        _item.setBusinessBackRes(_tmpBBackRes);
        final float _tmpBSignSiz;
        _tmpBSignSiz = _cursor.getFloat(_cursorIndexOfBSignSiz);
        _item.setBusinessSignSize(_tmpBSignSiz);
        final String _tmpFontConfigsJson;
        if (_cursor.isNull(_cursorIndexOfFontConfigsJson)) {
          _tmpFontConfigsJson = null;
        } else {
          _tmpFontConfigsJson = _cursor.getString(_cursorIndexOfFontConfigsJson);
        }
        _item.setFontConfigsJson(_tmpFontConfigsJson);
        // madeInvoice is stored as an integer and becomes true for any nonzero value: 0 gives
        // false, while 1 or -1 gives true.
        final boolean _tmpMade;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMade);
        _tmpMade = _tmp != 0;
        _item.setMadeInvoice(_tmpMade);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.setSendStatus(_tmpSendStatus);
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        _item.setLanguage(_tmpLanguage);
        final long _tmpAcceptedTime;
        _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
        _item.setAcceptedTime(_tmpAcceptedTime);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        final int _tmpCreatedVersionCode;
        _tmpCreatedVersionCode = _cursor.getInt(_cursorIndexOfCreatedVersionCode);
        _item.setCreatedVersionCode(_tmpCreatedVersionCode);
        final int _tmpInvoiceMode;
        _tmpInvoiceMode = _cursor.getInt(_cursorIndexOfInvoiceMode);
        _item.setInvoiceMode(_tmpInvoiceMode);
        final String _tmpBusinessGstin;
        if (_cursor.isNull(_cursorIndexOfBusinessGstin)) {
          _tmpBusinessGstin = null;
        } else {
          _tmpBusinessGstin = _cursor.getString(_cursorIndexOfBusinessGstin);
        }
        _item.setBusinessGstin(_tmpBusinessGstin);
        final String _tmpClientGstin;
        if (_cursor.isNull(_cursorIndexOfClientGstin)) {
          _tmpClientGstin = null;
        } else {
          _tmpClientGstin = _cursor.getString(_cursorIndexOfClientGstin);
        }
        _item.setClientGstin(_tmpClientGstin);
        final String _tmpBusinessVatRegNo;
        if (_cursor.isNull(_cursorIndexOfBusinessVatRegNo)) {
          _tmpBusinessVatRegNo = null;
        } else {
          _tmpBusinessVatRegNo = _cursor.getString(_cursorIndexOfBusinessVatRegNo);
        }
        _item.setBusinessVatRegNo(_tmpBusinessVatRegNo);
        final String _tmpClientVatRegNo;
        if (_cursor.isNull(_cursorIndexOfClientVatRegNo)) {
          _tmpClientVatRegNo = null;
        } else {
          _tmpClientVatRegNo = _cursor.getString(_cursorIndexOfClientVatRegNo);
        }
        _item.setClientVatRegNo(_tmpClientVatRegNo);
        final String _tmpBusinessSiret;
        if (_cursor.isNull(_cursorIndexOfBusinessSiret)) {
          _tmpBusinessSiret = null;
        } else {
          _tmpBusinessSiret = _cursor.getString(_cursorIndexOfBusinessSiret);
        }
        _item.setBusinessSiret(_tmpBusinessSiret);
        final String _tmpClientSiret;
        if (_cursor.isNull(_cursorIndexOfClientSiret)) {
          _tmpClientSiret = null;
        } else {
          _tmpClientSiret = _cursor.getString(_cursorIndexOfClientSiret);
        }
        _item.setClientSiret(_tmpClientSiret);
        final String _tmpBusinessUstIdNr;
        if (_cursor.isNull(_cursorIndexOfBusinessUstIdNr)) {
          _tmpBusinessUstIdNr = null;
        } else {
          _tmpBusinessUstIdNr = _cursor.getString(_cursorIndexOfBusinessUstIdNr);
        }
        _item.setBusinessUstIdNr(_tmpBusinessUstIdNr);
        final String _tmpClientUstIdNr;
        if (_cursor.isNull(_cursorIndexOfClientUstIdNr)) {
          _tmpClientUstIdNr = null;
        } else {
          _tmpClientUstIdNr = _cursor.getString(_cursorIndexOfClientUstIdNr);
        }
        _item.setClientUstIdNr(_tmpClientUstIdNr);
        final long _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getLong(_cursorIndexOfDeliveryDate);
        _item.setDeliveryDate(_tmpDeliveryDate);
        final String _tmpBusinessGstHstNo;
        if (_cursor.isNull(_cursorIndexOfBusinessGstHstNo)) {
          _tmpBusinessGstHstNo = null;
        } else {
          _tmpBusinessGstHstNo = _cursor.getString(_cursorIndexOfBusinessGstHstNo);
        }
        _item.setBusinessGstHstNo(_tmpBusinessGstHstNo);
        final String _tmpBusinessPstRstNo;
        if (_cursor.isNull(_cursorIndexOfBusinessPstRstNo)) {
          _tmpBusinessPstRstNo = null;
        } else {
          _tmpBusinessPstRstNo = _cursor.getString(_cursorIndexOfBusinessPstRstNo);
        }
        _item.setBusinessPstRstNo(_tmpBusinessPstRstNo);
        final String _tmpBusinessQstNo;
        if (_cursor.isNull(_cursorIndexOfBusinessQstNo)) {
          _tmpBusinessQstNo = null;
        } else {
          _tmpBusinessQstNo = _cursor.getString(_cursorIndexOfBusinessQstNo);
        }
        _item.setBusinessQstNo(_tmpBusinessQstNo);
        // This column is read as an int and passed on as an int, not turned into a boolean the way
        // madeInvoice is, so values other than 0 and 1 reach the entity unchanged.
        final int _tmpBusinessFrenchAmountWordsEnabled;
        _tmpBusinessFrenchAmountWordsEnabled = _cursor.getInt(_cursorIndexOfBusinessFrenchAmountWordsEnabled);
        _item.setBusinessFrenchAmountWordsEnabled(_tmpBusinessFrenchAmountWordsEnabled);
        final String _tmpElementOptionsJson;
        if (_cursor.isNull(_cursorIndexOfElementOptionsJson)) {
          _tmpElementOptionsJson = null;
        } else {
          _tmpElementOptionsJson = _cursor.getString(_cursorIndexOfElementOptionsJson);
        }
        _item.setElementOptionsJson(_tmpElementOptionsJson);
        final int _tmpBusinessTaxCalculationOrderMode;
        _tmpBusinessTaxCalculationOrderMode = _cursor.getInt(_cursorIndexOfBusinessTaxCalculationOrderMode);
        _item.setBusinessTaxCalculationOrderMode(_tmpBusinessTaxCalculationOrderMode);
        final int _tmpBusinessShowItemQuantityTotalMode;
        _tmpBusinessShowItemQuantityTotalMode = _cursor.getInt(_cursorIndexOfBusinessShowItemQuantityTotalMode);
        _item.setBusinessShowItemQuantityTotalMode(_tmpBusinessShowItemQuantityTotalMode);
        final int _tmpBusinessSeparateItemQuantityUnitMode;
        _tmpBusinessSeparateItemQuantityUnitMode = _cursor.getInt(_cursorIndexOfBusinessSeparateItemQuantityUnitMode);
        _item.setBusinessSeparateItemQuantityUnitMode(_tmpBusinessSeparateItemQuantityUnitMode);
        _result.add(_item);
      }
      // The list is returned only after every row is mapped; an exception in any row means nothing
      // is returned and the partly built list is dropped.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
