/*
 * Renders an invoice into page views for the export screen and hands them back on the UI thread.
 * Both type codes call renderPages with the RecyclerView's context, the invoice, the invoice's own
 * business template id and the stored from value. Each then posts an InvoiceListRefreshTask with
 * the rendered views; the only difference is whether 0 or 1 is passed to that task. Rendering
 * happens inside run() itself, so the caller decides which thread does it.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.InvoicePageRenderer;

import java.util.ArrayList;

public final class InvoiceExportTask implements Runnable {
    public final int type;
    public final InvoiceExportActivity activity;
    public final int from;
    public final Invoice invoice;

    public InvoiceExportTask(InvoiceExportActivity invoiceExportActivity, Invoice invoice2, int i, int i2) {
        this.type = i2;
        this.activity = invoiceExportActivity;
        this.invoice = invoice2;
        this.from = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Invoice invoice2 = this.invoice;
                int i = this.from;
                InvoiceExportActivity invoiceExportActivity = this.activity;
                int i2 = InvoiceExportActivity.FROM_SHARE;
                invoiceExportActivity.getClass();
                // The template id comes from the invoice, not from the screen, so the export uses
                // the template saved with that invoice.
                InvoicePageRenderer.Result renderPage = InvoicePageRenderer.getInstance().renderPages(invoiceExportActivity.recyclerView.getContext(), invoice2, invoice2.getBusinessTemplateId(), i);
                // The result's views are cast to ArrayList, so renderPages must build that list
                // type or the cast throws ClassCastException.
                invoiceExportActivity.runOnUiThread(new InvoiceListRefreshTask(invoiceExportActivity, (ArrayList) renderPage.views, 0));
                return;
            default:
                InvoiceExportActivity invoiceExportActivity2 = this.activity;
                Invoice invoice3 = this.invoice;
                int i3 = this.from;
                int i4 = InvoiceExportActivity.FROM_SHARE;
                invoiceExportActivity2.getClass();
                int businessTemplateId = invoice3.getBusinessTemplateId();
                InvoicePageRenderer.Result renderPage2 = InvoicePageRenderer.getInstance().renderPages(invoiceExportActivity2.recyclerView.getContext(), invoice3, businessTemplateId, i3);
                invoiceExportActivity2.runOnUiThread(new InvoiceListRefreshTask(invoiceExportActivity2, (ArrayList) renderPage2.views, 1));
                return;
        }
    }
}
