/*
 * Text watcher for the client-info form where mode picks the field: 0 phone, 1 detail, 2 GSTIN, 3
 * name, and any other value email. Only afterTextChanged does work; the before and during
 * callbacks return at once for every mode. Phone, GSTIN and email inputs are recoloured to full
 * primary text, and detail refreshes its character counter. Name also drives the toolbar save
 * button colour and a one-time analytics event.
 */
package com.cyveria.invoice.activity.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class ClientInfoTextWatcher implements TextWatcher {
    public final int mode;
    public final InputClientInfoActivity activity;

    public ClientInfoTextWatcher(InputClientInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No mode needs to see the text before or during the change.
        switch (mode) {
            case 3:
                return;
            case 2:
                return;
            case 1:
                return;
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 3:
                return;
            case 2:
                return;
            case 1:
                return;
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
            switch (mode) {
                case 0:
                    if (s != null) {
                        activity.phoneInput.setTextColor(activity.getResources().getColor(R.color.design_text_primary_100));
                        return;
                    }
                    return;
                case 1:
                    if (s != null) {
                        // Keeps the detail counter in step with the input, with a limit of 1000
                        // characters.
                        CommonUtils.updateCharCount(activity.detailInput, activity.detailCounter, 1000, false);
                    }
                    break;
                case 2:
                    // Recolours the GSTIN input whatever the new text is.
                    activity.gstinInput.setTextColor(ContextCompat.getColor(activity, R.color.design_text_primary_100));
                    break;
                case 3:
                    // An empty name dims the toolbar right button to the 64 shade, and any text
                    // sets it to the brand colour; the popup is hidden in both cases.
                    if (s == null || s.length() == 0) {
                        int resId = InputClientInfoActivity.DEFAULT_FLAG;
                        activity.toolbar.setToolbarRightBtnTextColor(activity.getResources().getColor(R.color.design_text_primary_64));
                        if (activity.popupView != null) {
                            activity.popupView.setVisibility(View.GONE);
                        }
                    } else {
                        activity.nameInput.setTextColor(activity.getResources().getColor(R.color.design_text_primary_100));
                        activity.toolbar.setToolbarRightBtnTextColor(activity.getResources().getColor(R.color.design_brand_primary_100));
                        if (activity.popupView != null) {
                            activity.popupView.setVisibility(View.GONE);
                        }
                    }
                    // hasGstFlag makes the name-write event fire only on the first change after
                    // the flag was false.
                    if (!activity.hasGstFlag) {
                        activity.getEventLogger().logEvent("input_client_name_write");
                        activity.hasGstFlag = true;
                    }
                    break;
                default:
                    if (s != null) {
                        activity.emailInput.setTextColor(activity.getResources().getColor(R.color.design_text_primary_100));
                        return;
                    }
                    return;
            }
    }
}
