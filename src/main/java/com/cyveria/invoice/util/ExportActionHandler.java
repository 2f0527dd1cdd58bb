package com.cyveria.invoice.util;

import android.content.Intent;
import android.net.Uri;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Invoice;

import callback.AccountCallback;

/**
 * Continues an export after an account prompt; action type 0 exports a PDF file, any other value
 * exports PNG images.
 */
public final class ExportActionHandler implements AccountCallback {
    public final int actionType;
    public final InvoiceExporter exporter;
    public final BaseActivity activity;
    public final Invoice invoice;
    public final int templateId;
    public final String fileName;
    public final int pageWidth;
    public final CompleteListener callback;

    public ExportActionHandler(InvoiceExporter invoiceExporter, BaseActivity baseActivity, Invoice invoice, int i, String str, int i2, CompleteListener completeListener, int i3) {
        this.actionType = i3;
        this.exporter = invoiceExporter;
        this.activity = baseActivity;
        this.invoice = invoice;
        this.templateId = i;
        this.fileName = str;
        this.pageWidth = i2;
        this.callback = completeListener;
    }

    @Override
    public final void onPermissionReady() {
        switch (this.actionType) {
            case 0:
                CompleteListener completeListener = this.callback;
                InvoiceExporter invoiceExporter = this.exporter;
                invoiceExporter.getClass();
                App app = App.instance;
                Invoice invoice = this.invoice;
                String str = this.fileName;
                BaseActivity baseActivity = this.activity;
                int i = this.templateId;
                int i2 = this.pageWidth;
                // Argument order matches FileExportTask: the template id goes first and the page
                // width second.
                FileExportTask fileExportTask = new FileExportTask(i, i2, baseActivity, invoice, completeListener, invoiceExporter, str);
                // Export runs on the app's cached thread pool, never on the calling thread.
                app.cachedPool.execute(fileExportTask);
                break;
            default:
                CompleteListener completeListener2 = this.callback;
                InvoiceExporter invoiceExporter2 = this.exporter;
                invoiceExporter2.getClass();
                App app2 = App.instance;
                int i3 = this.pageWidth;
                Invoice invoice2 = this.invoice;
                BaseActivity baseActivity2 = this.activity;
                int i4 = this.templateId;
                String str2 = this.fileName;
                // PngExportTask takes width first, then the template id.
                PngExportTask pngExportTask = new PngExportTask(i3, i4, baseActivity2, invoice2, completeListener2, invoiceExporter2, str2);
                app2.cachedPool.execute(pngExportTask);
                break;
        }
    }

    @Override
    public final void onPermissionNotGranted() {
        switch (this.actionType) {
            case 0:
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                BaseActivity baseActivity = this.activity;
                intent.setData(Uri.fromParts("package", baseActivity.getPackageName(), null));
                baseActivity.startActivity(intent);
                break;
            default:
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                BaseActivity baseActivity2 = this.activity;
                intent2.setData(Uri.fromParts("package", baseActivity2.getPackageName(), null));
                baseActivity2.startActivity(intent2);
                break;
        }
    }

    @Override
    public final void onPermissionGranted() {
        switch (this.actionType) {
            case 0:
                CompleteListener completeListener = this.callback;
                InvoiceExporter invoiceExporter = this.exporter;
                invoiceExporter.getClass();
                App app = App.instance;
                Invoice invoice = this.invoice;
                String str = this.fileName;
                BaseActivity baseActivity = this.activity;
                int i = this.templateId;
                int i2 = this.pageWidth;
                FileExportTask fileExportTask = new FileExportTask(i, i2, baseActivity, invoice, completeListener, invoiceExporter, str);
                app.cachedPool.execute(fileExportTask);
                break;
            default:
                CompleteListener completeListener2 = this.callback;
                InvoiceExporter invoiceExporter2 = this.exporter;
                invoiceExporter2.getClass();
                App app2 = App.instance;
                int i3 = this.pageWidth;
                Invoice invoice2 = this.invoice;
                BaseActivity baseActivity2 = this.activity;
                int i4 = this.templateId;
                String str2 = this.fileName;
                PngExportTask pngExportTask = new PngExportTask(i3, i4, baseActivity2, invoice2, completeListener2, invoiceExporter2, str2);
                app2.cachedPool.execute(pngExportTask);
                break;
        }
    }
}
