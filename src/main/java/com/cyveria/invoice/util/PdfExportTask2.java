/*
 * On a pool thread, counts and saves an export for invoices with source 0 and logs two events. It
 * then renders the invoice into a cached file through the exporter and posts the task and that
 * file to the activity's UI thread.
 */
package com.cyveria.invoice.util;

import android.app.Activity;

import com.cyveria.invoice.fragment.ExportResultRunnable;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import app.invoice.dao.DelegateHolder;
import events.EventLogger;

import java.io.File;

public final class PdfExportTask2 implements Runnable {
    public final InvoiceExporter exporter;
    public final Invoice invoice;
    public final Activity activity;
    public final int templateId;
    public final int pageWidth;
    public final String customName;
    public final String folderPath;
    public final String fileName;
    public final boolean shareAfter;

    public PdfExportTask2(InvoiceExporter invoiceExporter, Invoice invoice, Activity activity, int templateId, int pageWidth, String str, String str2, String str3, boolean z) {
        this.exporter = invoiceExporter;
        this.invoice = invoice;
        this.activity = activity;
        this.templateId = templateId;
        this.pageWidth = pageWidth;
        this.customName = str;
        this.folderPath = str2;
        this.fileName = str3;
        this.shareAfter = z;
    }

    @Override
    public final void run() {
        Invoice invoice = this.invoice;
        // Unlike FileExportTask, the counters are updated and saved before the file is produced.
        if (invoice.getSource() == 0) {
            invoice.setExportTimes(invoice.getExportTimes() + 1);
            if (invoice.getCreateTime() == 0) {
                invoice.setCreateTime(System.currentTimeMillis());
            }
            invoice.setUpdateTime(System.currentTimeMillis());
            // blockingGet holds this thread until the insert-or-replace finishes.
            DelegateHolder delegateHolder = DelegateHolder.getInstance();
            ((InvoiceRepositoryImpl) delegateHolder.target).insertOrReplaceInvoice(invoice).blockingGet();
            EventLogger.sendEvent(309);
            EventLogger.sendEvent(205);
        }
        this.exporter.getClass();
        Activity activity = this.activity;
        File savedFile = InvoiceExporter.saveInvoiceToCache(activity, invoice, this.templateId, this.pageWidth);
        // The name, folder, file name and share flag are not read in run; they travel to the UI
        // runnable only as fields of this task.
        activity.runOnUiThread(new ExportResultRunnable(5, this, savedFile));
    }
}
