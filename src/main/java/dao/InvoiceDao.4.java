package dao;

import android.database.Cursor;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

import java.util.ArrayList;

import db.SqlStatement;

/**
 * Reads rows of the invoice table into InvoiceSnapshot objects and loads email templates. Every
 * query here refuses to run on the main thread and gives back its cursor and statement before
 * returning, even when it fails.
 */
public final class InvoiceDao {

    public final InvoiceDatabase_Impl database;
    public final androidx.work.impl.model.b_2 insertAdapter2;
    public final androidx.work.impl.model.b_2 adapter28;
    public final androidx.work.impl.model.b_2 deleteAdapter;
    public final androidx.work.impl.model.b_2 adapter27;

    /**
     * Returns every invoice whose status is -1, newest createTime first. If no row matches, the
     * result is an empty list, never null. The list is raw-typed but holds only InvoiceSnapshot
     * objects.
     */
    public final ArrayList getInvoicesWithNegativeStatus() {
        // The first argument is the number of bind parameters, which is 0 here because -1 is
        // written into the SQL itself. Changing the filter to a placeholder would need this count
        // raised to match.
        final SqlStatement _statement = SqlStatement.acquire(0, "SELECT * FROM invoice WHERE status = -1 ORDER BY createTime DESC");
        // This check comes before the query so that a call from the main thread fails before any
        // database work starts.
        database.assertNotMainThread();
        final Cursor _cursor = android.support.v4.media.session.h_2.O(database, _statement);
        // Every path after this point, including an exception thrown by a setter, reaches the
        // finally block that closes the cursor.
        try {
            // All column positions are looked up once, before the loop, rather than once per row.
            // Because each lookup throws when the column is missing, a schema that lacks any of
            // these columns fails here, before a single row is read.
            final int _cursorIndexOfCreateTime = util.Analytics.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfBusinessId = util.Analytics.getColumnIndexOrThrow(_cursor, "businessId");
            final int _cursorIndexOfUpdateTime = util.Analytics.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfNumberUpdateTime = util.Analytics.getColumnIndexOrThrow(_cursor, "numberUpdateTime");
            final int _cursorIndexOfName = util.Analytics.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNamePrefix = util.Analytics.getColumnIndexOrThrow(_cursor, "namePrefix");
            final int _cursorIndexOfNameSuffix = util.Analytics.getColumnIndexOrThrow(_cursor, "nameSuffix");
            final int _cursorIndexOfCreateDate = util.Analytics.getColumnIndexOrThrow(_cursor, "createDate");
            final int _cursorIndexOfDueDate = util.Analytics.getColumnIndexOrThrow(_cursor, "dueDate");
            final int _cursorIndexOfPo = util.Analytics.getColumnIndexOrThrow(_cursor, "po");
            final int _cursorIndexOfSignature = util.Analytics.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfSignatureW = util.Analytics.getColumnIndexOrThrow(_cursor, "signatureW");
            final int _cursorIndexOfSignatureH = util.Analytics.getColumnIndexOrThrow(_cursor, "signatureH");
            final int _cursorIndexOfSignatureX = util.Analytics.getColumnIndexOrThrow(_cursor, "signatureX");
            final int _cursorIndexOfSignatureY = util.Analytics.getColumnIndexOrThrow(_cursor, "signatureY");
            final int _cursorIndexOfSignatureR = util.Analytics.getColumnIndexOrThrow(_cursor, "signatureR");
            final int _cursorIndexOfSignaturePlacementMode = util.Analytics.getColumnIndexOrThrow(_cursor, "signaturePlacementMode");
            final int _cursorIndexOfTaxName = util.Analytics.getColumnIndexOrThrow(_cursor, "taxName");
            final int _cursorIndexOfTaxValue = util.Analytics.getColumnIndexOrThrow(_cursor, "taxValue");
            final int _cursorIndexOfTaxTotalValue = util.Analytics.getColumnIndexOrThrow(_cursor, "taxTotalValue");
            final int _cursorIndexOfTaxType = util.Analytics.getColumnIndexOrThrow(_cursor, "taxType");
            final int _cursorIndexOfDiscountName = util.Analytics.getColumnIndexOrThrow(_cursor, "discountName");
            final int _cursorIndexOfDiscountValue = util.Analytics.getColumnIndexOrThrow(_cursor, "discountValue");
            final int _cursorIndexOfDiscountTotalValue = util.Analytics.getColumnIndexOrThrow(_cursor, "discountTotalValue");
            final int _cursorIndexOfDiscountType = util.Analytics.getColumnIndexOrThrow(_cursor, "discountType");
            final int _cursorIndexOfShippingValue = util.Analytics.getColumnIndexOrThrow(_cursor, "shippingValue");
            final int _cursorIndexOfSubtotal = util.Analytics.getColumnIndexOrThrow(_cursor, "subtotal");
            final int _cursorIndexOfTotal = util.Analytics.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfPartlyTotal = util.Analytics.getColumnIndexOrThrow(_cursor, "partlyTotal");
            final int _cursorIndexOfItemsInfo = util.Analytics.getColumnIndexOrThrow(_cursor, "itemsInfo");
            final int _cursorIndexOfTermsInfo = util.Analytics.getColumnIndexOrThrow(_cursor, "termsInfo");
            final int _cursorIndexOfPaymentInfo = util.Analytics.getColumnIndexOrThrow(_cursor, "paymentInfo");
            final int _cursorIndexOfPaymentsInfo = util.Analytics.getColumnIndexOrThrow(_cursor, "paymentsInfo");
            final int _cursorIndexOfTaxInfo = util.Analytics.getColumnIndexOrThrow(_cursor, "taxInfo");
            final int _cursorIndexOfAttachInfo = util.Analytics.getColumnIndexOrThrow(_cursor, "attachInfo");
            final int _cursorIndexOfClientName = util.Analytics.getColumnIndexOrThrow(_cursor, "clientName");
            final int _cursorIndexOfClientPhone = util.Analytics.getColumnIndexOrThrow(_cursor, "clientPhone");
            final int _cursorIndexOfClientEmail = util.Analytics.getColumnIndexOrThrow(_cursor, "clientEmail");
            final int _cursorIndexOfClientTaxID = util.Analytics.getColumnIndexOrThrow(_cursor, "clientTaxID");
            final int _cursorIndexOfClientTaxNum = util.Analytics.getColumnIndexOrThrow(_cursor, "clientTaxNum");
            final int _cursorIndexOfClientWebsite = util.Analytics.getColumnIndexOrThrow(_cursor, "clientWebsite");
            final int _cursorIndexOfClientLicense = util.Analytics.getColumnIndexOrThrow(_cursor, "clientLicense");
            final int _cursorIndexOfClientAddressLine1 = util.Analytics.getColumnIndexOrThrow(_cursor, "clientAddressLine1");
            final int _cursorIndexOfClientAddressLine2 = util.Analytics.getColumnIndexOrThrow(_cursor, "clientAddressLine2");
            final int _cursorIndexOfClientShippingLine1 = util.Analytics.getColumnIndexOrThrow(_cursor, "clientShippingLine1");
            final int _cursorIndexOfClientShippingLine2 = util.Analytics.getColumnIndexOrThrow(_cursor, "clientShippingLine2");
            final int _cursorIndexOfClientDetail = util.Analytics.getColumnIndexOrThrow(_cursor, "clientDetail");
            final int _cursorIndexOfBusinessName = util.Analytics.getColumnIndexOrThrow(_cursor, "businessName");
            final int _cursorIndexOfBusinessPhone = util.Analytics.getColumnIndexOrThrow(_cursor, "businessPhone");
            final int _cursorIndexOfBusinessEmail = util.Analytics.getColumnIndexOrThrow(_cursor, "businessEmail");
            final int _cursorIndexOfBusinessAddressLine1 = util.Analytics.getColumnIndexOrThrow(_cursor, "businessAddressLine1");
            final int _cursorIndexOfBusinessAddressLine2 = util.Analytics.getColumnIndexOrThrow(_cursor, "businessAddressLine2");
            final int _cursorIndexOfBusinessWebsite = util.Analytics.getColumnIndexOrThrow(_cursor, "businessWebsite");
            final int _cursorIndexOfBusinessPostalCode = util.Analytics.getColumnIndexOrThrow(_cursor, "businessPostalCode");
            final int _cursorIndexOfBusinessLogo = util.Analytics.getColumnIndexOrThrow(_cursor, "businessLogo");
            final int _cursorIndexOfLogoSize = util.Analytics.getColumnIndexOrThrow(_cursor, "logoSize");
            final int _cursorIndexOfBusinessTaxID = util.Analytics.getColumnIndexOrThrow(_cursor, "businessTaxID");
            final int _cursorIndexOfBusinessTaxNum = util.Analytics.getColumnIndexOrThrow(_cursor, "businessTaxNum");
            final int _cursorIndexOfBusinessLicense = util.Analytics.getColumnIndexOrThrow(_cursor, "businessLicense");
            final int _cursorIndexOfBusinessTagLine = util.Analytics.getColumnIndexOrThrow(_cursor, "businessTagLine");
            final int _cursorIndexOfBusinessTableName = util.Analytics.getColumnIndexOrThrow(_cursor, "businessTableName");
            final int _cursorIndexOfBusinessDueDays = util.Analytics.getColumnIndexOrThrow(_cursor, "businessDueDays");
            final int _cursorIndexOfBusinessTemplateId = util.Analytics.getColumnIndexOrThrow(_cursor, "businessTemplateId");
            final int _cursorIndexOfBusinessDateFormat = util.Analytics.getColumnIndexOrThrow(_cursor, "businessDateFormat");
            final int _cursorIndexOfBusinessNumFormat = util.Analytics.getColumnIndexOrThrow(_cursor, "businessNumFormat");
            final int _cursorIndexOfBusinessFractionDigits = util.Analytics.getColumnIndexOrThrow(_cursor, "businessFractionDigits");
            final int _cursorIndexOfBusinessCountry = util.Analytics.getColumnIndexOrThrow(_cursor, "businessCountry");
            final int _cursorIndexOfBusinessCurrencyCode = util.Analytics.getColumnIndexOrThrow(_cursor, "businessCurrencyCode");
            final int _cursorIndexOfBusinessCurrencySymbol = util.Analytics.getColumnIndexOrThrow(_cursor, "businessCurrencySymbol");
            final int _cursorIndexOfBusinessCurrencySymbolFull = util.Analytics.getColumnIndexOrThrow(_cursor, "businessCurrencySymbolFull");
            final int _cursorIndexOfBusinessTaxCalculationOrderMode = util.Analytics.getColumnIndexOrThrow(_cursor, "businessTaxCalculationOrderMode");
            final int _cursorIndexOfBusinessShowItemQuantityTotalMode = util.Analytics.getColumnIndexOrThrow(_cursor, "businessShowItemQuantityTotalMode");
            final int _cursorIndexOfBusinessSeparateItemQuantityUnitMode = util.Analytics.getColumnIndexOrThrow(_cursor, "businessSeparateItemQuantityUnitMode");
            final int _cursorIndexOfBusinessBalanceDueEnabled = util.Analytics.getColumnIndexOrThrow(_cursor, "businessBalanceDueEnabled");
            final int _cursorIndexOfBusinessFrenchAmountWordsEnabled = util.Analytics.getColumnIndexOrThrow(_cursor, "businessFrenchAmountWordsEnabled");
            final int _cursorIndexOfBusinessThemeColor = util.Analytics.getColumnIndexOrThrow(_cursor, "businessThemeColor");
            final int _cursorIndexOfBusinessBackAlign = util.Analytics.getColumnIndexOrThrow(_cursor, "businessBackAlign");
            final int _cursorIndexOfBusinessBackRes = util.Analytics.getColumnIndexOrThrow(_cursor, "businessBackRes");
            final int _cursorIndexOfBusinessSignSize = util.Analytics.getColumnIndexOrThrow(_cursor, "businessSignSize");
            final int _cursorIndexOfFontConfigsJson = util.Analytics.getColumnIndexOrThrow(_cursor, "fontConfigsJson");
            final int _cursorIndexOfStatus = util.Analytics.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSendStatus = util.Analytics.getColumnIndexOrThrow(_cursor, "sendStatus");
            final int _cursorIndexOfExportTimes = util.Analytics.getColumnIndexOrThrow(_cursor, "exportTimes");
            final int _cursorIndexOfLanguage = util.Analytics.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfNotificationInfo = util.Analytics.getColumnIndexOrThrow(_cursor, "notificationInfo");
            final int _cursorIndexOfShowPaidEnabled = util.Analytics.getColumnIndexOrThrow(_cursor, "showPaidEnabled");
            final int _cursorIndexOfPaidStampX = util.Analytics.getColumnIndexOrThrow(_cursor, "paidStampX");
            final int _cursorIndexOfPaidStampY = util.Analytics.getColumnIndexOrThrow(_cursor, "paidStampY");
            final int _cursorIndexOfPaidStampScale = util.Analytics.getColumnIndexOrThrow(_cursor, "paidStampScale");
            final int _cursorIndexOfPaidStampRotation = util.Analytics.getColumnIndexOrThrow(_cursor, "paidStampRotation");
            final int _cursorIndexOfPaidTime = util.Analytics.getColumnIndexOrThrow(_cursor, "paidTime");
            final int _cursorIndexOfCountryCode = util.Analytics.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfCreatedVersionCode = util.Analytics.getColumnIndexOrThrow(_cursor, "createdVersionCode");
            final int _cursorIndexOfInvoiceMode = util.Analytics.getColumnIndexOrThrow(_cursor, "invoiceMode");
            final int _cursorIndexOfBusinessGstin = util.Analytics.getColumnIndexOrThrow(_cursor, "businessGstin");
            final int _cursorIndexOfClientGstin = util.Analytics.getColumnIndexOrThrow(_cursor, "clientGstin");
            final int _cursorIndexOfBusinessVatRegNo = util.Analytics.getColumnIndexOrThrow(_cursor, "businessVatRegNo");
            final int _cursorIndexOfClientVatRegNo = util.Analytics.getColumnIndexOrThrow(_cursor, "clientVatRegNo");
            final int _cursorIndexOfBusinessSiret = util.Analytics.getColumnIndexOrThrow(_cursor, "businessSiret");
            final int _cursorIndexOfClientSiret = util.Analytics.getColumnIndexOrThrow(_cursor, "clientSiret");
            final int _cursorIndexOfBusinessGstHstNo = util.Analytics.getColumnIndexOrThrow(_cursor, "businessGstHstNo");
            final int _cursorIndexOfBusinessPstRstNo = util.Analytics.getColumnIndexOrThrow(_cursor, "businessPstRstNo");
            final int _cursorIndexOfBusinessQstNo = util.Analytics.getColumnIndexOrThrow(_cursor, "businessQstNo");
            final int _cursorIndexOfBusinessUstIdNr = util.Analytics.getColumnIndexOrThrow(_cursor, "businessUstIdNr");
            final int _cursorIndexOfClientUstIdNr = util.Analytics.getColumnIndexOrThrow(_cursor, "clientUstIdNr");
            final int _cursorIndexOfDeliveryDate = util.Analytics.getColumnIndexOrThrow(_cursor, "deliveryDate");
            final int _cursorIndexOfElementOptionsJson = util.Analytics.getColumnIndexOrThrow(_cursor, "elementOptionsJson");
            // The list is sized to the cursor's row count, so it does not grow while being filled.
            final ArrayList<InvoiceSnapshot> _result = new ArrayList<InvoiceSnapshot>(_cursor.getCount());
            // Rows arrive in the cursor's order, so the list keeps the newest-first order of the
            // query.
            while (_cursor.moveToNext()) {
                final InvoiceSnapshot _item;
                _item = new InvoiceSnapshot();
                // Numeric columns are read straight, without an isNull check. An SQL NULL in such
                // a column is therefore not told apart from the value the cursor returns for it,
                // usually 0.
                _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _item.setBusinessId(_cursor.getLong(_cursorIndexOfBusinessId));
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _item.setNumberUpdateTime(_cursor.getLong(_cursorIndexOfNumberUpdateTime));
                // Text columns are checked with isNull first, so an SQL NULL reaches the snapshot
                // as a Java null. Every String field below follows this same pattern.
                final String _tmpName;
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
                _item.setCreateDate(_cursor.getLong(_cursorIndexOfCreateDate));
                _item.setDueDate(_cursor.getLong(_cursorIndexOfDueDate));
                final String _tmpPo;
                if (_cursor.isNull(_cursorIndexOfPo)) {
                    _tmpPo = null;
                } else {
                    _tmpPo = _cursor.getString(_cursorIndexOfPo);
                }
                _item.setPo(_tmpPo);
                final String _tmpSignature;
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _tmpSignature = null;
                } else {
                    _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                }
                _item.setSignature(_tmpSignature);
                // The signature geometry columns are read as floats. Any double precision stored
                // in them is narrowed here.
                _item.setSignatureW(_cursor.getFloat(_cursorIndexOfSignatureW));
                _item.setSignatureH(_cursor.getFloat(_cursorIndexOfSignatureH));
                _item.setSignatureX(_cursor.getFloat(_cursorIndexOfSignatureX));
                _item.setSignatureY(_cursor.getFloat(_cursorIndexOfSignatureY));
                _item.setSignatureR(_cursor.getFloat(_cursorIndexOfSignatureR));
                _item.setSignaturePlacementMode(_cursor.getInt(_cursorIndexOfSignaturePlacementMode));
                final String _tmpTaxName;
                if (_cursor.isNull(_cursorIndexOfTaxName)) {
                    _tmpTaxName = null;
                } else {
                    _tmpTaxName = _cursor.getString(_cursorIndexOfTaxName);
                }
                _item.setTaxName(_tmpTaxName);
                // The tax, discount, shipping and total amounts are stored and carried as text,
                // not as numbers. This loop does no arithmetic or parsing on them.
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
                _item.setTaxType(_cursor.getInt(_cursorIndexOfTaxType));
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
                _item.setDiscountType(_cursor.getInt(_cursorIndexOfDiscountType));
                final String _tmpShippingValue;
                if (_cursor.isNull(_cursorIndexOfShippingValue)) {
                    _tmpShippingValue = null;
                } else {
                    _tmpShippingValue = _cursor.getString(_cursorIndexOfShippingValue);
                }
                _item.setShippingValue(_tmpShippingValue);
                final String _tmpSubtotal;
                if (_cursor.isNull(_cursorIndexOfSubtotal)) {
                    _tmpSubtotal = null;
                } else {
                    _tmpSubtotal = _cursor.getString(_cursorIndexOfSubtotal);
                }
                _item.setSubtotal(_tmpSubtotal);
                final String _tmpTotal;
                if (_cursor.isNull(_cursorIndexOfTotal)) {
                    _tmpTotal = null;
                } else {
                    _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
                }
                _item.setTotal(_tmpTotal);
                final String _tmpPartlyTotal;
                if (_cursor.isNull(_cursorIndexOfPartlyTotal)) {
                    _tmpPartlyTotal = null;
                } else {
                    _tmpPartlyTotal = _cursor.getString(_cursorIndexOfPartlyTotal);
                }
                _item.setPartlyTotal(_tmpPartlyTotal);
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
                final String _tmpPaymentsInfo;
                if (_cursor.isNull(_cursorIndexOfPaymentsInfo)) {
                    _tmpPaymentsInfo = null;
                } else {
                    _tmpPaymentsInfo = _cursor.getString(_cursorIndexOfPaymentsInfo);
                }
                _item.setPaymentsInfo(_tmpPaymentsInfo);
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
                final String _tmpClientName;
                if (_cursor.isNull(_cursorIndexOfClientName)) {
                    _tmpClientName = null;
                } else {
                    _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
                }
                _item.setClientName(_tmpClientName);
                final String _tmpClientPhone;
                if (_cursor.isNull(_cursorIndexOfClientPhone)) {
                    _tmpClientPhone = null;
                } else {
                    _tmpClientPhone = _cursor.getString(_cursorIndexOfClientPhone);
                }
                _item.setClientPhone(_tmpClientPhone);
                final String _tmpClientEmail;
                if (_cursor.isNull(_cursorIndexOfClientEmail)) {
                    _tmpClientEmail = null;
                } else {
                    _tmpClientEmail = _cursor.getString(_cursorIndexOfClientEmail);
                }
                _item.setClientEmail(_tmpClientEmail);
                final String _tmpClientTaxID;
                if (_cursor.isNull(_cursorIndexOfClientTaxID)) {
                    _tmpClientTaxID = null;
                } else {
                    _tmpClientTaxID = _cursor.getString(_cursorIndexOfClientTaxID);
                }
                _item.setClientTaxID(_tmpClientTaxID);
                final String _tmpClientTaxNum;
                if (_cursor.isNull(_cursorIndexOfClientTaxNum)) {
                    _tmpClientTaxNum = null;
                } else {
                    _tmpClientTaxNum = _cursor.getString(_cursorIndexOfClientTaxNum);
                }
                _item.setClientTaxNum(_tmpClientTaxNum);
                final String _tmpClientWebsite;
                if (_cursor.isNull(_cursorIndexOfClientWebsite)) {
                    _tmpClientWebsite = null;
                } else {
                    _tmpClientWebsite = _cursor.getString(_cursorIndexOfClientWebsite);
                }
                _item.setClientWebsite(_tmpClientWebsite);
                final String _tmpClientLicense;
                if (_cursor.isNull(_cursorIndexOfClientLicense)) {
                    _tmpClientLicense = null;
                } else {
                    _tmpClientLicense = _cursor.getString(_cursorIndexOfClientLicense);
                }
                _item.setClientLicense(_tmpClientLicense);
                final String _tmpClientAddressLine1;
                if (_cursor.isNull(_cursorIndexOfClientAddressLine1)) {
                    _tmpClientAddressLine1 = null;
                } else {
                    _tmpClientAddressLine1 = _cursor.getString(_cursorIndexOfClientAddressLine1);
                }
                _item.setClientAddressLine1(_tmpClientAddressLine1);
                final String _tmpClientAddressLine2;
                if (_cursor.isNull(_cursorIndexOfClientAddressLine2)) {
                    _tmpClientAddressLine2 = null;
                } else {
                    _tmpClientAddressLine2 = _cursor.getString(_cursorIndexOfClientAddressLine2);
                }
                _item.setClientAddressLine2(_tmpClientAddressLine2);
                final String _tmpClientShippingLine1;
                if (_cursor.isNull(_cursorIndexOfClientShippingLine1)) {
                    _tmpClientShippingLine1 = null;
                } else {
                    _tmpClientShippingLine1 = _cursor.getString(_cursorIndexOfClientShippingLine1);
                }
                _item.setClientShippingLine1(_tmpClientShippingLine1);
                final String _tmpClientShippingLine2;
                if (_cursor.isNull(_cursorIndexOfClientShippingLine2)) {
                    _tmpClientShippingLine2 = null;
                } else {
                    _tmpClientShippingLine2 = _cursor.getString(_cursorIndexOfClientShippingLine2);
                }
                _item.setClientShippingLine2(_tmpClientShippingLine2);
                final String _tmpClientDetail;
                if (_cursor.isNull(_cursorIndexOfClientDetail)) {
                    _tmpClientDetail = null;
                } else {
                    _tmpClientDetail = _cursor.getString(_cursorIndexOfClientDetail);
                }
                _item.setClientDetail(_tmpClientDetail);
                final String _tmpBusinessName;
                if (_cursor.isNull(_cursorIndexOfBusinessName)) {
                    _tmpBusinessName = null;
                } else {
                    _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
                }
                _item.setBusinessName(_tmpBusinessName);
                final String _tmpBusinessPhone;
                if (_cursor.isNull(_cursorIndexOfBusinessPhone)) {
                    _tmpBusinessPhone = null;
                } else {
                    _tmpBusinessPhone = _cursor.getString(_cursorIndexOfBusinessPhone);
                }
                _item.setBusinessPhone(_tmpBusinessPhone);
                final String _tmpBusinessEmail;
                if (_cursor.isNull(_cursorIndexOfBusinessEmail)) {
                    _tmpBusinessEmail = null;
                } else {
                    _tmpBusinessEmail = _cursor.getString(_cursorIndexOfBusinessEmail);
                }
                _item.setBusinessEmail(_tmpBusinessEmail);
                final String _tmpBusinessAddressLine1;
                if (_cursor.isNull(_cursorIndexOfBusinessAddressLine1)) {
                    _tmpBusinessAddressLine1 = null;
                } else {
                    _tmpBusinessAddressLine1 = _cursor.getString(_cursorIndexOfBusinessAddressLine1);
                }
                _item.setBusinessAddressLine1(_tmpBusinessAddressLine1);
                final String _tmpBusinessAddressLine2;
                if (_cursor.isNull(_cursorIndexOfBusinessAddressLine2)) {
                    _tmpBusinessAddressLine2 = null;
                } else {
                    _tmpBusinessAddressLine2 = _cursor.getString(_cursorIndexOfBusinessAddressLine2);
                }
                _item.setBusinessAddressLine2(_tmpBusinessAddressLine2);
                final String _tmpBusinessWebsite;
                if (_cursor.isNull(_cursorIndexOfBusinessWebsite)) {
                    _tmpBusinessWebsite = null;
                } else {
                    _tmpBusinessWebsite = _cursor.getString(_cursorIndexOfBusinessWebsite);
                }
                _item.setBusinessWebsite(_tmpBusinessWebsite);
                final String _tmpBusinessPostalCode;
                if (_cursor.isNull(_cursorIndexOfBusinessPostalCode)) {
                    _tmpBusinessPostalCode = null;
                } else {
                    _tmpBusinessPostalCode = _cursor.getString(_cursorIndexOfBusinessPostalCode);
                }
                _item.setBusinessPostalCode(_tmpBusinessPostalCode);
                final String _tmpBusinessLogo;
                if (_cursor.isNull(_cursorIndexOfBusinessLogo)) {
                    _tmpBusinessLogo = null;
                } else {
                    _tmpBusinessLogo = _cursor.getString(_cursorIndexOfBusinessLogo);
                }
                _item.setBusinessLogo(_tmpBusinessLogo);
                final String _tmpLogoSize;
                if (_cursor.isNull(_cursorIndexOfLogoSize)) {
                    _tmpLogoSize = null;
                } else {
                    _tmpLogoSize = _cursor.getString(_cursorIndexOfLogoSize);
                }
                _item.setLogoSize(_tmpLogoSize);
                final String _tmpBusinessTaxID;
                if (_cursor.isNull(_cursorIndexOfBusinessTaxID)) {
                    _tmpBusinessTaxID = null;
                } else {
                    _tmpBusinessTaxID = _cursor.getString(_cursorIndexOfBusinessTaxID);
                }
                _item.setBusinessTaxID(_tmpBusinessTaxID);
                final String _tmpBusinessTaxNum;
                if (_cursor.isNull(_cursorIndexOfBusinessTaxNum)) {
                    _tmpBusinessTaxNum = null;
                } else {
                    _tmpBusinessTaxNum = _cursor.getString(_cursorIndexOfBusinessTaxNum);
                }
                _item.setBusinessTaxNum(_tmpBusinessTaxNum);
                final String _tmpBusinessLicense;
                if (_cursor.isNull(_cursorIndexOfBusinessLicense)) {
                    _tmpBusinessLicense = null;
                } else {
                    _tmpBusinessLicense = _cursor.getString(_cursorIndexOfBusinessLicense);
                }
                _item.setBusinessLicense(_tmpBusinessLicense);
                final String _tmpBusinessTagLine;
                if (_cursor.isNull(_cursorIndexOfBusinessTagLine)) {
                    _tmpBusinessTagLine = null;
                } else {
                    _tmpBusinessTagLine = _cursor.getString(_cursorIndexOfBusinessTagLine);
                }
                _item.setBusinessTagLine(_tmpBusinessTagLine);
                final String _tmpBusinessTableName;
                if (_cursor.isNull(_cursorIndexOfBusinessTableName)) {
                    _tmpBusinessTableName = null;
                } else {
                    _tmpBusinessTableName = _cursor.getString(_cursorIndexOfBusinessTableName);
                }
                _item.setBusinessTableName(_tmpBusinessTableName);
                _item.setBusinessDueDays(_cursor.getInt(_cursorIndexOfBusinessDueDays));
                _item.setBusinessTemplateId(_cursor.getInt(_cursorIndexOfBusinessTemplateId));
                _item.setBusinessDateFormat(_cursor.getInt(_cursorIndexOfBusinessDateFormat));
                _item.setBusinessNumFormat(_cursor.getInt(_cursorIndexOfBusinessNumFormat));
                _item.setBusinessFractionDigits(_cursor.getInt(_cursorIndexOfBusinessFractionDigits));
                final String _tmpBusinessCountry;
                if (_cursor.isNull(_cursorIndexOfBusinessCountry)) {
                    _tmpBusinessCountry = null;
                } else {
                    _tmpBusinessCountry = _cursor.getString(_cursorIndexOfBusinessCountry);
                }
                _item.setBusinessCountry(_tmpBusinessCountry);
                final String _tmpBusinessCurrencyCode;
                if (_cursor.isNull(_cursorIndexOfBusinessCurrencyCode)) {
                    _tmpBusinessCurrencyCode = null;
                } else {
                    _tmpBusinessCurrencyCode = _cursor.getString(_cursorIndexOfBusinessCurrencyCode);
                }
                _item.setBusinessCurrencyCode(_tmpBusinessCurrencyCode);
                final String _tmpBusinessCurrencySymbol;
                if (_cursor.isNull(_cursorIndexOfBusinessCurrencySymbol)) {
                    _tmpBusinessCurrencySymbol = null;
                } else {
                    _tmpBusinessCurrencySymbol = _cursor.getString(_cursorIndexOfBusinessCurrencySymbol);
                }
                _item.setBusinessCurrencySymbol(_tmpBusinessCurrencySymbol);
                final String _tmpBusinessCurrencySymbolFull;
                if (_cursor.isNull(_cursorIndexOfBusinessCurrencySymbolFull)) {
                    _tmpBusinessCurrencySymbolFull = null;
                } else {
                    _tmpBusinessCurrencySymbolFull = _cursor.getString(_cursorIndexOfBusinessCurrencySymbolFull);
                }
                _item.setBusinessCurrencySymbolFull(_tmpBusinessCurrencySymbolFull);
                _item.setBusinessTaxCalculationOrderMode(_cursor.getInt(_cursorIndexOfBusinessTaxCalculationOrderMode));
                _item.setBusinessShowItemQuantityTotalMode(_cursor.getInt(_cursorIndexOfBusinessShowItemQuantityTotalMode));
                _item.setBusinessSeparateItemQuantityUnitMode(_cursor.getInt(_cursorIndexOfBusinessSeparateItemQuantityUnitMode));
                _item.setBusinessBalanceDueEnabled(_cursor.getInt(_cursorIndexOfBusinessBalanceDueEnabled));
                _item.setBusinessFrenchAmountWordsEnabled(_cursor.getInt(_cursorIndexOfBusinessFrenchAmountWordsEnabled));
                final String _tmpBusinessThemeColor;
                if (_cursor.isNull(_cursorIndexOfBusinessThemeColor)) {
                    _tmpBusinessThemeColor = null;
                } else {
                    _tmpBusinessThemeColor = _cursor.getString(_cursorIndexOfBusinessThemeColor);
                }
                _item.setBusinessThemeColor(_tmpBusinessThemeColor);
                _item.setBusinessBackAlign(_cursor.getInt(_cursorIndexOfBusinessBackAlign));
                final String _tmpBusinessBackRes;
                if (_cursor.isNull(_cursorIndexOfBusinessBackRes)) {
                    _tmpBusinessBackRes = null;
                } else {
                    _tmpBusinessBackRes = _cursor.getString(_cursorIndexOfBusinessBackRes);
                }
                _item.setBusinessBackRes(_tmpBusinessBackRes);
                _item.setBusinessSignSize(_cursor.getFloat(_cursorIndexOfBusinessSignSize));
                final String _tmpFontConfigsJson;
                if (_cursor.isNull(_cursorIndexOfFontConfigsJson)) {
                    _tmpFontConfigsJson = null;
                } else {
                    _tmpFontConfigsJson = _cursor.getString(_cursorIndexOfFontConfigsJson);
                }
                _item.setFontConfigsJson(_tmpFontConfigsJson);
                // This status value is always -1 for the rows returned, because of the WHERE
                // clause.
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setSendStatus(_cursor.getInt(_cursorIndexOfSendStatus));
                _item.setExportTimes(_cursor.getInt(_cursorIndexOfExportTimes));
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item.setLanguage(_tmpLanguage);
                final String _tmpNotificationInfo;
                if (_cursor.isNull(_cursorIndexOfNotificationInfo)) {
                    _tmpNotificationInfo = null;
                } else {
                    _tmpNotificationInfo = _cursor.getString(_cursorIndexOfNotificationInfo);
                }
                _item.setNotificationInfo(_tmpNotificationInfo);
                _item.setShowPaidEnabled(_cursor.getInt(_cursorIndexOfShowPaidEnabled));
                _item.setPaidStampX(_cursor.getFloat(_cursorIndexOfPaidStampX));
                _item.setPaidStampY(_cursor.getFloat(_cursorIndexOfPaidStampY));
                _item.setPaidStampScale(_cursor.getFloat(_cursorIndexOfPaidStampScale));
                _item.setPaidStampRotation(_cursor.getFloat(_cursorIndexOfPaidStampRotation));
                _item.setPaidTime(_cursor.getLong(_cursorIndexOfPaidTime));
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                _item.setCountryCode(_tmpCountryCode);
                _item.setCreatedVersionCode(_cursor.getInt(_cursorIndexOfCreatedVersionCode));
                _item.setInvoiceMode(_cursor.getInt(_cursorIndexOfInvoiceMode));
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
                _item.setDeliveryDate(_cursor.getLong(_cursorIndexOfDeliveryDate));
                final String _tmpElementOptionsJson;
                if (_cursor.isNull(_cursorIndexOfElementOptionsJson)) {
                    _tmpElementOptionsJson = null;
                } else {
                    _tmpElementOptionsJson = _cursor.getString(_cursorIndexOfElementOptionsJson);
                }
                _item.setElementOptionsJson(_tmpElementOptionsJson);
                _result.add(_item);
            }
            // Returning from inside the try still runs the finally block before the caller
            // receives the list.
            return _result;
        } finally {
            // The cursor is closed before the statement is released, so the statement is never
            // handed back while a cursor over it is still open.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the email_template row whose id equals templateId, or null when there is no such
     * row. LIMIT 1 caps the result at one row even if several rows were to share the id.
     */
    public final EmailTemplateEntity getEmailTemplateById(final long templateId) {
        // One bind parameter is declared for the single ? in the SQL.
        final SqlStatement _statement = SqlStatement.acquire(1, "SELECT * FROM email_template WHERE id = ? LIMIT 1");
        // Bind positions start at 1, not 0.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, templateId);
        // This check comes before the query, so a call from the main thread fails before any
        // database work starts.
        database.assertNotMainThread();
        final Cursor _cursor = database.query(_statement, null);
        try {
            // Column lookups throw if the table lacks any of these columns, even when no row
            // matches.
            final int _cursorIndexOfId = util.Analytics.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = util.Analytics.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = util.Analytics.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfIsBuiltIn = util.Analytics.getColumnIndexOrThrow(_cursor, "isBuiltIn");
            final int _cursorIndexOfCreatedAt = util.Analytics.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = util.Analytics.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfStatus = util.Analytics.getColumnIndexOrThrow(_cursor, "status");
            final EmailTemplateEntity _result;
            // moveToFirst is false on an empty result, which leads to the null return below. At
            // most the first row is read.
            if (_cursor.moveToFirst()) {
                _result = new EmailTemplateEntity();
                _result.id = (_cursor.getLong(_cursorIndexOfId));
                // A NULL title becomes a Java null rather than an empty string.
                _result.title = (_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                {
                    final String _tmpContent;
                    if (_cursor.isNull(_cursorIndexOfContent)) {
                        _tmpContent = null;
                    } else {
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    }

                    _result.content = (_tmpContent);
                }
                // The isBuiltIn column is stored into the builtIn field as a raw int, with no
                // conversion to boolean.
                _result.builtIn = (_cursor.getInt(_cursorIndexOfIsBuiltIn));
                _result.createdAt = (_cursor.getLong(_cursorIndexOfCreatedAt));
                _result.updatedAt = (_cursor.getLong(_cursorIndexOfUpdatedAt));
                _result.status = (_cursor.getInt(_cursorIndexOfStatus));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed, and then the statement released, whether a row was found, no
            // row was found, or reading failed.
            _cursor.close();
            _statement.release();
        }
    }
}
