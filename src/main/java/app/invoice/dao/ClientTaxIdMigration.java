/*
 * Adds nullable TEXT columns to existing tables as a Room Migration, with the version field
 * choosing one of two column sets when migrate runs. Version 0 adds language to invoice and
 * estimate; any other value adds taxID and taxNum to business and client, plus client and business
 * copies of both on estimate and invoice.
 */
package app.invoice.dao;

import com.cyveria.invoice.InvoiceUtils;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ClientTaxIdMigration extends Migration {
    // Selects which migration step this instance runs.
    public final int version;

    /**
     * version decides which branch runs; the start and end versions are passed to Migration.
     */
    public ClientTaxIdMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        switch (this.version) {
            case 0:
                db.execSQL("ALTER TABLE invoice ADD COLUMN language TEXT DEFAULT null");
                db.execSQL("ALTER TABLE estimate ADD COLUMN language TEXT DEFAULT null");
                return;
            default:
                // Each call hands db and four ALTER statements to InvoiceUtils.writeStrings,
                // twelve in all. Every column is declared DEFAULT null, so rows already in these
                // tables read null in each new column.
                InvoiceUtils.writeStrings(db, "ALTER TABLE business ADD COLUMN taxID TEXT DEFAULT null", "ALTER TABLE business ADD COLUMN taxNum TEXT DEFAULT null", "ALTER TABLE client ADD COLUMN taxID TEXT DEFAULT null", "ALTER TABLE client ADD COLUMN taxNum TEXT DEFAULT null");
                InvoiceUtils.writeStrings(db, "ALTER TABLE estimate ADD COLUMN clientTaxID TEXT DEFAULT null", "ALTER TABLE estimate ADD COLUMN clientTaxNum TEXT DEFAULT null", "ALTER TABLE estimate ADD COLUMN businessTaxID TEXT DEFAULT null", "ALTER TABLE estimate ADD COLUMN businessTaxNum TEXT DEFAULT null");
                InvoiceUtils.writeStrings(db, "ALTER TABLE invoice ADD COLUMN clientTaxID TEXT DEFAULT null", "ALTER TABLE invoice ADD COLUMN clientTaxNum TEXT DEFAULT null", "ALTER TABLE invoice ADD COLUMN businessTaxID TEXT DEFAULT null", "ALTER TABLE invoice ADD COLUMN businessTaxNum TEXT DEFAULT null");
                return;
        }
    }
}
