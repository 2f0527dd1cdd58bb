package com.google.android.material.search;

import android.text.Editable;
import android.text.TextWatcher;

import android.text.TextUtils;

import com.cyveria.invoice.activity.helpcenter.ReportIssueActivity;
import com.cyveria.invoice.activity.input.InputPaymentsInfoActivity;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Text watchers of the app's edit fields; kind picks the screen the change is reported to. */
public final class q_2 implements TextWatcher {
    public final int kind;
    public final Object target;

    public q_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * This runs after every change, so each keystroke re-evaluates the screen's state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Kinds other than 1, 2 and 3 leave the change unreported.
        switch (kind) {
            case 1:
                // The name decides again whether the done button is enabled.
                ((Runnable) target).run();
                break;
            case 2: {
                // A notes edit is a change: save stands out, as after an amount edit, unless the amount is zero.
                InputPaymentsInfoActivity activity = (InputPaymentsInfoActivity) target;
                String amount = activity.payments.getAmount();
                // A null or empty amount is parsed as "0", so a payment with no amount keeps save
                // in the disabled colour.
                boolean zero = CommonUtils.parseDouble(TextUtils.isEmpty(amount) ? "0" : amount) == 0;
                // Only the colour is set here; whether save is accepted is decided elsewhere.
                activity.toolbar.setToolbarRightBtnTextColor(activity.getResources().getColor(
                        zero ? R.color.action_text_disabled : R.color.colorAccent));
                break;
            }
            case 3:
                // The issue text decides, with the first picture, whether sending is allowed.
                ((ReportIssueActivity) target).updateSendButton();
                break;
        }
    }
}
