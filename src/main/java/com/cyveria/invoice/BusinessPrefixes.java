/*
 * Holds a business together with its invoice, estimate and quote prefixes and its update time.
 * Each value is read once in the constructor, so these fields keep those values if the business
 * changes later.
 */
package com.cyveria.invoice;

import com.cyveria.invoice.model.Business;

public final class BusinessPrefixes {
   public final Business business;
   public final String invoicePrefix;
   public final String estimatePrefix;
   public final String quotePrefix;
   public final long updateTime;
   public BusinessPrefixes(Business business) {
      this.business = business;
      this.invoicePrefix = business.getInvoicePrefix();
      this.estimatePrefix = business.getEstimatePrefix();
      this.quotePrefix = business.getQuotePrefix();
      this.updateTime = business.getUpdateTime();
   }
}
