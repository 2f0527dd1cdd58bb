/*
 * Writes a list of records through the repository held by DelegateHolder, one blocking
 * insert-or-replace per element. The mode picks the record type: 0 clients, 1 items, 2 signatures,
 * 3 attachments. Any other mode treats every element as a Runnable and runs each in list order.
 * Only modes 0 and 1 log an event afterwards, and they log it even for an empty list.
 */
package com.cyveria.invoice;

import events.EventLogger;
import com.cyveria.invoice.model.Attachment;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Signature;
import app.invoice.dao.DelegateHolder;

import java.util.ArrayList;
import java.util.Iterator;

public final class BatchInsertTask implements Runnable {
   public final int mode;
   public final ArrayList items;
   public BatchInsertTask(int mode, ArrayList items) {
      this.mode = mode;
      this.items = items;
   }

   @Override
   public final void run() {
      int i;
      switch(this.mode) {
      case 0:
         // blockingGet waits for each write before starting the next. An element of another type
         // throws ClassCastException after the earlier ones are stored.
         for(i = 0; i < this.items.size(); ++i) {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceClient((Client)this.items.get(i)).blockingGet();
         }

         EventLogger.logEvent(312);
         return;
      case 1:
         for(i = 0; i < this.items.size(); ++i) {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceItems((Items)this.items.get(i)).blockingGet();
         }

         EventLogger.logEvent(311);
         return;
      case 2:
         for(i = 0; i < this.items.size(); ++i) {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceSignature((Signature)this.items.get(i)).blockingGet();
         }
         break;
      case 3:
         for(i = 0; i < this.items.size(); ++i) {
            ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceAttachment((Attachment)this.items.get(i)).blockingGet();
         }
         break;
      default:
         Iterator iterator = this.items.iterator();

         while(iterator.hasNext()) {
            ((Runnable)iterator.next()).run();
         }
      }

   }
}
