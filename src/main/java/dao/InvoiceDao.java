package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.work.impl.model.b_2;
import androidx.work.impl.model.r_2;

import app.invoice.dao.AttachmentCallable;
import app.invoice.dao.AttachmentEntity;
import app.invoice.dao.BusinessCallable;
import app.invoice.dao.BusinessEntity;
import app.invoice.dao.ClientCallable;
import app.invoice.dao.ClientEntity;
import app.invoice.dao.EmailTemplateEntity;
import app.invoice.dao.EstimateCallable;
import app.invoice.dao.EstimateEntity;
import app.invoice.dao.InvoiceCallable;
import app.invoice.dao.InvoiceSnapshot;
import app.invoice.dao.ItemsCallable;
import app.invoice.dao.ItemsEntity;
import app.invoice.dao.PaymentEntity;
import app.invoice.dao.QuoteEntity;
import app.invoice.dao.SignatureEntity;
import app.invoice.dao.TaxEntity;
import app.invoice.dao.TermsEntity;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

import common.CursorColumns;

import persistence.DatabaseConnection;

import util.Analytics;
import util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

// Data access on the invoice database; each list method runs one adapter call in its own transaction.
public final class InvoiceDao {
  public final InvoiceDatabase_Impl database;

  public final androidx.work.impl.model.b_2 insertAdapter;

  public final androidx.work.impl.model.b_2 adapter7;

  public final androidx.work.impl.model.b_2 adapter8;

  public final androidx.work.impl.model.b_2 adapter9;

  public final androidx.work.impl.model.b_2 adapter10;

  public final androidx.work.impl.model.b_2 adapter11;

  public final androidx.work.impl.model.b_2 adapter12;

  public final androidx.work.impl.model.b_2 adapter13;

  public final androidx.work.impl.model.b_2 adapter14;

  public final androidx.work.impl.model.b_2 deleteAdapter;

  public final androidx.work.impl.model.b_2 adapter16;

  public final androidx.work.impl.model.b_2 adapter17;

  public final androidx.work.impl.model.b_2 adapter18;

  public final androidx.work.impl.model.b_2 adapter19;

  public final androidx.work.impl.model.b_2 adapter20;

  public final androidx.work.impl.model.b_2 adapter21;

  public final androidx.work.impl.model.b_2 adapter22;

  public final androidx.work.impl.model.b_2 adapter23;

  public final androidx.work.impl.model.b_2 insertAdapter2;

  public final androidx.work.impl.model.b_2 adapter24;

  public final androidx.work.impl.model.b_2 insertAdapter3;

  public final androidx.work.impl.model.b_2 adapter26;

  public final androidx.work.impl.model.b_2 adapter27;

  public final androidx.work.impl.model.r_2 updateAdapter;

  public final androidx.work.impl.model.r_2 recordAdapter2;

  public final androidx.work.impl.model.r_2 recordAdapter3;

  public final androidx.work.impl.model.r_2 recordAdapter4;

  public final androidx.work.impl.model.r_2 recordAdapter5;

  public final androidx.work.impl.model.r_2 recordAdapter6;

  public final androidx.work.impl.model.r_2 recordAdapter7;

  public final androidx.work.impl.model.r_2 recordAdapter8;

  public final androidx.work.impl.model.r_2 recordAdapter9;

  public final androidx.work.impl.model.r_2 recordAdapter10;

  public final androidx.work.impl.model.r_2 recordAdapter11;

  public final androidx.work.impl.model.r_2 recordAdapter12;

  public final androidx.work.impl.model.r_2 recordAdapter13;

  public final androidx.work.impl.model.r_2 recordAdapter14;

  public final androidx.work.impl.model.r_2 recordAdapter15;

  public final androidx.work.impl.model.r_2 recordAdapter16;

  public final androidx.work.impl.model.r_2 recordAdapter17;

  public final androidx.work.impl.model.r_2 recordAdapter18;

  public final androidx.work.impl.model.r_2 recordAdapter19;

  public final androidx.work.impl.model.r_2 recordAdapter20;

  public final androidx.work.impl.model.r_2 recordAdapter21;

  public final androidx.work.impl.model.r_2 recordAdapter22;

  /**
   * Builds every adapter over the same database, so all of them share it. The b_2 adapters take
   * the distinct indexes 7 to 29, and the r_2 adapters take 1 to 22. Each index is passed once, so
   * no two fields of the same type get the same index.
   */
  public InvoiceDao(final InvoiceDatabase_Impl database) {
    this.database = database;
    // Field names do not follow the index they are built with. insertAdapter takes 17,
    // insertAdapter2 takes 25, deleteAdapter takes 15 and insertAdapter3 takes 26. Check the index
    // here, not the name, before changing which field a method calls.
    androidx.work.impl.model.b_2 adapter = new androidx.work.impl.model.b_2(database, 17);
    this.insertAdapter = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 25);
    this.insertAdapter2 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 7);
    this.adapter7 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 8);
    this.adapter8 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 9);
    this.adapter9 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 10);
    this.adapter10 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 11);
    this.adapter11 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 12);
    this.adapter12 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 13);
    this.adapter13 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 14);
    this.adapter14 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 15);
    this.deleteAdapter = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 16);
    this.adapter16 = adapter;
    // From this point the suffix and the index drift apart. adapter17 takes 18, adapter20 takes
    // 21, and adapter21 takes 22.
    adapter = new androidx.work.impl.model.b_2(database, 18);
    this.adapter17 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 19);
    this.adapter18 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 20);
    this.adapter19 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 21);
    this.adapter20 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 22);
    this.adapter21 = adapter;
    // adapter23 takes 23 but adapter22 takes 24, so these two are not in the order their names
    // suggest.
    adapter = new androidx.work.impl.model.b_2(database, 23);
    this.adapter23 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 24);
    this.adapter22 = adapter;
    // After 26, adapter24 takes 27, adapter26 takes 28 and adapter27 takes 29.
    adapter = new androidx.work.impl.model.b_2(database, 26);
    this.insertAdapter3 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 27);
    this.adapter24 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 28);
    this.adapter26 = adapter;
    adapter = new androidx.work.impl.model.b_2(database, 29);
    this.adapter27 = adapter;
    androidx.work.impl.model.r_2 recordAdapter = new androidx.work.impl.model.r_2(database, 1);
    this.updateAdapter = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 2);
    this.recordAdapter2 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 3);
    this.recordAdapter3 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 4);
    this.recordAdapter4 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 5);
    this.recordAdapter5 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 6);
    this.recordAdapter6 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 7);
    this.recordAdapter7 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 8);
    this.recordAdapter8 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 9);
    this.recordAdapter9 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 10);
    this.recordAdapter10 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 11);
    this.recordAdapter11 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 12);
    this.recordAdapter12 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 13);
    this.recordAdapter13 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 14);
    this.recordAdapter14 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 15);
    this.recordAdapter15 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 16);
    this.recordAdapter16 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 17);
    this.recordAdapter17 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 18);
    this.recordAdapter18 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 19);
    this.recordAdapter19 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 20);
    this.recordAdapter20 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 21);
    this.recordAdapter21 = recordAdapter;
    recordAdapter = new androidx.work.impl.model.r_2(database, 22);
    this.recordAdapter22 = recordAdapter;
  }

  /**
   * Hands the whole list to adapter8 (index 8) in one call and returns that call's list unchanged.
   * Every insert method below follows the same steps and differs only in the adapter it uses.
   */
  public final List insertItems(final ArrayList list) {
    // The database is held through its s1.k_2 type, which is all these calls need.
    final s1.k_2 __db = this.database;
    // b() and then c() run before the try block. If either throws, neither o() nor j() runs.
    __db.b();
    __db.c();
    try {
      // If this call throws, o() is skipped and the exception reaches the caller after j() has
      // run.
      final List _result = this.adapter8.j(list);
      // o() is reached only after the adapter call has returned, so it never runs for a failed
      // call.
      __db.o();
      return _result;
    } finally {
      // j() runs on every exit once c() has returned, whether the method succeeds or throws.
      __db.j();
    }
  }

  /**
   * Same steps as insertItems, using adapter12 (index 12).
   */
  public final List insertLines(final ArrayList list) {
    final s1.k_2 __db = this.database;
    __db.b();
    __db.c();
    try {
      final List _result = this.adapter12.j(list);
      __db.o();
      return _result;
    } finally {
      __db.j();
    }
  }

  /**
   * Same steps as insertItems, using adapter20, which is built with index 21.
   */
  public final List insertPayments(final ArrayList list) {
    final s1.k_2 __db = this.database;
    __db.b();
    __db.c();
    try {
      final List _result = this.adapter20.j(list);
      __db.o();
      return _result;
    } finally {
      __db.j();
    }
  }

  /**
   * Same steps as insertItems, using adapter14 (index 14).
   */
  public final List insertClients(final ArrayList list) {
    final s1.k_2 __db = this.database;
    __db.b();
    __db.c();
    try {
      final List _result = this.adapter14.j(list);
      __db.o();
      return _result;
    } finally {
      __db.j();
    }
  }

  /**
   * Same steps as insertItems, using adapter16 (index 16).
   */
  public final List insertTaxes(final ArrayList list) {
    final s1.k_2 __db = this.database;
    __db.b();
    __db.c();
    try {
      final List _result = this.adapter16.j(list);
      __db.o();
      return _result;
    } finally {
      __db.j();
    }
  }

  /**
   * Same steps as insertItems, using adapter10 (index 10).
   */
  public final List insertProducts(final ArrayList list) {
    final s1.k_2 __db = this.database;
    __db.b();
    __db.c();
    try {
      final List _result = this.adapter10.j(list);
      __db.o();
      return _result;
    } finally {
      __db.j();
    }
  }

    // quote

    public final ArrayList<QuoteEntity> getQuotesByBusinessId(long businessId) {
        // Reads the quotes of one business, newest createDate first, and leaves out every row
        // whose status is -1. A quote changed to status -1 stays in the table but drops out of
        // this list. The statement has exactly one placeholder, so it is acquired with an argument
        // count of 1 and bound at index 1; adding another condition means raising that count and
        // binding the new position too.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM quote WHERE (businessId = ? AND status != -1) ORDER BY createDate DESC", 1);
        // Binding the id as a parameter, rather than putting it into the SQL text, lets any long
        // be passed as it is. An id that matches no row gives an empty list, never null.
        statement.bindLong(1, businessId);
        // This is a blocking read, so it must not run while the calling thread is inside a
        // suspending transaction. This check must come before the query is run.
        this.database.assertNotSuspendingTransaction();
        // The cursor opened here is closed in the finally block, together with the statement's
        // release. A failure anywhere between here and the return therefore still frees both.
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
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
                // The column is named "po", but its value is set through setPo. The column
                // name and the setter name differ, so renaming either one means changing this
                // mapping by hand.
                quoteEntity.setPo(cursor.isNull(poIndex) ? null : cursor.getString(poIndex));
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

  /**
   * DAO for the quote table; getAllQuotes maps each row of "SELECT * FROM quote" to a QuoteEntity,
   * one setter per column.
   */
  /**
   * Returns every saved quote, newest createTime first, as a new list of fully populated
   * QuoteEntity objects.
   */
  public final ArrayList getAllQuotes() {
    // The statement takes no bound arguments, so it is acquired with a count of 0.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quote ORDER BY createTime DESC", 0);

    DatabaseConnection _connection = this.database;

    // The database is opened before the query runs.
    _connection.open();

    // The returned cursor must be closed on every path; the try that follows guarantees that, even
    // if a column lookup or a read throws partway through.
    Cursor _cursor = DBUtil.query(_connection, _statement, false, null);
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

  /**
   * Reads rows of the invoice table into InvoiceSnapshot objects and loads email templates. Every
   * query here refuses to run on the main thread and gives back its cursor and statement before
   * returning, even when it fails.
   */
    /**
     * Returns every invoice whose status is -1, newest createTime first. If no row matches, the
     * result is an empty list, never null. The list is raw-typed but holds only InvoiceSnapshot
     * objects.
     */
    public final ArrayList getInvoicesWithNegativeStatus() {
        // The first argument is the number of bind parameters, which is 0 here because -1 is
        // written into the SQL itself. Changing the filter to a placeholder would need this count
        // raised to match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM invoice WHERE status = -1 ORDER BY createTime DESC", 0);
        // This check comes before the query so that a call from the main thread fails before any
        // database work starts.
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM email_template WHERE id = ? LIMIT 1", 1);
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

  /**
   * Data access for estimate rows. Every query binds its values into the prepared statement and
   * never pastes them into the SQL text.
   */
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
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM estimate WHERE (businessId = ");
        _stringBuilder.append("?");
        // The status list has no fixed length, so the IN list is built with one placeholder per
        // array element. Every later bind index is shifted by status.length for this reason.
        _stringBuilder.append(") AND status IN(");
        final int _inputSize = status.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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

  /**
   * Data access for the estimate table. Each query builds its SQL at run time and maps every column
   * of a row onto an EstimateEntity by hand.
   */
    // Loads the estimates of a business, filtered by status, due date, client, search text, currency and creation date.
    public final ArrayList queryEstimates(long businessId, int[] status, int dueDateFilter, long currentTime, boolean hasClientFilter, String clientString, boolean hasNameFilter, String nameString, boolean hasCurrencyFilter, String currencyCode, long start, long end) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM estimate WHERE (businessId = ");
        builder.append("?");
        builder.append(") AND status IN(");
        int statusLength = status.length;
        // The status list gets one placeholder per element, so the IN list and the bind loop below
        // both depend on statusLength. The parameter numbers that follow are all offset by it.
        StringUtil.appendPlaceholders(builder, statusLength);
        builder.append(") AND CASE WHEN ");
        builder.append("?");
        // The due-date CASE compares the bound filter value with 1 and 2 in SQL. That is why
        // dueDateValue and currentTime are each bound twice, once for each branch.
        builder.append(" == 1 THEN (dueDate >= ");
        android.support.v4.media.d_2.C(builder, "?", " OR dueDate == 0) WHEN ", "?", " == 2 THEN (dueDate < ");
        android.support.v4.media.d_2.C(builder, "?", " AND dueDate > 0) ELSE dueDate >= 0 END AND CASE WHEN ", "?",
                " & ");
        // With both flags set, clientName must equal the value bound at statusLength + 8, and name
        // or clientName must contain the values bound at + 9 and + 10.
        android.support.v4.media.d_2.C(builder, "?", " THEN (clientName = ", "?", " AND (name like '%' || ");
        android.support.v4.media.d_2.C(builder, "?", " || '%' OR clientName like '%' || ", "?", " || '%')) WHEN ");
        // With only the name flag set, the query checks clientName for equality. Otherwise it
        // falls through to a substring match on name or clientName. When a LIKE argument is bound
        // as null, the concatenation is null and that LIKE never matches.
        android.support.v4.media.d_2.C(builder, "?", " THEN (clientName = ", "?", ") ELSE (name like '%' || ");
        android.support.v4.media.d_2.C(builder, "?", " || '%' OR clientName like '%' || ", "?",
                " || '%') END AND CASE WHEN ");
        // When the currency flag is 0, the branch reduces to 1=1, and the currency code has no
        // effect.
        android.support.v4.media.d_2.C(builder, "?", " THEN businessCurrencyCode = ", "?",
                " ELSE 1=1 END AND (createDate BETWEEN ");
        String sql = builder.append("?").append(" AND ").append("?").append(") ORDER BY createDate DESC").toString();
        // There are 18 fixed placeholders: businessId, four for the due date, four flags, seven
        // strings and the two createDate bounds. Together with the status placeholders they make
        // argCount. For example, 3 statuses give 21 parameters, and end is bound at 21. Adding a
        // '?' to the SQL without changing this number shifts every later binding.
        int argCount = statusLength + 18;
        RoomSQLiteQuery num = RoomSQLiteQuery.acquire(sql, argCount);
        num.bindLong(1, businessId);
        // Parameter indexes are 1-based. Index 1 holds businessId, so the statuses take 2 through
        // statusLength + 1.
        int index = 2;
        for (int statusValue : status) {
            num.bindLong(index, statusValue);
            index++;
        }
        long dueDateValue = dueDateFilter;
        num.bindLong(statusLength + 2, dueDateValue);
        num.bindLong(statusLength + 3, currentTime);
        num.bindLong(statusLength + 4, dueDateValue);
        num.bindLong(statusLength + 5, currentTime);
        // The name flag is reused at statusLength + 11 for the second CASE. Keeping it in one
        // variable makes both positions always agree.
        long nameFilterValue = (long) (hasNameFilter ? 1 : 0);
        num.bindLong(statusLength + 6, nameFilterValue);
        num.bindLong(statusLength + 7, (long) (hasClientFilter ? 1 : 0));
        // Each string argument that can be null is bound with bindNull, because bindString is only
        // called with a non-null value.
        if (nameString == null) {
            num.bindNull(statusLength + 8);
        } else {
            num.bindString(statusLength + 8, nameString);
        }
        // clientString is bound twice in a row, once for each side of the OR between name and
        // clientName.
        if (clientString == null) {
            num.bindNull(statusLength + 9);
        } else {
            num.bindString(statusLength + 9, clientString);
        }
        if (clientString == null) {
            num.bindNull(statusLength + 10);
        } else {
            num.bindString(statusLength + 10, clientString);
        }
        // The second CASE repeats the name flag and the same string layout as the first: the name
        // string, then the client string twice. Its branches read parameters + 11 through + 14.
        num.bindLong(statusLength + 11, nameFilterValue);
        if (nameString == null) {
            num.bindNull(statusLength + 12);
        } else {
            num.bindString(statusLength + 12, nameString);
        }
        if (clientString == null) {
            num.bindNull(statusLength + 13);
        } else {
            num.bindString(statusLength + 13, clientString);
        }
        if (clientString == null) {
            num.bindNull(statusLength + 14);
        } else {
            num.bindString(statusLength + 14, clientString);
        }
        num.bindLong(statusLength + 15, (long) (hasCurrencyFilter ? 1 : 0));
        if (currencyCode == null) {
            num.bindNull(statusLength + 16);
        } else {
            num.bindString(statusLength + 16, currencyCode);
        }
        num.bindLong(statusLength + 17, start);
        // argCount is the last parameter number, so the upper createDate bound always takes the
        // final slot.
        num.bindLong(argCount, end);
        DatabaseConnection db = this.database;
        // This must run before the query is started on the database.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, num, false, null);
        ArrayList arrayList;
        // The cursor and the statement are both released in finally, so they are freed even when a
        // column lookup or a row read throws.
        try {
            // Column indexes are looked up once by name before the loop. A column missing from the
            // result makes the lookup throw before any row is read.
            int createTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "createTime");
            int businessIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessId");
            int updateTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "updateTime");
            int numberUpdateTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "numberUpdateTime");
            int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
            int namePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "namePrefix");
            int nameSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "nameSuffix");
            int createDateIndex = Analytics.getColumnIndexOrThrow(cursor, "createDate");
            int dueDateIndex = Analytics.getColumnIndexOrThrow(cursor, "dueDate");
            int poIndex = Analytics.getColumnIndexOrThrow(cursor, "po");
            int signatureIndex = Analytics.getColumnIndexOrThrow(cursor, "signature");
            int signatureWIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureW");
            int signatureHIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureH");
            int signatureXIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureX");
            int signatureYIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureY");
            int signatureRIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureR");
            int signaturePlacementModeIndex = Analytics.getColumnIndexOrThrow(cursor, "signaturePlacementMode");
            int taxNameIndex = Analytics.getColumnIndexOrThrow(cursor, "taxName");
            int taxValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxValue");
            int taxTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxTotalValue");
            int taxTypeIndex = Analytics.getColumnIndexOrThrow(cursor, "taxType");
            int discountNameIndex = Analytics.getColumnIndexOrThrow(cursor, "discountName");
            int discountValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountValue");
            int discountTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountTotalValue");
            int discountTypeIndex = Analytics.getColumnIndexOrThrow(cursor, "discountType");
            int shippingValueIndex = Analytics.getColumnIndexOrThrow(cursor, "shippingValue");
            int subtotalIndex = Analytics.getColumnIndexOrThrow(cursor, "subtotal");
            int totalIndex = Analytics.getColumnIndexOrThrow(cursor, "total");
            int itemsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "itemsInfo");
            int termsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "termsInfo");
            int paymentInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentInfo");
            int taxInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "taxInfo");
            int attachInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "attachInfo");
            int clientNameIndex = Analytics.getColumnIndexOrThrow(cursor, "clientName");
            int clientPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "clientPhone");
            int clientEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientEmail");
            int clientTaxIdIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxID");
            int clientTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxNum");
            int clientWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "clientWebsite");
            int clientLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "clientLicense");
            int clientAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine1");
            int clientAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine2");
            int clientShippingLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine1");
            int clientShippingLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine2");
            int clientDetailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientDetail");
            int businessNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessName");
            int businessPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPhone");
            int businessEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "businessEmail");
            int businessAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine1");
            int businessAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine2");
            int businessWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "businessWebsite");
            int businessPostalCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPostalCode");
            int businessLogoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLogo");
            int logoSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "logoSize");
            int businessTaxIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxID");
            int businessTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxNum");
            int businessLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLicense");
            int businessTagLineIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTagLine");
            int businessTableNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTableName");
            int businessDueDaysIndex = Analytics.getColumnIndexOrThrow(cursor, "businessDueDays");
            int businessTemplateIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTemplateId");
            int businessDateFormatIndex = Analytics.getColumnIndexOrThrow(cursor, "businessDateFormat");
            int businessNumFormatIndex = Analytics.getColumnIndexOrThrow(cursor, "businessNumFormat");
            int businessFractionDigitsIndex = Analytics.getColumnIndexOrThrow(cursor, "businessFractionDigits");
            int businessCountryIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCountry");
            int businessCurrencyCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencyCode");
            int businessCurrencySymbolIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbol");
            int businessCurrencySymbolFullIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbolFull");
            int businessTaxCalculationOrderModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxCalculationOrderMode");
            int businessShowItemQuantityTotalModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessShowItemQuantityTotalMode");
            int businessSeparateItemQuantityUnitModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSeparateItemQuantityUnitMode");
            int businessThemeColorIndex = Analytics.getColumnIndexOrThrow(cursor, "businessThemeColor");
            int businessBackAlignIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackAlign");
            int businessBackResIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackRes");
            int businessSignSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSignSize");
            int fontConfigsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "fontConfigsJson");
            int madeInvoiceIndex = Analytics.getColumnIndexOrThrow(cursor, "madeInvoice");
            int statusIndex = Analytics.getColumnIndexOrThrow(cursor, "status");
            int sendStatusIndex = Analytics.getColumnIndexOrThrow(cursor, "sendStatus");
            int languageIndex = Analytics.getColumnIndexOrThrow(cursor, "language");
            int approvedTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "approvedTime");
            int countryCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "countryCode");
            int createdVersionCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "createdVersionCode");
            int invoiceModeIndex = Analytics.getColumnIndexOrThrow(cursor, "invoiceMode");
            int businessGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstin");
            int clientGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "clientGstin");
            int businessVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessVatRegNo");
            int clientVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "clientVatRegNo");
            int businessSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSiret");
            int clientSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "clientSiret");
            int businessUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "businessUstIdNr");
            int clientUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "clientUstIdNr");
            int deliveryDateIndex = Analytics.getColumnIndexOrThrow(cursor, "deliveryDate");
            int businessGstHstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstHstNo");
            int businessPstRstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPstRstNo");
            int businessQstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessQstNo");
            int businessFrenchAmountWordsEnabledIndex = Analytics.getColumnIndexOrThrow(cursor, "businessFrenchAmountWordsEnabled");
            int elementOptionsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "elementOptionsJson");
            // The list is sized to the cursor's row count, so it does not need to grow while rows
            // are added.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                EstimateEntity estimateEntity = new EstimateEntity();
                estimateEntity.setCreateTime(cursor.getLong(createTimeIndex));
                estimateEntity.setBusinessId(cursor.getLong(businessIdIndex));
                estimateEntity.setUpdateTime(cursor.getLong(updateTimeIndex));
                estimateEntity.setNumberUpdateTime(cursor.getLong(numberUpdateTimeIndex));
                // Text columns are checked with isNull first so that SQL NULL becomes Java null.
                // Numeric columns are read directly, so a NULL there is read as the cursor's
                // numeric value for NULL.
                estimateEntity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                estimateEntity.setNamePrefix(cursor.isNull(namePrefixIndex) ? null : cursor.getString(namePrefixIndex));
                estimateEntity.setNameSuffix(cursor.isNull(nameSuffixIndex) ? null : cursor.getString(nameSuffixIndex));
                estimateEntity.setCreateDate(cursor.getLong(createDateIndex));
                estimateEntity.setDueDate(cursor.getLong(dueDateIndex));
                estimateEntity.setPo(cursor.isNull(poIndex) ? null : cursor.getString(poIndex));
                estimateEntity.setSignature(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex));
                estimateEntity.setSignatureW(cursor.getFloat(signatureWIndex));
                estimateEntity.setSignatureH(cursor.getFloat(signatureHIndex));
                estimateEntity.setSignatureX(cursor.getFloat(signatureXIndex));
                estimateEntity.setSignatureY(cursor.getFloat(signatureYIndex));
                estimateEntity.setSignatureR(cursor.getFloat(signatureRIndex));
                estimateEntity.setSignaturePlacementMode(cursor.getInt(signaturePlacementModeIndex));
                String taxName = cursor.isNull(taxNameIndex) ? null : cursor.getString(taxNameIndex);
                estimateEntity.setTaxName(taxName);
                String taxValue = cursor.isNull(taxValueIndex) ? null : cursor.getString(taxValueIndex);
                estimateEntity.setTaxValue(taxValue);
                String taxTotalValue = cursor.isNull(taxTotalValueIndex) ? null : cursor.getString(taxTotalValueIndex);
                estimateEntity.setTaxTotalValue(taxTotalValue);
                estimateEntity.setTaxType(cursor.getInt(taxTypeIndex));
                String discountName = cursor.isNull(discountNameIndex) ? null : cursor.getString(discountNameIndex);
                estimateEntity.setDiscountName(discountName);
                String discountValue = cursor.isNull(discountValueIndex) ? null : cursor.getString(discountValueIndex);
                estimateEntity.setDiscountValue(discountValue);
                String discountTotalValue = cursor.isNull(discountTotalValueIndex) ? null : cursor.getString(discountTotalValueIndex);
                estimateEntity.setDiscountTotalValue(discountTotalValue);
                estimateEntity.setDiscountType(cursor.getInt(discountTypeIndex));
                String shippingValue = cursor.isNull(shippingValueIndex) ? null : cursor.getString(shippingValueIndex);
                estimateEntity.setShippingValue(shippingValue);
                String subtotal = cursor.isNull(subtotalIndex) ? null : cursor.getString(subtotalIndex);
                estimateEntity.setSubtotal(subtotal);
                String total = cursor.isNull(totalIndex) ? null : cursor.getString(totalIndex);
                estimateEntity.setTotal(total);
                String itemsInfo = cursor.isNull(itemsInfoIndex) ? null : cursor.getString(itemsInfoIndex);
                estimateEntity.setItemsInfo(itemsInfo);
                String termsInfo = cursor.isNull(termsInfoIndex) ? null : cursor.getString(termsInfoIndex);
                estimateEntity.setTermsInfo(termsInfo);
                String paymentInfo = cursor.isNull(paymentInfoIndex) ? null : cursor.getString(paymentInfoIndex);
                estimateEntity.setPaymentInfo(paymentInfo);
                String taxInfo = cursor.isNull(taxInfoIndex) ? null : cursor.getString(taxInfoIndex);
                estimateEntity.setTaxInfo(taxInfo);
                String attachInfo = cursor.isNull(attachInfoIndex) ? null : cursor.getString(attachInfoIndex);
                estimateEntity.setAttachInfo(attachInfo);
                String clientName = cursor.isNull(clientNameIndex) ? null : cursor.getString(clientNameIndex);
                estimateEntity.setClientName(clientName);
                String clientPhone = cursor.isNull(clientPhoneIndex) ? null : cursor.getString(clientPhoneIndex);
                estimateEntity.setClientPhone(clientPhone);
                String clientEmail = cursor.isNull(clientEmailIndex) ? null : cursor.getString(clientEmailIndex);
                estimateEntity.setClientEmail(clientEmail);
                String clientTaxId = cursor.isNull(clientTaxIdIndex) ? null : cursor.getString(clientTaxIdIndex);
                estimateEntity.setClientTaxID(clientTaxId);
                String clientTaxNum = cursor.isNull(clientTaxNumIndex) ? null : cursor.getString(clientTaxNumIndex);
                estimateEntity.setClientTaxNum(clientTaxNum);
                String clientWebsite = cursor.isNull(clientWebsiteIndex) ? null : cursor.getString(clientWebsiteIndex);
                estimateEntity.setClientWebsite(clientWebsite);
                String clientLicense = cursor.isNull(clientLicenseIndex) ? null : cursor.getString(clientLicenseIndex);
                estimateEntity.setClientLicense(clientLicense);
                String clientAddressLine1 = cursor.isNull(clientAddressLine1Index) ? null : cursor.getString(clientAddressLine1Index);
                estimateEntity.setClientAddressLine1(clientAddressLine1);
                String clientAddressLine2 = cursor.isNull(clientAddressLine2Index) ? null : cursor.getString(clientAddressLine2Index);
                estimateEntity.setClientAddressLine2(clientAddressLine2);
                String clientShippingLine1 = cursor.isNull(clientShippingLine1Index) ? null : cursor.getString(clientShippingLine1Index);
                estimateEntity.setClientShippingLine1(clientShippingLine1);
                String clientShippingLine2 = cursor.isNull(clientShippingLine2Index) ? null : cursor.getString(clientShippingLine2Index);
                estimateEntity.setClientShippingLine2(clientShippingLine2);
                String clientDetail = cursor.isNull(clientDetailIndex) ? null : cursor.getString(clientDetailIndex);
                estimateEntity.setClientDetail(clientDetail);
                String businessName = cursor.isNull(businessNameIndex) ? null : cursor.getString(businessNameIndex);
                estimateEntity.setBusinessName(businessName);
                String businessPhone = cursor.isNull(businessPhoneIndex) ? null : cursor.getString(businessPhoneIndex);
                estimateEntity.setBusinessPhone(businessPhone);
                String businessEmail = cursor.isNull(businessEmailIndex) ? null : cursor.getString(businessEmailIndex);
                estimateEntity.setBusinessEmail(businessEmail);
                String businessAddressLine1 = cursor.isNull(businessAddressLine1Index) ? null : cursor.getString(businessAddressLine1Index);
                estimateEntity.setBusinessAddressLine1(businessAddressLine1);
                String businessAddressLine2 = cursor.isNull(businessAddressLine2Index) ? null : cursor.getString(businessAddressLine2Index);
                estimateEntity.setBusinessAddressLine2(businessAddressLine2);
                String businessWebsite = cursor.isNull(businessWebsiteIndex) ? null : cursor.getString(businessWebsiteIndex);
                estimateEntity.setBusinessWebsite(businessWebsite);
                String businessPostalCode = cursor.isNull(businessPostalCodeIndex) ? null : cursor.getString(businessPostalCodeIndex);
                estimateEntity.setBusinessPostalCode(businessPostalCode);
                String businessLogo = cursor.isNull(businessLogoIndex) ? null : cursor.getString(businessLogoIndex);
                estimateEntity.setBusinessLogo(businessLogo);
                String logoSize = cursor.isNull(logoSizeIndex) ? null : cursor.getString(logoSizeIndex);
                estimateEntity.setLogoSize(logoSize);
                String businessTaxId = cursor.isNull(businessTaxIdIndex) ? null : cursor.getString(businessTaxIdIndex);
                estimateEntity.setBusinessTaxID(businessTaxId);
                String businessTaxNum = cursor.isNull(businessTaxNumIndex) ? null : cursor.getString(businessTaxNumIndex);
                estimateEntity.setBusinessTaxNum(businessTaxNum);
                String businessLicense = cursor.isNull(businessLicenseIndex) ? null : cursor.getString(businessLicenseIndex);
                estimateEntity.setBusinessLicense(businessLicense);
                String businessTagLine = cursor.isNull(businessTagLineIndex) ? null : cursor.getString(businessTagLineIndex);
                estimateEntity.setBusinessTagLine(businessTagLine);
                String businessTableName = cursor.isNull(businessTableNameIndex) ? null : cursor.getString(businessTableNameIndex);
                estimateEntity.setBusinessTableName(businessTableName);
                estimateEntity.setBusinessDueDays(cursor.getInt(businessDueDaysIndex));
                estimateEntity.setBusinessTemplateId(cursor.getInt(businessTemplateIdIndex));
                estimateEntity.setBusinessDateFormat(cursor.getInt(businessDateFormatIndex));
                estimateEntity.setBusinessNumFormat(cursor.getInt(businessNumFormatIndex));
                estimateEntity.setBusinessFractionDigits(cursor.getInt(businessFractionDigitsIndex));
                String businessCountry = cursor.isNull(businessCountryIndex) ? null : cursor.getString(businessCountryIndex);
                estimateEntity.setBusinessCountry(businessCountry);
                String businessCurrencyCode = cursor.isNull(businessCurrencyCodeIndex) ? null : cursor.getString(businessCurrencyCodeIndex);
                estimateEntity.setBusinessCurrencyCode(businessCurrencyCode);
                String businessCurrencySymbol = cursor.isNull(businessCurrencySymbolIndex) ? null : cursor.getString(businessCurrencySymbolIndex);
                estimateEntity.setBusinessCurrencySymbol(businessCurrencySymbol);
                String businessCurrencySymbolFull = cursor.isNull(businessCurrencySymbolFullIndex) ? null : cursor.getString(businessCurrencySymbolFullIndex);
                estimateEntity.setBusinessCurrencySymbolFull(businessCurrencySymbolFull);
                estimateEntity.setBusinessTaxCalculationOrderMode(cursor.getInt(businessTaxCalculationOrderModeIndex));
                estimateEntity.setBusinessShowItemQuantityTotalMode(cursor.getInt(businessShowItemQuantityTotalModeIndex));
                estimateEntity.setBusinessSeparateItemQuantityUnitMode(cursor.getInt(businessSeparateItemQuantityUnitModeIndex));
                String businessThemeColor = cursor.isNull(businessThemeColorIndex) ? null : cursor.getString(businessThemeColorIndex);
                estimateEntity.setBusinessThemeColor(businessThemeColor);
                estimateEntity.setBusinessBackAlign(cursor.getInt(businessBackAlignIndex));
                String businessBackRes = cursor.isNull(businessBackResIndex) ? null : cursor.getString(businessBackResIndex);
                estimateEntity.setBusinessBackRes(businessBackRes);
                estimateEntity.setBusinessSignSize(cursor.getFloat(businessSignSizeIndex));
                String fontConfigsJson = cursor.isNull(fontConfigsJsonIndex) ? null : cursor.getString(fontConfigsJsonIndex);
                estimateEntity.setFontConfigsJson(fontConfigsJson);
                // madeInvoice is stored as an integer. Any non-zero value maps to true.
                estimateEntity.setMadeInvoice(cursor.getInt(madeInvoiceIndex) != 0);
                estimateEntity.setStatus(cursor.getInt(statusIndex));
                estimateEntity.setSendStatus(cursor.getInt(sendStatusIndex));
                String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                estimateEntity.setLanguage(language);
                estimateEntity.setApprovedTime(cursor.getLong(approvedTimeIndex));
                String countryCode = cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex);
                estimateEntity.setCountryCode(countryCode);
                estimateEntity.setCreatedVersionCode(cursor.getInt(createdVersionCodeIndex));
                estimateEntity.setInvoiceMode(cursor.getInt(invoiceModeIndex));
                String businessGstin = cursor.isNull(businessGstinIndex) ? null : cursor.getString(businessGstinIndex);
                estimateEntity.setBusinessGstin(businessGstin);
                String clientGstin = cursor.isNull(clientGstinIndex) ? null : cursor.getString(clientGstinIndex);
                estimateEntity.setClientGstin(clientGstin);
                String businessVatRegNo = cursor.isNull(businessVatRegNoIndex) ? null : cursor.getString(businessVatRegNoIndex);
                estimateEntity.setBusinessVatRegNo(businessVatRegNo);
                String clientVatRegNo = cursor.isNull(clientVatRegNoIndex) ? null : cursor.getString(clientVatRegNoIndex);
                estimateEntity.setClientVatRegNo(clientVatRegNo);
                String businessSiret = cursor.isNull(businessSiretIndex) ? null : cursor.getString(businessSiretIndex);
                estimateEntity.setBusinessSiret(businessSiret);
                String clientSiret = cursor.isNull(clientSiretIndex) ? null : cursor.getString(clientSiretIndex);
                estimateEntity.setClientSiret(clientSiret);
                String businessUstIdNr = cursor.isNull(businessUstIdNrIndex) ? null : cursor.getString(businessUstIdNrIndex);
                estimateEntity.setBusinessUstIdNr(businessUstIdNr);
                String clientUstIdNr = cursor.isNull(clientUstIdNrIndex) ? null : cursor.getString(clientUstIdNrIndex);
                estimateEntity.setClientUstIdNr(clientUstIdNr);
                long deliveryDate = cursor.getLong(deliveryDateIndex);
                estimateEntity.setDeliveryDate(deliveryDate);
                String businessGstHstNo = cursor.isNull(businessGstHstNoIndex) ? null : cursor.getString(businessGstHstNoIndex);
                estimateEntity.setBusinessGstHstNo(businessGstHstNo);
                String businessPstRstNo = cursor.isNull(businessPstRstNoIndex) ? null : cursor.getString(businessPstRstNoIndex);
                estimateEntity.setBusinessPstRstNo(businessPstRstNo);
                String businessQstNo = cursor.isNull(businessQstNoIndex) ? null : cursor.getString(businessQstNoIndex);
                estimateEntity.setBusinessQstNo(businessQstNo);
                estimateEntity.setBusinessFrenchAmountWordsEnabled(cursor.getInt(businessFrenchAmountWordsEnabledIndex));
                String elementOptionsJson = cursor.isNull(elementOptionsJsonIndex) ? null : cursor.getString(elementOptionsJsonIndex);
                estimateEntity.setElementOptionsJson(elementOptionsJson);
                arrayList.add(estimateEntity);
            }
        } finally {
            // The cursor is closed before the statement is released.
            cursor.close();
            num.release();
        }
        return arrayList;
    }

  // Looks up a single invoice by its create time and maps each stored column onto the invoice fields.
    /**
     * Returns the newest matching row's fields, or null when no row has this create time; it never
     * throws for a missing invoice.
     */
    public InvoiceSnapshot getInvoiceByCreateTime(long createTime) {
        // The first argument matches the count of "?" placeholders in the SQL. Adding a filter
        // means raising it and binding the new parameter.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM invoice WHERE (createTime = ?) ORDER BY createDate DESC", 1);
        // Binds the single placeholder. Parameter positions are one-based, so index 1 is the only
        // valid slot for this query.
        sql.bindLong(1, createTime);
        // Checked before the query runs, so a call from inside a suspending transaction fails at
        // once rather than reading on the wrong connection.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, sql, false, null);
        // The finally block closes the cursor and releases the statement on every path, including
        // when a column lookup throws, so neither leaks.
        try {
            // Every column index is resolved before any row is read. A column missing from the
            // table throws here, before a partly filled snapshot can be built.
            int createTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "createTime");
            int businessIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessId");
            int updateTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "updateTime");
            int numberUpdateTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "numberUpdateTime");
            int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
            int namePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "namePrefix");
            int nameSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "nameSuffix");
            int createDateIndex = Analytics.getColumnIndexOrThrow(cursor, "createDate");
            int dueDateIndex = Analytics.getColumnIndexOrThrow(cursor, "dueDate");
            int poIndex = Analytics.getColumnIndexOrThrow(cursor, "po");
            int signatureIndex = Analytics.getColumnIndexOrThrow(cursor, "signature");
            int signatureWIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureW");
            int signatureHIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureH");
            int signatureXIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureX");
            int signatureYIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureY");
            int signatureRIndex = Analytics.getColumnIndexOrThrow(cursor, "signatureR");
            int signaturePlacementModeIndex = Analytics.getColumnIndexOrThrow(cursor, "signaturePlacementMode");
            int taxNameIndex = Analytics.getColumnIndexOrThrow(cursor, "taxName");
            int taxValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxValue");
            int taxTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxTotalValue");
            int taxTypeIndex = Analytics.getColumnIndexOrThrow(cursor, "taxType");
            int discountNameIndex = Analytics.getColumnIndexOrThrow(cursor, "discountName");
            int discountValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountValue");
            int discountTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountTotalValue");
            int discountTypeIndex = Analytics.getColumnIndexOrThrow(cursor, "discountType");
            int shippingValueIndex = Analytics.getColumnIndexOrThrow(cursor, "shippingValue");
            int subtotalIndex = Analytics.getColumnIndexOrThrow(cursor, "subtotal");
            int totalIndex = Analytics.getColumnIndexOrThrow(cursor, "total");
            int partlyTotalIndex = Analytics.getColumnIndexOrThrow(cursor, "partlyTotal");
            int itemsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "itemsInfo");
            int termsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "termsInfo");
            int paymentInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentInfo");
            int paymentsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentsInfo");
            int taxInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "taxInfo");
            int attachInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "attachInfo");
            int clientNameIndex = Analytics.getColumnIndexOrThrow(cursor, "clientName");
            int clientPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "clientPhone");
            int clientEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientEmail");
            int clientTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxID");
            int clientTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxNum");
            int clientWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "clientWebsite");
            int clientLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "clientLicense");
            int clientAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine1");
            int clientAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine2");
            int clientShippingLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine1");
            int clientShippingLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine2");
            int clientDetailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientDetail");
            int businessNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessName");
            int businessPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPhone");
            int businessEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "businessEmail");
            int businessAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine1");
            int businessAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine2");
            int businessWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "businessWebsite");
            int businessPostalCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPostalCode");
            int businessLogoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLogo");
            int logoSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "logoSize");
            int businessTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxID");
            int businessTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxNum");
            int businessLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLicense");
            int businessTagLineIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTagLine");
            int businessTableNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTableName");
            int businessDueDaysIndex = Analytics.getColumnIndexOrThrow(cursor, "businessDueDays");
            int businessTemplateIdIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTemplateId");
            int businessDateFormatIndex = Analytics.getColumnIndexOrThrow(cursor, "businessDateFormat");
            int businessNumFormatIndex = Analytics.getColumnIndexOrThrow(cursor, "businessNumFormat");
            int businessFractionDigitsIndex = Analytics.getColumnIndexOrThrow(cursor, "businessFractionDigits");
            int businessCountryIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCountry");
            int businessCurrencyCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencyCode");
            int businessCurrencySymbolIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbol");
            int businessCurrencySymbolFullIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbolFull");
            int businessTaxCalculationOrderModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxCalculationOrderMode");
            int businessShowItemQuantityTotalModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessShowItemQuantityTotalMode");
            int businessSeparateItemQuantityUnitModeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSeparateItemQuantityUnitMode");
            int businessBalanceDueEnabledIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBalanceDueEnabled");
            int businessFrenchAmountWordsEnabledIndex = Analytics.getColumnIndexOrThrow(cursor, "businessFrenchAmountWordsEnabled");
            int businessThemeColorIndex = Analytics.getColumnIndexOrThrow(cursor, "businessThemeColor");
            int businessBackAlignIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackAlign");
            int businessBackResIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackRes");
            int businessSignSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSignSize");
            int fontConfigsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "fontConfigsJson");
            int statusIndex = Analytics.getColumnIndexOrThrow(cursor, "status");
            int sendStatusIndex = Analytics.getColumnIndexOrThrow(cursor, "sendStatus");
            int exportTimesIndex = Analytics.getColumnIndexOrThrow(cursor, "exportTimes");
            int languageIndex = Analytics.getColumnIndexOrThrow(cursor, "language");
            int notificationInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "notificationInfo");
            int showPaidEnabledIndex = Analytics.getColumnIndexOrThrow(cursor, "showPaidEnabled");
            int paidStampXIndex = Analytics.getColumnIndexOrThrow(cursor, "paidStampX");
            int paidStampYIndex = Analytics.getColumnIndexOrThrow(cursor, "paidStampY");
            int paidStampScaleIndex = Analytics.getColumnIndexOrThrow(cursor, "paidStampScale");
            int paidStampRotationIndex = Analytics.getColumnIndexOrThrow(cursor, "paidStampRotation");
            int paidTimeIndex = Analytics.getColumnIndexOrThrow(cursor, "paidTime");
            int countryCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "countryCode");
            int createdVersionCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "createdVersionCode");
            int invoiceModeIndex = Analytics.getColumnIndexOrThrow(cursor, "invoiceMode");
            int businessGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstin");
            int clientGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "clientGstin");
            int businessVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessVatRegNo");
            int clientVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "clientVatRegNo");
            int businessSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSiret");
            int clientSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "clientSiret");
            int businessGstHstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstHstNo");
            int businessPstRstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPstRstNo");
            int businessQstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessQstNo");
            int businessUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "businessUstIdNr");
            int clientUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "clientUstIdNr");
            int deliveryDateIndex = Analytics.getColumnIndexOrThrow(cursor, "deliveryDate");
            int elementOptionsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "elementOptionsJson");
            // Stays null unless the cursor has a first row, so an empty result comes back as null
            // rather than as a blank snapshot.
            InvoiceSnapshot invoiceSnapshot = null;
            // Only the first row is read. Because the query orders by createDate descending, if
            // several rows share a create time the one with the latest createDate wins and the
            // others are ignored.
            if (cursor.moveToFirst()) {
                InvoiceSnapshot item = new InvoiceSnapshot();
                long tmpCreateTime;
                // Numeric columns are read without a null check. A NULL stored here comes through
                // as the cursor's numeric conversion of NULL, so callers cannot tell an absent
                // value from a real one.
                tmpCreateTime = cursor.getLong(createTimeIndex);
                item.setCreateTime(tmpCreateTime);
                long tmpBusinessId;
                tmpBusinessId = cursor.getLong(businessIdIndex);
                item.setBusinessId(tmpBusinessId);
                long tmpUpdateTime;
                tmpUpdateTime = cursor.getLong(updateTimeIndex);
                item.setUpdateTime(tmpUpdateTime);
                long tmpNumberUpdateTime;
                tmpNumberUpdateTime = cursor.getLong(numberUpdateTimeIndex);
                item.setNumberUpdateTime(tmpNumberUpdateTime);
                String tmpName;
                // Text columns are checked for SQL NULL first, so a stored null reaches the setter
                // as null rather than as a value produced by getString.
                if (cursor.isNull(nameIndex)) {
                    tmpName = null;
                } else {
                    tmpName = cursor.getString(nameIndex);
                }
                item.setName(tmpName);
                String tmpNamePrefix;
                if (cursor.isNull(namePrefixIndex)) {
                    tmpNamePrefix = null;
                } else {
                    tmpNamePrefix = cursor.getString(namePrefixIndex);
                }
                item.setNamePrefix(tmpNamePrefix);
                String tmpNameSuffix;
                if (cursor.isNull(nameSuffixIndex)) {
                    tmpNameSuffix = null;
                } else {
                    tmpNameSuffix = cursor.getString(nameSuffixIndex);
                }
                item.setNameSuffix(tmpNameSuffix);
                long tmpCreateDate;
                tmpCreateDate = cursor.getLong(createDateIndex);
                item.setCreateDate(tmpCreateDate);
                long tmpDueDate;
                tmpDueDate = cursor.getLong(dueDateIndex);
                item.setDueDate(tmpDueDate);
                String tmpPo;
                if (cursor.isNull(poIndex)) {
                    tmpPo = null;
                } else {
                    tmpPo = cursor.getString(poIndex);
                }
                item.setPo(tmpPo);
                String tmpSignature;
                if (cursor.isNull(signatureIndex)) {
                    tmpSignature = null;
                } else {
                    tmpSignature = cursor.getString(signatureIndex);
                }
                item.setSignature(tmpSignature);
                float tmpSignatureW;
                // Float columns get no null check either, so a NULL signature size or offset reads
                // as a number, not as "unset".
                tmpSignatureW = cursor.getFloat(signatureWIndex);
                item.setSignatureW(tmpSignatureW);
                float tmpSignatureH;
                tmpSignatureH = cursor.getFloat(signatureHIndex);
                item.setSignatureH(tmpSignatureH);
                float tmpSignatureX;
                tmpSignatureX = cursor.getFloat(signatureXIndex);
                item.setSignatureX(tmpSignatureX);
                float tmpSignatureY;
                tmpSignatureY = cursor.getFloat(signatureYIndex);
                item.setSignatureY(tmpSignatureY);
                float tmpSignatureR;
                tmpSignatureR = cursor.getFloat(signatureRIndex);
                item.setSignatureR(tmpSignatureR);
                int tmpSignaturePlacementMode;
                tmpSignaturePlacementMode = cursor.getInt(signaturePlacementModeIndex);
                item.setSignaturePlacementMode(tmpSignaturePlacementMode);
                String tmpTaxName;
                if (cursor.isNull(taxNameIndex)) {
                    tmpTaxName = null;
                } else {
                    tmpTaxName = cursor.getString(taxNameIndex);
                }
                item.setTaxName(tmpTaxName);
                // Tax, discount, shipping and total amounts are kept as strings exactly as stored,
                // with no parsing here. Any format or rounding rules belong to whoever reads these
                // fields.
                String tmpTaxValue;
                if (cursor.isNull(taxValueIndex)) {
                    tmpTaxValue = null;
                } else {
                    tmpTaxValue = cursor.getString(taxValueIndex);
                }
                item.setTaxValue(tmpTaxValue);
                String tmpTaxTotalValue;
                if (cursor.isNull(taxTotalValueIndex)) {
                    tmpTaxTotalValue = null;
                } else {
                    tmpTaxTotalValue = cursor.getString(taxTotalValueIndex);
                }
                item.setTaxTotalValue(tmpTaxTotalValue);
                int tmpTaxType;
                tmpTaxType = cursor.getInt(taxTypeIndex);
                item.setTaxType(tmpTaxType);
                String tmpDiscountName;
                if (cursor.isNull(discountNameIndex)) {
                    tmpDiscountName = null;
                } else {
                    tmpDiscountName = cursor.getString(discountNameIndex);
                }
                item.setDiscountName(tmpDiscountName);
                String tmpDiscountValue;
                if (cursor.isNull(discountValueIndex)) {
                    tmpDiscountValue = null;
                } else {
                    tmpDiscountValue = cursor.getString(discountValueIndex);
                }
                item.setDiscountValue(tmpDiscountValue);
                String tmpDiscountTotalValue;
                if (cursor.isNull(discountTotalValueIndex)) {
                    tmpDiscountTotalValue = null;
                } else {
                    tmpDiscountTotalValue = cursor.getString(discountTotalValueIndex);
                }
                item.setDiscountTotalValue(tmpDiscountTotalValue);
                int tmpDiscountType;
                tmpDiscountType = cursor.getInt(discountTypeIndex);
                item.setDiscountType(tmpDiscountType);
                String tmpShippingValue;
                if (cursor.isNull(shippingValueIndex)) {
                    tmpShippingValue = null;
                } else {
                    tmpShippingValue = cursor.getString(shippingValueIndex);
                }
                item.setShippingValue(tmpShippingValue);
                String tmpSubtotal;
                if (cursor.isNull(subtotalIndex)) {
                    tmpSubtotal = null;
                } else {
                    tmpSubtotal = cursor.getString(subtotalIndex);
                }
                item.setSubtotal(tmpSubtotal);
                String tmpTotal;
                if (cursor.isNull(totalIndex)) {
                    tmpTotal = null;
                } else {
                    tmpTotal = cursor.getString(totalIndex);
                }
                item.setTotal(tmpTotal);
                String tmpPartlyTotal;
                if (cursor.isNull(partlyTotalIndex)) {
                    tmpPartlyTotal = null;
                } else {
                    tmpPartlyTotal = cursor.getString(partlyTotalIndex);
                }
                item.setPartlyTotal(tmpPartlyTotal);
                // The various Info and Json columns are passed through as raw strings and are not
                // decoded here. A malformed value only surfaces when a reader parses it.
                String tmpItemsInfo;
                if (cursor.isNull(itemsInfoIndex)) {
                    tmpItemsInfo = null;
                } else {
                    tmpItemsInfo = cursor.getString(itemsInfoIndex);
                }
                item.setItemsInfo(tmpItemsInfo);
                String tmpTermsInfo;
                if (cursor.isNull(termsInfoIndex)) {
                    tmpTermsInfo = null;
                } else {
                    tmpTermsInfo = cursor.getString(termsInfoIndex);
                }
                item.setTermsInfo(tmpTermsInfo);
                String tmpPaymentInfo;
                if (cursor.isNull(paymentInfoIndex)) {
                    tmpPaymentInfo = null;
                } else {
                    tmpPaymentInfo = cursor.getString(paymentInfoIndex);
                }
                item.setPaymentInfo(tmpPaymentInfo);
                String tmpPaymentsInfo;
                if (cursor.isNull(paymentsInfoIndex)) {
                    tmpPaymentsInfo = null;
                } else {
                    tmpPaymentsInfo = cursor.getString(paymentsInfoIndex);
                }
                item.setPaymentsInfo(tmpPaymentsInfo);
                String tmpTaxInfo;
                if (cursor.isNull(taxInfoIndex)) {
                    tmpTaxInfo = null;
                } else {
                    tmpTaxInfo = cursor.getString(taxInfoIndex);
                }
                item.setTaxInfo(tmpTaxInfo);
                String tmpAttachInfo;
                if (cursor.isNull(attachInfoIndex)) {
                    tmpAttachInfo = null;
                } else {
                    tmpAttachInfo = cursor.getString(attachInfoIndex);
                }
                item.setAttachInfo(tmpAttachInfo);
                String tmpClientName;
                if (cursor.isNull(clientNameIndex)) {
                    tmpClientName = null;
                } else {
                    tmpClientName = cursor.getString(clientNameIndex);
                }
                item.setClientName(tmpClientName);
                String tmpClientPhone;
                if (cursor.isNull(clientPhoneIndex)) {
                    tmpClientPhone = null;
                } else {
                    tmpClientPhone = cursor.getString(clientPhoneIndex);
                }
                item.setClientPhone(tmpClientPhone);
                String tmpClientEmail;
                if (cursor.isNull(clientEmailIndex)) {
                    tmpClientEmail = null;
                } else {
                    tmpClientEmail = cursor.getString(clientEmailIndex);
                }
                item.setClientEmail(tmpClientEmail);
                String tmpClientTaxID;
                if (cursor.isNull(clientTaxIDIndex)) {
                    tmpClientTaxID = null;
                } else {
                    tmpClientTaxID = cursor.getString(clientTaxIDIndex);
                }
                item.setClientTaxID(tmpClientTaxID);
                String tmpClientTaxNum;
                if (cursor.isNull(clientTaxNumIndex)) {
                    tmpClientTaxNum = null;
                } else {
                    tmpClientTaxNum = cursor.getString(clientTaxNumIndex);
                }
                item.setClientTaxNum(tmpClientTaxNum);
                String tmpClientWebsite;
                if (cursor.isNull(clientWebsiteIndex)) {
                    tmpClientWebsite = null;
                } else {
                    tmpClientWebsite = cursor.getString(clientWebsiteIndex);
                }
                item.setClientWebsite(tmpClientWebsite);
                String tmpClientLicense;
                if (cursor.isNull(clientLicenseIndex)) {
                    tmpClientLicense = null;
                } else {
                    tmpClientLicense = cursor.getString(clientLicenseIndex);
                }
                item.setClientLicense(tmpClientLicense);
                String tmpClientAddressLine1;
                if (cursor.isNull(clientAddressLine1Index)) {
                    tmpClientAddressLine1 = null;
                } else {
                    tmpClientAddressLine1 = cursor.getString(clientAddressLine1Index);
                }
                item.setClientAddressLine1(tmpClientAddressLine1);
                String tmpClientAddressLine2;
                if (cursor.isNull(clientAddressLine2Index)) {
                    tmpClientAddressLine2 = null;
                } else {
                    tmpClientAddressLine2 = cursor.getString(clientAddressLine2Index);
                }
                item.setClientAddressLine2(tmpClientAddressLine2);
                String tmpClientShippingLine1;
                if (cursor.isNull(clientShippingLine1Index)) {
                    tmpClientShippingLine1 = null;
                } else {
                    tmpClientShippingLine1 = cursor.getString(clientShippingLine1Index);
                }
                item.setClientShippingLine1(tmpClientShippingLine1);
                String tmpClientShippingLine2;
                if (cursor.isNull(clientShippingLine2Index)) {
                    tmpClientShippingLine2 = null;
                } else {
                    tmpClientShippingLine2 = cursor.getString(clientShippingLine2Index);
                }
                item.setClientShippingLine2(tmpClientShippingLine2);
                String tmpClientDetail;
                if (cursor.isNull(clientDetailIndex)) {
                    tmpClientDetail = null;
                } else {
                    tmpClientDetail = cursor.getString(clientDetailIndex);
                }
                item.setClientDetail(tmpClientDetail);
                String tmpBusinessName;
                if (cursor.isNull(businessNameIndex)) {
                    tmpBusinessName = null;
                } else {
                    tmpBusinessName = cursor.getString(businessNameIndex);
                }
                item.setBusinessName(tmpBusinessName);
                String tmpBusinessPhone;
                if (cursor.isNull(businessPhoneIndex)) {
                    tmpBusinessPhone = null;
                } else {
                    tmpBusinessPhone = cursor.getString(businessPhoneIndex);
                }
                item.setBusinessPhone(tmpBusinessPhone);
                String tmpBusinessEmail;
                if (cursor.isNull(businessEmailIndex)) {
                    tmpBusinessEmail = null;
                } else {
                    tmpBusinessEmail = cursor.getString(businessEmailIndex);
                }
                item.setBusinessEmail(tmpBusinessEmail);
                String tmpBusinessAddressLine1;
                if (cursor.isNull(businessAddressLine1Index)) {
                    tmpBusinessAddressLine1 = null;
                } else {
                    tmpBusinessAddressLine1 = cursor.getString(businessAddressLine1Index);
                }
                item.setBusinessAddressLine1(tmpBusinessAddressLine1);
                String tmpBusinessAddressLine2;
                if (cursor.isNull(businessAddressLine2Index)) {
                    tmpBusinessAddressLine2 = null;
                } else {
                    tmpBusinessAddressLine2 = cursor.getString(businessAddressLine2Index);
                }
                item.setBusinessAddressLine2(tmpBusinessAddressLine2);
                String tmpBusinessWebsite;
                if (cursor.isNull(businessWebsiteIndex)) {
                    tmpBusinessWebsite = null;
                } else {
                    tmpBusinessWebsite = cursor.getString(businessWebsiteIndex);
                }
                item.setBusinessWebsite(tmpBusinessWebsite);
                String tmpBusinessPostalCode;
                if (cursor.isNull(businessPostalCodeIndex)) {
                    tmpBusinessPostalCode = null;
                } else {
                    tmpBusinessPostalCode = cursor.getString(businessPostalCodeIndex);
                }
                item.setBusinessPostalCode(tmpBusinessPostalCode);
                String tmpBusinessLogo;
                if (cursor.isNull(businessLogoIndex)) {
                    tmpBusinessLogo = null;
                } else {
                    tmpBusinessLogo = cursor.getString(businessLogoIndex);
                }
                item.setBusinessLogo(tmpBusinessLogo);
                String tmpLogoSize;
                if (cursor.isNull(logoSizeIndex)) {
                    tmpLogoSize = null;
                } else {
                    tmpLogoSize = cursor.getString(logoSizeIndex);
                }
                item.setLogoSize(tmpLogoSize);
                String tmpBusinessTaxID;
                if (cursor.isNull(businessTaxIDIndex)) {
                    tmpBusinessTaxID = null;
                } else {
                    tmpBusinessTaxID = cursor.getString(businessTaxIDIndex);
                }
                item.setBusinessTaxID(tmpBusinessTaxID);
                String tmpBusinessTaxNum;
                if (cursor.isNull(businessTaxNumIndex)) {
                    tmpBusinessTaxNum = null;
                } else {
                    tmpBusinessTaxNum = cursor.getString(businessTaxNumIndex);
                }
                item.setBusinessTaxNum(tmpBusinessTaxNum);
                String tmpBusinessLicense;
                if (cursor.isNull(businessLicenseIndex)) {
                    tmpBusinessLicense = null;
                } else {
                    tmpBusinessLicense = cursor.getString(businessLicenseIndex);
                }
                item.setBusinessLicense(tmpBusinessLicense);
                String tmpBusinessTagLine;
                if (cursor.isNull(businessTagLineIndex)) {
                    tmpBusinessTagLine = null;
                } else {
                    tmpBusinessTagLine = cursor.getString(businessTagLineIndex);
                }
                item.setBusinessTagLine(tmpBusinessTagLine);
                String tmpBusinessTableName;
                if (cursor.isNull(businessTableNameIndex)) {
                    tmpBusinessTableName = null;
                } else {
                    tmpBusinessTableName = cursor.getString(businessTableNameIndex);
                }
                item.setBusinessTableName(tmpBusinessTableName);
                int tmpBusinessDueDays;
                tmpBusinessDueDays = cursor.getInt(businessDueDaysIndex);
                item.setBusinessDueDays(tmpBusinessDueDays);
                int tmpBusinessTemplateId;
                tmpBusinessTemplateId = cursor.getInt(businessTemplateIdIndex);
                item.setBusinessTemplateId(tmpBusinessTemplateId);
                int tmpBusinessDateFormat;
                tmpBusinessDateFormat = cursor.getInt(businessDateFormatIndex);
                item.setBusinessDateFormat(tmpBusinessDateFormat);
                int tmpBusinessNumFormat;
                tmpBusinessNumFormat = cursor.getInt(businessNumFormatIndex);
                item.setBusinessNumFormat(tmpBusinessNumFormat);
                int tmpBusinessFractionDigits;
                tmpBusinessFractionDigits = cursor.getInt(businessFractionDigitsIndex);
                item.setBusinessFractionDigits(tmpBusinessFractionDigits);
                String tmpBusinessCountry;
                if (cursor.isNull(businessCountryIndex)) {
                    tmpBusinessCountry = null;
                } else {
                    tmpBusinessCountry = cursor.getString(businessCountryIndex);
                }
                item.setBusinessCountry(tmpBusinessCountry);
                String tmpBusinessCurrencyCode;
                if (cursor.isNull(businessCurrencyCodeIndex)) {
                    tmpBusinessCurrencyCode = null;
                } else {
                    tmpBusinessCurrencyCode = cursor.getString(businessCurrencyCodeIndex);
                }
                item.setBusinessCurrencyCode(tmpBusinessCurrencyCode);
                String tmpBusinessCurrencySymbol;
                if (cursor.isNull(businessCurrencySymbolIndex)) {
                    tmpBusinessCurrencySymbol = null;
                } else {
                    tmpBusinessCurrencySymbol = cursor.getString(businessCurrencySymbolIndex);
                }
                item.setBusinessCurrencySymbol(tmpBusinessCurrencySymbol);
                String tmpBusinessCurrencySymbolFull;
                if (cursor.isNull(businessCurrencySymbolFullIndex)) {
                    tmpBusinessCurrencySymbolFull = null;
                } else {
                    tmpBusinessCurrencySymbolFull = cursor.getString(businessCurrencySymbolFullIndex);
                }
                item.setBusinessCurrencySymbolFull(tmpBusinessCurrencySymbolFull);
                int tmpBusinessTaxCalculationOrderMode;
                tmpBusinessTaxCalculationOrderMode = cursor.getInt(businessTaxCalculationOrderModeIndex);
                item.setBusinessTaxCalculationOrderMode(tmpBusinessTaxCalculationOrderMode);
                int tmpBusinessShowItemQuantityTotalMode;
                tmpBusinessShowItemQuantityTotalMode = cursor.getInt(businessShowItemQuantityTotalModeIndex);
                item.setBusinessShowItemQuantityTotalMode(tmpBusinessShowItemQuantityTotalMode);
                int tmpBusinessSeparateItemQuantityUnitMode;
                tmpBusinessSeparateItemQuantityUnitMode = cursor.getInt(businessSeparateItemQuantityUnitModeIndex);
                item.setBusinessSeparateItemQuantityUnitMode(tmpBusinessSeparateItemQuantityUnitMode);
                // This and the other Enabled and Mode flags are stored as integers and passed
                // through unchanged, not turned into booleans.
                int tmpBusinessBalanceDueEnabled;
                tmpBusinessBalanceDueEnabled = cursor.getInt(businessBalanceDueEnabledIndex);
                item.setBusinessBalanceDueEnabled(tmpBusinessBalanceDueEnabled);
                int tmpBusinessFrenchAmountWordsEnabled;
                tmpBusinessFrenchAmountWordsEnabled = cursor.getInt(businessFrenchAmountWordsEnabledIndex);
                item.setBusinessFrenchAmountWordsEnabled(tmpBusinessFrenchAmountWordsEnabled);
                String tmpBusinessThemeColor;
                if (cursor.isNull(businessThemeColorIndex)) {
                    tmpBusinessThemeColor = null;
                } else {
                    tmpBusinessThemeColor = cursor.getString(businessThemeColorIndex);
                }
                item.setBusinessThemeColor(tmpBusinessThemeColor);
                int tmpBusinessBackAlign;
                tmpBusinessBackAlign = cursor.getInt(businessBackAlignIndex);
                item.setBusinessBackAlign(tmpBusinessBackAlign);
                String tmpBusinessBackRes;
                if (cursor.isNull(businessBackResIndex)) {
                    tmpBusinessBackRes = null;
                } else {
                    tmpBusinessBackRes = cursor.getString(businessBackResIndex);
                }
                item.setBusinessBackRes(tmpBusinessBackRes);
                float tmpBusinessSignSize;
                tmpBusinessSignSize = cursor.getFloat(businessSignSizeIndex);
                item.setBusinessSignSize(tmpBusinessSignSize);
                String tmpFontConfigsJson;
                if (cursor.isNull(fontConfigsJsonIndex)) {
                    tmpFontConfigsJson = null;
                } else {
                    tmpFontConfigsJson = cursor.getString(fontConfigsJsonIndex);
                }
                item.setFontConfigsJson(tmpFontConfigsJson);
                int tmpStatus;
                tmpStatus = cursor.getInt(statusIndex);
                item.setStatus(tmpStatus);
                int tmpSendStatus;
                tmpSendStatus = cursor.getInt(sendStatusIndex);
                item.setSendStatus(tmpSendStatus);
                int tmpExportTimes;
                tmpExportTimes = cursor.getInt(exportTimesIndex);
                item.setExportTimes(tmpExportTimes);
                String tmpLanguage;
                if (cursor.isNull(languageIndex)) {
                    tmpLanguage = null;
                } else {
                    tmpLanguage = cursor.getString(languageIndex);
                }
                item.setLanguage(tmpLanguage);
                String tmpNotificationInfo;
                if (cursor.isNull(notificationInfoIndex)) {
                    tmpNotificationInfo = null;
                } else {
                    tmpNotificationInfo = cursor.getString(notificationInfoIndex);
                }
                item.setNotificationInfo(tmpNotificationInfo);
                int tmpShowPaidEnabled;
                tmpShowPaidEnabled = cursor.getInt(showPaidEnabledIndex);
                item.setShowPaidEnabled(tmpShowPaidEnabled);
                float tmpPaidStampX;
                tmpPaidStampX = cursor.getFloat(paidStampXIndex);
                item.setPaidStampX(tmpPaidStampX);
                float tmpPaidStampY;
                tmpPaidStampY = cursor.getFloat(paidStampYIndex);
                item.setPaidStampY(tmpPaidStampY);
                float tmpPaidStampScale;
                tmpPaidStampScale = cursor.getFloat(paidStampScaleIndex);
                item.setPaidStampScale(tmpPaidStampScale);
                float tmpPaidStampRotation;
                tmpPaidStampRotation = cursor.getFloat(paidStampRotationIndex);
                item.setPaidStampRotation(tmpPaidStampRotation);
                long tmpPaidTime;
                tmpPaidTime = cursor.getLong(paidTimeIndex);
                item.setPaidTime(tmpPaidTime);
                String tmpCountryCode;
                if (cursor.isNull(countryCodeIndex)) {
                    tmpCountryCode = null;
                } else {
                    tmpCountryCode = cursor.getString(countryCodeIndex);
                }
                item.setCountryCode(tmpCountryCode);
                int tmpCreatedVersionCode;
                tmpCreatedVersionCode = cursor.getInt(createdVersionCodeIndex);
                item.setCreatedVersionCode(tmpCreatedVersionCode);
                int tmpInvoiceMode;
                tmpInvoiceMode = cursor.getInt(invoiceModeIndex);
                item.setInvoiceMode(tmpInvoiceMode);
                String tmpBusinessGstin;
                if (cursor.isNull(businessGstinIndex)) {
                    tmpBusinessGstin = null;
                } else {
                    tmpBusinessGstin = cursor.getString(businessGstinIndex);
                }
                item.setBusinessGstin(tmpBusinessGstin);
                String tmpClientGstin;
                if (cursor.isNull(clientGstinIndex)) {
                    tmpClientGstin = null;
                } else {
                    tmpClientGstin = cursor.getString(clientGstinIndex);
                }
                item.setClientGstin(tmpClientGstin);
                String tmpBusinessVatRegNo;
                if (cursor.isNull(businessVatRegNoIndex)) {
                    tmpBusinessVatRegNo = null;
                } else {
                    tmpBusinessVatRegNo = cursor.getString(businessVatRegNoIndex);
                }
                item.setBusinessVatRegNo(tmpBusinessVatRegNo);
                String tmpClientVatRegNo;
                if (cursor.isNull(clientVatRegNoIndex)) {
                    tmpClientVatRegNo = null;
                } else {
                    tmpClientVatRegNo = cursor.getString(clientVatRegNoIndex);
                }
                item.setClientVatRegNo(tmpClientVatRegNo);
                String tmpBusinessSiret;
                if (cursor.isNull(businessSiretIndex)) {
                    tmpBusinessSiret = null;
                } else {
                    tmpBusinessSiret = cursor.getString(businessSiretIndex);
                }
                item.setBusinessSiret(tmpBusinessSiret);
                String tmpClientSiret;
                if (cursor.isNull(clientSiretIndex)) {
                    tmpClientSiret = null;
                } else {
                    tmpClientSiret = cursor.getString(clientSiretIndex);
                }
                item.setClientSiret(tmpClientSiret);
                String tmpBusinessGstHstNo;
                if (cursor.isNull(businessGstHstNoIndex)) {
                    tmpBusinessGstHstNo = null;
                } else {
                    tmpBusinessGstHstNo = cursor.getString(businessGstHstNoIndex);
                }
                item.setBusinessGstHstNo(tmpBusinessGstHstNo);
                String tmpBusinessPstRstNo;
                if (cursor.isNull(businessPstRstNoIndex)) {
                    tmpBusinessPstRstNo = null;
                } else {
                    tmpBusinessPstRstNo = cursor.getString(businessPstRstNoIndex);
                }
                item.setBusinessPstRstNo(tmpBusinessPstRstNo);
                String tmpBusinessQstNo;
                if (cursor.isNull(businessQstNoIndex)) {
                    tmpBusinessQstNo = null;
                } else {
                    tmpBusinessQstNo = cursor.getString(businessQstNoIndex);
                }
                item.setBusinessQstNo(tmpBusinessQstNo);
                String tmpBusinessUstIdNr;
                if (cursor.isNull(businessUstIdNrIndex)) {
                    tmpBusinessUstIdNr = null;
                } else {
                    tmpBusinessUstIdNr = cursor.getString(businessUstIdNrIndex);
                }
                item.setBusinessUstIdNr(tmpBusinessUstIdNr);
                String tmpClientUstIdNr;
                if (cursor.isNull(clientUstIdNrIndex)) {
                    tmpClientUstIdNr = null;
                } else {
                    tmpClientUstIdNr = cursor.getString(clientUstIdNrIndex);
                }
                item.setClientUstIdNr(tmpClientUstIdNr);
                long tmpDeliveryDate;
                tmpDeliveryDate = cursor.getLong(deliveryDateIndex);
                item.setDeliveryDate(tmpDeliveryDate);
                String tmpElementOptionsJson;
                if (cursor.isNull(elementOptionsJsonIndex)) {
                    tmpElementOptionsJson = null;
                } else {
                    tmpElementOptionsJson = cursor.getString(elementOptionsJsonIndex);
                }
                item.setElementOptionsJson(tmpElementOptionsJson);
                // Assigned only after every field has been set, so the method never returns a
                // partly filled snapshot.
                invoiceSnapshot = item;
            }
            return invoiceSnapshot;
        } finally {
            // The cursor is closed before the statement is released, so the cursor is finished
            // before its statement is handed back for reuse.
            cursor.close();
            sql.release();
        }
    }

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
  final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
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
  final Cursor _cursor = DBUtil.query(_connection, _statement, false, null);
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

    /**
     * Returns every quote of one business whose status is in clientStatus, filtered by due date,
     * client and search text, with createDate inside [startDate, endDate], newest createDate
     * first.
     */
    public final ArrayList<QuoteEntity> queryQuotes(long businessId, int[] clientStatus, int dueDateMode, long dueDate, boolean hasSearchText, String searchText, boolean filterByClient, String clientName, long startDate, long endDate) {
        StringBuilder builder = StringUtil.newStringBuilder();

        builder.append("SELECT * FROM quote WHERE (businessId = ");
        builder.append("?");

        builder.append(") AND status IN(");

        // The number of status values sets how many placeholders go into IN(...) and shifts every
        // later bind index. An empty array gives "IN()", which matches no rows.
        int length = clientStatus.length;
        StringUtil.appendPlaceholders(builder, length);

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
        RoomSQLiteQuery statementSR = RoomSQLiteQuery.acquire(builder.toString(), length + 16);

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
        Cursor rawCursor = DBUtil.query(db, statementSR, false, null);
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
                quoteEntity.setPo(rawCursor.isNull(poIndex) ? null : rawCursor.getString(poIndex));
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

  /**
   * Data access for the quote table and several other tables held by one InvoiceDatabase_Impl. Every
   * method here blocks on the database and must run off the main thread.
   */
  /**
   * The only connection used by this class. Each method checks the calling thread and, for writes,
   * opens a transaction on it.
   */













  // Returns the quote with the given create time (latest createDate first), or null if there is none.
  public final QuoteEntity findByCreateTime2(final long createTime) {
    // The first argument is the number of bind slots and must match the count of "?" placeholders
    // in the SQL. Adding a condition with another placeholder means raising it, or the extra bind
    // has no slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quote WHERE (createTime = ?) ORDER BY createDate DESC", 1);
    // Bind indexes are 1-based, so 1 is the single createTime placeholder. Index 0 does not exist.
    _statement.bindLong(1, createTime);
    final DatabaseConnection _db = this.database;
    // Checked before the query runs, so a main-thread call fails at once instead of reading on the
    // UI thread.
    _db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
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
          _result.setPo(null);
        } else {
          _result.setPo(_cursor.getString(_cursorIndexOfPoNumber));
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
      final List _result = insertAdapter3.j(entities);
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
      final List _result = insertAdapter3.j(list);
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
      insertAdapter3.i(entity);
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
      final List _result = adapter17.j(entities);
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
      final List _result = adapter23.j(entities);
      _db.setTransactionSuccessful();
      return _result;
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * Room-style data access object for the quote table. Every read goes through the database held in
   * __db. The two adapter fields are held here but are not used by the query below.
   */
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, not 0, so the one placeholder for businessId is position 1.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, businessId);
    // This runs before the query is opened, so a call made while a suspending transaction is
    // active is refused before any cursor is created.
    this.database.assertNotSuspendingTransaction();
    // The cursor is opened outside the try. If opening it fails, the finally below never runs, and
    // the statement is not released by this method.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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
        _result.setPo(_tmpPoNumber);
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

  /**
   * Data access for invoice rows. Each query binds its arguments, reads the rows through a cursor
   * and frees both the cursor and the statement before it returns.
   */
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
        final  RoomSQLiteQuery  statement = RoomSQLiteQuery.acquire(statementSql, 1);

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
        final Cursor cursor = DBUtil.query(database, statement, false, null);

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

    // Methods the repository calls: single writes as callables, list writes, and filtered reads.

    public final java.util.concurrent.Callable insertAttachmentEntity(final AttachmentEntity entity) {
        return new AttachmentCallable(this, entity, 0);
    }

    public final java.util.concurrent.Callable insertOrReplaceAttachmentEntity(final AttachmentEntity entity) {
        return new AttachmentCallable(this, entity, 1);
    }

    public final java.util.concurrent.Callable insertBusinessEntity(final BusinessEntity entity) {
        return new BusinessCallable(this, entity, 0);
    }

    public final java.util.concurrent.Callable insertClientEntity(final ClientEntity entity) {
        return new ClientCallable(this, entity, 0);
    }

    public final java.util.concurrent.Callable insertEstimateEntity(final EstimateEntity entity) {
        return new EstimateCallable(this, entity, 0);
    }

    public final java.util.concurrent.Callable insertInvoiceEntity(final InvoiceSnapshot entity) {
        return new InvoiceCallable(this, entity, 0);
    }

    public final java.util.concurrent.Callable insertItemsEntity(final ItemsEntity entity) {
        return new ItemsCallable(this, entity, 0);
    }

    public final List<Long> insertOrReplaceBusiness(final List<BusinessEntity> list) {
        return insertAll(this.insertAdapter, list);
    }

    public final List<Long> insertOrReplaceClient(final List<ClientEntity> list) {
        return insertAll(this.adapter23, list);
    }

    public final List<Long> insertOrReplaceEstimate(final List<EstimateEntity> list) {
        return insertAll(this.adapter27, list);
    }

    public final List<Long> insertOrReplaceInvoice(final List<InvoiceSnapshot> list) {
        return insertAll(this.insertAdapter2, list);
    }

    public final List<Long> insertOrReplaceItems(final List<ItemsEntity> list) {
        return insertAll(this.adapter8, list);
    }

    public final List<Long> insertOrReplacePayment(final List<PaymentEntity> list) {
        return insertAll(this.adapter12, list);
    }

    public final List<Long> insertOrReplaceQuote(final List<QuoteEntity> list) {
        return insertAll(this.adapter21, list);
    }

    public final List<Long> insertOrReplaceSignature(final List<SignatureEntity> list) {
        return insertAll(this.adapter14, list);
    }

    public final List<Long> insertOrReplaceTax(final List<TaxEntity> list) {
        return insertAll(this.adapter16, list);
    }

    public final List<Long> insertOrReplaceTerms(final List<TermsEntity> list) {
        return insertAll(this.adapter10, list);
    }

    /** Same steps as insertItems: the whole list in one transaction, row ids in list order. */
    private List<Long> insertAll(final b_2 adapter, final List list) {
        final DatabaseConnection _db = this.database;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            final List<Long> _result = adapter.j(list);
            _db.setTransactionSuccessful();
            return _result;
        } finally {
            _db.endTransaction();
        }
    }

    /** Suffixes of this business's invoices (trash left out) whose name starts with prefix. */
    public final List<String> getInvoiceNameSuffixes(final long businessId, final String prefix) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT nameSuffix FROM invoice WHERE businessId = ? AND status != -1 AND instr(name, ?) = 1", 2);
        _statement.bindLong(1, businessId);
        _statement.bindString(2, prefix);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** Items of this business (trash left out) whose name contains key, newest update first. */
    public final ArrayList<ItemsEntity> getItemsByKey(final long businessId, final String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM items WHERE businessId = ? AND status != -1 AND name like '%' || ? || '%' ORDER BY updateTime DESC", 2);
        _statement.bindLong(1, businessId);
        _statement.bindString(2, key);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final ArrayList<ItemsEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readItems(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** ORDER BY of the list screens' sort modes: 0 newest, 1 oldest, 2 name A to Z, 3 name Z to A. */
    public static String sortOrder(int sortMode) {
        switch (sortMode) {
            case 1:
                return " ORDER BY createTime ASC";
            case 2:
                return " ORDER BY name COLLATE NOCASE ASC";
            case 3:
                return " ORDER BY name COLLATE NOCASE DESC";
            default:
                return " ORDER BY createTime DESC";
        }
    }

    /** Runs sql with its arguments bound in order (String or number) and reads every row with reader. */
    public final <T> ArrayList<T> readAll(final String sql, final Function<Cursor, T> reader, final Object... args) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                _statement.bindString(i + 1, (String) args[i]);
            } else {
                _statement.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final ArrayList<T> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(reader.apply(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public final ArrayList<BusinessEntity> getAllBusiness() {
        return readAll("SELECT * FROM business WHERE status != -1 ORDER BY createTime DESC", InvoiceDao::readBusiness);
    }

    public final ArrayList<ClientEntity> getAllClient(final long businessId, final int sortMode) {
        return readAll("SELECT * FROM client WHERE businessId = ? AND status != -1" + sortOrder(sortMode), InvoiceDao::readClient, businessId);
    }

    public final ArrayList<ItemsEntity> getAllItems(final long businessId, final int sortMode) {
        return readAll("SELECT * FROM items WHERE businessId = ? AND status != -1" + sortOrder(sortMode), InvoiceDao::readItems, businessId);
    }

    public final ArrayList<TaxEntity> getAllTax(final long businessId) {
        return readAll("SELECT * FROM tax WHERE businessId = ? AND status != -1 ORDER BY createTime DESC", InvoiceDao::readTax, businessId);
    }

    public final ArrayList<PaymentEntity> getAllPayment(final long businessId) {
        return readAll("SELECT * FROM payment WHERE businessId = ? AND status != -1 ORDER BY createTime DESC", InvoiceDao::readPayment, businessId);
    }

    public final ArrayList<TermsEntity> getAllTerms(final long businessId) {
        return readAll("SELECT * FROM terms WHERE businessId = ? AND status != -1 ORDER BY createTime DESC", InvoiceDao::readTerms, businessId);
    }

    public final ArrayList<SignatureEntity> getAllSignature(final long businessId) {
        return readAll("SELECT * FROM signature WHERE businessId = ? AND status != -1 ORDER BY createTime DESC", InvoiceDao::readSignature, businessId);
    }

    /** Invoices of the business outside the trash, newest createDate first. */
    public final ArrayList<InvoiceSnapshot> getAllInvoice(final long businessId) {
        return readAll("SELECT * FROM invoice WHERE businessId = ? AND status != -1 ORDER BY createDate DESC", InvoiceDao::readInvoice, businessId);
    }

    public final ArrayList<EstimateEntity> getAllEstimate(final long businessId) {
        return readAll("SELECT * FROM estimate WHERE businessId = ? AND status != -1 ORDER BY createDate DESC", InvoiceDao::readEstimate, businessId);
    }

    /** Every row of the table whatever its status or business, newest first, as backup and sync read them. */
    public final ArrayList<BusinessEntity> getAllBusinessNoStatus() {
        return readAll("SELECT * FROM business ORDER BY createTime DESC", InvoiceDao::readBusiness);
    }

    public final ArrayList<ClientEntity> getAllClientNoStatus() {
        return readAll("SELECT * FROM client ORDER BY createTime DESC", InvoiceDao::readClient);
    }

    public final ArrayList<ItemsEntity> getAllItemsNoStatus() {
        return readAll("SELECT * FROM items ORDER BY createTime DESC", InvoiceDao::readItems);
    }

    public final ArrayList<TaxEntity> getAllTaxNoStatus() {
        return readAll("SELECT * FROM tax ORDER BY createTime DESC", InvoiceDao::readTax);
    }

    public final ArrayList<PaymentEntity> getAllPaymentNoStatus() {
        return readAll("SELECT * FROM payment ORDER BY createTime DESC", InvoiceDao::readPayment);
    }

    public final ArrayList<TermsEntity> getAllTermsNoStatus() {
        return readAll("SELECT * FROM terms ORDER BY createTime DESC", InvoiceDao::readTerms);
    }

    public final ArrayList<SignatureEntity> getAllSignatureNoStatus() {
        return readAll("SELECT * FROM signature ORDER BY createTime DESC", InvoiceDao::readSignature);
    }

    public final ArrayList<InvoiceSnapshot> getAllInvoiceNoStatus() {
        return readAll("SELECT * FROM invoice ORDER BY createTime DESC", InvoiceDao::readInvoice);
    }

    public final ArrayList<EstimateEntity> getAllEstimateNoStatus() {
        return readAll("SELECT * FROM estimate ORDER BY createTime DESC", InvoiceDao::readEstimate);
    }

    public final BusinessEntity getBusinessById(final long createTime) {
        final ArrayList<BusinessEntity> rows = readAll("SELECT * FROM business WHERE createTime = ?", InvoiceDao::readBusiness, createTime);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public final ClientEntity getClientById(final long createTime) {
        final ArrayList<ClientEntity> rows = readAll("SELECT * FROM client WHERE createTime = ?", InvoiceDao::readClient, createTime);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public final EstimateEntity getEstimateById(final long createTime) {
        final ArrayList<EstimateEntity> rows = readAll("SELECT * FROM estimate WHERE createTime = ?", InvoiceDao::readEstimate, createTime);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Clients of this business (trash left out) whose name contains key, newest update first. */
    public final ArrayList<ClientEntity> getClientByKey(final long businessId, final String key) {
        return readAll("SELECT * FROM client WHERE businessId = ? AND status != -1 AND name like '%' || ? || '%' ORDER BY updateTime DESC", InvoiceDao::readClient, businessId, key);
    }

    /** The estimate filter of queryEstimates with its currency condition. */
    public final ArrayList<EstimateEntity> getEstimateByCondition(long businessId, int[] status, int dueDateFilter, long currentTime, boolean hasClientFilter, String clientString, boolean hasNameFilter, String nameString, boolean hasCurrencyFilter, String currencyCode, long start, long end) {
        return queryEstimates(businessId, status, dueDateFilter, currentTime, hasClientFilter, clientString, hasNameFilter, nameString, hasCurrencyFilter, currencyCode, start, end);
    }

    /** queryEstimates' filter on the invoice table. */
    public final ArrayList<InvoiceSnapshot> getInvoiceByCondition(long businessId, int[] status, int dueDateFilter, long currentTime, boolean hasClientFilter, String clientString, boolean hasNameFilter, String nameString, boolean hasCurrencyFilter, String currencyCode, long start, long end) {
        final RoomSQLiteQuery _statement = conditionQuery("invoice", businessId, status, dueDateFilter, currentTime, hasClientFilter, clientString, hasNameFilter, nameString, hasCurrencyFilter, currencyCode, start, end);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final ArrayList<InvoiceSnapshot> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readInvoice(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** queryEstimates' filter on the quote table. */
    public final ArrayList<QuoteEntity> getQuoteByCondition(long businessId, int[] status, int dueDateFilter, long currentTime, boolean hasClientFilter, String clientString, boolean hasNameFilter, String nameString, boolean hasCurrencyFilter, String currencyCode, long start, long end) {
        final RoomSQLiteQuery _statement = conditionQuery("quote", businessId, status, dueDateFilter, currentTime, hasClientFilter, clientString, hasNameFilter, nameString, hasCurrencyFilter, currencyCode, start, end);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final ArrayList<QuoteEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readQuote(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** The SQL and bindings of the currency overload of queryEstimates, on the given table. */
    private static RoomSQLiteQuery conditionQuery(String table, long businessId, int[] status, int dueDateFilter, long currentTime, boolean hasClientFilter, String clientString, boolean hasNameFilter, String nameString, boolean hasCurrencyFilter, String currencyCode, long start, long end) {
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM ").append(table).append(" WHERE (businessId = ?) AND status IN(");
        StringUtil.appendPlaceholders(builder, status.length);
        builder.append(") AND CASE WHEN ? == 1 THEN (dueDate >= ? OR dueDate == 0) WHEN ? == 2 THEN (dueDate < ? AND dueDate > 0) ELSE dueDate >= 0 END");
        builder.append(" AND CASE WHEN ? & ? THEN (clientName = ? AND (name like '%' || ? || '%' OR clientName like '%' || ? || '%'))");
        builder.append(" WHEN ? THEN (clientName = ?) ELSE (name like '%' || ? || '%' OR clientName like '%' || ? || '%') END");
        builder.append(" AND CASE WHEN ? THEN businessCurrencyCode = ? ELSE 1=1 END AND (createDate BETWEEN ? AND ?) ORDER BY createDate DESC");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(builder.toString(), status.length + 18);
        int index = 1;
        _statement.bindLong(index++, businessId);
        for (int value : status) {
            _statement.bindLong(index++, value);
        }
        final Object[] values = {(long) dueDateFilter, currentTime, (long) dueDateFilter, currentTime,
                hasNameFilter ? 1L : 0L, hasClientFilter ? 1L : 0L, nameString, clientString, clientString,
                hasNameFilter ? 1L : 0L, nameString, clientString, clientString,
                hasCurrencyFilter ? 1L : 0L, currencyCode, start, end};
        for (Object value : values) {
            if (value == null) {
                _statement.bindNull(index++);
            } else if (value instanceof Long) {
                _statement.bindLong(index++, (Long) value);
            } else {
                _statement.bindString(index++, (String) value);
            }
        }
        return _statement;
    }


    /** Reads the current row of a "SELECT * FROM invoice" cursor. */
    public static InvoiceSnapshot readInvoice(Cursor cursor) {
        final InvoiceSnapshot entity = new InvoiceSnapshot();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setBusinessId(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "businessId")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        entity.setNumberUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "numberUpdateTime")));
        final int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
        entity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        final int namePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "namePrefix");
        entity.setNamePrefix(cursor.isNull(namePrefixIndex) ? null : cursor.getString(namePrefixIndex));
        final int nameSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "nameSuffix");
        entity.setNameSuffix(cursor.isNull(nameSuffixIndex) ? null : cursor.getString(nameSuffixIndex));
        entity.setCreateDate(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createDate")));
        entity.setDueDate(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "dueDate")));
        final int poIndex = Analytics.getColumnIndexOrThrow(cursor, "po");
        entity.setPo(cursor.isNull(poIndex) ? null : cursor.getString(poIndex));
        final int signatureIndex = Analytics.getColumnIndexOrThrow(cursor, "signature");
        entity.setSignature(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex));
        entity.setSignatureW(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureW")));
        entity.setSignatureH(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureH")));
        entity.setSignatureX(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureX")));
        entity.setSignatureY(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureY")));
        entity.setSignatureR(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureR")));
        entity.setSignaturePlacementMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "signaturePlacementMode")));
        final int taxNameIndex = Analytics.getColumnIndexOrThrow(cursor, "taxName");
        entity.setTaxName(cursor.isNull(taxNameIndex) ? null : cursor.getString(taxNameIndex));
        final int taxValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxValue");
        entity.setTaxValue(cursor.isNull(taxValueIndex) ? null : cursor.getString(taxValueIndex));
        final int taxTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxTotalValue");
        entity.setTaxTotalValue(cursor.isNull(taxTotalValueIndex) ? null : cursor.getString(taxTotalValueIndex));
        entity.setTaxType(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "taxType")));
        final int discountNameIndex = Analytics.getColumnIndexOrThrow(cursor, "discountName");
        entity.setDiscountName(cursor.isNull(discountNameIndex) ? null : cursor.getString(discountNameIndex));
        final int discountValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountValue");
        entity.setDiscountValue(cursor.isNull(discountValueIndex) ? null : cursor.getString(discountValueIndex));
        final int discountTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountTotalValue");
        entity.setDiscountTotalValue(cursor.isNull(discountTotalValueIndex) ? null : cursor.getString(discountTotalValueIndex));
        entity.setDiscountType(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "discountType")));
        final int shippingValueIndex = Analytics.getColumnIndexOrThrow(cursor, "shippingValue");
        entity.setShippingValue(cursor.isNull(shippingValueIndex) ? null : cursor.getString(shippingValueIndex));
        final int subtotalIndex = Analytics.getColumnIndexOrThrow(cursor, "subtotal");
        entity.setSubtotal(cursor.isNull(subtotalIndex) ? null : cursor.getString(subtotalIndex));
        final int totalIndex = Analytics.getColumnIndexOrThrow(cursor, "total");
        entity.setTotal(cursor.isNull(totalIndex) ? null : cursor.getString(totalIndex));
        final int partlyTotalIndex = Analytics.getColumnIndexOrThrow(cursor, "partlyTotal");
        entity.setPartlyTotal(cursor.isNull(partlyTotalIndex) ? null : cursor.getString(partlyTotalIndex));
        final int itemsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "itemsInfo");
        entity.setItemsInfo(cursor.isNull(itemsInfoIndex) ? null : cursor.getString(itemsInfoIndex));
        final int termsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "termsInfo");
        entity.setTermsInfo(cursor.isNull(termsInfoIndex) ? null : cursor.getString(termsInfoIndex));
        final int paymentInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentInfo");
        entity.setPaymentInfo(cursor.isNull(paymentInfoIndex) ? null : cursor.getString(paymentInfoIndex));
        final int paymentsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentsInfo");
        entity.setPaymentsInfo(cursor.isNull(paymentsInfoIndex) ? null : cursor.getString(paymentsInfoIndex));
        final int taxInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "taxInfo");
        entity.setTaxInfo(cursor.isNull(taxInfoIndex) ? null : cursor.getString(taxInfoIndex));
        final int attachInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "attachInfo");
        entity.setAttachInfo(cursor.isNull(attachInfoIndex) ? null : cursor.getString(attachInfoIndex));
        final int clientNameIndex = Analytics.getColumnIndexOrThrow(cursor, "clientName");
        entity.setClientName(cursor.isNull(clientNameIndex) ? null : cursor.getString(clientNameIndex));
        final int clientPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "clientPhone");
        entity.setClientPhone(cursor.isNull(clientPhoneIndex) ? null : cursor.getString(clientPhoneIndex));
        final int clientEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientEmail");
        entity.setClientEmail(cursor.isNull(clientEmailIndex) ? null : cursor.getString(clientEmailIndex));
        final int clientTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxID");
        entity.setClientTaxID(cursor.isNull(clientTaxIDIndex) ? null : cursor.getString(clientTaxIDIndex));
        final int clientTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxNum");
        entity.setClientTaxNum(cursor.isNull(clientTaxNumIndex) ? null : cursor.getString(clientTaxNumIndex));
        final int clientWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "clientWebsite");
        entity.setClientWebsite(cursor.isNull(clientWebsiteIndex) ? null : cursor.getString(clientWebsiteIndex));
        final int clientLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "clientLicense");
        entity.setClientLicense(cursor.isNull(clientLicenseIndex) ? null : cursor.getString(clientLicenseIndex));
        final int clientAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine1");
        entity.setClientAddressLine1(cursor.isNull(clientAddressLine1Index) ? null : cursor.getString(clientAddressLine1Index));
        final int clientAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine2");
        entity.setClientAddressLine2(cursor.isNull(clientAddressLine2Index) ? null : cursor.getString(clientAddressLine2Index));
        final int clientShippingLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine1");
        entity.setClientShippingLine1(cursor.isNull(clientShippingLine1Index) ? null : cursor.getString(clientShippingLine1Index));
        final int clientShippingLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine2");
        entity.setClientShippingLine2(cursor.isNull(clientShippingLine2Index) ? null : cursor.getString(clientShippingLine2Index));
        final int clientDetailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientDetail");
        entity.setClientDetail(cursor.isNull(clientDetailIndex) ? null : cursor.getString(clientDetailIndex));
        final int businessNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessName");
        entity.setBusinessName(cursor.isNull(businessNameIndex) ? null : cursor.getString(businessNameIndex));
        final int businessPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPhone");
        entity.setBusinessPhone(cursor.isNull(businessPhoneIndex) ? null : cursor.getString(businessPhoneIndex));
        final int businessEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "businessEmail");
        entity.setBusinessEmail(cursor.isNull(businessEmailIndex) ? null : cursor.getString(businessEmailIndex));
        final int businessAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine1");
        entity.setBusinessAddressLine1(cursor.isNull(businessAddressLine1Index) ? null : cursor.getString(businessAddressLine1Index));
        final int businessAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine2");
        entity.setBusinessAddressLine2(cursor.isNull(businessAddressLine2Index) ? null : cursor.getString(businessAddressLine2Index));
        final int businessWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "businessWebsite");
        entity.setBusinessWebsite(cursor.isNull(businessWebsiteIndex) ? null : cursor.getString(businessWebsiteIndex));
        final int businessPostalCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPostalCode");
        entity.setBusinessPostalCode(cursor.isNull(businessPostalCodeIndex) ? null : cursor.getString(businessPostalCodeIndex));
        final int businessLogoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLogo");
        entity.setBusinessLogo(cursor.isNull(businessLogoIndex) ? null : cursor.getString(businessLogoIndex));
        final int logoSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "logoSize");
        entity.setLogoSize(cursor.isNull(logoSizeIndex) ? null : cursor.getString(logoSizeIndex));
        final int businessTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxID");
        entity.setBusinessTaxID(cursor.isNull(businessTaxIDIndex) ? null : cursor.getString(businessTaxIDIndex));
        final int businessTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxNum");
        entity.setBusinessTaxNum(cursor.isNull(businessTaxNumIndex) ? null : cursor.getString(businessTaxNumIndex));
        final int businessLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLicense");
        entity.setBusinessLicense(cursor.isNull(businessLicenseIndex) ? null : cursor.getString(businessLicenseIndex));
        final int businessTagLineIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTagLine");
        entity.setBusinessTagLine(cursor.isNull(businessTagLineIndex) ? null : cursor.getString(businessTagLineIndex));
        final int businessTableNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTableName");
        entity.setBusinessTableName(cursor.isNull(businessTableNameIndex) ? null : cursor.getString(businessTableNameIndex));
        entity.setBusinessDueDays(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessDueDays")));
        entity.setBusinessTemplateId(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessTemplateId")));
        entity.setBusinessDateFormat(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessDateFormat")));
        entity.setBusinessNumFormat(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessNumFormat")));
        entity.setBusinessFractionDigits(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessFractionDigits")));
        final int businessCountryIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCountry");
        entity.setBusinessCountry(cursor.isNull(businessCountryIndex) ? null : cursor.getString(businessCountryIndex));
        final int businessCurrencyCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencyCode");
        entity.setBusinessCurrencyCode(cursor.isNull(businessCurrencyCodeIndex) ? null : cursor.getString(businessCurrencyCodeIndex));
        final int businessCurrencySymbolIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbol");
        entity.setBusinessCurrencySymbol(cursor.isNull(businessCurrencySymbolIndex) ? null : cursor.getString(businessCurrencySymbolIndex));
        final int businessCurrencySymbolFullIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbolFull");
        entity.setBusinessCurrencySymbolFull(cursor.isNull(businessCurrencySymbolFullIndex) ? null : cursor.getString(businessCurrencySymbolFullIndex));
        entity.setBusinessTaxCalculationOrderMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessTaxCalculationOrderMode")));
        entity.setBusinessShowItemQuantityTotalMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessShowItemQuantityTotalMode")));
        entity.setBusinessSeparateItemQuantityUnitMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessSeparateItemQuantityUnitMode")));
        entity.setBusinessBalanceDueEnabled(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessBalanceDueEnabled")));
        entity.setBusinessFrenchAmountWordsEnabled(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessFrenchAmountWordsEnabled")));
        final int businessThemeColorIndex = Analytics.getColumnIndexOrThrow(cursor, "businessThemeColor");
        entity.setBusinessThemeColor(cursor.isNull(businessThemeColorIndex) ? null : cursor.getString(businessThemeColorIndex));
        entity.setBusinessBackAlign(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessBackAlign")));
        final int businessBackResIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackRes");
        entity.setBusinessBackRes(cursor.isNull(businessBackResIndex) ? null : cursor.getString(businessBackResIndex));
        entity.setBusinessSignSize(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "businessSignSize")));
        final int fontConfigsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "fontConfigsJson");
        entity.setFontConfigsJson(cursor.isNull(fontConfigsJsonIndex) ? null : cursor.getString(fontConfigsJsonIndex));
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        entity.setSendStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "sendStatus")));
        entity.setExportTimes(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "exportTimes")));
        final int languageIndex = Analytics.getColumnIndexOrThrow(cursor, "language");
        entity.setLanguage(cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex));
        final int notificationInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "notificationInfo");
        entity.setNotificationInfo(cursor.isNull(notificationInfoIndex) ? null : cursor.getString(notificationInfoIndex));
        entity.setShowPaidEnabled(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "showPaidEnabled")));
        entity.setPaidStampX(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "paidStampX")));
        entity.setPaidStampY(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "paidStampY")));
        entity.setPaidStampScale(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "paidStampScale")));
        entity.setPaidStampRotation(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "paidStampRotation")));
        entity.setPaidTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "paidTime")));
        final int countryCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "countryCode");
        entity.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
        entity.setCreatedVersionCode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "createdVersionCode")));
        entity.setInvoiceMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "invoiceMode")));
        final int businessGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstin");
        entity.setBusinessGstin(cursor.isNull(businessGstinIndex) ? null : cursor.getString(businessGstinIndex));
        final int clientGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "clientGstin");
        entity.setClientGstin(cursor.isNull(clientGstinIndex) ? null : cursor.getString(clientGstinIndex));
        final int businessVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessVatRegNo");
        entity.setBusinessVatRegNo(cursor.isNull(businessVatRegNoIndex) ? null : cursor.getString(businessVatRegNoIndex));
        final int clientVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "clientVatRegNo");
        entity.setClientVatRegNo(cursor.isNull(clientVatRegNoIndex) ? null : cursor.getString(clientVatRegNoIndex));
        final int businessSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSiret");
        entity.setBusinessSiret(cursor.isNull(businessSiretIndex) ? null : cursor.getString(businessSiretIndex));
        final int clientSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "clientSiret");
        entity.setClientSiret(cursor.isNull(clientSiretIndex) ? null : cursor.getString(clientSiretIndex));
        final int businessGstHstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstHstNo");
        entity.setBusinessGstHstNo(cursor.isNull(businessGstHstNoIndex) ? null : cursor.getString(businessGstHstNoIndex));
        final int businessPstRstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPstRstNo");
        entity.setBusinessPstRstNo(cursor.isNull(businessPstRstNoIndex) ? null : cursor.getString(businessPstRstNoIndex));
        final int businessQstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessQstNo");
        entity.setBusinessQstNo(cursor.isNull(businessQstNoIndex) ? null : cursor.getString(businessQstNoIndex));
        final int businessUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "businessUstIdNr");
        entity.setBusinessUstIdNr(cursor.isNull(businessUstIdNrIndex) ? null : cursor.getString(businessUstIdNrIndex));
        final int clientUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "clientUstIdNr");
        entity.setClientUstIdNr(cursor.isNull(clientUstIdNrIndex) ? null : cursor.getString(clientUstIdNrIndex));
        entity.setDeliveryDate(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "deliveryDate")));
        final int elementOptionsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "elementOptionsJson");
        entity.setElementOptionsJson(cursor.isNull(elementOptionsJsonIndex) ? null : cursor.getString(elementOptionsJsonIndex));
        return entity;
    }

    /** Reads the current row of a "SELECT * FROM quote" cursor. */
    public static QuoteEntity readQuote(Cursor cursor) {
        final QuoteEntity entity = new QuoteEntity();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setBusinessId(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "businessId")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        entity.setNumberUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "numberUpdateTime")));
        final int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
        entity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        final int namePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "namePrefix");
        entity.setNamePrefix(cursor.isNull(namePrefixIndex) ? null : cursor.getString(namePrefixIndex));
        final int nameSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "nameSuffix");
        entity.setNameSuffix(cursor.isNull(nameSuffixIndex) ? null : cursor.getString(nameSuffixIndex));
        entity.setCreateDate(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createDate")));
        entity.setDueDate(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "dueDate")));
        final int poIndex = Analytics.getColumnIndexOrThrow(cursor, "po");
        entity.setPo(cursor.isNull(poIndex) ? null : cursor.getString(poIndex));
        final int signatureIndex = Analytics.getColumnIndexOrThrow(cursor, "signature");
        entity.setSignature(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex));
        entity.setSignatureW(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureW")));
        entity.setSignatureH(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureH")));
        entity.setSignatureX(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureX")));
        entity.setSignatureY(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureY")));
        entity.setSignatureR(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureR")));
        entity.setSignaturePlacementMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "signaturePlacementMode")));
        final int taxNameIndex = Analytics.getColumnIndexOrThrow(cursor, "taxName");
        entity.setTaxName(cursor.isNull(taxNameIndex) ? null : cursor.getString(taxNameIndex));
        final int taxValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxValue");
        entity.setTaxValue(cursor.isNull(taxValueIndex) ? null : cursor.getString(taxValueIndex));
        final int taxTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxTotalValue");
        entity.setTaxTotalValue(cursor.isNull(taxTotalValueIndex) ? null : cursor.getString(taxTotalValueIndex));
        entity.setTaxType(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "taxType")));
        final int discountNameIndex = Analytics.getColumnIndexOrThrow(cursor, "discountName");
        entity.setDiscountName(cursor.isNull(discountNameIndex) ? null : cursor.getString(discountNameIndex));
        final int discountValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountValue");
        entity.setDiscountValue(cursor.isNull(discountValueIndex) ? null : cursor.getString(discountValueIndex));
        final int discountTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountTotalValue");
        entity.setDiscountTotalValue(cursor.isNull(discountTotalValueIndex) ? null : cursor.getString(discountTotalValueIndex));
        entity.setDiscountType(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "discountType")));
        final int shippingValueIndex = Analytics.getColumnIndexOrThrow(cursor, "shippingValue");
        entity.setShippingValue(cursor.isNull(shippingValueIndex) ? null : cursor.getString(shippingValueIndex));
        final int subtotalIndex = Analytics.getColumnIndexOrThrow(cursor, "subtotal");
        entity.setSubtotal(cursor.isNull(subtotalIndex) ? null : cursor.getString(subtotalIndex));
        final int totalIndex = Analytics.getColumnIndexOrThrow(cursor, "total");
        entity.setTotal(cursor.isNull(totalIndex) ? null : cursor.getString(totalIndex));
        final int itemsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "itemsInfo");
        entity.setItemsInfo(cursor.isNull(itemsInfoIndex) ? null : cursor.getString(itemsInfoIndex));
        final int termsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "termsInfo");
        entity.setTermsInfo(cursor.isNull(termsInfoIndex) ? null : cursor.getString(termsInfoIndex));
        final int paymentInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentInfo");
        entity.setPaymentInfo(cursor.isNull(paymentInfoIndex) ? null : cursor.getString(paymentInfoIndex));
        final int taxInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "taxInfo");
        entity.setTaxInfo(cursor.isNull(taxInfoIndex) ? null : cursor.getString(taxInfoIndex));
        final int attachInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "attachInfo");
        entity.setAttachInfo(cursor.isNull(attachInfoIndex) ? null : cursor.getString(attachInfoIndex));
        final int clientNameIndex = Analytics.getColumnIndexOrThrow(cursor, "clientName");
        entity.setClientName(cursor.isNull(clientNameIndex) ? null : cursor.getString(clientNameIndex));
        final int clientPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "clientPhone");
        entity.setClientPhone(cursor.isNull(clientPhoneIndex) ? null : cursor.getString(clientPhoneIndex));
        final int clientEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientEmail");
        entity.setClientEmail(cursor.isNull(clientEmailIndex) ? null : cursor.getString(clientEmailIndex));
        final int clientTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxID");
        entity.setClientTaxID(cursor.isNull(clientTaxIDIndex) ? null : cursor.getString(clientTaxIDIndex));
        final int clientTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxNum");
        entity.setClientTaxNum(cursor.isNull(clientTaxNumIndex) ? null : cursor.getString(clientTaxNumIndex));
        final int clientWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "clientWebsite");
        entity.setClientWebsite(cursor.isNull(clientWebsiteIndex) ? null : cursor.getString(clientWebsiteIndex));
        final int clientLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "clientLicense");
        entity.setClientLicense(cursor.isNull(clientLicenseIndex) ? null : cursor.getString(clientLicenseIndex));
        final int clientAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine1");
        entity.setClientAddressLine1(cursor.isNull(clientAddressLine1Index) ? null : cursor.getString(clientAddressLine1Index));
        final int clientAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine2");
        entity.setClientAddressLine2(cursor.isNull(clientAddressLine2Index) ? null : cursor.getString(clientAddressLine2Index));
        final int clientShippingLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine1");
        entity.setClientShippingLine1(cursor.isNull(clientShippingLine1Index) ? null : cursor.getString(clientShippingLine1Index));
        final int clientShippingLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine2");
        entity.setClientShippingLine2(cursor.isNull(clientShippingLine2Index) ? null : cursor.getString(clientShippingLine2Index));
        final int clientDetailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientDetail");
        entity.setClientDetail(cursor.isNull(clientDetailIndex) ? null : cursor.getString(clientDetailIndex));
        final int businessNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessName");
        entity.setBusinessName(cursor.isNull(businessNameIndex) ? null : cursor.getString(businessNameIndex));
        final int businessPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPhone");
        entity.setBusinessPhone(cursor.isNull(businessPhoneIndex) ? null : cursor.getString(businessPhoneIndex));
        final int businessEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "businessEmail");
        entity.setBusinessEmail(cursor.isNull(businessEmailIndex) ? null : cursor.getString(businessEmailIndex));
        final int businessAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine1");
        entity.setBusinessAddressLine1(cursor.isNull(businessAddressLine1Index) ? null : cursor.getString(businessAddressLine1Index));
        final int businessAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine2");
        entity.setBusinessAddressLine2(cursor.isNull(businessAddressLine2Index) ? null : cursor.getString(businessAddressLine2Index));
        final int businessWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "businessWebsite");
        entity.setBusinessWebsite(cursor.isNull(businessWebsiteIndex) ? null : cursor.getString(businessWebsiteIndex));
        final int businessPostalCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPostalCode");
        entity.setBusinessPostalCode(cursor.isNull(businessPostalCodeIndex) ? null : cursor.getString(businessPostalCodeIndex));
        final int businessLogoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLogo");
        entity.setBusinessLogo(cursor.isNull(businessLogoIndex) ? null : cursor.getString(businessLogoIndex));
        final int logoSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "logoSize");
        entity.setLogoSize(cursor.isNull(logoSizeIndex) ? null : cursor.getString(logoSizeIndex));
        final int businessTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxID");
        entity.setBusinessTaxID(cursor.isNull(businessTaxIDIndex) ? null : cursor.getString(businessTaxIDIndex));
        final int businessTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxNum");
        entity.setBusinessTaxNum(cursor.isNull(businessTaxNumIndex) ? null : cursor.getString(businessTaxNumIndex));
        final int businessLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLicense");
        entity.setBusinessLicense(cursor.isNull(businessLicenseIndex) ? null : cursor.getString(businessLicenseIndex));
        final int businessTagLineIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTagLine");
        entity.setBusinessTagLine(cursor.isNull(businessTagLineIndex) ? null : cursor.getString(businessTagLineIndex));
        final int businessTableNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTableName");
        entity.setBusinessTableName(cursor.isNull(businessTableNameIndex) ? null : cursor.getString(businessTableNameIndex));
        entity.setBusinessDueDays(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessDueDays")));
        entity.setBusinessTemplateId(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessTemplateId")));
        entity.setBusinessDateFormat(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessDateFormat")));
        entity.setBusinessNumFormat(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessNumFormat")));
        entity.setBusinessFractionDigits(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessFractionDigits")));
        final int businessCountryIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCountry");
        entity.setBusinessCountry(cursor.isNull(businessCountryIndex) ? null : cursor.getString(businessCountryIndex));
        final int businessCurrencyCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencyCode");
        entity.setBusinessCurrencyCode(cursor.isNull(businessCurrencyCodeIndex) ? null : cursor.getString(businessCurrencyCodeIndex));
        final int businessCurrencySymbolIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbol");
        entity.setBusinessCurrencySymbol(cursor.isNull(businessCurrencySymbolIndex) ? null : cursor.getString(businessCurrencySymbolIndex));
        final int businessCurrencySymbolFullIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbolFull");
        entity.setBusinessCurrencySymbolFull(cursor.isNull(businessCurrencySymbolFullIndex) ? null : cursor.getString(businessCurrencySymbolFullIndex));
        final int businessThemeColorIndex = Analytics.getColumnIndexOrThrow(cursor, "businessThemeColor");
        entity.setBusinessThemeColor(cursor.isNull(businessThemeColorIndex) ? null : cursor.getString(businessThemeColorIndex));
        entity.setBusinessBackAlign(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessBackAlign")));
        final int businessBackResIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackRes");
        entity.setBusinessBackRes(cursor.isNull(businessBackResIndex) ? null : cursor.getString(businessBackResIndex));
        entity.setBusinessSignSize(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "businessSignSize")));
        final int fontConfigsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "fontConfigsJson");
        entity.setFontConfigsJson(cursor.isNull(fontConfigsJsonIndex) ? null : cursor.getString(fontConfigsJsonIndex));
        entity.setMadeInvoice(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "madeInvoice")) != 0);
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        entity.setSendStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "sendStatus")));
        final int languageIndex = Analytics.getColumnIndexOrThrow(cursor, "language");
        entity.setLanguage(cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex));
        entity.setAcceptedTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "acceptedTime")));
        final int countryCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "countryCode");
        entity.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
        entity.setCreatedVersionCode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "createdVersionCode")));
        entity.setInvoiceMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "invoiceMode")));
        final int businessGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstin");
        entity.setBusinessGstin(cursor.isNull(businessGstinIndex) ? null : cursor.getString(businessGstinIndex));
        final int clientGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "clientGstin");
        entity.setClientGstin(cursor.isNull(clientGstinIndex) ? null : cursor.getString(clientGstinIndex));
        final int businessVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessVatRegNo");
        entity.setBusinessVatRegNo(cursor.isNull(businessVatRegNoIndex) ? null : cursor.getString(businessVatRegNoIndex));
        final int clientVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "clientVatRegNo");
        entity.setClientVatRegNo(cursor.isNull(clientVatRegNoIndex) ? null : cursor.getString(clientVatRegNoIndex));
        final int businessSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSiret");
        entity.setBusinessSiret(cursor.isNull(businessSiretIndex) ? null : cursor.getString(businessSiretIndex));
        final int clientSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "clientSiret");
        entity.setClientSiret(cursor.isNull(clientSiretIndex) ? null : cursor.getString(clientSiretIndex));
        final int businessUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "businessUstIdNr");
        entity.setBusinessUstIdNr(cursor.isNull(businessUstIdNrIndex) ? null : cursor.getString(businessUstIdNrIndex));
        final int clientUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "clientUstIdNr");
        entity.setClientUstIdNr(cursor.isNull(clientUstIdNrIndex) ? null : cursor.getString(clientUstIdNrIndex));
        entity.setDeliveryDate(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "deliveryDate")));
        final int businessGstHstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstHstNo");
        entity.setBusinessGstHstNo(cursor.isNull(businessGstHstNoIndex) ? null : cursor.getString(businessGstHstNoIndex));
        final int businessPstRstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPstRstNo");
        entity.setBusinessPstRstNo(cursor.isNull(businessPstRstNoIndex) ? null : cursor.getString(businessPstRstNoIndex));
        final int businessQstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessQstNo");
        entity.setBusinessQstNo(cursor.isNull(businessQstNoIndex) ? null : cursor.getString(businessQstNoIndex));
        entity.setBusinessFrenchAmountWordsEnabled(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessFrenchAmountWordsEnabled")));
        final int elementOptionsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "elementOptionsJson");
        entity.setElementOptionsJson(cursor.isNull(elementOptionsJsonIndex) ? null : cursor.getString(elementOptionsJsonIndex));
        entity.setBusinessTaxCalculationOrderMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessTaxCalculationOrderMode")));
        entity.setBusinessShowItemQuantityTotalMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessShowItemQuantityTotalMode")));
        entity.setBusinessSeparateItemQuantityUnitMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessSeparateItemQuantityUnitMode")));
        return entity;
    }

    /** Reads the current row of a "SELECT * FROM items" cursor. */
    public static ItemsEntity readItems(Cursor cursor) {
        final ItemsEntity entity = new ItemsEntity();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setBusinessId(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "businessId")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        final int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
        entity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        final int unitIndex = Analytics.getColumnIndexOrThrow(cursor, "unit");
        entity.setUnit(cursor.isNull(unitIndex) ? null : cursor.getString(unitIndex));
        final int desIndex = Analytics.getColumnIndexOrThrow(cursor, "des");
        entity.setDes(cursor.isNull(desIndex) ? null : cursor.getString(desIndex));
        final int rateIndex = Analytics.getColumnIndexOrThrow(cursor, "rate");
        entity.setRate(cursor.isNull(rateIndex) ? null : cursor.getString(rateIndex));
        entity.setTaxCalculationOrderMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "taxCalculationOrderMode")));
        final int hsnSacCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "hsnSacCode");
        entity.setHsnSacCode(cursor.isNull(hsnSacCodeIndex) ? null : cursor.getString(hsnSacCodeIndex));
        final int taxableAmountIndex = Analytics.getColumnIndexOrThrow(cursor, "taxableAmount");
        entity.setTaxableAmount(cursor.isNull(taxableAmountIndex) ? null : cursor.getString(taxableAmountIndex));
        final int cgstRateIndex = Analytics.getColumnIndexOrThrow(cursor, "cgstRate");
        entity.setCgstRate(cursor.isNull(cgstRateIndex) ? null : cursor.getString(cgstRateIndex));
        final int sgstRateIndex = Analytics.getColumnIndexOrThrow(cursor, "sgstRate");
        entity.setSgstRate(cursor.isNull(sgstRateIndex) ? null : cursor.getString(sgstRateIndex));
        final int utgstRateIndex = Analytics.getColumnIndexOrThrow(cursor, "utgstRate");
        entity.setUtgstRate(cursor.isNull(utgstRateIndex) ? null : cursor.getString(utgstRateIndex));
        final int igstRateIndex = Analytics.getColumnIndexOrThrow(cursor, "igstRate");
        entity.setIgstRate(cursor.isNull(igstRateIndex) ? null : cursor.getString(igstRateIndex));
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        return entity;
    }

    /** Reads the current row of a "SELECT * FROM signature" cursor. */
    public static SignatureEntity readSignature(Cursor cursor) {
        final SignatureEntity entity = new SignatureEntity();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setBusinessId(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "businessId")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        final int uriIndex = Analytics.getColumnIndexOrThrow(cursor, "uri");
        entity.setUri(cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex));
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        return entity;
    }

    /** Reads the current row of a "SELECT * FROM business" cursor. */
    public static BusinessEntity readBusiness(Cursor cursor) {
        final BusinessEntity entity = new BusinessEntity();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        entity.setPriority(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "priority")));
        final int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
        entity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        final int phoneIndex = Analytics.getColumnIndexOrThrow(cursor, "phone");
        entity.setPhone(cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex));
        final int emailIndex = Analytics.getColumnIndexOrThrow(cursor, "email");
        entity.setEmail(cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex));
        final int addressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "addressLine1");
        entity.setAddressLine1(cursor.isNull(addressLine1Index) ? null : cursor.getString(addressLine1Index));
        final int addressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "addressLine2");
        entity.setAddressLine2(cursor.isNull(addressLine2Index) ? null : cursor.getString(addressLine2Index));
        final int websiteIndex = Analytics.getColumnIndexOrThrow(cursor, "website");
        entity.setWebsite(cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex));
        final int postalCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "postalCode");
        entity.setPostalCode(cursor.isNull(postalCodeIndex) ? null : cursor.getString(postalCodeIndex));
        final int logoIndex = Analytics.getColumnIndexOrThrow(cursor, "logo");
        entity.setLogo(cursor.isNull(logoIndex) ? null : cursor.getString(logoIndex));
        final int taxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "taxID");
        entity.setTaxID(cursor.isNull(taxIDIndex) ? null : cursor.getString(taxIDIndex));
        final int taxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "taxNum");
        entity.setTaxNum(cursor.isNull(taxNumIndex) ? null : cursor.getString(taxNumIndex));
        final int licenseIndex = Analytics.getColumnIndexOrThrow(cursor, "license");
        entity.setLicense(cursor.isNull(licenseIndex) ? null : cursor.getString(licenseIndex));
        final int tagLineIndex = Analytics.getColumnIndexOrThrow(cursor, "tagLine");
        entity.setTagLine(cursor.isNull(tagLineIndex) ? null : cursor.getString(tagLineIndex));
        final int InvoicePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "InvoicePrefix");
        entity.setInvoicePrefix(cursor.isNull(InvoicePrefixIndex) ? null : cursor.getString(InvoicePrefixIndex));
        final int InvoiceSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "InvoiceSuffix");
        entity.setInvoiceSuffix(cursor.isNull(InvoiceSuffixIndex) ? null : cursor.getString(InvoiceSuffixIndex));
        final int estimatePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "estimatePrefix");
        entity.setEstimatePrefix(cursor.isNull(estimatePrefixIndex) ? null : cursor.getString(estimatePrefixIndex));
        final int estimateSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "estimateSuffix");
        entity.setEstimateSuffix(cursor.isNull(estimateSuffixIndex) ? null : cursor.getString(estimateSuffixIndex));
        final int quotePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "quotePrefix");
        entity.setQuotePrefix(cursor.isNull(quotePrefixIndex) ? null : cursor.getString(quotePrefixIndex));
        final int quoteSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "quoteSuffix");
        entity.setQuoteSuffix(cursor.isNull(quoteSuffixIndex) ? null : cursor.getString(quoteSuffixIndex));
        final int invoiceNameIndex = Analytics.getColumnIndexOrThrow(cursor, "invoiceName");
        entity.setInvoiceName(cursor.isNull(invoiceNameIndex) ? null : cursor.getString(invoiceNameIndex));
        final int estimateNameIndex = Analytics.getColumnIndexOrThrow(cursor, "estimateName");
        entity.setEstimateName(cursor.isNull(estimateNameIndex) ? null : cursor.getString(estimateNameIndex));
        final int quoteNameIndex = Analytics.getColumnIndexOrThrow(cursor, "quoteName");
        entity.setQuoteName(cursor.isNull(quoteNameIndex) ? null : cursor.getString(quoteNameIndex));
        entity.setDueDays(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "dueDays")));
        entity.setTemplateId(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "templateId")));
        entity.setDateFormat(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "dateFormat")));
        entity.setNumFormat(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "numFormat")));
        entity.setFractionDigits(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "fractionDigits")));
        final int countryIndex = Analytics.getColumnIndexOrThrow(cursor, "country");
        entity.setCountry(cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex));
        final int countryCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "countryCode");
        entity.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
        final int currencyCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "currencyCode");
        entity.setCurrencyCode(cursor.isNull(currencyCodeIndex) ? null : cursor.getString(currencyCodeIndex));
        final int currencySymbolIndex = Analytics.getColumnIndexOrThrow(cursor, "currencySymbol");
        entity.setCurrencySymbol(cursor.isNull(currencySymbolIndex) ? null : cursor.getString(currencySymbolIndex));
        final int currencySymbolFullIndex = Analytics.getColumnIndexOrThrow(cursor, "currencySymbolFull");
        entity.setCurrencySymbolFull(cursor.isNull(currencySymbolFullIndex) ? null : cursor.getString(currencySymbolFullIndex));
        entity.setTaxCalculationOrderMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "taxCalculationOrderMode")));
        entity.setShowItemQuantityTotalMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "showItemQuantityTotalMode")));
        entity.setSeparateItemQuantityUnitMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "separateItemQuantityUnitMode")));
        final int themeColorIndex = Analytics.getColumnIndexOrThrow(cursor, "themeColor");
        entity.setThemeColor(cursor.isNull(themeColorIndex) ? null : cursor.getString(themeColorIndex));
        entity.setBackAlign(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "backAlign")));
        final int backResIndex = Analytics.getColumnIndexOrThrow(cursor, "backRes");
        entity.setBackRes(cursor.isNull(backResIndex) ? null : cursor.getString(backResIndex));
        entity.setSignSize(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signSize")));
        entity.setBalanceDueEnabled(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "balanceDueEnabled")));
        entity.setVip(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "vip")) != 0);
        entity.setFrenchAmountWordsEnabled(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "frenchAmountWordsEnabled")));
        final int gstinIndex = Analytics.getColumnIndexOrThrow(cursor, "gstin");
        entity.setGstin(cursor.isNull(gstinIndex) ? null : cursor.getString(gstinIndex));
        final int vatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "vatRegNo");
        entity.setVatRegNo(cursor.isNull(vatRegNoIndex) ? null : cursor.getString(vatRegNoIndex));
        final int siretIndex = Analytics.getColumnIndexOrThrow(cursor, "siret");
        entity.setSiret(cursor.isNull(siretIndex) ? null : cursor.getString(siretIndex));
        final int gstHstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "gstHstNo");
        entity.setGstHstNo(cursor.isNull(gstHstNoIndex) ? null : cursor.getString(gstHstNoIndex));
        final int pstRstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "pstRstNo");
        entity.setPstRstNo(cursor.isNull(pstRstNoIndex) ? null : cursor.getString(pstRstNoIndex));
        final int qstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "qstNo");
        entity.setQstNo(cursor.isNull(qstNoIndex) ? null : cursor.getString(qstNoIndex));
        final int ustIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "ustIdNr");
        entity.setUstIdNr(cursor.isNull(ustIdNrIndex) ? null : cursor.getString(ustIdNrIndex));
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        return entity;
    }

    /** Reads the current row of a "SELECT * FROM client" cursor. */
    public static ClientEntity readClient(Cursor cursor) {
        final ClientEntity entity = new ClientEntity();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setBusinessId(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "businessId")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        final int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
        entity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        final int phoneIndex = Analytics.getColumnIndexOrThrow(cursor, "phone");
        entity.setPhone(cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex));
        final int emailIndex = Analytics.getColumnIndexOrThrow(cursor, "email");
        entity.setEmail(cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex));
        final int addressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "addressLine1");
        entity.setAddressLine1(cursor.isNull(addressLine1Index) ? null : cursor.getString(addressLine1Index));
        final int addressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "addressLine2");
        entity.setAddressLine2(cursor.isNull(addressLine2Index) ? null : cursor.getString(addressLine2Index));
        final int shippingLine1Index = Analytics.getColumnIndexOrThrow(cursor, "shippingLine1");
        entity.setShippingLine1(cursor.isNull(shippingLine1Index) ? null : cursor.getString(shippingLine1Index));
        final int shippingLine2Index = Analytics.getColumnIndexOrThrow(cursor, "shippingLine2");
        entity.setShippingLine2(cursor.isNull(shippingLine2Index) ? null : cursor.getString(shippingLine2Index));
        final int detailIndex = Analytics.getColumnIndexOrThrow(cursor, "detail");
        entity.setDetail(cursor.isNull(detailIndex) ? null : cursor.getString(detailIndex));
        final int taxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "taxID");
        entity.setTaxID(cursor.isNull(taxIDIndex) ? null : cursor.getString(taxIDIndex));
        final int taxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "taxNum");
        entity.setTaxNum(cursor.isNull(taxNumIndex) ? null : cursor.getString(taxNumIndex));
        final int websiteIndex = Analytics.getColumnIndexOrThrow(cursor, "website");
        entity.setWebsite(cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex));
        final int licenseIndex = Analytics.getColumnIndexOrThrow(cursor, "license");
        entity.setLicense(cursor.isNull(licenseIndex) ? null : cursor.getString(licenseIndex));
        final int gstinIndex = Analytics.getColumnIndexOrThrow(cursor, "gstin");
        entity.setGstin(cursor.isNull(gstinIndex) ? null : cursor.getString(gstinIndex));
        final int vatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "vatRegNo");
        entity.setVatRegNo(cursor.isNull(vatRegNoIndex) ? null : cursor.getString(vatRegNoIndex));
        final int siretIndex = Analytics.getColumnIndexOrThrow(cursor, "siret");
        entity.setSiret(cursor.isNull(siretIndex) ? null : cursor.getString(siretIndex));
        final int ustIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "ustIdNr");
        entity.setUstIdNr(cursor.isNull(ustIdNrIndex) ? null : cursor.getString(ustIdNrIndex));
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        return entity;
    }

    /** Reads the current row of a "SELECT * FROM tax" cursor. */
    public static TaxEntity readTax(Cursor cursor) {
        final TaxEntity entity = new TaxEntity();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setBusinessId(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "businessId")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        final int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
        entity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        final int percentIndex = Analytics.getColumnIndexOrThrow(cursor, "percent");
        entity.setPercent(cursor.isNull(percentIndex) ? null : cursor.getString(percentIndex));
        final int amountIndex = Analytics.getColumnIndexOrThrow(cursor, "amount");
        entity.setAmount(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        entity.setCalculationOrderMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "calculationOrderMode")));
        return entity;
    }

    /** Reads the current row of a "SELECT * FROM payment" cursor. */
    public static PaymentEntity readPayment(Cursor cursor) {
        final PaymentEntity entity = new PaymentEntity();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setBusinessId(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "businessId")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        entity.setType(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "type")));
        final int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
        entity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        final int detailIndex = Analytics.getColumnIndexOrThrow(cursor, "detail");
        entity.setDetail(cursor.isNull(detailIndex) ? null : cursor.getString(detailIndex));
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        final int fileNameIndex = Analytics.getColumnIndexOrThrow(cursor, "fileName");
        entity.setFileName(cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex));
        return entity;
    }

    /** Reads the current row of a "SELECT * FROM terms" cursor. */
    public static TermsEntity readTerms(Cursor cursor) {
        final TermsEntity entity = new TermsEntity();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setBusinessId(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "businessId")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        final int contentIndex = Analytics.getColumnIndexOrThrow(cursor, "content");
        entity.setContent(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
        final int titleIndex = Analytics.getColumnIndexOrThrow(cursor, "title");
        entity.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        return entity;
    }

    /** Reads the current row of a "SELECT * FROM estimate" cursor. */
    public static EstimateEntity readEstimate(Cursor cursor) {
        final EstimateEntity entity = new EstimateEntity();
        entity.setCreateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createTime")));
        entity.setBusinessId(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "businessId")));
        entity.setUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "updateTime")));
        entity.setNumberUpdateTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "numberUpdateTime")));
        final int nameIndex = Analytics.getColumnIndexOrThrow(cursor, "name");
        entity.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
        final int namePrefixIndex = Analytics.getColumnIndexOrThrow(cursor, "namePrefix");
        entity.setNamePrefix(cursor.isNull(namePrefixIndex) ? null : cursor.getString(namePrefixIndex));
        final int nameSuffixIndex = Analytics.getColumnIndexOrThrow(cursor, "nameSuffix");
        entity.setNameSuffix(cursor.isNull(nameSuffixIndex) ? null : cursor.getString(nameSuffixIndex));
        entity.setCreateDate(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "createDate")));
        entity.setDueDate(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "dueDate")));
        final int poIndex = Analytics.getColumnIndexOrThrow(cursor, "po");
        entity.setPo(cursor.isNull(poIndex) ? null : cursor.getString(poIndex));
        final int signatureIndex = Analytics.getColumnIndexOrThrow(cursor, "signature");
        entity.setSignature(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex));
        entity.setSignatureW(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureW")));
        entity.setSignatureH(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureH")));
        entity.setSignatureX(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureX")));
        entity.setSignatureY(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureY")));
        entity.setSignatureR(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "signatureR")));
        entity.setSignaturePlacementMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "signaturePlacementMode")));
        final int taxNameIndex = Analytics.getColumnIndexOrThrow(cursor, "taxName");
        entity.setTaxName(cursor.isNull(taxNameIndex) ? null : cursor.getString(taxNameIndex));
        final int taxValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxValue");
        entity.setTaxValue(cursor.isNull(taxValueIndex) ? null : cursor.getString(taxValueIndex));
        final int taxTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "taxTotalValue");
        entity.setTaxTotalValue(cursor.isNull(taxTotalValueIndex) ? null : cursor.getString(taxTotalValueIndex));
        entity.setTaxType(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "taxType")));
        final int discountNameIndex = Analytics.getColumnIndexOrThrow(cursor, "discountName");
        entity.setDiscountName(cursor.isNull(discountNameIndex) ? null : cursor.getString(discountNameIndex));
        final int discountValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountValue");
        entity.setDiscountValue(cursor.isNull(discountValueIndex) ? null : cursor.getString(discountValueIndex));
        final int discountTotalValueIndex = Analytics.getColumnIndexOrThrow(cursor, "discountTotalValue");
        entity.setDiscountTotalValue(cursor.isNull(discountTotalValueIndex) ? null : cursor.getString(discountTotalValueIndex));
        entity.setDiscountType(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "discountType")));
        final int shippingValueIndex = Analytics.getColumnIndexOrThrow(cursor, "shippingValue");
        entity.setShippingValue(cursor.isNull(shippingValueIndex) ? null : cursor.getString(shippingValueIndex));
        final int subtotalIndex = Analytics.getColumnIndexOrThrow(cursor, "subtotal");
        entity.setSubtotal(cursor.isNull(subtotalIndex) ? null : cursor.getString(subtotalIndex));
        final int totalIndex = Analytics.getColumnIndexOrThrow(cursor, "total");
        entity.setTotal(cursor.isNull(totalIndex) ? null : cursor.getString(totalIndex));
        final int itemsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "itemsInfo");
        entity.setItemsInfo(cursor.isNull(itemsInfoIndex) ? null : cursor.getString(itemsInfoIndex));
        final int termsInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "termsInfo");
        entity.setTermsInfo(cursor.isNull(termsInfoIndex) ? null : cursor.getString(termsInfoIndex));
        final int paymentInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "paymentInfo");
        entity.setPaymentInfo(cursor.isNull(paymentInfoIndex) ? null : cursor.getString(paymentInfoIndex));
        final int taxInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "taxInfo");
        entity.setTaxInfo(cursor.isNull(taxInfoIndex) ? null : cursor.getString(taxInfoIndex));
        final int attachInfoIndex = Analytics.getColumnIndexOrThrow(cursor, "attachInfo");
        entity.setAttachInfo(cursor.isNull(attachInfoIndex) ? null : cursor.getString(attachInfoIndex));
        final int clientNameIndex = Analytics.getColumnIndexOrThrow(cursor, "clientName");
        entity.setClientName(cursor.isNull(clientNameIndex) ? null : cursor.getString(clientNameIndex));
        final int clientPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "clientPhone");
        entity.setClientPhone(cursor.isNull(clientPhoneIndex) ? null : cursor.getString(clientPhoneIndex));
        final int clientEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientEmail");
        entity.setClientEmail(cursor.isNull(clientEmailIndex) ? null : cursor.getString(clientEmailIndex));
        final int clientTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxID");
        entity.setClientTaxID(cursor.isNull(clientTaxIDIndex) ? null : cursor.getString(clientTaxIDIndex));
        final int clientTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "clientTaxNum");
        entity.setClientTaxNum(cursor.isNull(clientTaxNumIndex) ? null : cursor.getString(clientTaxNumIndex));
        final int clientWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "clientWebsite");
        entity.setClientWebsite(cursor.isNull(clientWebsiteIndex) ? null : cursor.getString(clientWebsiteIndex));
        final int clientLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "clientLicense");
        entity.setClientLicense(cursor.isNull(clientLicenseIndex) ? null : cursor.getString(clientLicenseIndex));
        final int clientAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine1");
        entity.setClientAddressLine1(cursor.isNull(clientAddressLine1Index) ? null : cursor.getString(clientAddressLine1Index));
        final int clientAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientAddressLine2");
        entity.setClientAddressLine2(cursor.isNull(clientAddressLine2Index) ? null : cursor.getString(clientAddressLine2Index));
        final int clientShippingLine1Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine1");
        entity.setClientShippingLine1(cursor.isNull(clientShippingLine1Index) ? null : cursor.getString(clientShippingLine1Index));
        final int clientShippingLine2Index = Analytics.getColumnIndexOrThrow(cursor, "clientShippingLine2");
        entity.setClientShippingLine2(cursor.isNull(clientShippingLine2Index) ? null : cursor.getString(clientShippingLine2Index));
        final int clientDetailIndex = Analytics.getColumnIndexOrThrow(cursor, "clientDetail");
        entity.setClientDetail(cursor.isNull(clientDetailIndex) ? null : cursor.getString(clientDetailIndex));
        final int businessNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessName");
        entity.setBusinessName(cursor.isNull(businessNameIndex) ? null : cursor.getString(businessNameIndex));
        final int businessPhoneIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPhone");
        entity.setBusinessPhone(cursor.isNull(businessPhoneIndex) ? null : cursor.getString(businessPhoneIndex));
        final int businessEmailIndex = Analytics.getColumnIndexOrThrow(cursor, "businessEmail");
        entity.setBusinessEmail(cursor.isNull(businessEmailIndex) ? null : cursor.getString(businessEmailIndex));
        final int businessAddressLine1Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine1");
        entity.setBusinessAddressLine1(cursor.isNull(businessAddressLine1Index) ? null : cursor.getString(businessAddressLine1Index));
        final int businessAddressLine2Index = Analytics.getColumnIndexOrThrow(cursor, "businessAddressLine2");
        entity.setBusinessAddressLine2(cursor.isNull(businessAddressLine2Index) ? null : cursor.getString(businessAddressLine2Index));
        final int businessWebsiteIndex = Analytics.getColumnIndexOrThrow(cursor, "businessWebsite");
        entity.setBusinessWebsite(cursor.isNull(businessWebsiteIndex) ? null : cursor.getString(businessWebsiteIndex));
        final int businessPostalCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPostalCode");
        entity.setBusinessPostalCode(cursor.isNull(businessPostalCodeIndex) ? null : cursor.getString(businessPostalCodeIndex));
        final int businessLogoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLogo");
        entity.setBusinessLogo(cursor.isNull(businessLogoIndex) ? null : cursor.getString(businessLogoIndex));
        final int logoSizeIndex = Analytics.getColumnIndexOrThrow(cursor, "logoSize");
        entity.setLogoSize(cursor.isNull(logoSizeIndex) ? null : cursor.getString(logoSizeIndex));
        final int businessTaxIDIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxID");
        entity.setBusinessTaxID(cursor.isNull(businessTaxIDIndex) ? null : cursor.getString(businessTaxIDIndex));
        final int businessTaxNumIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTaxNum");
        entity.setBusinessTaxNum(cursor.isNull(businessTaxNumIndex) ? null : cursor.getString(businessTaxNumIndex));
        final int businessLicenseIndex = Analytics.getColumnIndexOrThrow(cursor, "businessLicense");
        entity.setBusinessLicense(cursor.isNull(businessLicenseIndex) ? null : cursor.getString(businessLicenseIndex));
        final int businessTagLineIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTagLine");
        entity.setBusinessTagLine(cursor.isNull(businessTagLineIndex) ? null : cursor.getString(businessTagLineIndex));
        final int businessTableNameIndex = Analytics.getColumnIndexOrThrow(cursor, "businessTableName");
        entity.setBusinessTableName(cursor.isNull(businessTableNameIndex) ? null : cursor.getString(businessTableNameIndex));
        entity.setBusinessDueDays(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessDueDays")));
        entity.setBusinessTemplateId(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessTemplateId")));
        entity.setBusinessDateFormat(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessDateFormat")));
        entity.setBusinessNumFormat(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessNumFormat")));
        entity.setBusinessFractionDigits(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessFractionDigits")));
        final int businessCountryIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCountry");
        entity.setBusinessCountry(cursor.isNull(businessCountryIndex) ? null : cursor.getString(businessCountryIndex));
        final int businessCurrencyCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencyCode");
        entity.setBusinessCurrencyCode(cursor.isNull(businessCurrencyCodeIndex) ? null : cursor.getString(businessCurrencyCodeIndex));
        final int businessCurrencySymbolIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbol");
        entity.setBusinessCurrencySymbol(cursor.isNull(businessCurrencySymbolIndex) ? null : cursor.getString(businessCurrencySymbolIndex));
        final int businessCurrencySymbolFullIndex = Analytics.getColumnIndexOrThrow(cursor, "businessCurrencySymbolFull");
        entity.setBusinessCurrencySymbolFull(cursor.isNull(businessCurrencySymbolFullIndex) ? null : cursor.getString(businessCurrencySymbolFullIndex));
        entity.setBusinessTaxCalculationOrderMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessTaxCalculationOrderMode")));
        entity.setBusinessShowItemQuantityTotalMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessShowItemQuantityTotalMode")));
        entity.setBusinessSeparateItemQuantityUnitMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessSeparateItemQuantityUnitMode")));
        final int businessThemeColorIndex = Analytics.getColumnIndexOrThrow(cursor, "businessThemeColor");
        entity.setBusinessThemeColor(cursor.isNull(businessThemeColorIndex) ? null : cursor.getString(businessThemeColorIndex));
        entity.setBusinessBackAlign(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessBackAlign")));
        final int businessBackResIndex = Analytics.getColumnIndexOrThrow(cursor, "businessBackRes");
        entity.setBusinessBackRes(cursor.isNull(businessBackResIndex) ? null : cursor.getString(businessBackResIndex));
        entity.setBusinessSignSize(cursor.getFloat(Analytics.getColumnIndexOrThrow(cursor, "businessSignSize")));
        final int fontConfigsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "fontConfigsJson");
        entity.setFontConfigsJson(cursor.isNull(fontConfigsJsonIndex) ? null : cursor.getString(fontConfigsJsonIndex));
        entity.setMadeInvoice(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "madeInvoice")) != 0);
        entity.setStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "status")));
        entity.setSendStatus(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "sendStatus")));
        final int languageIndex = Analytics.getColumnIndexOrThrow(cursor, "language");
        entity.setLanguage(cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex));
        entity.setApprovedTime(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "approvedTime")));
        final int countryCodeIndex = Analytics.getColumnIndexOrThrow(cursor, "countryCode");
        entity.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
        entity.setCreatedVersionCode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "createdVersionCode")));
        entity.setInvoiceMode(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "invoiceMode")));
        final int businessGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstin");
        entity.setBusinessGstin(cursor.isNull(businessGstinIndex) ? null : cursor.getString(businessGstinIndex));
        final int clientGstinIndex = Analytics.getColumnIndexOrThrow(cursor, "clientGstin");
        entity.setClientGstin(cursor.isNull(clientGstinIndex) ? null : cursor.getString(clientGstinIndex));
        final int businessVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessVatRegNo");
        entity.setBusinessVatRegNo(cursor.isNull(businessVatRegNoIndex) ? null : cursor.getString(businessVatRegNoIndex));
        final int clientVatRegNoIndex = Analytics.getColumnIndexOrThrow(cursor, "clientVatRegNo");
        entity.setClientVatRegNo(cursor.isNull(clientVatRegNoIndex) ? null : cursor.getString(clientVatRegNoIndex));
        final int businessSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "businessSiret");
        entity.setBusinessSiret(cursor.isNull(businessSiretIndex) ? null : cursor.getString(businessSiretIndex));
        final int clientSiretIndex = Analytics.getColumnIndexOrThrow(cursor, "clientSiret");
        entity.setClientSiret(cursor.isNull(clientSiretIndex) ? null : cursor.getString(clientSiretIndex));
        final int businessUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "businessUstIdNr");
        entity.setBusinessUstIdNr(cursor.isNull(businessUstIdNrIndex) ? null : cursor.getString(businessUstIdNrIndex));
        final int clientUstIdNrIndex = Analytics.getColumnIndexOrThrow(cursor, "clientUstIdNr");
        entity.setClientUstIdNr(cursor.isNull(clientUstIdNrIndex) ? null : cursor.getString(clientUstIdNrIndex));
        entity.setDeliveryDate(cursor.getLong(Analytics.getColumnIndexOrThrow(cursor, "deliveryDate")));
        final int businessGstHstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessGstHstNo");
        entity.setBusinessGstHstNo(cursor.isNull(businessGstHstNoIndex) ? null : cursor.getString(businessGstHstNoIndex));
        final int businessPstRstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessPstRstNo");
        entity.setBusinessPstRstNo(cursor.isNull(businessPstRstNoIndex) ? null : cursor.getString(businessPstRstNoIndex));
        final int businessQstNoIndex = Analytics.getColumnIndexOrThrow(cursor, "businessQstNo");
        entity.setBusinessQstNo(cursor.isNull(businessQstNoIndex) ? null : cursor.getString(businessQstNoIndex));
        entity.setBusinessFrenchAmountWordsEnabled(cursor.getInt(Analytics.getColumnIndexOrThrow(cursor, "businessFrenchAmountWordsEnabled")));
        final int elementOptionsJsonIndex = Analytics.getColumnIndexOrThrow(cursor, "elementOptionsJson");
        entity.setElementOptionsJson(cursor.isNull(elementOptionsJsonIndex) ? null : cursor.getString(elementOptionsJsonIndex));
        return entity;
    }
}
