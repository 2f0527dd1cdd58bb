/*
 * Saves an invoice off the main thread by running InvoiceNumberTask inside an InvoiceDatabase
 * transaction. On failure the exception goes to Crashlytics and, with the InputActivity, to a
 * runnable posted on App.instance.mainHandler. On success a PreviewPostRunnable carrying the
 * original and saved invoice is posted, then SyncHelper starts auto-sync if eligible.
 */
package com.cyveria.invoice;

import androidx.appcompat.app.w_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.activity.input.InputActivity;
import com.cyveria.invoice.backup.SyncHelper;
import com.cyveria.invoice.database.InvoiceDatabase;
import com.cyveria.invoice.model.Invoice;
import app.async.PreviewPostRunnable;

public final class SaveInvoiceTask implements Runnable {
   public final Invoice invoice;
   public final boolean renumber;
   public final boolean checkDuplicates;
   public final InputActivity callback;
   public final Invoice original;
   public final InvoiceManager owner;
   public SaveInvoiceTask(InvoiceManager invoiceManager, Invoice invoice, boolean renumber, boolean check, InputActivity inputActivity, Invoice invoice2) {
      this.owner = invoiceManager;
      this.invoice = invoice;
      this.renumber = renumber;
      this.checkDuplicates = check;
      this.callback = inputActivity;
      this.original = invoice2;
   }

   @Override
   public final void run() {
      Invoice invoice = this.invoice;
      boolean renumber = this.renumber;
      boolean checkDuplicates = this.checkDuplicates;
      InputActivity callback = this.callback;
      InvoiceManager owner = this.owner;
      owner.getClass();

      try {
         InvoiceDatabase.getInstance().runInTransaction(new InvoiceNumberTask(owner, invoice, renumber, checkDuplicates));
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
         App.instance.mainHandler.post(new w_2(5, callback, e));
         return;
      }

      // The post comes before the sync request, and only after the transaction has returned
      // without throwing.
      App.instance.mainHandler.post(new PreviewPostRunnable(owner, this.original, invoice, callback, 2));
      SyncHelper.getInstance().startAutoSyncIfEligible(App.instance);
   }
}
