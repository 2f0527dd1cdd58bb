/*
 * Writes an invoice as a PDF to an output stream chosen from the invoice name and a file name.
 * Then, for invoices with source 0, it counts the export, stamps times and saves the record
 * synchronously before logging two events. It runs as a Runnable off the UI thread and reports
 * success or failure by posting a runnable back to the activity's UI thread.
 */
package com.cyveria.invoice.util;

import android.app.Activity;

import com.cyveria.invoice.activity.input.ExportDoneRunnable;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import app.invoice.dao.DelegateHolder;
import events.EventLogger;
import app.analytics.ExportErrorRunnable;

import java.io.OutputStream;

public final class FileExportTask implements Runnable {
    public final InvoiceExporter exporter;
    public final Invoice invoice;
    public final String fileName;
    public final Activity activity;
    public final int templateId;
    public final int pageWidth;
    public final CompleteListener callback;

    public FileExportTask(int templateId, int pageWidth, Activity activity, Invoice invoice, CompleteListener completeListener, InvoiceExporter invoiceExporter, String fileName) {
        this.exporter = invoiceExporter;
        this.invoice = invoice;
        this.fileName = fileName;
        this.activity = activity;
        this.templateId = templateId;
        this.pageWidth = pageWidth;
        this.callback = completeListener;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Invoice invoice = this.invoice;
        try {
            String name = invoice.getName();
            InvoiceExporter invoiceExporter = this.exporter;
            String str = this.fileName;
            invoiceExporter.getClass();
            OutputStream stream = InvoiceExporter.createPdfOutputStream(name, str);
            // The close-on-failure block mirrors try-with-resources: the stream is closed, a close
            // error is added as suppressed, and the write error is rethrown to the outer catch.
            try {
                CommonUtils.writeInvoicePdf(activity, invoice, this.templateId, this.pageWidth, stream);
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            stream.close();
            if (invoice.getSource() == 0) {
                invoice.setExportTimes(invoice.getExportTimes() + 1);
                // A create time of 0 means it was never set, so the first export also supplies it.
                if (invoice.getCreateTime() == 0) {
                    invoice.setCreateTime(System.currentTimeMillis());
                }
                invoice.setUpdateTime(System.currentTimeMillis());
                // blockingGet waits for the insert-or-replace to finish, so the save completes
                // before success is posted.
                DelegateHolder delegateHolder = DelegateHolder.getInstance();
                ((InvoiceRepositoryImpl) delegateHolder.target).insertOrReplaceInvoice(invoice).blockingGet();
                EventLogger.sendEvent(309);
                EventLogger.sendEvent(104);
            }
            activity.runOnUiThread(new ExportDoneRunnable(7, this));
        } catch (Exception e) {
            // Any exception from opening, writing, closing or saving lands here, and only the
            // error runnable is posted.
            activity.runOnUiThread(new ExportErrorRunnable(16));
        }
    }
}
