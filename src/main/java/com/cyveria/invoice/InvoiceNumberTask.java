/*
 * Assigns and saves an invoice's number, and is run by SaveInvoiceTask inside a database
 * transaction. It loads the business's invoice number rows and keeps the row saved under the
 * invoice's create time. It can generate a new number from the remaining rows, and it throws
 * DuplicateNumberException if the name is taken. It then sets the number and update times and
 * stores the invoice with a blocking write.
 */
package com.cyveria.invoice;

import android.text.TextUtils;

import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepository;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CommonUtils;
import app.invoice.dao.NumberRow;
import app.invoice.dao.DelegateHolder;

import java.util.Iterator;
import java.util.List;

public final class InvoiceNumberTask implements Runnable {
   public final Invoice invoice;
   public final boolean renumber;
   public final boolean strictNumbering;
   public final InvoiceManager owner;
   public InvoiceNumberTask(InvoiceManager invoiceManager, Invoice invoice, boolean renumber, boolean strict) {
      this.owner = invoiceManager;
      this.invoice = invoice;
      this.renumber = renumber;
      this.strictNumbering = strict;
   }

   @Override
   public final void run() {
      // Fails with NullPointerException here if the InvoiceManager is null.
      this.owner.getClass();
      InvoiceRepository repository = (InvoiceRepositoryImpl)DelegateHolder.getInstance().target;
      List<NumberRow> rows = repository.getInvoiceNumberRows(this.invoice.getBusinessId());
      long createTime = this.invoice.getCreateTime();
      NumberRow matchingRow = null;
      Iterator<NumberRow> iterator;
      NumberRow row;
      boolean matches;
      // Finds the first non-null row whose createTime equals the invoice's create time. A null list
      // leaves matchingRow null.
      if (rows != null) {
         iterator = rows.iterator();
         do {
            if (!iterator.hasNext()) {
               break;
            }

            row = iterator.next();
            matches = false;
            if (row == null) {
               matches = false;
            } else if (row.createTime == createTime) {
               matches = true;
            }

            if (matches) {
               matchingRow = row;
               break;
            }
         } while(true);
      }

      if (this.renumber) {
         // Removes every row sharing this invoice's create time before generating, so the
         // invoice's own number does not count. For rows created at times 10, 20 and 30 and an
         // invoice created at 20, generation sees only 10 and 30.
         rows.removeIf(new CreateTimeMatcher(this.invoice, 1));
         androidx.work.impl.model.e_2 number = CommonUtils.generateNumber(rows, this.invoice.getNamePrefix(), InvoiceManager.getSuffixLength(this.invoice.getNameSuffix()), this.strictNumbering, null, null);
         this.invoice.setNamePrefix((String)number.n_2);
         this.invoice.setNameSuffix((String)number.o);
         // The result's n_2 and o become the prefix and suffix, and its o() becomes the full name.
         this.invoice.setName(number.o());
      }

      // Checked after any renumbering. A throw leaves the new name on the invoice object but
      // writes nothing here.
      if (((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).invoiceNumberExists(this.invoice.getBusinessId(), this.invoice.getName(), this.invoice.getCreateTime())) {
         throw new DuplicateNumberException();
      } else {
         // An unchanged number keeps its stored time: numberUpdateTime if positive, otherwise
         // updateTime.
         if (matchingRow != null && TextUtils.equals(matchingRow.name, this.invoice.getName())) {
            long numberUpdateTime = matchingRow.numberUpdateTime;
            if (numberUpdateTime <= 0L) {
               numberUpdateTime = matchingRow.updateTime;
            }

            this.invoice.setNumberUpdateTime(numberUpdateTime);
         } else {
            // A new or changed name takes a fresh number time from the rows, which no longer hold
            // this invoice's row after renumbering.
            this.invoice.setNumberUpdateTime(InvoiceManager.nextFreeTimestamp(rows));
         }

         this.invoice.setUpdateTime(InvoiceManager.nextTimestampAfter(rows));
         ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceInvoice(this.invoice).blockingGet();
      }
   }
}
