/*
 * Routes clicks in the template editor to the activity by kind. 0 adds a signature and 1 deletes
 * it. 2 shows a delete confirmation dialog, and any other kind treats the clicked view as one of
 * the tab views.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.google.android.material.bottomsheet.j_2;
import com.cyveria.invoice.util.DialogUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class TemplateEditClickListener implements View.OnClickListener {
    public final int kind;
    public final TemplateEditActivity activity;

    public TemplateEditClickListener(TemplateEditActivity templateEditActivity, int kind) {
        this.kind = kind;
        activity = templateEditActivity;
    }

    @Override
    public final void onClick(View v) {
        TemplateEditActivity templateEditActivity = activity;
        switch (kind) {
            case 0:
            {
                templateEditActivity.onSignAddClicked();
            }
            break;
            case 1:
            {
                templateEditActivity.onSignDeleteClicked();
            }
            break;
            case 2:
            {
                // This method only shows the dialog; it hands the activity to the j_2 object built
                // with 16.
                DialogUtils.showConfirmDialog(templateEditActivity, R.string.delete_items_title, R.string.global_delete,
                        new j_2(16, templateEditActivity));
            }
            break;
            default:
            {
                // Finds the tab whose view id matches the clicked view, numbering tabs from 1, so
                // the first tab gives onItemClicked(1). Null tabs are skipped, and a click that
                // matches no tab does nothing.
                for (int i = 0; i < templateEditActivity.tabViews.length; i++) {
                    if (templateEditActivity.tabViews[i] != null
                            && v.getId() == templateEditActivity.tabViews[i].getId()) {
                        templateEditActivity.onItemClicked(i + 1);
                        templateEditActivity.onCheckClicked(false);
                        break;
                    }
                }

            }
            break;
        }
    }
}
