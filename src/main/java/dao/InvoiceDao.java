package dao;

import com.cyveria.invoice.database.InvoiceDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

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
}
