/*
 * Assigns and saves the number of an estimate or quote, and is run by SaveEstimateTask inside a
 * database transaction. It loads the business's number rows for the chosen table and remembers the
 * row saved under the same create time. It can generate a new number from the other rows, and it
 * rejects a taken number with DuplicateNumberException. It then sets the number and update times
 * and writes the record. The row search must finish before renumbering removes that row from the
 * list.
 */
package com.cyveria.invoice;

import android.text.TextUtils;

import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepository;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CommonUtils;
import app.invoice.dao.NumberRow;
import app.invoice.dao.DelegateHolder;

import java.util.Iterator;
import java.util.List;

public final class EstimateNumberTask implements Runnable {
   public final Estimate estimate;
   public final boolean isQuote;
   public final boolean renumber;
   public final boolean strictNumbering;
   public final InvoiceManager owner;
   public EstimateNumberTask(InvoiceManager invoiceManager, Estimate estimate, boolean quote, boolean renumber, boolean strict) {
      this.owner = invoiceManager;
      this.estimate = estimate;
      this.isQuote = quote;
      this.renumber = renumber;
      this.strictNumbering = strict;
   }

   @Override
   public final void run() {
      // Throws NullPointerException at once if no InvoiceManager was given.
      this.owner.getClass();
      InvoiceRepository repository = (InvoiceRepositoryImpl)DelegateHolder.getInstance().target;
      // isQuote picks both these rows and the table written at the end.
      List<NumberRow> rows = repository.getEstimateNumberRows(this.estimate.getBusinessId(), this.isQuote);
      long createTime = this.estimate.getCreateTime();
      NumberRow matchingRow = null;
      Iterator<NumberRow> iterator;
      NumberRow row;
      boolean matches;
      // Finds the first non-null row whose createTime equals the estimate's create time, which is
      // the row this estimate was saved under before. A null list leaves matchingRow null.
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
         // Dropping this record's own row keeps its current number out of the generation.
         // matchingRow was found earlier, so it is still held.
         rows.removeIf(new CreateTimeMatcher(this.estimate, 0));
         // The result's n_2 and o fields become the new prefix and suffix, and its o() becomes the
         // full name. The suffix length comes from the current suffix.
         androidx.work.impl.model.e_2 number = CommonUtils.generateNumber(rows, this.estimate.getNamePrefix(), InvoiceManager.getSuffixLength(this.estimate.getNameSuffix()), this.strictNumbering, null, null);
         this.estimate.setNamePrefix((String)number.n_2);
         this.estimate.setNameSuffix((String)number.o);
         this.estimate.setName(number.o());
      }

      // The check runs with or without renumbering. If it throws, the estimate object keeps any
      // prefix, suffix and name set above, but this task writes nothing.
      if (((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).estimateNumberExists(this.estimate.getBusinessId(), this.estimate.getName(), this.estimate.getCreateTime(), this.isQuote)) {
         throw new DuplicateNumberException();
      } else {
         // If the saved number is unchanged, its stored number time is kept. That is
         // numberUpdateTime, or updateTime when numberUpdateTime is 0 or negative.
         if (matchingRow != null && TextUtils.equals(matchingRow.name, this.estimate.getName())) {
            long numberUpdateTime = matchingRow.numberUpdateTime;
            if (numberUpdateTime <= 0L) {
               numberUpdateTime = matchingRow.updateTime;
            }

            this.estimate.setNumberUpdateTime(numberUpdateTime);
         } else {
            this.estimate.setNumberUpdateTime(InvoiceManager.nextFreeTimestamp(rows));
         }

         this.estimate.setUpdateTime(InvoiceManager.nextTimestampAfter(rows));
         if (this.isQuote) {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceQuote(this.estimate).blockingGet();
         } else {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceEstimate(this.estimate).blockingGet();
         }

      }
   }
}
