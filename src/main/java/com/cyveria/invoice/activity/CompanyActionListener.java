/*
 * Popup-menu listener for one business row, with its behavior fixed by the type code. Types 0 and
 * 1 both open the business editor for that business. Any other type logs a delete event and shows
 * the delete-business confirmation dialog. The clicked item and index passed to onClick are not
 * consulted.
 */
package com.cyveria.invoice.activity;

import analytics.Analytics;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.CommonActionPopupWindow;

public final class CompanyActionListener implements CommonActionPopupWindow.OnActionClickListener {
    public final int type;
    public final Business business;
    public final CompanyActivityRef owner;

    public CompanyActionListener(CompanyActivityRef companyActivityRef, Business business2, int i) {
        this.type = i;
        this.owner = companyActivityRef;
        this.business = business2;
    }

    @Override
    public final void onClick(CommonActionPopupWindow.ActionItem actionItem, int i) {
        switch (this.type) {
            case 0:
                CompanyActivity.openBusinessEditor(this.owner.activity, this.business);
                return;
            case 1:
                CompanyActivity.openBusinessEditor(this.owner.activity, this.business);
                return;
            default:
                CompanyActivityRef companyActivityRef = this.owner;
                companyActivityRef.getClass();
                int i2 = CompanyActivity.TYPE_NONE;
                CompanyActivity companyActivity = companyActivityRef.activity;
                companyActivity.getClass();
                Analytics analyticsHolder = Analytics.INSTANCE;
                // The event is logged when the dialog is shown, before the user answers it, so it
                // counts delete attempts rather than completed deletions.
                analytics.Analytics.getInstance().logEvent("business_item_delete");
                DialogUtils.showDeleteBusinessDialog(companyActivity, new androidx.work.impl.model.e_2(10, companyActivity, this.business, false));
                return;
        }
    }
}
