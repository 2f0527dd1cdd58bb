package com.cyveria.invoice.database

import com.cyveria.invoice.billing.InvoiceOpenHelper
import core.RenumberCounts
import dao.InvoiceDao
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import s1.b_2
import s1.g_2
import w1.a_2
import w1.c_2

class InvoiceDatabase_Impl : InvoiceDatabase() {
  /**
   * Volatile so a DAO assigned inside the lock is seen by threads taking the unlocked fast path.
   */
  @Volatile
  @JvmField
  var _invoiceDao: InvoiceDao? = null

  override fun e(db: b_2): c_2 {
    val _openCallback = RenumberCounts(this)
    val _helper = InvoiceOpenHelper(db, _openCallback, "295dc739ccc3b9e19ea7825fff4e541f", "6c31e2e650bfd20d170615d152f2b0f5")
    val _sqliteConfig = a_2(db.a, db.b, _helper, false, false)
    val _db = db.c.k(_sqliteConfig)
    return _db
  }

  override fun d(): g_2 {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    // The table names listed here are the ones this tracker watches; a table left out would not
    // notify observers when it changes.
    return g_2(this, _shadowTablesMap, _viewTables, "business", "client", "items", "tax", "payment", "terms", "signature", "attachment", "invoice", "estimate", "quote", "email_template")
  }

  override fun f(autoMigrationSpecs: LinkedHashMap<*, *>): List<t1.a_2> {
    return listOf()
  }

  override fun h(): Set<Any> {
    return hashSetOf<Any>()
  }

  override fun i(): Map<Any, Any> {
    val _typeConvertersMap = HashMap<Any, Any>()
    // InvoiceDao is registered with an empty list, so it needs no type converters.
    _typeConvertersMap[InvoiceDao::class.java] = Collections.emptyList<Any>()
    return _typeConvertersMap
  }

  public override fun invoiceDao(): InvoiceDao {
    if (_invoiceDao != null) {
      return _invoiceDao!!
    } else {
      synchronized(this) {
        if(_invoiceDao == null) {
          _invoiceDao = InvoiceDao(this)
        }
        // Double-checked locking: the unsynchronized read above skips the lock once set, and this
        // second check under the lock stops two threads from each building a separate InvoiceDao.
        return _invoiceDao!!
      }
    }
  }
}
