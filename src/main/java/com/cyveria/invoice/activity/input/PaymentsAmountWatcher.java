/*
 * Amount listener for the payments form that stores each edit on the payment and updates the
 * toolbar save button colour. Null or blank input is stored as "0", so the payment never holds an
 * empty amount.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;

import analytics.Analytics;

import analytics.Analytics;

import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.EditTextView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class PaymentsAmountWatcher implements EditTextView.OnAfterTextChangedListener {
    public final InputPaymentsInfoActivity activity;

    public PaymentsAmountWatcher(InputPaymentsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(String str) {
        if (str == null) {
            str = "0";
        } else {
            str = str.toString().trim();
        }
        // Example: "  " trims to empty and becomes "0", which parses to 0.0 and leaves the save
        // button in the disabled colour.
        if (str.isEmpty()) {
            str = "0";
        }
        InputPaymentsInfoActivity activity = this.activity;
        activity.payments.setAmount(str);
        double amount = CommonUtils.parseDouble(str);
        if (TextUtils.isEmpty(str) || amount == 0.0D) {
            activity.toolbar.setToolbarRightBtnTextColor(activity.getResources().getColor(R.color.action_text_disabled));
        } else {
            // Analytics is initialised and the amount event logged on every non-zero edit, not
            // just the first.
            Analytics holder = Analytics.INSTANCE;
            Analytics.init();
            Analytics.logEvent("paid_create_amount_input");
            activity.amountEdit.setTextColor(activity.getResources().getColor(R.color.design_text_primary_100));
            activity.amountEdit.setHintTextColor(activity.getResources().getColor(R.color.design_text_primary_100));
            activity.toolbar.setToolbarRightBtnTextColor(activity.getResources().getColor(R.color.colorAccent));
        }
    }
}
