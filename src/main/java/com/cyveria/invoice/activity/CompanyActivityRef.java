/*
 * Records which business the company screen has picked, keyed by its create time, and tints the
 * toolbar's right button to match. The primary business gets the disabled color and any other
 * business gets the brand color.
 */
package com.cyveria.invoice.activity;

import androidx.core.content.ContextCompat;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Hands the company list's row picks to its CompanyActivity.
 */
public final class CompanyActivityRef {
    public final CompanyActivity activity;

    public CompanyActivityRef(CompanyActivity companyActivity) {
        this.activity = companyActivity;
    }

    /** Back to the primary business: nothing left to save. */
    public void selectTime() {
        activity.selectedCreateTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        activity.toolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(activity, R.color.company_toolbar_action_disabled));
    }

    /**
     * Both methods overwrite selectedCreateTime, so the last pick wins and only one business is
     * ever selected.
     */
    public void selectCreateTime(Business business) {
        activity.selectedCreateTime = business.getCreateTime();
        activity.toolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(activity, R.color.design_brand_primary_100));
    }
}
