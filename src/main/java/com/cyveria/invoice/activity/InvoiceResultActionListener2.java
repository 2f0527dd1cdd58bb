/*
 * Handles the download-picture and download-PDF actions of the invoice result screen. Each action
 * logs an event and names the file after the invoice name, a timestamp and the extension. It then
 * checks the invoice's export count against the billing limit. When the limit is reached it opens
 * the paywall. Otherwise it builds an ExportActionHandler and passes it to the activity's
 * checkCameraPermission. The picture action also queues a background task with the invoice and the
 * activity on the cached pool.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.backup.local.LocalSyncHelper;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.ExportActionHandler;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.view.PopMoreView1;

import app.analytics.MultiListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Handles the picture (action 1) and PDF (action 2) downloads on the invoice result screen. */
public final class InvoiceResultActionListener2 implements PopMoreView1.ActionClickListener {
    public final InvoiceResultActivity3 activity;
    public final Invoice invoice;

    public InvoiceResultActionListener2(InvoiceResultActivity3 invoiceResultActivity3, Invoice invoice) {
        this.activity = invoiceResultActivity3;
        this.invoice = invoice;
    }

    @Override
    public void onAction1() {
        InvoiceResultActivity3 activity = this.activity;
        activity.logEvent("invoice_result_download_pic");
        Invoice invoice = this.invoice;
        if (invoice != null) {
            Calendar calendar = Calendar.getInstance();
            // The pattern gives the full month name and the day, a dash, then the 12-hour time as
            // hhmmss with the AM/PM marker, in the device locale. A time of 3:04:05 PM adds
            // 030405PM after the day.
            String time = new SimpleDateFormat("MMMMd-hhmmssa").format(calendar.getTime());
            String fileName = InvoiceUtils.concat4(invoice.getName(), "_", time, ".png");
            // The limit is tested against this invoice's own export count. When it is reached the
            // paywall opens and no export handler is built.
            if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
                com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 48, null);
            } else {
                InvoiceExporter invoiceExporter = InvoiceExporter.getInstance();
                int businessTemplateId = invoice.getBusinessTemplateId();
                int pageCount = InvoicePageRenderer.getRecyclerWidth(activity.templateList);
                MultiListener callback = new MultiListener(13);
                // The handler gets 1 here and 0 in onAction2. Apart from the file extension, that
                // value is the only thing that differs between the picture export and the PDF
                // export.
                this.activity.checkCameraPermission(new ExportActionHandler(invoiceExporter, this.activity, invoice,
                        businessTemplateId, fileName, pageCount, callback, 1));
            }
        }
        // Unlike the PDF action, the picture action queues this task after every click. It runs
        // whether or not an export was started and whether or not the invoice is null.
        LocalSyncHelper.getInstance();
        App app = App.instance;
        androidx.appcompat.app.w_2 task = new androidx.appcompat.app.w_2(20, invoice, activity);
        app.cachedPool.execute(task);
    }

    @Override
    public void onAction2() {
        InvoiceResultActivity3 activity = this.activity;
        activity.logEvent("invoice_result_download_pdf");
        Invoice invoice = this.invoice;
        if (invoice != null) {
            Calendar calendar = Calendar.getInstance();
            String time = new SimpleDateFormat("MMMMd-hhmmssa").format(calendar.getTime());
            String fileName = InvoiceUtils.concat4(invoice.getName(), "_", time, ".pdf");
            if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
                com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 48, null);
            } else {
                InvoiceExporter invoiceExporter = InvoiceExporter.getInstance();
                int businessTemplateId = invoice.getBusinessTemplateId();
                int pageCount = InvoicePageRenderer.getRecyclerWidth(activity.templateList);
                MultiListener callback = new MultiListener(13);
                this.activity.checkCameraPermission(new ExportActionHandler(invoiceExporter, this.activity, invoice,
                        businessTemplateId, fileName, pageCount, callback, 0));
            }
        }
    }
}
