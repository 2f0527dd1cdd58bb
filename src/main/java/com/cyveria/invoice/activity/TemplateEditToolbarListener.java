/*
 * Handles the template editor toolbar. Save first sends non-pro users to the paywall for premium
 * choices. It then writes the edited element options into the invoice, or into the matching
 * current estimate or quote. Finally it resets InvoiceManager's style config from the screen's
 * original config and finishes with RESULT_OK. Back finishes at once and saves nothing.
 */
package com.cyveria.invoice.activity;

import android.app.Activity;
import android.view.View;

import analytics.Analytics;
import events.EventLogger;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.view.ToolbarView;

public final class TemplateEditToolbarListener implements ToolbarView.OnToolbarClick {
    public final TemplateEditActivity host;

    public TemplateEditToolbarListener(TemplateEditActivity host) {
        this.host = host;
    }

    @Override
    public final void onRightClicked(View v) {
        Analytics.getInstance().logEvent("invoice_cus_save");
        TemplateEditActivity ctx = this.host;
        // Every save tap logs invoice_cus_save; the second event is added only when the screen has
        // recorded changes.
        if (ctx.hasChanges) {
            Analytics.getInstance().logEvent("invoice_cus_real_save");
        }

        TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(
                ctx.currentConfig.id);
        // A style missing from the exporter's map counts as non-VIP.
        boolean isVip = templateStyle != null && templateStyle.vip;
        boolean isProUser = App.instance.isProUser();
        // Example: a non-pro user with a non-VIP style but a background resource set still reaches
        // the paywall, with code 59 and the config id as text, and nothing is saved.
        if (!isProUser && (isVip || ctx.currentConfig.backRes != null)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ctx.currentConfig.id);
            com.cyveria.invoice.billing.BillingManager.showPaywall(ctx, 59, sb.toString());
            return;
        }

        // The options are serialised only after onCheckClicked(true) has run.
        ctx.onCheckClicked(true);
        ctx.invoice.setElementOptionsJson(ctx.elementOptions.toJson2());
        // Source 0 makes the invoice current and saves it. Sources 1 and 2 update the current
        // estimate, with 2 selecting the quote slot. Any other source writes nothing back.
        if (ctx.invoice.getSource() == 0) {
            InvoiceManager.getInstance().setInvoice(ctx.invoice);
            InvoiceManager.getInstance().saveInvoice(ctx.invoice, false, false);
        }
        if (ctx.invoice.getSource() == 1 || ctx.invoice.getSource() == 2) {
            boolean isQuote = ctx.invoice.getSource() == 2;
            Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
            // The stored document is updated only when both its create time and business id match
            // the invoice's, so a different document held in that slot is not overwritten.
            if (estimate != null
                    && estimate.getCreateTime() == ctx.invoice.getCreateTime()
                    && estimate.getBusinessId() == ctx.invoice.getBusinessId()) {
                estimate.setElementOptionsJson(ctx.invoice.getElementOptionsJson());
                InvoiceManager.getInstance().saveEstimate(estimate, isQuote, true);
            }
        }
        InvoiceManager manager = InvoiceManager.getInstance();
        CustomStyleConfig config = ctx.originalConfig;
        // The manager gets a new CustomStyleConfig filled by copy from originalConfig, and a null
        // original clears its style config.
        if (config == null) {
            manager.styleConfig = null;
        } else {
            CustomStyleConfig configCopy = new CustomStyleConfig();
            configCopy.copy(config);
            manager.styleConfig = configCopy;
        }
        ctx.setResult(Activity.RESULT_OK);
        EventLogger.log(309);
        ctx.finish();
    }

    @Override
    public final void onBackClicked(View v) {
        Analytics.getInstance().logEvent("invoice_cus_back");
        // No result is set on this path before finishing.
        this.host.finish();
    }
}
