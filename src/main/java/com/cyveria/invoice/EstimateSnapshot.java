/*
 * Pairs an estimate with its name and name prefix as read at construction; later renames leave
 * these two fields unchanged.
 */
package com.cyveria.invoice;

import com.cyveria.invoice.model.Estimate;

public final class EstimateSnapshot {
   public final Estimate estimate;
   public final String name;
   public final String namePrefix;
   public EstimateSnapshot(Estimate estimate) {
      this.estimate = estimate;
      this.name = estimate.getName();
      this.namePrefix = estimate.getNamePrefix();
   }
}
