/*
 * One listener per row of the invoice settings screen, told apart by the row index given at
 * construction. Row 0 opens the language dialog, and any other row opens the help center.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;

import analytics.Analytics;
import app.constants.TimeRangeLabels;

/** Rows of the invoice settings screen: 0 picks the invoice language (the dialog hands back its index), 1 opens the help center. */
public final class RowClickListener implements View.OnClickListener {
    public final InputSettingActivity activity;
    public final int row;

    public RowClickListener(InputSettingActivity activity, int row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        if (row == 0) {
            Analytics.getInstance().logEvent("invoice_create_language_click");
            // The dialog passes the index as a string, which is parsed and used to look up the
            // language code, so "2" picks the third code. That code is stored on the activity and
            // the current invoice before the label refreshes.
            DialogUtils.showLanguageDialog(activity, index -> {
                String code = (String) TimeRangeLabels.languageCodes.get(Integer.parseInt(index));
                activity.language = code;
                activity.currentInvoice.setLanguage(code);
                activity.updateLanguageText(activity.currentInvoice);
            }, null);
        } else {
            // "Input" is passed as the source for the help center.
            CommonUtils.openWithSource(activity, "Input");
        }
    }
}
