/*
 * Runs one of three jobs on the item input screen, chosen by mode. Mode 0 fills a zero taxable
 * amount for India inter-state items from the computed base amount. Mode 1 reposts the runnable as
 * mode 2 through runOnUiThread. Mode 2 and any higher value hide the audio layout and reset the
 * record panel.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.EditTextView;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class ItemsTaxRefresher implements Runnable {

    public final int mode;
    public final InputItemsInfoActivity activity;

    public ItemsTaxRefresher(InputItemsInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputItemsInfoActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = InputItemsInfoActivity.DEFAULT_FLAG;
                if (activity.isIndiaInterStateMode()) {
                    EditTextView editTextView = activity.taxableAmountEdit;
                    // Runs only when the field exists and its value compares equal to zero.
                    // compareTo ignores scale, so "0.00" counts as zero, and a non-zero amount
                    // already typed is never overwritten.
                    if (editTextView != null && InputItemsInfoActivity.parseDecimalOrZero(
                            editTextView.getInputValue()).compareTo(BigDecimal.ZERO) == 0) {
                        // For example, a base amount of 12.500 is stored as "12.5", and one of
                        // 1E+2 is stored as "100".
                        BigDecimal totalTax = activity.computeBaseAmount();
                        activity.taxableAmountEdited = false;
                        // Zero becomes a plain "0"; other amounts lose their trailing zeros
                        activity.currentItem.setTaxableAmount(
                                (totalTax.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                        : totalTax.stripTrailingZeros()).toPlainString());
                        // updatingTaxableAmount is true only while setInitText runs, so code that
                        // reads it during that call sees a programmatic write.
                        activity.updatingTaxableAmount = true;
                        activity.taxableAmountEdit.setInitText(activity.currentItem.getTaxableAmount());
                        activity.updatingTaxableAmount = false;
                        activity.recalculateAmount();
                    }
                }
                break;
            case 1:
                int j = InputItemsInfoActivity.DEFAULT_FLAG;
                // Mode 2 does the view work. Posting it through runOnUiThread lets mode 1 be
                // started from a thread other than the UI thread.
                activity.runOnUiThread(new ItemsTaxRefresher(activity, 2));
                break;
            default:
                activity.audioLayout.setVisibility(View.GONE);
                activity.audioRecordPanel.reset();
                break;
        }
    }
}
