/*
 * Packs two unrelated jobs into one Runnable, chosen by type. Types 0 and 1 clear an invoice's
 * payments info and partial total, then pass it with a status string and a list position to
 * InvoiceResultActivity3.updateInvoiceStatus. The other type runs one upload attempt for a
 * transport context: it runs a guarded section on the event store and checks connectivity. It then
 * either logs and updates state directly or runs an UploaderGuardedSection, and ends by running
 * the callback.
 */
package com.cyveria.invoice.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.impl.model.c_2;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.cyveria.invoice.model.Invoice;

import java.util.Objects;

import sync.GuardedAction;
import upload.UploaderGuardedSection;

public final class InvoiceSaveTask2 implements Runnable {
    /**
     * The fields are typed Object so both constructors can share them, and run casts them back
     * according to type. For types 0 and 1, retries holds the list position.
     */
    public final Object target;
    public final Object invoice;
    public final Object extra;
    public final int retries;
    public final int type;

    public InvoiceSaveTask2(c_2 target, Invoice invoice, String statuses, int position, int type) {
        this.type = type;
        this.target = target;
        this.invoice = invoice;
        this.extra = statuses;
        this.retries = position;
    }

    /**
     * This constructor always sets type 2, so run takes its default branch.
     */
    public InvoiceSaveTask2(Uploader uploader, TransportContext transportContext, int attemptNumber, Runnable callback) {
        this.type = 2;
        this.target = uploader;
        this.invoice = transportContext;
        this.retries = attemptNumber;
        this.extra = callback;
    }

    @Override
    public final void run() {
        Object extra_ = extra;
        int retries_ = retries;
        Object invoice_ = invoice;
        Object target_ = target;
        switch (type) {
            case 0:
                final c_2 ac = (c_2) target_;
                ac.getClass();
                Invoice invoiceClone = (Invoice) invoice_;
                invoiceClone.setPaymentsInfo(null);
                invoiceClone.setPartlyTotal(null);
                ((InvoiceResultActivity3) ac.o).updateInvoiceStatus(retries_, invoiceClone, (String) extra_);
                return;
            case 1:
                final c_2 iContext = (c_2) target_;
                iContext.getClass();
                Invoice invoiceCopy = (Invoice) invoice_;
                invoiceCopy.setPaymentsInfo(null);
                invoiceCopy.setPartlyTotal(null);
                ((InvoiceResultActivity3) iContext.o).updateInvoiceStatus(retries_, invoiceCopy, (String) extra_);
                return;
            default:
                final TransportContext context = (TransportContext) invoice_;
                final int attemptNumber = retries_;
                final Runnable callback = (Runnable) extra_;
                final Uploader uploader = (Uploader) target_;
                SynchronizationGuard synchronizationGuard = (SynchronizationGuard) app.tasks.BackgroundTask.hidden(uploader, "guard");
                // If the guard throws SynchronizationException, the work scheduler gets the
                // context with attemptNumber + 1, so attempt 2 is retried as attempt 3.
                try {
                    EventStore eventStore = (EventStore) app.tasks.BackgroundTask.hidden(uploader, "eventStore");
                    Objects.requireNonNull(eventStore);
                    synchronizationGuard.runCriticalSection(new GuardedAction(2, eventStore));
                    // A null active network counts as offline and takes the guarded-section path.
                    ConnectivityManager connectivityManager = (ConnectivityManager) ((android.content.Context) app.tasks.BackgroundTask.hidden(uploader, "context")).getSystemService("connectivity");
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        uploader.logAndUpdateState(context, attemptNumber);
                    }
                    else {
                        synchronizationGuard.runCriticalSection(new UploaderGuardedSection(uploader, context, attemptNumber));
                    }
                }
                catch (SynchronizationException e) {
                    ((com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler) app.tasks.BackgroundTask.hidden(uploader, "workScheduler")).schedule(context, attemptNumber + 1);
                }
                finally {
                    // Running in finally means the callback fires on success, after rescheduling,
                    // and when any other exception escapes.
                    callback.run();
                }
                return;
        }
    }
}
