/*
 * Handles the template preview toolbar. Save applies the selected template to the primary business
 * and the current invoice, then closes the screen with an OK result. If the template is premium
 * and the user is not a pro user, save opens the paywall instead and leaves the screen open. Back
 * closes the screen and logs an event.
 */
package com.cyveria.invoice.activity;

import android.support.v4.media.session.h_2;
import android.view.View;

import analytics.Analytics;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class InvoicePreviewToolbarListener implements ToolbarView.OnToolbarClick {
    public final InvoicePreviewActivity activity;

    public InvoicePreviewToolbarListener(InvoicePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClicked(View view) {
        int i = InvoicePreviewActivity.NO_FLAG_VALUE;
        InvoicePreviewActivity previewActivity = activity;
        Analytics holder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("invoice_preview_save");
        // When the selected template equals the current one, nothing is saved and the screen just
        // closes with an OK result.
        if (previewActivity.currentTemplateId != previewActivity.selectedTemplateId) {
            TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(previewActivity.selectedTemplateId);
            // Saving is allowed when the template id has no style entry, when the style is not
            // vip, or when the user is a pro user.
            if (templateStyle == null || !templateStyle.vip || App.instance.isProUser()) {
                // Sets the template on both the primary business and the current invoice, resets
                // each one's custom style config and saves both. The invoice is also set back on
                // InvoiceManager.
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                business.setTemplateId(previewActivity.selectedTemplateId);
                business.resetCustomStyleConfig();
                InvoiceManager.getInstance().saveBusiness(business);
                Invoice invoice = InvoiceManager.getInstance().getInvoice();
                invoice.setBusinessTemplateId(previewActivity.selectedTemplateId);
                invoice.resetCustomStyleConfig();
                InvoiceManager.getInstance().saveInvoice(invoice, false, false);
                InvoiceManager.getInstance().setInvoice(invoice);
            } else {
                // Premium template without subscription
                if (previewActivity.mFromResult) {
                    // The paywall gets the source code 26 when the screen was opened from a result
                    // and 8 otherwise, plus the template id as text. The early return keeps the
                    // screen open.
                    com.cyveria.invoice.billing.BillingManager.showPaywall(previewActivity, 26, previewActivity.selectedTemplateId + "");
                    return;
                }
                com.cyveria.invoice.billing.BillingManager.showPaywall(previewActivity, 8, previewActivity.selectedTemplateId + "");
                return;
            }
        }
        // -1 equals Activity.RESULT_OK.
        previewActivity.setResult(-1);
        previewActivity.finish();
    }

    @Override
    public final void onBackClicked(View view) {
        // Finishes the screen first, then logs the back event.
        activity.finish();
        Analytics holder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("invoice_preview_back");
    }
}
