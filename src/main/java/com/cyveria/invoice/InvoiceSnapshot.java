/*
 * Pairs an invoice with its name and name prefix as read at construction; later changes to the
 * invoice leave these fields unchanged.
 */
package com.cyveria.invoice;

import com.cyveria.invoice.model.Invoice;

public final class InvoiceSnapshot {
   public final Invoice invoice;
   public final String name;
   public final String namePrefix;
   public InvoiceSnapshot(Invoice invoice) {
      this.invoice = invoice;
      this.name = invoice.getName();
      this.namePrefix = invoice.getNamePrefix();
   }
}
