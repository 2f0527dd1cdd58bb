/*
 * Checks storage rules of the app's database through InvoiceRepositoryImpl: a plain insert refuses
 * a key that already exists, while insert-or-replace and update overwrite it; a delete reports how
 * many rows it removed; and adding a column is skipped when the column is already there. The
 * AppStart rule prepares the app before each test.
 */
package com.cyveria.invoice.database;

import static org.junit.Assert.*;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.model.*;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    final InvoiceRepositoryImpl repo = new InvoiceRepositoryImpl();

    @Rule
    public final AppStart app = new AppStart();

    /**
     * Every tax built here gets createTime 1, which is its key, so a second tax from this helper
     * collides with the first. The first test relies on that collision.
     */
    static Tax tax(String percent) {
        Tax t = new Tax();
        t.setCreateTime(1);
        t.setPercent(percent);
        return t;
    }

    @Test
    public void plainInsertRefusesAnExistingKeyWhileInsertOrReplaceOverwritesIt() {
        repo.insertTax(tax("5")).blockingGet();
        // blockingGet rethrows the failed insert as a RuntimeException.
        assertThrows(RuntimeException.class, () -> repo.insertTax(tax("7")).blockingGet());
        // The stored percent goes from 5 to 9 here, then to 10 through updateTime's row.
        repo.insertOrReplaceTax(Arrays.asList(tax("9")));
        repo.updateTax(tax("10")).blockingGet();
        Cursor c = InvoiceDatabase.getInstance().query("SELECT percent FROM tax", null);
        assertTrue(c.moveToFirst());
        assertEquals("10", c.getString(0));
        // Only one row remains, so neither the refused insert nor the replace added a second row.
        assertFalse(c.moveToNext());
    }

    @Test
    public void deleteRemovesTheRowWithThatCreateTime() {
        Client c = new Client();
        c.setCreateTime(3);
        repo.insertOrReplaceClient(c).blockingGet();
        assertEquals(1, repo.delete(c).blockingGet());
        // The row is already gone, so the second delete reports 0.
        assertEquals(0, repo.delete(c).blockingGet());
    }

    @Test
    public void migrationStepsOnlyAddMissingColumns() {
        SupportSQLiteDatabase db = InvoiceDatabase.getInstance().getOpenHelper().getWritableDatabase();
        InvoiceDatabase.MIGRATION_32_33.migrate(db);
        InvoiceDatabase.addColumnIfMissing(db, "tax", "note", "note TEXT");
        // SQLite fails on an ADD COLUMN for a name that already exists, so this repeated call only
        // passes if the helper checks first. The column count must not change after the first add.
        InvoiceDatabase.addColumnIfMissing(db, "tax", "note", "note TEXT");
        assertEquals(9, db.query("SELECT * FROM tax").getColumnCount());
    }
}
