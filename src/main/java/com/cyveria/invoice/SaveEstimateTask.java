/*
 * Saves an estimate or quote off the main thread by running EstimateNumberTask inside an
 * InvoiceDatabase transaction, then hands the outcome to App.instance.mainHandler. A failure is
 * recorded to Crashlytics and posted with the callback and the exception, and auto-sync is not
 * started. Success posts a DeferredRunnable with the original and saved estimate, then asks
 * SyncHelper to start auto-sync if eligible.
 */
package com.cyveria.invoice;

import androidx.appcompat.app.w_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.activity.input.EstimateSaveCallback;
import com.cyveria.invoice.backup.SyncHelper;
import com.cyveria.invoice.database.InvoiceDatabase;
import com.cyveria.invoice.model.Estimate;

public final class SaveEstimateTask implements Runnable {
   public final Estimate estimate;
   public final boolean renumber;
   public final boolean checkDuplicates;
   public final boolean isQuote;
   public final EstimateSaveCallback callback;
   public final Estimate original;
   public final InvoiceManager owner;
   public SaveEstimateTask(InvoiceManager invoiceManager, Estimate estimate, boolean renumber, boolean check, boolean quote, EstimateSaveCallback callback, Estimate estimate2) {
      this.owner = invoiceManager;
      this.estimate = estimate;
      this.renumber = renumber;
      this.checkDuplicates = check;
      this.isQuote = quote;
      this.callback = callback;
      this.original = estimate2;
   }

   @Override
   public final void run() {
      Estimate estimate = this.estimate;
      boolean renumber = this.renumber;
      boolean checkDuplicates = this.checkDuplicates;
      boolean isQuote = this.isQuote;
      EstimateSaveCallback callback = this.callback;
      InvoiceManager owner = this.owner;
      // Throws NullPointerException before any work if the InvoiceManager is null.
      owner.getClass();

      try {
         InvoiceDatabase.getInstance().runInTransaction(new EstimateNumberTask(owner, estimate, renumber, checkDuplicates, isQuote));
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
         App.instance.mainHandler.post(new w_2(6, callback, e));
         return;
      }

      App.instance.mainHandler.post(new com.google.android.material.search.DeferredRunnable(owner, this.original, estimate, renumber, callback));
      SyncHelper.getInstance().startAutoSyncIfEligible(App.instance);
   }
}
