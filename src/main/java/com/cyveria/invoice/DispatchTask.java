/*
 * Runs a deferred change chosen by mode; only mode 0 has work, and any other mode returns without
 * doing anything. Mode 0 sets the estimate payload's status to -1 and either removes its row or
 * stores the changed copy. It then resets the estimate's name usage and logs an event.
 */
package com.cyveria.invoice;

import events.EventLogger;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import app.invoice.dao.DelegateHolder;

public final class DispatchTask implements Runnable {
   public final int mode;
   public final Object payload;
   public final boolean flag;
   public DispatchTask(int mode, Object payload, boolean flag) {
      this.mode = mode;
      this.payload = payload;
      this.flag = flag;
   }

   @Override
   public final void run() {
      // Mode 0 removes an estimate, where flag picks quote tables.
      switch(this.mode) {
      case 0:
         Estimate estimate = (Estimate)this.payload;
         // The status must be read before the overwrite below. A previous status of 0 deletes the
         // row outright; any other status keeps the row, saved with status -1.
         int oldStatus = estimate.getStatus();
         estimate.setStatus(-1);
         estimate.setUpdateTime(System.currentTimeMillis());
         if (this.flag) {
            if (oldStatus == 0) {
               ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).deleteQuote(estimate).blockingGet();
            } else {
               ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceQuote(estimate).blockingGet();
            }
         } else if (oldStatus == 0) {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).delete(estimate).blockingGet();
         } else {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceEstimate(estimate).blockingGet();
         }

         InvoiceManager.getInstance().resetEstimateNameUsage(estimate, this.flag);
         EventLogger.logEvent(310);
         return;
      }
   }
}
