/*
 * Handles the two toolbar buttons of the estimate preview screen. Back closes the screen without
 * saving. Confirm either accepts the preview unchanged or saves a newly chosen template to both
 * the primary business and the current estimate or quote. When the template check fails, it
 * instead opens a paywall and leaves the screen open.
 */
package com.cyveria.invoice.activity;

import android.app.Activity;
import android.support.v4.media.session.h_2;
import android.view.View;

import analytics.Analytics;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.view.ToolbarView;

public final class EstimatePreviewToolbarListener implements ToolbarView.OnToolbarClick {
    public final EstimatePreviewActivity activity;

    public EstimatePreviewToolbarListener(EstimatePreviewActivity estimatePreviewActivity) {
        this.activity = estimatePreviewActivity;
    }

    @Override
    public final void onBackClicked(View v) {
        EstimatePreviewActivity estimatePreviewActivity = this.activity;
        estimatePreviewActivity.finish();
        Analytics.getInstance().logEvent("estimate_preview_back");
    }

    @Override
    public final void onRightClicked(View v) {
        Analytics.getInstance().logEvent("estimate_preview_ok");
        EstimatePreviewActivity estimatePreviewActivity = this.activity;
        // When the chosen template equals the starting one nothing is saved, and the screen just
        // returns RESULT_OK.
        if (estimatePreviewActivity.selectedTemplateId != estimatePreviewActivity.originalTemplateId) {
            TemplateStyle style = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(estimatePreviewActivity.originalTemplateId);
            // The check reads the style of originalTemplateId: saving goes ahead when no style is
            // registered for that id, the style is not vip, or the user is pro.
            if (style == null || !style.vip || App.instance.isProUser()) {
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                business.setTemplateId(estimatePreviewActivity.selectedTemplateId);
                // The business and the estimate each get the new template id and drop their custom
                // style config; both are saved, and the estimate is set back as the current one
                // for isQuote.
                business.resetCustomStyleConfig();
                InvoiceManager.getInstance().getClass();
                InvoiceManager.saveBusiness(business);
                Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(estimatePreviewActivity.isQuote);
                estimate.setBusinessTemplateId(estimatePreviewActivity.selectedTemplateId);
                estimate.resetCustomStyleConfig();
                InvoiceManager.getInstance().saveEstimate(estimate, estimatePreviewActivity.isQuote, false);
                InvoiceManager.getInstance().setEstimateOrQuote(estimate, estimatePreviewActivity.isQuote);
            } else if (estimatePreviewActivity.mFromResult) {
                com.cyveria.invoice.billing.BillingManager.showPaywall(estimatePreviewActivity, 26, ""
                        + estimatePreviewActivity.originalTemplateId);
                return;
            } else {
                com.cyveria.invoice.billing.BillingManager.showPaywall(estimatePreviewActivity, 8, ""
                        + estimatePreviewActivity.originalTemplateId);
                return;
            }
        }
        estimatePreviewActivity.setResult(Activity.RESULT_OK);
        estimatePreviewActivity.finish();
    }
}
