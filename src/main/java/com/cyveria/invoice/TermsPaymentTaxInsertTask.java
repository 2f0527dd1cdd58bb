/*
 * Inserts or replaces each element of a list through the repository, one blocking write at a time.
 * Mode 0 treats elements as terms, 1 as payments and any other value as taxes. Unlike
 * BatchInsertTask it logs no event, and its constructor takes the list before the mode.
 */
package com.cyveria.invoice;

import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;
import app.invoice.dao.DelegateHolder;

import java.util.List;

public final class TermsPaymentTaxInsertTask implements Runnable {
   public final int mode;
   public final List items;
   public TermsPaymentTaxInsertTask(List items, int mode) {
      this.mode = mode;
      this.items = items;
   }

   @Override
   public final void run() {
      int i;
      switch(this.mode) {
      case 0:
         // An empty list writes nothing; a wrong element type throws ClassCastException after the
         // earlier writes.
         for(i = 0; i < this.items.size(); ++i) {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceTerms((Terms)this.items.get(i)).blockingGet();
         }
         return;
      case 1:
         for(i = 0; i < this.items.size(); ++i) {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplacePayment((Payment)this.items.get(i)).blockingGet();
         }
         return;
      default:
         for(i = 0; i < this.items.size(); ++i) {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceTax((Tax)this.items.get(i)).blockingGet();
         }
      }

   }
}
