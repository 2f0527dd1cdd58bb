/*
 * Counters for a prefix repair pass, all starting at zero. reportRepairStats joins them into one
 * line and stores it under the Crashlytics custom key prefix_repair_v2.
 */
package com.cyveria.invoice;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class PrefixRepairStats {
   public int configCount;
   public int scannedInvoices;
   public int scannedEstimates;
   public int scannedQuotes;
   public int repairedInvoices;
   public int repairedEstimates;
   public int repairedQuotes;
   public int skippedStatus;
   public int skippedMalformed;
   public int skippedCollision;
   /**
    * Counts are grouped as invoices/estimates/quotes and as status/malformed/collision. With 2
    * configs and 10, 4 and 1 scanned, the text begins "prefixRepairV2 configs=2, scanned=10/4/1".
    * Calling it again replaces the stored value.
    */
   public final void reportRepairStats() {
      StringBuilder summary = new StringBuilder();
      summary.append("prefixRepairV2 configs=");
      summary.append(this.configCount);
      summary.append(", scanned=");
      summary.append(this.scannedInvoices);
      summary.append("/");
      summary.append(this.scannedEstimates);
      summary.append("/");
      summary.append(this.scannedQuotes);
      summary.append(", repaired=");
      summary.append(this.repairedInvoices);
      summary.append("/");
      summary.append(this.repairedEstimates);
      summary.append("/");
      summary.append(this.repairedQuotes);
      summary.append(", skipped(status/malformed/collision)=");
      summary.append(this.skippedStatus);
      summary.append("/");
      summary.append(this.skippedMalformed);
      summary.append("/");
      summary.append(this.skippedCollision);
      FirebaseCrashlytics.getInstance().setCustomKey("prefix_repair_v2", summary.toString());
   }
}
