/*
 * Extends the invoice app's SQLite schema as a Room Migration. The constructor passes the version
 * range to the base class and stores version, and migrate switches on version to run one fixed
 * batch of schema changes. Most steps add columns to business, client, invoice, estimate, quote,
 * items, tax, payment, terms, signature or attachment, while steps 6 and 19 create the quote and
 * email_template tables. Steps either call execSQL directly, hand groups of statements to
 * InvoiceUtils.writeStrings, or call InvoiceDatabase helpers that take a table name. Some steps
 * use tables or columns made by other steps, so those steps must run first.
 */
package app.invoice.dao;

import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.database.InvoiceDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema migration that runs one step chosen by version; startVersion and endVersion go to the
 * Room's Migration base class.
 */
public final class InvoiceSchemaMigration extends Migration {
    // Selects which migration step this instance runs.
    public final int version;

    public InvoiceSchemaMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        // The field is final, so it must be set exactly once.
        this.version = version;
    }

    /**
     * Room calls this with the open database, and only the version field steers the work, because
     * startVersion and endVersion are not read here. Each case ends in return, so exactly one
     * branch runs per call.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        switch (this.version) {
            case 0:
                // Step 0 adds nine nullable TEXT columns: license and website fields on business
                // and client, plus client and business copies on estimate and invoice. Eight go
                // through writeStrings in two groups of four, and the ninth runs directly.
                InvoiceUtils.writeStrings(db, "ALTER TABLE business ADD COLUMN license TEXT DEFAULT null", "ALTER TABLE client ADD COLUMN website TEXT DEFAULT null", "ALTER TABLE client ADD COLUMN license TEXT DEFAULT null", "ALTER TABLE estimate ADD COLUMN clientWebsite TEXT DEFAULT null");
                InvoiceUtils.writeStrings(db, "ALTER TABLE estimate ADD COLUMN clientLicense TEXT DEFAULT null", "ALTER TABLE estimate ADD COLUMN businessLicense TEXT DEFAULT null", "ALTER TABLE invoice ADD COLUMN clientWebsite TEXT DEFAULT null", "ALTER TABLE invoice ADD COLUMN clientLicense TEXT DEFAULT null");
                db.execSQL("ALTER TABLE invoice ADD COLUMN businessLicense TEXT DEFAULT null");
                return;
            case 1:
                // Step 1 adds five REAL signature columns (W, H, X, Y, R) to both estimate and
                // invoice, ten in all. SQLite rejects ADD COLUMN with NOT NULL unless a non-null
                // default is given, hence DEFAULT 0, which every existing row also receives.
                InvoiceUtils.writeStrings(db, "ALTER TABLE estimate ADD COLUMN signatureW REAL NOT NULL DEFAULT 0", "ALTER TABLE estimate ADD COLUMN signatureH REAL NOT NULL DEFAULT 0", "ALTER TABLE estimate ADD COLUMN signatureX REAL NOT NULL DEFAULT 0", "ALTER TABLE estimate ADD COLUMN signatureY REAL NOT NULL DEFAULT 0");
                InvoiceUtils.writeStrings(db, "ALTER TABLE estimate ADD COLUMN signatureR REAL NOT NULL DEFAULT 0", "ALTER TABLE invoice ADD COLUMN signatureW REAL NOT NULL DEFAULT 0", "ALTER TABLE invoice ADD COLUMN signatureH REAL NOT NULL DEFAULT 0", "ALTER TABLE invoice ADD COLUMN signatureX REAL NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE invoice ADD COLUMN signatureY REAL NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE invoice ADD COLUMN signatureR REAL NOT NULL DEFAULT 0");
                return;
            case 2:
                // Steps 2 and 3 each add one nullable TEXT column. Step 3 alters payment, which
                // only step 10 touches besides it.
                db.execSQL("ALTER TABLE invoice ADD COLUMN notificationInfo TEXT DEFAULT null");
                return;
            case 3:
                db.execSQL("ALTER TABLE payment ADD COLUMN fileName TEXT DEFAULT null");
                return;
            case 4:
                // Step 4 gives old invoice and estimate rows sendStatus 0. Quote declares the same
                // column with DEFAULT 0 in its CREATE TABLE in step 6.
                db.execSQL("ALTER TABLE invoice ADD COLUMN sendStatus INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE estimate ADD COLUMN sendStatus INTEGER NOT NULL DEFAULT 0");
                return;
            case 5:
                // Step 5 adds eight INTEGER mode columns defaulting to 0. The plain names go on
                // business, items and tax, where tax uses calculationOrderMode, and
                // business-prefixed copies go on invoice and estimate. Step 23 later adds the
                // prefixed pair to quote.
                InvoiceUtils.writeStrings(db, "ALTER TABLE business ADD COLUMN taxCalculationOrderMode INTEGER NOT NULL DEFAULT 0", "ALTER TABLE business ADD COLUMN showItemQuantityTotalMode INTEGER NOT NULL DEFAULT 0", "ALTER TABLE invoice ADD COLUMN businessTaxCalculationOrderMode INTEGER NOT NULL DEFAULT 0", "ALTER TABLE invoice ADD COLUMN businessShowItemQuantityTotalMode INTEGER NOT NULL DEFAULT 0");
                InvoiceUtils.writeStrings(db, "ALTER TABLE estimate ADD COLUMN businessTaxCalculationOrderMode INTEGER NOT NULL DEFAULT 0", "ALTER TABLE estimate ADD COLUMN businessShowItemQuantityTotalMode INTEGER NOT NULL DEFAULT 0", "ALTER TABLE items ADD COLUMN taxCalculationOrderMode INTEGER NOT NULL DEFAULT 0", "ALTER TABLE tax ADD COLUMN calculationOrderMode INTEGER NOT NULL DEFAULT 0");
                return;
            case 6:
                // Step 6 creates quote with IF NOT EXISTS, so that statement leaves an existing
                // table as it is, while the ALTER statements beside it carry no such clause. The
                // quote definition already holds columns that invoice and estimate get only
                // through other steps, such as sendStatus, language and the tax and license
                // fields. Steps 8, 9, 11, 12, 13 and 23 name quote and need it to exist.
                InvoiceUtils.writeStrings(db, "CREATE TABLE IF NOT EXISTS quote (createTime INTEGER PRIMARY KEY NOT NULL,businessId INTEGER NOT NULL,updateTime INTEGER NOT NULL,name TEXT,namePrefix TEXT,nameSuffix TEXT,createDate INTEGER NOT NULL,dueDate INTEGER NOT NULL,po TEXT,signature TEXT,signatureW REAL NOT NULL,signatureH REAL NOT NULL,signatureX REAL NOT NULL,signatureY REAL NOT NULL,signatureR REAL NOT NULL,taxName TEXT,taxValue TEXT,taxTotalValue TEXT,taxType INTEGER NOT NULL,discountName TEXT,discountValue TEXT,discountTotalValue TEXT,discountType INTEGER NOT NULL,shippingValue TEXT,subtotal TEXT,total TEXT,itemsInfo TEXT,termsInfo TEXT,paymentInfo TEXT,taxInfo TEXT,attachInfo TEXT,clientName TEXT,clientPhone TEXT,clientEmail TEXT,clientTaxID TEXT,clientTaxNum TEXT,clientWebsite TEXT,clientLicense TEXT,clientAddressLine1 TEXT,clientAddressLine2 TEXT,clientShippingLine1 TEXT,clientShippingLine2 TEXT,clientDetail TEXT,businessName TEXT,businessPhone TEXT,businessEmail TEXT,businessAddressLine1 TEXT,businessAddressLine2 TEXT,businessWebsite TEXT,businessPostalCode TEXT,businessLogo TEXT,businessTaxID TEXT,businessTaxNum TEXT,businessLicense TEXT,businessTagLine TEXT,businessTableName TEXT,businessDueDays INTEGER NOT NULL,businessTemplateId INTEGER NOT NULL,businessDateFormat INTEGER NOT NULL,businessNumFormat INTEGER NOT NULL,businessFractionDigits INTEGER NOT NULL,businessCountry TEXT,businessCurrencyCode TEXT,businessCurrencySymbol TEXT,businessCurrencySymbolFull TEXT,businessThemeColor TEXT,businessBackAlign INTEGER NOT NULL,businessBackRes TEXT,businessSignSize REAL NOT NULL,madeInvoice INTEGER NOT NULL,status INTEGER NOT NULL,sendStatus INTEGER NOT NULL DEFAULT 0,language TEXT)", "ALTER TABLE terms ADD COLUMN title TEXT DEFAULT null", "ALTER TABLE business ADD COLUMN quotePrefix TEXT DEFAULT null", "ALTER TABLE business ADD COLUMN quoteSuffix TEXT DEFAULT null");
                // The remaining four statements of step 6 add quoteName and balanceDueEnabled to
                // business, a businessBalanceDueEnabled copy to invoice, and paymentsInfo to
                // invoice.
                InvoiceUtils.writeStrings(db, "ALTER TABLE business ADD COLUMN quoteName TEXT DEFAULT null", "ALTER TABLE business ADD COLUMN balanceDueEnabled INTEGER NOT NULL DEFAULT 0", "ALTER TABLE invoice ADD COLUMN businessBalanceDueEnabled INTEGER NOT NULL DEFAULT 0", "ALTER TABLE invoice ADD COLUMN paymentsInfo TEXT DEFAULT ''");
                return;
            case 7:
                // Step 7 adds three INTEGER columns defaulting to 0. Step 23 later adds
                // businessFrenchAmountWordsEnabled to estimate and quote too.
                db.execSQL("ALTER TABLE business ADD COLUMN status INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE business ADD COLUMN frenchAmountWordsEnabled INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE invoice ADD COLUMN businessFrenchAmountWordsEnabled INTEGER NOT NULL DEFAULT 0");
                return;
            case 8:
                // ADD COLUMN fills old rows with the declared default, so every existing invoice
                // row gets showPaidEnabled -1, and every invoice, estimate and quote row gets
                // signaturePlacementMode 1.
                InvoiceUtils.writeStrings(db, "ALTER TABLE invoice ADD COLUMN showPaidEnabled INTEGER NOT NULL DEFAULT -1", "ALTER TABLE invoice ADD COLUMN signaturePlacementMode INTEGER NOT NULL DEFAULT 1", "ALTER TABLE estimate ADD COLUMN signaturePlacementMode INTEGER NOT NULL DEFAULT 1", "ALTER TABLE quote ADD COLUMN signaturePlacementMode INTEGER NOT NULL DEFAULT 1");
                return;
            case 9:
                // Step 9 calls addPaidStampColumns once with only db, then
                // addFontConfigsJsonColumn once for each of invoice, estimate and quote.
                InvoiceDatabase.addPaidStampColumns(db);
                InvoiceDatabase.addFontConfigsJsonColumn(db, "invoice");
                InvoiceDatabase.addFontConfigsJsonColumn(db, "estimate");
                InvoiceDatabase.addFontConfigsJsonColumn(db, "quote");
                return;
            case 10:
                // Step 10 adds status INTEGER default 0 to seven tables, four through writeStrings
                // and three directly. Business got its status column in step 7, and email_template
                // declares one at creation.
                InvoiceUtils.writeStrings(db, "ALTER TABLE client ADD COLUMN status INTEGER NOT NULL DEFAULT 0", "ALTER TABLE items ADD COLUMN status INTEGER NOT NULL DEFAULT 0", "ALTER TABLE tax ADD COLUMN status INTEGER NOT NULL DEFAULT 0", "ALTER TABLE payment ADD COLUMN status INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE terms ADD COLUMN status INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE signature ADD COLUMN status INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE attachment ADD COLUMN status INTEGER NOT NULL DEFAULT 0");
                return;
            case 11:
                // Step 11 repeats step 9's helper calls in the same order, then calls
                // replaceFontScaleKey on the same three tables, each after that table's
                // font-config call.
                InvoiceDatabase.addPaidStampColumns(db);
                InvoiceDatabase.addFontConfigsJsonColumn(db, "invoice");
                InvoiceDatabase.addFontConfigsJsonColumn(db, "estimate");
                InvoiceDatabase.addFontConfigsJsonColumn(db, "quote");
                InvoiceDatabase.replaceFontScaleKey(db, "invoice");
                InvoiceDatabase.replaceFontScaleKey(db, "estimate");
                InvoiceDatabase.replaceFontScaleKey(db, "quote");
                return;
            case 12:
                // Steps 12 to 18 use addColumnIfMissing, which gets the table, the bare column
                // name and the full column definition text. Step 12 gives logoSize the text
                // default 'M'.
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "logoSize", "logoSize TEXT DEFAULT 'M'");
                InvoiceDatabase.addColumnIfMissing(db, "estimate", "logoSize", "logoSize TEXT DEFAULT 'M'");
                InvoiceDatabase.addColumnIfMissing(db, "quote", "logoSize", "logoSize TEXT DEFAULT 'M'");
                return;
            case 13:
                // Step 13 adds one differently named INTEGER column to each document table
                // (paidTime, approvedTime, acceptedTime), all NOT NULL with default 0.
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "paidTime", "paidTime INTEGER NOT NULL DEFAULT 0");
                InvoiceDatabase.addColumnIfMissing(db, "estimate", "approvedTime", "approvedTime INTEGER NOT NULL DEFAULT 0");
                InvoiceDatabase.addColumnIfMissing(db, "quote", "acceptedTime", "acceptedTime INTEGER NOT NULL DEFAULT 0");
                return;
            case 14:
                // Step 14 adds 14 columns: two to business, one to client, six nullable TEXT
                // columns to items and five to invoice, of which createdVersionCode and
                // invoiceMode are NOT NULL with default 0. Step 23 copies the five invoice columns
                // onto estimate and quote.
                InvoiceDatabase.addColumnIfMissing(db, "business", "countryCode", "countryCode TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "business", "gstin", "gstin TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "client", "gstin", "gstin TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "items", "hsnSacCode", "hsnSacCode TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "items", "taxableAmount", "taxableAmount TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "items", "cgstRate", "cgstRate TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "items", "sgstRate", "sgstRate TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "items", "utgstRate", "utgstRate TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "items", "igstRate", "igstRate TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "countryCode", "countryCode TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "createdVersionCode", "createdVersionCode INTEGER NOT NULL DEFAULT 0");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "invoiceMode", "invoiceMode INTEGER NOT NULL DEFAULT 0");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "businessGstin", "businessGstin TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "clientGstin", "clientGstin TEXT");
                return;
            case 15:
                // Steps 15, 17 and 18 share one pattern: a column on business and on client, plus
                // business and client copies on invoice. Step 17 also adds deliveryDate to
                // invoice.
                InvoiceDatabase.addColumnIfMissing(db, "business", "vatRegNo", "vatRegNo TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "client", "vatRegNo", "vatRegNo TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "businessVatRegNo", "businessVatRegNo TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "clientVatRegNo", "clientVatRegNo TEXT");
                return;
            case 16:
                // Step 16 adds three business columns and their invoice copies but no client
                // column. Step 23 likewise copies only these business-side columns to estimate and
                // quote.
                InvoiceDatabase.addColumnIfMissing(db, "business", "gstHstNo", "gstHstNo TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "business", "pstRstNo", "pstRstNo TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "business", "qstNo", "qstNo TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "businessGstHstNo", "businessGstHstNo TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "businessPstRstNo", "businessPstRstNo TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "businessQstNo", "businessQstNo TEXT");
                return;
            case 17:
                InvoiceDatabase.addColumnIfMissing(db, "business", "ustIdNr", "ustIdNr TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "client", "ustIdNr", "ustIdNr TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "businessUstIdNr", "businessUstIdNr TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "clientUstIdNr", "clientUstIdNr TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "deliveryDate", "deliveryDate INTEGER NOT NULL DEFAULT 0");
                return;
            case 18:
                InvoiceDatabase.addColumnIfMissing(db, "business", "siret", "siret TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "client", "siret", "siret TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "businessSiret", "businessSiret TEXT");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "clientSiret", "clientSiret TEXT");
                return;
            case 19:
                // Step 19 creates email_template with IF NOT EXISTS. isBuiltIn, createdAt,
                // updatedAt and status default to 0, so inserts may omit them despite NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS email_template (id INTEGER PRIMARY KEY NOT NULL,title TEXT,content TEXT,isBuiltIn INTEGER NOT NULL DEFAULT 0,createdAt INTEGER NOT NULL DEFAULT 0,updatedAt INTEGER NOT NULL DEFAULT 0,status INTEGER NOT NULL DEFAULT 0)");
                return;
            case 20:
                // Step 20 adds separateItemQuantityUnitMode to business and a business-prefixed
                // copy to invoice and estimate. Quote gets its copy in step 23.
                InvoiceDatabase.addColumnIfMissing(db, "business", "separateItemQuantityUnitMode", "separateItemQuantityUnitMode INTEGER NOT NULL DEFAULT 0");
                InvoiceDatabase.addColumnIfMissing(db, "invoice", "businessSeparateItemQuantityUnitMode", "businessSeparateItemQuantityUnitMode INTEGER NOT NULL DEFAULT 0");
                InvoiceDatabase.addColumnIfMissing(db, "estimate", "businessSeparateItemQuantityUnitMode", "businessSeparateItemQuantityUnitMode INTEGER NOT NULL DEFAULT 0");
                return;
            case 21:
                // Steps 21 and 22 call execSQL directly rather than addColumnIfMissing, and a
                // plain ADD COLUMN raises a SQLite error if the column already exists. Estimate
                // gets taxInfo in step 26.
                db.execSQL("ALTER TABLE invoice ADD COLUMN taxInfo TEXT DEFAULT null");
                return;
            case 22:
                // elementOptionsJson has no default, so existing rows read it as null. Step 23
                // adds it to estimate and quote.
                db.execSQL("ALTER TABLE invoice ADD COLUMN elementOptionsJson TEXT");
                return;
            case 23:
                // Step 23 brings estimate and quote up to the invoice columns from steps 7, 14 to
                // 18 and 22 in one loop. The array here and the one in step 24 need distinct names
                // because all cases of a switch share one block scope in Java.
                String[] tableNames = {"estimate", "quote"};
                for (String tableName : tableNames) {
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "countryCode", "countryCode TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "createdVersionCode", "createdVersionCode INTEGER NOT NULL DEFAULT 0");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "invoiceMode", "invoiceMode INTEGER NOT NULL DEFAULT 0");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "businessGstin", "businessGstin TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "clientGstin", "clientGstin TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "businessVatRegNo", "businessVatRegNo TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "clientVatRegNo", "clientVatRegNo TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "businessSiret", "businessSiret TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "clientSiret", "clientSiret TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "businessUstIdNr", "businessUstIdNr TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "clientUstIdNr", "clientUstIdNr TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "deliveryDate", "deliveryDate INTEGER NOT NULL DEFAULT 0");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "businessGstHstNo", "businessGstHstNo TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "businessPstRstNo", "businessPstRstNo TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "businessQstNo", "businessQstNo TEXT");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "businessFrenchAmountWordsEnabled", "businessFrenchAmountWordsEnabled INTEGER NOT NULL DEFAULT 0");
                    InvoiceDatabase.addColumnIfMissing(db, tableName, "elementOptionsJson", "elementOptionsJson TEXT");
                }
                // These three columns go only to quote, because estimate received them in steps 5
                // and 20.
                InvoiceDatabase.addColumnIfMissing(db, "quote", "businessTaxCalculationOrderMode", "businessTaxCalculationOrderMode INTEGER NOT NULL DEFAULT 0");
                InvoiceDatabase.addColumnIfMissing(db, "quote", "businessShowItemQuantityTotalMode", "businessShowItemQuantityTotalMode INTEGER NOT NULL DEFAULT 0");
                InvoiceDatabase.addColumnIfMissing(db, "quote", "businessSeparateItemQuantityUnitMode", "businessSeparateItemQuantityUnitMode INTEGER NOT NULL DEFAULT 0");
                return;
            case 24:
                // Step 24 adds numberUpdateTime to all three document tables, then seeds it from
                // updateTime in the same pass.
                String[] tableNames2 = {"invoice", "estimate", "quote"};
                for (String tableName2 : tableNames2) {
                    InvoiceDatabase.addColumnIfMissing(db, tableName2, "numberUpdateTime", "numberUpdateTime INTEGER NOT NULL DEFAULT 0");
                    // The UPDATE must follow the add so the column exists, and it reads
                    // updateTime, so each table needs that column. Only rows still at the default
                    // 0 are copied: a row with updateTime 5000 ends with numberUpdateTime 5000,
                    // while a row already holding a nonzero value keeps it.
                    db.execSQL("UPDATE " + tableName2 + " SET numberUpdateTime = updateTime WHERE numberUpdateTime = 0");
                }
                return;
            case 25:
                // Step 25 adds updateTime to invoice and estimate; quote declares it in its CREATE
                // TABLE.
                db.execSQL("ALTER TABLE invoice ADD COLUMN updateTime INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE estimate ADD COLUMN updateTime INTEGER NOT NULL DEFAULT 0");
                return;
            case 26:
                // Step 26 adds four columns to business, their business-prefixed copies to invoice
                // and estimate, and taxInfo to estimate. The NOT NULL columns carry DEFAULT 0.0
                // for signSize and DEFAULT 0 for backAlign so the ADD COLUMN is accepted.
                InvoiceUtils.writeStrings(db, "ALTER TABLE business ADD COLUMN themeColor TEXT DEFAULT null", "ALTER TABLE business ADD COLUMN backAlign INTEGER NOT NULL DEFAULT 0", "ALTER TABLE business ADD COLUMN backRes TEXT DEFAULT null", "ALTER TABLE business ADD COLUMN signSize REAL NOT NULL DEFAULT 0.0");
                InvoiceUtils.writeStrings(db, "ALTER TABLE invoice ADD COLUMN businessThemeColor TEXT DEFAULT null", "ALTER TABLE invoice ADD COLUMN businessBackAlign INTEGER NOT NULL DEFAULT 0", "ALTER TABLE invoice ADD COLUMN businessBackRes TEXT DEFAULT null", "ALTER TABLE invoice ADD COLUMN businessSignSize REAL NOT NULL DEFAULT 0.0");
                InvoiceUtils.writeStrings(db, "ALTER TABLE estimate ADD COLUMN taxInfo TEXT DEFAULT null", "ALTER TABLE estimate ADD COLUMN businessThemeColor TEXT DEFAULT null", "ALTER TABLE estimate ADD COLUMN businessBackAlign INTEGER NOT NULL DEFAULT 0", "ALTER TABLE estimate ADD COLUMN businessBackRes TEXT DEFAULT null");
                db.execSQL("ALTER TABLE estimate ADD COLUMN businessSignSize REAL NOT NULL DEFAULT 0.0");
                return;
            case 27:
                // Step 27 adds exportTimes to invoice only and sets it to 0 on all existing rows.
                db.execSQL("ALTER TABLE invoice ADD COLUMN exportTimes INTEGER NOT NULL DEFAULT 0");
                return;
            case 28:
                // Step 28 adds invoiceName and estimateName to business, and a businessTableName
                // copy to invoice and estimate. Quote declares businessTableName at creation.
                InvoiceUtils.writeStrings(db, "ALTER TABLE business ADD COLUMN invoiceName TEXT DEFAULT null", "ALTER TABLE business ADD COLUMN estimateName TEXT DEFAULT null", "ALTER TABLE invoice ADD COLUMN businessTableName TEXT DEFAULT null", "ALTER TABLE estimate ADD COLUMN businessTableName TEXT DEFAULT null");
                return;
            default:
                // Any version outside 0 to 28, negative values included, lands here and adds
                // partlyTotal to invoice.
                db.execSQL("ALTER TABLE invoice ADD COLUMN partlyTotal TEXT DEFAULT null");
                return;
        }
    }
}
