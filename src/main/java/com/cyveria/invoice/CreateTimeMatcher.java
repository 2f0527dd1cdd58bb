package com.cyveria.invoice;

import android.os.Parcelable;

import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import app.invoice.dao.NumberRow;

import java.util.function.Predicate;

/**
 * Matches a NumberRow whose createTime equals the target's create time. Mode 0 casts the target to
 * Estimate; any other mode casts it to Invoice.
 */
public final class CreateTimeMatcher implements Predicate {
   public final int mode;
   public final Parcelable target;
   public CreateTimeMatcher(Parcelable parcelable, int i) {
      this.mode = i;
      this.target = parcelable;
   }

   @Override
   public final boolean test(Object obj) {
      switch(this.mode) {
      case 0:
         // The comparison is exact, so rows created in the same millisecond both match.
         return ((NumberRow)obj).createTime == ((Estimate)this.target).getCreateTime();
      default:
         return ((NumberRow)obj).createTime == ((Invoice)this.target).getCreateTime();
      }
   }
}
