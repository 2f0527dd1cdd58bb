package com.google.android.material.datepicker;

import android.view.View;

import com.cyveria.invoice.activity.input.InputItemsInfoActivity;

/**
 * Focus listener of an input field; kind 3 is the taxable amount of InputItemsInfoActivity: when
 * the field loses focus, the item takes the value the field accepted and the totals follow.
 */
public final class j_2 implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public j_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The kind is never read, so target must be an InputItemsInfoActivity or this cast throws
        // ClassCastException.
        InputItemsInfoActivity activity = (InputItemsInfoActivity) target;
        if (!hasFocus) {
            // The item is updated first so that recalculateAmount sees the new taxable amount.
            activity.currentItem.setTaxableAmount(activity.taxableAmountEdit.getInputValue());
            activity.recalculateAmount();
        }
    }
}
