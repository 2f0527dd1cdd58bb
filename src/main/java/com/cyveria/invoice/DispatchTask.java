package com.cyveria.invoice;

import com.google.android.gms.measurement.internal.zzia;
import com.google.firebase.database.Query;
import events.EventLogger;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import app.invoice.dao.DelegateHolder;

/**
 * Runs one of three unrelated jobs picked by mode. The type of payload must match that mode,
 * otherwise the cast throws.
 */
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
      // Mode 0 removes an estimate, where flag picks quote tables. Mode 1 sets keepSynced on a
      // Firebase query. Any other mode applies a default data-collection flag.
      switch(this.mode) {
      case 0:
         Estimate estimate = (Estimate)this.payload;
         int oldStatus = estimate.getStatus();
         // Status -1 and a new update time are set before the write. Records whose old status was
         // 0 are deleted outright; the rest are kept with status -1.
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

         // Name usage is reset after the write, using the same quote flag.
         InvoiceManager.getInstance().resetEstimateNameUsage(estimate, this.flag);
         EventLogger.logEvent(310);
         return;
      case 1:
         Query query = (Query)this.payload;
         query.a.keepSynced(query.getSpec(), this.flag);
         return;
      default:
         zzia zzia = (zzia)this.payload;
         boolean zzJ = zzia.a.zzJ();
         boolean zzI = ((zzia)this.payload).a.zzI();
         ((zzia)this.payload).a.A = this.flag;
         // If the new flag equals the previous value, only a log line is written and nothing else
         // changes.
         if (zzI == this.flag) {
            ((zzia)this.payload).a.zzay().zzj().zzb("Default data collection state already set to", this.flag);
         }

         // The state read before the change is compared with the state after it, and the result is
         // logged.
         if (((zzia)this.payload).a.zzJ() == zzJ || ((zzia)this.payload).a.zzJ() != ((zzia)this.payload).a.zzI()) {
            ((zzia)this.payload).a.zzay().zzl().zzc("Default data collection is different than actual status", this.flag, zzJ);
         }

         ((zzia)this.payload).k();
      }
   }
}
