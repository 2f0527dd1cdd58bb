/*
 * Room database implementation: it builds the SQLite open helper, registers twelve tables with the
 * invalidation tracker, empties them on request and hands out one lazily created InvoiceDao.
 * createOpenHelper passes RenumberCounts(this) as the open callback to the Room open helper.
 * createInvalidationTracker and clearAllTables list the same twelve tables in the same order, so
 * adding a table to one means adding it to the other.
 */
package com.cyveria.invoice.database

import androidx.room.RoomOpenHelper as InvoiceOpenHelper
import core.RenumberCounts
import dao.InvoiceDao
import java.util.Collections
import java.util.HashMap
import androidx.room.DatabaseConfiguration as b_2
import androidx.room.InvalidationTracker as g_2
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as a_2
import androidx.sqlite.db.SupportSQLiteOpenHelper as c_2

class InvoiceDatabase_Impl : InvoiceDatabase() {
  @Volatile
  @JvmField
  var _invoiceDao: InvoiceDao? = null

  /**
   * The context, database name and helper factory all come from the supplied
   * DatabaseConfiguration, so the file and SQLite backend are chosen by the caller.
   */
  override fun createOpenHelper(db: b_2): c_2 {
    val _openCallback = RenumberCounts(this)
    val _helper = InvoiceOpenHelper(db, _openCallback, "295dc739ccc3b9e19ea7825fff4e541f", "6c31e2e650bfd20d170615d152f2b0f5")
    val _sqliteConfig = a_2(db.context, db.name, _helper, false, false)
    val _db = db.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _db
  }

  override fun createInvalidationTracker(): g_2 {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    // No shadow tables or views are registered, so invalidation is tracked only per listed table.
    return g_2(this, _shadowTablesMap, _viewTables, "business", "client", "items", "tax", "payment", "terms", "signature", "attachment", "invoice", "estimate", "quote", "email_template")
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return listOf()
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return hashSetOf<Class<out AutoMigrationSpec>>()
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap[InvoiceDao::class.java] = Collections.emptyList<Class<*>>()
    return _typeConvertersMap
  }

  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      for (_table in listOf("business", "client", "items", "tax", "payment", "terms", "signature", "attachment", "invoice", "estimate", "quote", "email_template")) {
        _db.execSQL("DELETE FROM `$_table`")
      }
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The checkpoint and VACUUM run even if a DELETE threw, and SQLite refuses VACUUM inside a
      // transaction, hence the check for an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun invoiceDao(): InvoiceDao {
    if (_invoiceDao != null) {
      return _invoiceDao!!
    } else {
      synchronized(this) {
        if(_invoiceDao == null) {
          _invoiceDao = InvoiceDao(this)
        }
        return _invoiceDao!!
      }
    }
  }
}
