/*
 * Describes the invoice database schema as plain column arrays and drives Room's open helper from
 * them. createAllTables joins each table's array into one CREATE TABLE IF NOT EXISTS statement,
 * and dropAllTables removes every listed table before telling the database. onValidateSchema reads
 * each stored table and fails on the first declared column it lacks, while onCreate and onOpen
 * only forward to the database object. A column added to an array is therefore created for new
 * databases and required of stored ones, but nothing here alters an existing table.
 */
package core;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

/**
 * Room open-helper delegate of the invoice database at version 33: the twelve tables, each column
 * written as "name TYPE" in the order the write adapters bind them, keyed by createTime (id for
 * email_template).
 */
public final class RenumberCounts extends RoomOpenHelper.Delegate {
    /**
     * Sets the order in which tables are created, dropped and validated; columns() knows no table
     * that is not listed here, and a table removed from this list would be neither created nor
     * checked.
     */
    public static final String[] TABLES = {"business", "client", "items", "tax", "payment", "terms", "signature",
            "attachment", "invoice", "estimate", "quote", "email_template"};

    /**
     * Each entry is a column name, a single space, then its SQL type and constraints, because
     * name() cuts at the first space. INTEGER and REAL columns are NOT NULL in every table, while
     * TEXT columns allow null. The business row has no businessId; its createTime is the business
     * id that the list loads pass to their queries.
     */
    public static final String[] BUSINESS = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "updateTime INTEGER NOT NULL",
            "priority INTEGER NOT NULL", "name TEXT", "phone TEXT", "email TEXT", "addressLine1 TEXT",
            "addressLine2 TEXT", "website TEXT", "postalCode TEXT", "logo TEXT", "taxID TEXT", "taxNum TEXT",
            "license TEXT", "tagLine TEXT", "InvoicePrefix TEXT", "InvoiceSuffix TEXT",
            "estimatePrefix TEXT", "estimateSuffix TEXT", "quotePrefix TEXT", "quoteSuffix TEXT",
            "invoiceName TEXT", "estimateName TEXT", "quoteName TEXT", "dueDays INTEGER NOT NULL",
            "templateId INTEGER NOT NULL", "dateFormat INTEGER NOT NULL", "numFormat INTEGER NOT NULL",
            "fractionDigits INTEGER NOT NULL", "country TEXT", "countryCode TEXT", "currencyCode TEXT",
            "currencySymbol TEXT", "currencySymbolFull TEXT", "taxCalculationOrderMode INTEGER NOT NULL",
            "showItemQuantityTotalMode INTEGER NOT NULL", "separateItemQuantityUnitMode INTEGER NOT NULL",
            "themeColor TEXT", "backAlign INTEGER NOT NULL", "backRes TEXT", "signSize REAL NOT NULL",
            "balanceDueEnabled INTEGER NOT NULL", "vip INTEGER NOT NULL",
            "frenchAmountWordsEnabled INTEGER NOT NULL", "gstin TEXT", "vatRegNo TEXT", "siret TEXT",
            "gstHstNo TEXT", "pstRstNo TEXT", "qstNo TEXT", "ustIdNr TEXT", "status INTEGER NOT NULL"};

    /**
     * From here on, every table except email_template carries businessId next to its createTime
     * key.
     */
    public static final String[] CLIENT = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "name TEXT", "phone TEXT", "email TEXT", "addressLine1 TEXT",
            "addressLine2 TEXT", "shippingLine1 TEXT", "shippingLine2 TEXT", "detail TEXT", "taxID TEXT",
            "taxNum TEXT", "website TEXT", "license TEXT", "gstin TEXT", "vatRegNo TEXT", "siret TEXT",
            "ustIdNr TEXT", "status INTEGER NOT NULL"};

    /**
     * Amounts and rates, such as rate, taxableAmount and the gst rate columns, are TEXT, like the
     * totals in invoice, and are parsed into numbers where used, as clientStats does with invoice
     * totals.
     */
    public static final String[] ITEMS = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "name TEXT", "unit TEXT", "des TEXT", "rate TEXT",
            "taxCalculationOrderMode INTEGER NOT NULL", "hsnSacCode TEXT", "taxableAmount TEXT",
            "cgstRate TEXT", "sgstRate TEXT", "utgstRate TEXT", "igstRate TEXT", "status INTEGER NOT NULL"};

    /**
     * percent and amount are both TEXT; the schema does not fix which one applies.
     */
    public static final String[] TAX = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "name TEXT", "percent TEXT", "amount TEXT",
            "status INTEGER NOT NULL", "calculationOrderMode INTEGER NOT NULL"};

    public static final String[] PAYMENT = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "type INTEGER NOT NULL", "name TEXT", "detail TEXT",
            "status INTEGER NOT NULL", "fileName TEXT"};

    public static final String[] TERMS = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "content TEXT", "title TEXT", "status INTEGER NOT NULL"};

    /**
     * signature and attachment share the same shape, with attachment adding only a name column.
     */
    public static final String[] SIGNATURE = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "uri TEXT", "status INTEGER NOT NULL"};

    public static final String[] ATTACHMENT = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "uri TEXT", "name TEXT", "status INTEGER NOT NULL"};

    /**
     * The largest table. Besides its own fields, it holds client- and business-prefixed columns
     * mirroring the party tables and TEXT columns ending in Info or Json. It also has columns
     * found only on invoices: partlyTotal, paymentsInfo, exportTimes, notificationInfo, paidTime
     * and the showPaid and paidStamp ones.
     */
    public static final String[] INVOICE = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "numberUpdateTime INTEGER NOT NULL", "name TEXT",
            "namePrefix TEXT", "nameSuffix TEXT", "createDate INTEGER NOT NULL", "dueDate INTEGER NOT NULL",
            "po TEXT", "signature TEXT", "signatureW REAL NOT NULL", "signatureH REAL NOT NULL",
            "signatureX REAL NOT NULL", "signatureY REAL NOT NULL", "signatureR REAL NOT NULL",
            "signaturePlacementMode INTEGER NOT NULL", "taxName TEXT", "taxValue TEXT", "taxTotalValue TEXT",
            "taxType INTEGER NOT NULL", "discountName TEXT", "discountValue TEXT", "discountTotalValue TEXT",
            "discountType INTEGER NOT NULL", "shippingValue TEXT", "subtotal TEXT", "total TEXT",
            "partlyTotal TEXT", "itemsInfo TEXT", "termsInfo TEXT", "paymentInfo TEXT", "paymentsInfo TEXT",
            "taxInfo TEXT", "attachInfo TEXT", "clientName TEXT", "clientPhone TEXT", "clientEmail TEXT",
            "clientTaxID TEXT", "clientTaxNum TEXT", "clientWebsite TEXT", "clientLicense TEXT",
            "clientAddressLine1 TEXT", "clientAddressLine2 TEXT", "clientShippingLine1 TEXT",
            "clientShippingLine2 TEXT", "clientDetail TEXT", "businessName TEXT", "businessPhone TEXT",
            "businessEmail TEXT", "businessAddressLine1 TEXT", "businessAddressLine2 TEXT",
            "businessWebsite TEXT", "businessPostalCode TEXT", "businessLogo TEXT", "logoSize TEXT",
            "businessTaxID TEXT", "businessTaxNum TEXT", "businessLicense TEXT", "businessTagLine TEXT",
            "businessTableName TEXT", "businessDueDays INTEGER NOT NULL",
            "businessTemplateId INTEGER NOT NULL", "businessDateFormat INTEGER NOT NULL",
            "businessNumFormat INTEGER NOT NULL", "businessFractionDigits INTEGER NOT NULL",
            "businessCountry TEXT", "businessCurrencyCode TEXT", "businessCurrencySymbol TEXT",
            "businessCurrencySymbolFull TEXT", "businessTaxCalculationOrderMode INTEGER NOT NULL",
            "businessShowItemQuantityTotalMode INTEGER NOT NULL",
            "businessSeparateItemQuantityUnitMode INTEGER NOT NULL",
            "businessBalanceDueEnabled INTEGER NOT NULL",
            "businessFrenchAmountWordsEnabled INTEGER NOT NULL", "businessThemeColor TEXT",
            "businessBackAlign INTEGER NOT NULL", "businessBackRes TEXT", "businessSignSize REAL NOT NULL",
            "fontConfigsJson TEXT", "status INTEGER NOT NULL", "sendStatus INTEGER NOT NULL",
            "exportTimes INTEGER NOT NULL", "language TEXT", "notificationInfo TEXT",
            "showPaidEnabled INTEGER NOT NULL", "paidStampX REAL NOT NULL", "paidStampY REAL NOT NULL",
            "paidStampScale REAL NOT NULL", "paidStampRotation REAL NOT NULL", "paidTime INTEGER NOT NULL",
            "countryCode TEXT", "createdVersionCode INTEGER NOT NULL", "invoiceMode INTEGER NOT NULL",
            "businessGstin TEXT", "clientGstin TEXT", "businessVatRegNo TEXT", "clientVatRegNo TEXT",
            "businessSiret TEXT", "clientSiret TEXT", "businessGstHstNo TEXT", "businessPstRstNo TEXT",
            "businessQstNo TEXT", "businessUstIdNr TEXT", "clientUstIdNr TEXT",
            "deliveryDate INTEGER NOT NULL", "elementOptionsJson TEXT"};

    /**
     * Follows the invoice layout without those invoice-only columns and adds madeInvoice and
     * approvedTime; its three business mode columns sit in the middle of the array.
     */
    public static final String[] ESTIMATE = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "numberUpdateTime INTEGER NOT NULL", "name TEXT",
            "namePrefix TEXT", "nameSuffix TEXT", "createDate INTEGER NOT NULL", "dueDate INTEGER NOT NULL",
            "po TEXT", "signature TEXT", "signatureW REAL NOT NULL", "signatureH REAL NOT NULL",
            "signatureX REAL NOT NULL", "signatureY REAL NOT NULL", "signatureR REAL NOT NULL",
            "signaturePlacementMode INTEGER NOT NULL", "taxName TEXT", "taxValue TEXT", "taxTotalValue TEXT",
            "taxType INTEGER NOT NULL", "discountName TEXT", "discountValue TEXT", "discountTotalValue TEXT",
            "discountType INTEGER NOT NULL", "shippingValue TEXT", "subtotal TEXT", "total TEXT",
            "itemsInfo TEXT", "termsInfo TEXT", "paymentInfo TEXT", "taxInfo TEXT", "attachInfo TEXT",
            "clientName TEXT", "clientPhone TEXT", "clientEmail TEXT", "clientTaxID TEXT",
            "clientTaxNum TEXT", "clientWebsite TEXT", "clientLicense TEXT", "clientAddressLine1 TEXT",
            "clientAddressLine2 TEXT", "clientShippingLine1 TEXT", "clientShippingLine2 TEXT",
            "clientDetail TEXT", "businessName TEXT", "businessPhone TEXT", "businessEmail TEXT",
            "businessAddressLine1 TEXT", "businessAddressLine2 TEXT", "businessWebsite TEXT",
            "businessPostalCode TEXT", "businessLogo TEXT", "logoSize TEXT", "businessTaxID TEXT",
            "businessTaxNum TEXT", "businessLicense TEXT", "businessTagLine TEXT", "businessTableName TEXT",
            "businessDueDays INTEGER NOT NULL", "businessTemplateId INTEGER NOT NULL",
            "businessDateFormat INTEGER NOT NULL", "businessNumFormat INTEGER NOT NULL",
            "businessFractionDigits INTEGER NOT NULL", "businessCountry TEXT", "businessCurrencyCode TEXT",
            "businessCurrencySymbol TEXT", "businessCurrencySymbolFull TEXT",
            "businessTaxCalculationOrderMode INTEGER NOT NULL",
            "businessShowItemQuantityTotalMode INTEGER NOT NULL",
            "businessSeparateItemQuantityUnitMode INTEGER NOT NULL", "businessThemeColor TEXT",
            "businessBackAlign INTEGER NOT NULL", "businessBackRes TEXT", "businessSignSize REAL NOT NULL",
            "fontConfigsJson TEXT", "madeInvoice INTEGER NOT NULL", "status INTEGER NOT NULL",
            "sendStatus INTEGER NOT NULL", "language TEXT", "approvedTime INTEGER NOT NULL",
            "countryCode TEXT", "createdVersionCode INTEGER NOT NULL", "invoiceMode INTEGER NOT NULL",
            "businessGstin TEXT", "clientGstin TEXT", "businessVatRegNo TEXT", "clientVatRegNo TEXT",
            "businessSiret TEXT", "clientSiret TEXT", "businessUstIdNr TEXT", "clientUstIdNr TEXT",
            "deliveryDate INTEGER NOT NULL", "businessGstHstNo TEXT", "businessPstRstNo TEXT",
            "businessQstNo TEXT", "businessFrenchAmountWordsEnabled INTEGER NOT NULL",
            "elementOptionsJson TEXT"};

    /**
     * The same column set as estimate, with acceptedTime in place of approvedTime; the three
     * business mode columns come last here, which only changes the create statement, since
     * validation compares names.
     */
    public static final String[] QUOTE = {
            "createTime INTEGER NOT NULL PRIMARY KEY", "businessId INTEGER NOT NULL",
            "updateTime INTEGER NOT NULL", "numberUpdateTime INTEGER NOT NULL", "name TEXT",
            "namePrefix TEXT", "nameSuffix TEXT", "createDate INTEGER NOT NULL", "dueDate INTEGER NOT NULL",
            "po TEXT", "signature TEXT", "signatureW REAL NOT NULL", "signatureH REAL NOT NULL",
            "signatureX REAL NOT NULL", "signatureY REAL NOT NULL", "signatureR REAL NOT NULL",
            "signaturePlacementMode INTEGER NOT NULL", "taxName TEXT", "taxValue TEXT", "taxTotalValue TEXT",
            "taxType INTEGER NOT NULL", "discountName TEXT", "discountValue TEXT", "discountTotalValue TEXT",
            "discountType INTEGER NOT NULL", "shippingValue TEXT", "subtotal TEXT", "total TEXT",
            "itemsInfo TEXT", "termsInfo TEXT", "paymentInfo TEXT", "taxInfo TEXT", "attachInfo TEXT",
            "clientName TEXT", "clientPhone TEXT", "clientEmail TEXT", "clientTaxID TEXT",
            "clientTaxNum TEXT", "clientWebsite TEXT", "clientLicense TEXT", "clientAddressLine1 TEXT",
            "clientAddressLine2 TEXT", "clientShippingLine1 TEXT", "clientShippingLine2 TEXT",
            "clientDetail TEXT", "businessName TEXT", "businessPhone TEXT", "businessEmail TEXT",
            "businessAddressLine1 TEXT", "businessAddressLine2 TEXT", "businessWebsite TEXT",
            "businessPostalCode TEXT", "businessLogo TEXT", "logoSize TEXT", "businessTaxID TEXT",
            "businessTaxNum TEXT", "businessLicense TEXT", "businessTagLine TEXT", "businessTableName TEXT",
            "businessDueDays INTEGER NOT NULL", "businessTemplateId INTEGER NOT NULL",
            "businessDateFormat INTEGER NOT NULL", "businessNumFormat INTEGER NOT NULL",
            "businessFractionDigits INTEGER NOT NULL", "businessCountry TEXT", "businessCurrencyCode TEXT",
            "businessCurrencySymbol TEXT", "businessCurrencySymbolFull TEXT", "businessThemeColor TEXT",
            "businessBackAlign INTEGER NOT NULL", "businessBackRes TEXT", "businessSignSize REAL NOT NULL",
            "fontConfigsJson TEXT", "madeInvoice INTEGER NOT NULL", "status INTEGER NOT NULL",
            "sendStatus INTEGER NOT NULL", "language TEXT", "acceptedTime INTEGER NOT NULL",
            "countryCode TEXT", "createdVersionCode INTEGER NOT NULL", "invoiceMode INTEGER NOT NULL",
            "businessGstin TEXT", "clientGstin TEXT", "businessVatRegNo TEXT", "clientVatRegNo TEXT",
            "businessSiret TEXT", "clientSiret TEXT", "businessUstIdNr TEXT", "clientUstIdNr TEXT",
            "deliveryDate INTEGER NOT NULL", "businessGstHstNo TEXT", "businessPstRstNo TEXT",
            "businessQstNo TEXT", "businessFrenchAmountWordsEnabled INTEGER NOT NULL",
            "elementOptionsJson TEXT", "businessTaxCalculationOrderMode INTEGER NOT NULL",
            "businessShowItemQuantityTotalMode INTEGER NOT NULL",
            "businessSeparateItemQuantityUnitMode INTEGER NOT NULL"};

    /**
     * The only table keyed by id rather than createTime and not tied to a business.
     */
    public static final String[] EMAIL_TEMPLATE = {
            "id INTEGER NOT NULL PRIMARY KEY", "title TEXT", "content TEXT", "isBuiltIn INTEGER NOT NULL",
            "createdAt INTEGER NOT NULL", "updatedAt INTEGER NOT NULL", "status INTEGER NOT NULL"};

    /**
     * Receives onCreated, onOpened and onDropped; the schema itself lives in the static arrays.
     */
    public final InvoiceDatabase_Impl database;

    public RenumberCounts(InvoiceDatabase_Impl database) {
        // 33 is the schema version this delegate reports to RoomOpenHelper.
        super(33);
        this.database = database;
    }

    /**
     * Maps a name from TABLES to its array; any other string, a case variant included, throws
     * IllegalArgumentException with that string as the message.
     */
    public static String[] columns(String table) {
        switch (table) {
            case "business":
                return BUSINESS;
            case "client":
                return CLIENT;
            case "items":
                return ITEMS;
            case "tax":
                return TAX;
            case "payment":
                return PAYMENT;
            case "terms":
                return TERMS;
            case "signature":
                return SIGNATURE;
            case "attachment":
                return ATTACHMENT;
            case "invoice":
                return INVOICE;
            case "estimate":
                return ESTIMATE;
            case "quote":
                return QUOTE;
            case "email_template":
                return EMAIL_TEMPLATE;
            default:
                throw new IllegalArgumentException(table);
        }
    }

    public static String name(String column) {
        // Returns the text before the first space, e.g. "createTime INTEGER NOT NULL PRIMARY KEY"
        // gives "createTime"; an entry with no space makes indexOf return -1 and substring throw.
        return column.substring(0, column.indexOf(' '));
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            // Example: terms becomes CREATE TABLE IF NOT EXISTS `terms` (createTime INTEGER NOT
            // NULL PRIMARY KEY, businessId INTEGER NOT NULL, updateTime INTEGER NOT NULL, content
            // TEXT, title TEXT, status INTEGER NOT NULL); an existing table is left as it is, so
            // columns added to an array are not added to it.
            db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (" + String.join(", ", columns(table)) + ")");
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // The database is told only after every listed table is gone.
        database.onDropped(db);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Only forwards; the tables themselves come from createAllTables, which Room's open helper
        // runs for a new database before this callback.
        database.onCreated(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onOpened(db);
    }

    /** Every column the adapters and readers use must exist in the stored table. */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Only column names are compared: types, nullability, keys and extra stored columns go
        // unchecked, column order does not matter, and the first missing column ends the check.
        for (String table : TABLES) {
            // Reads the stored table's columns from the open database; a table that is absent
            // yields no columns, so its first declared column fails.
            TableInfo found = TableInfo.read(db, table);
            for (String column : columns(table)) {
                if (!found.columns.containsKey(name(column))) {
                    // The message names the table and the missing column, then prints what was
                    // found, e.g. invoice(deliveryDate) followed by the stored table info.
                    return new RoomOpenHelper.ValidationResult(false, table + "(" + name(column) + ").\n Found:\n" + found);
                }
            }
        }
        // Reached only when every listed table has every declared column.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
