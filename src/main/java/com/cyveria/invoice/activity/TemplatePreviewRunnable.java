/*
 * Builds one page preview for the template editor and posts it to the TemplateEditActivity's UI
 * thread. It looks up the style for the custom config's id, overlays the edited config, and
 * renders the invoice with it. If rendering throws or returns no pages, it falls back to template
 * 10013. One page view is then picked from the result. When the invoice is null or no page is
 * produced, an empty View is posted, so the editor still gets a view when nothing rendered.
 */
package com.cyveria.invoice.activity;

import android.content.Context;
import android.view.View;

import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoiceFieldConfig;
import com.cyveria.invoice.util.InvoicePageRenderer;

import java.util.ArrayList;
import java.util.List;

public final class TemplatePreviewRunnable implements Runnable {
    public final Context context;
    public final CustomStyleConfig customStyle;
    public final androidx.fragment.app.g_2 fragment;
    public final Invoice invoice;
    public final InvoiceFieldConfig listener;
    public final int pageIndex;
    public final int templateId;
    public final int templateType;

    public TemplatePreviewRunnable(androidx.fragment.app.g_2 templateFragment, Context context2, Invoice invoice2, CustomStyleConfig customStyleConfig, int i, int i2, InvoiceFieldConfig invoiceFieldConfig, int i3) {
        this.fragment = templateFragment;
        this.context = context2;
        this.invoice = invoice2;
        this.customStyle = customStyleConfig;
        this.templateType = i;
        this.templateId = i2;
        this.listener = invoiceFieldConfig;
        this.pageIndex = i3;
    }

    @Override
    public final void run() {
        int i = this.templateId;
        View view = new View(this.context);
        List list = new ArrayList();
        androidx.fragment.app.g_2 templateFragment = this.fragment;
        Invoice invoice2 = this.invoice;
        if (invoice2 != null) {
            // A style id that is missing from templateStyles leaves templateStyle null, and that
            // null is passed on to renderPages.
            TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(this.customStyle.id);
            if (templateStyle != null) {
                // The preview shows the style being edited rather than the one the invoice stores.
                templateStyle = templateStyle.copy();
                // Copying first keeps the shared entry in templateStyles unchanged by the edited
                // config.
                templateStyle.customConfig = this.customStyle;
            }
            try {
                // Rendering starts at page index 0, and the eighth argument is true only for
                // templateType 6.
                list = InvoicePageRenderer.getInstance().renderPages(this.context, templateStyle, this.invoice, this.templateId, 0, false, false, this.templateType == 6, this.listener);
            } catch (Exception unused) {
                // On any exception, the simpler renderPages overload is used with fixed template
                // 10013 and templateId in the fourth position.
                list = (ArrayList) InvoicePageRenderer.getInstance().renderPages(this.context, invoice2, 10013, i).views;
            }
            // An empty result gets the same fallback as an exception.
            if (list.isEmpty()) {
                list = (ArrayList) InvoicePageRenderer.getInstance().renderPages(this.context, invoice2, 10013, i).views;
            }
            if (!list.isEmpty()) {
                // When templateFragment.n is true, the preview is the last page, or the
                // second-to-last when the invoice has attachments; with 3 pages and attachments,
                // index 1 is shown. A single page with attachments would index -1, which the catch
                // absorbs, leaving the empty view.
                if (templateFragment.n) {
                    try {
                        List attachList = invoice2.getAttachList();
                        if (attachList == null || attachList.isEmpty()) {
                            view = (View) list.get(list.size() - 1);
                        } else {
                            view = (View) list.get(list.size() - 2);
                        }
                    } catch (Exception unused2) {
                    }
                } else {
                    // Otherwise the first page is used.
                    view = (View) list.get(0);
                }
            }
        }
        ((TemplateEditActivity) templateFragment.p).runOnUiThread(new androidx.fragment.app.h_2(22, this, view, false));
    }
}
