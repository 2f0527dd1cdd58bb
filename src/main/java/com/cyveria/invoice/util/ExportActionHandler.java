/*
 * Turns the outcome of a permission check into an export. When access is ready or newly granted,
 * it builds a PDF task (actionType 0) or a PNG task (any other value) from the stored invoice,
 * template, width, file name and listener, and runs it on the app's shared cached thread pool.
 * When access is refused, it opens this app's system settings page instead. All fields are final
 * and set once in the constructor, so each callback works from the same values.
 */
package com.cyveria.invoice.util;

import android.content.Intent;
import android.net.Uri;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Invoice;

import callback.AccountCallback;

public final class ExportActionHandler implements AccountCallback {
    public final int actionType;
    public final InvoiceExporter exporter;
    public final BaseActivity activity;
    public final Invoice invoice;
    public final int templateId;
    public final String fileName;
    public final int pageWidth;
    public final CompleteListener callback;

    /**
     * actionType comes last here, while the two task constructors each take their own argument
     * order; the handler does the reordering.
     */
    public ExportActionHandler(InvoiceExporter invoiceExporter, BaseActivity baseActivity, Invoice invoice, int templateId, String fileName, int pageWidth, CompleteListener completeListener, int actionType) {
        this.actionType = actionType;
        this.exporter = invoiceExporter;
        this.activity = baseActivity;
        this.invoice = invoice;
        this.templateId = templateId;
        this.fileName = fileName;
        this.pageWidth = pageWidth;
        this.callback = completeListener;
    }

    @Override
    public final void onPermissionReady() {
        switch (this.actionType) {
            case 0:
                InvoiceExporter invoiceExporter = this.exporter;
                // getClass() on the exporter throws NullPointerException if it is null, so no task
                // is queued without one.
                invoiceExporter.getClass();
                // Argument order matches FileExportTask: the template id goes first and the page
                // width second.
                FileExportTask fileExportTask = new FileExportTask(this.templateId, this.pageWidth, this.activity, this.invoice, this.callback, invoiceExporter, this.fileName);
                // execute returns at once; the export runs on a pool thread and this callback does
                // not wait for it.
                App.instance.cachedPool.execute(fileExportTask);
                break;
            default:
                InvoiceExporter invoiceExporter2 = this.exporter;
                invoiceExporter2.getClass();
                // PngExportTask takes width first, then the template id.
                PngExportTask pngExportTask = new PngExportTask(this.pageWidth, this.templateId, this.activity, this.invoice, this.callback, invoiceExporter2, this.fileName);
                App.instance.cachedPool.execute(pngExportTask);
                break;
        }
    }

    @Override
    public final void onPermissionNotGranted() {
        // Both branches do the same thing, so the export type does not change where a refusal
        // leads.
        switch (this.actionType) {
            case 0:
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                BaseActivity baseActivity = this.activity;
                // Uri.fromParts builds a package: URI naming this app, which tells the settings
                // screen whose details to show.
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
        // Same dispatch as onPermissionReady, so a permission granted after prompting starts the
        // export just as one already held does.
        switch (this.actionType) {
            case 0:
                InvoiceExporter invoiceExporter = this.exporter;
                invoiceExporter.getClass();
                FileExportTask fileExportTask = new FileExportTask(this.templateId, this.pageWidth, this.activity, this.invoice, this.callback, invoiceExporter, this.fileName);
                App.instance.cachedPool.execute(fileExportTask);
                break;
            default:
                InvoiceExporter invoiceExporter2 = this.exporter;
                invoiceExporter2.getClass();
                PngExportTask pngExportTask = new PngExportTask(this.pageWidth, this.templateId, this.activity, this.invoice, this.callback, invoiceExporter2, this.fileName);
                App.instance.cachedPool.execute(pngExportTask);
                break;
        }
    }
}
