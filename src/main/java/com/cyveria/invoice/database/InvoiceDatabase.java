package com.cyveria.invoice.database;

import android.content.Context;
import android.database.Cursor;

import com.cyveria.invoice.App;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import persistence.DatabaseConnection;

import storage.DatabaseBuilder;

import app.invoice.dao.ClientTaxIdMigration;
import dao.InvoiceDao;
import app.invoice.dao.InvoiceSchemaMigration;

public abstract class InvoiceDatabase extends DatabaseConnection {

    public abstract InvoiceDao invoiceDao();

    /**
     * volatile makes a fully built instance visible to threads that read this field outside the
     * lock in getInstance.
     */
    public static volatile InvoiceDatabase instance;

    /**
     * Each constant covers one step from its first to its second version number. The steps meet
     * end to end from 1 to 33, so a database at any of those versions can reach 33. The third
     * argument differs per step, and its values do not follow version order.
     */
    public static final InvoiceSchemaMigration MIGRATION_1_2 = new InvoiceSchemaMigration(1, 2, 10);
    public static final InvoiceSchemaMigration MIGRATION_2_3 = new InvoiceSchemaMigration(2, 3, 21);
    public static final InvoiceSchemaMigration MIGRATION_3_4 = new InvoiceSchemaMigration(3, 4, 25);
    public static final InvoiceSchemaMigration MIGRATION_4_5 = new InvoiceSchemaMigration(4, 5, 26);
    public static final InvoiceSchemaMigration MIGRATION_5_6 = new InvoiceSchemaMigration(5, 6, 27);
    public static final InvoiceSchemaMigration MIGRATION_6_7 = new InvoiceSchemaMigration(6, 7, 28);
    public static final InvoiceSchemaMigration MIGRATION_7_8 = new InvoiceSchemaMigration(7, 8, 29);
    /**
     * The 8 to 9 and 9 to 10 steps use ClientTaxIdMigration instead of InvoiceSchemaMigration.
     */
    public static final ClientTaxIdMigration MIGRATION_8_9 = new ClientTaxIdMigration(8, 9, 0);
    public static final ClientTaxIdMigration MIGRATION_9_10 = new ClientTaxIdMigration(9, 10, 1);
    public static final InvoiceSchemaMigration MIGRATION_10_11 = new InvoiceSchemaMigration(10, 11, 0);
    public static final InvoiceSchemaMigration MIGRATION_11_12 = new InvoiceSchemaMigration(11, 12, 1);
    public static final InvoiceSchemaMigration MIGRATION_12_13 = new InvoiceSchemaMigration(12, 13, 2);
    public static final InvoiceSchemaMigration MIGRATION_13_14 = new InvoiceSchemaMigration(13, 14, 3);
    public static final InvoiceSchemaMigration MIGRATION_14_15 = new InvoiceSchemaMigration(14, 15, 4);
    public static final InvoiceSchemaMigration MIGRATION_15_16 = new InvoiceSchemaMigration(15, 16, 5);
    public static final InvoiceSchemaMigration MIGRATION_16_17 = new InvoiceSchemaMigration(16, 17, 6);
    public static final InvoiceSchemaMigration MIGRATION_17_18 = new InvoiceSchemaMigration(17, 18, 7);
    public static final InvoiceSchemaMigration MIGRATION_18_19 = new InvoiceSchemaMigration(18, 19, 8);
    public static final InvoiceSchemaMigration MIGRATION_19_20 = new InvoiceSchemaMigration(19, 20, 9);
    public static final InvoiceSchemaMigration MIGRATION_20_21 = new InvoiceSchemaMigration(20, 21, 11);
    public static final InvoiceSchemaMigration MIGRATION_21_22 = new InvoiceSchemaMigration(21, 22, 12);
    public static final InvoiceSchemaMigration MIGRATION_22_23 = new InvoiceSchemaMigration(22, 23, 13);
    public static final InvoiceSchemaMigration MIGRATION_23_24 = new InvoiceSchemaMigration(23, 24, 14);
    public static final InvoiceSchemaMigration MIGRATION_24_25 = new InvoiceSchemaMigration(24, 25, 15);
    public static final InvoiceSchemaMigration MIGRATION_25_26 = new InvoiceSchemaMigration(25, 26, 16);
    public static final InvoiceSchemaMigration MIGRATION_26_27 = new InvoiceSchemaMigration(26, 27, 17);
    public static final InvoiceSchemaMigration MIGRATION_27_28 = new InvoiceSchemaMigration(27, 28, 18);
    public static final InvoiceSchemaMigration MIGRATION_28_29 = new InvoiceSchemaMigration(28, 29, 19);
    public static final InvoiceSchemaMigration MIGRATION_29_30 = new InvoiceSchemaMigration(29, 30, 20);
    public static final InvoiceSchemaMigration MIGRATION_30_31 = new InvoiceSchemaMigration(30, 31, 22);
    public static final InvoiceSchemaMigration MIGRATION_31_32 = new InvoiceSchemaMigration(31, 32, 23);
    public static final InvoiceSchemaMigration MIGRATION_32_33 = new InvoiceSchemaMigration(32, 33, 24);


    // Adds the column only when PRAGMA table_info does not list it yet
    public static void addColumnIfMissing(SupportSQLiteDatabase database, String tableName,
            String columnName, String columnDefinition) {
        // try-with-resources closes the cursor before any ALTER TABLE runs, and also when the
        // method returns early.
        try (Cursor cursor = database.query(
                "PRAGMA table_info(`" + tableName + "`)")) {
            // If the result has no "name" column, getColumnIndex gives -1, no row can match, and
            // the column is added anyway.
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                // The match is exact and case-sensitive, because it uses String.equals.
                if (nameIndex >= 0 && columnName.equals(cursor.getString(nameIndex))) {
                    return;
                }
            }
        }
        // columnDefinition is pasted whole after ADD COLUMN, so it must start with the column
        // name, as in "paidStampX REAL NOT NULL DEFAULT 0". Running the helper twice adds the
        // column only once.
        database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnDefinition);
    }

    public static void addFontConfigsJsonColumn(SupportSQLiteDatabase database, String tableName) {
        // Adds a nullable TEXT column, so existing rows hold NULL in it.
        addColumnIfMissing(database, tableName, "fontConfigsJson", "fontConfigsJson TEXT");
    }

    public static void replaceFontScaleKey(SupportSQLiteDatabase database, String tableName) {
        // Only rows whose JSON text contains the quoted key "fontScale" are touched, and REPLACE
        // renames every such occurrence in that value to "fontSize". NULL values never match LIKE
        // and stay NULL. Keeping the double quotes in the pattern leaves longer keys that merely
        // contain the word, such as "fontScaleMax", unchanged.
        database.execSQL("UPDATE " + tableName + " SET fontConfigsJson = REPLACE(fontConfigsJson, '\"fontScale\"', '\"fontSize\"') WHERE fontConfigsJson LIKE '%\"fontScale\"%'");
    }

    public static void addPaidStampColumns(SupportSQLiteDatabase database) {
        // SQLite only lets ALTER TABLE add a NOT NULL column when it has a non-null default, so
        // each column gets DEFAULT 0 and existing invoices start with 0 in all four.
        addColumnIfMissing(database, "invoice", "paidStampX", "paidStampX REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(database, "invoice", "paidStampY", "paidStampY REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(database, "invoice", "paidStampScale", "paidStampScale REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(database, "invoice", "paidStampRotation", "paidStampRotation REAL NOT NULL DEFAULT 0");
    }
    
    public static InvoiceDatabase getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (InvoiceDatabase.class) {
                if (instance == null) {
                    // App.instance must already be set, since it is the context used to build the
                    // database.
                    instance = buildDatabase(App.instance);
                }
            }
        }
        return instance;
    }

    public static InvoiceDatabase buildDatabase(Context app) {
        DatabaseBuilder builder = new DatabaseBuilder(Room.databaseBuilder(app, InvoiceDatabase.class, "InvoiceDatabase.db"));
        builder.addMigration(MIGRATION_1_2);
        builder.addMigration(MIGRATION_2_3);
        builder.addMigration(MIGRATION_3_4);
        builder.addMigration(MIGRATION_4_5);
        builder.addMigration(MIGRATION_5_6);
        builder.addMigration(MIGRATION_6_7);
        builder.addMigration(MIGRATION_7_8);
        builder.addMigration(MIGRATION_8_9);
        builder.addMigration(MIGRATION_9_10);
        builder.addMigration(MIGRATION_10_11);
        builder.addMigration(MIGRATION_11_12);
        builder.addMigration(MIGRATION_12_13);
        builder.addMigration(MIGRATION_13_14);
        builder.addMigration(MIGRATION_14_15);
        builder.addMigration(MIGRATION_15_16);
        builder.addMigration(MIGRATION_16_17);
        builder.addMigration(MIGRATION_17_18);
        builder.addMigration(MIGRATION_18_19);
        builder.addMigration(MIGRATION_19_20);
        builder.addMigration(MIGRATION_20_21);
        builder.addMigration(MIGRATION_21_22);
        builder.addMigration(MIGRATION_22_23);
        builder.addMigration(MIGRATION_23_24);
        builder.addMigration(MIGRATION_24_25);
        builder.addMigration(MIGRATION_25_26);
        builder.addMigration(MIGRATION_26_27);
        builder.addMigration(MIGRATION_27_28);
        builder.addMigration(MIGRATION_28_29);
        builder.addMigration(MIGRATION_29_30);
        builder.addMigration(MIGRATION_30_31);
        builder.addMigration(MIGRATION_31_32);
        builder.addMigration(MIGRATION_32_33);
        builder.allowMainThreadQueries = true;

        return (InvoiceDatabase) builder.build();
    }

}
