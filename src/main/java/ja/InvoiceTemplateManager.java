/*
 * A single shared instance serves every caller, through the field or getInstance. createPreview
 * stacks the views that InvoicePageRenderer returns. Each output action checks the export count
 * stored on the invoice with BillingManager before doing anything. At the limit, it opens the
 * paywall with its own source number: 39 for export, 41 for print and 38 for send. shareInvoice
 * simply goes through sendInvoice.
 */
package ja;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;

/**
 * The older result screens' page preview and export actions with a given template, handed on to
 * InvoicePageRenderer and InvoiceExporter; exports past the free limit open the paywall instead.
 */
public final class InvoiceTemplateManager {
    public static final InvoiceTemplateManager instance = new InvoiceTemplateManager();

    public static InvoiceTemplateManager getInstance() {
        return instance;
    }

    /** The rendered pages of the invoice at the given width, stacked in one view. */
    public View createPreview(Context context, Invoice invoice, int templateId, int width) {
        // A vertical LinearLayout puts the pages one under another in the order the renderer
        // returns them. The width goes only to the renderer and is not set on this container.
        LinearLayout pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        for (View page : InvoicePageRenderer.getInstance().renderPages(context, invoice, templateId, width).views) {
            pages.addView(page);
        }
        return pages;
    }

    public void exportInvoice(Activity activity, Invoice invoice, int templateId) {
        // When the invoice is under the limit, the export runs through InvoiceExporter's
        // background path. It passes the same trailing 0 that print and send pass.
        if (BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            BillingManager.showPaywall(activity, 39, null);
        } else {
            InvoiceExporter.getInstance().runInBackground(activity, invoice, templateId, 0);
        }
    }

    public void printInvoice(Context context, Invoice invoice, int templateId) {
        if (BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            BillingManager.showPaywall(context, 41, null);
        } else {
            InvoiceExporter.getInstance().printInvoice(context, invoice, templateId, 0);
        }
    }

    public void sendInvoice(Activity activity, Invoice invoice, int templateId) {
        if (BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            BillingManager.showPaywall(activity, 38, null);
        } else {
            InvoiceExporter.getInstance().showShareSheet(activity, invoice, templateId, 0);
        }
    }

    /**
     * Takes the same path as sendInvoice, so sharing is limited by the same check and reaches the
     * paywall with the same source 38.
     */
    public void shareInvoice(Activity activity, Invoice invoice, int templateId) {
        sendInvoice(activity, invoice, templateId);
    }
}
