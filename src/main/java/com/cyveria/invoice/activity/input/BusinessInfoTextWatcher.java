/*
 * Reacts to edits in the business-info fields of InputBusinessInfoActivity, one watcher per field,
 * with the integer given at construction choosing which field it serves. Only afterTextChanged
 * does work: kind 0 sets the toolbar's right-button colour by whether the text is empty and hides
 * morePopupView, while kinds 1 and 2 and every other value reset their own field's text colour.
 */
package com.cyveria.invoice.activity.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class BusinessInfoTextWatcher implements TextWatcher {

    /**
     * Chooses the branch in every callback: 0, 1, 2, or any other value for the default branch.
     */
    public final int kind;
    public final InputBusinessInfoActivity activity;

    public BusinessInfoTextWatcher(InputBusinessInfoActivity activity, int inputId) {
        this.kind = inputId;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Every branch is empty, so nothing happens before a change; the same holds for
        // onTextChanged.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        InputBusinessInfoActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Empty or null text gives the right button the muted colour and leaves the
                // field's own colour as it was.
                if (editable == null || editable.length() == 0) {
                    activity.toolbar.setToolbarRightBtnTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.design_text_primary_64));
                    View view = activity.morePopupView;
                    if (view != null) {
                        view.setVisibility(8);
                        return;
                    }
                    return;
                }
                // Non-empty text restores the field to the full text colour and the right button
                // to the brand colour; in both cases the popup is hidden if it exists.
                activity.nameEdit.setTextColor(activity.getResources().getColor(R.color.design_text_primary_100));
                activity.toolbar.setToolbarRightBtnTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.design_brand_primary_100));
                View view2 = activity.morePopupView;
                if (view2 != null) {
                    view2.setVisibility(8);
                    return;
                }
                return;
            case 1:
                if (editable != null) {
                    activity.emailEdit.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.design_text_primary_100));
                    return;
                }
                return;
            case 2:
                if (editable != null) {
                    activity.phoneEdit.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.design_text_primary_100));
                    return;
                }
                return;
            // Unlike kinds 1 and 2, this branch has no null check and sets gstinEdit's colour for
            // any other kind value.
            default:
                activity.gstinEdit.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.design_text_primary_100));
                return;
        }
    }
}
