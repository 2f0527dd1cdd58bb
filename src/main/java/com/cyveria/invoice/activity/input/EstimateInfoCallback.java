/*
 * Callback for the estimate-info screen that handles both a picked date and a picked text value. A
 * picked date becomes the working estimate's delivery date and is shown formatted. In mode 1, a
 * picked text is a due-terms index that sets the business due days and recalculates the due date.
 * In any other mode, the activity applies its changes and finishes.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.fragment.DateSetCallback;
import com.cyveria.invoice.util.TextCallback;

import app.constants.TimeRangeLabels;

public final class EstimateInfoCallback implements DateSetCallback, TextCallback {
    public final int mode;
    public final InputEstimateInfoActivity activity;

    public EstimateInfoCallback(InputEstimateInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
        InputEstimateInfoActivity activity;
        int resId;
        activity = this.activity;
        resId = InputEstimateInfoActivity.DEFAULT_VALUE;
        activity.getClass();
        // Date parts go through InvoiceManager to millis and back to a display string, so the
        // stored value and the label agree.
        long time = InvoiceManager.getInstance().dateToMillis(year, monthOfYear, dayOfMonth);
        activity.workingEstimate.setDeliveryDate(time);
        activity.deliveryDateText.setText(InvoiceManager.getInstance().formatDate(time));
    }

    @Override
    public void onTextSelected(String text) {
        switch (this.mode) {
            case 1:
                InputEstimateInfoActivity activity = this.activity;
                int sConst = InputEstimateInfoActivity.DEFAULT_VALUE;
                activity.getClass();
                // An empty selection changes nothing; a non-numeric one makes parseInt throw.
                if (!TextUtils.isEmpty(text)) {
                    int selectedIndex = Integer.parseInt(text);
                    int[] dueDays = TimeRangeLabels.CUSTOM_DUE_TERMS;
                    // 20 is the custom entry that opens a date picker
                    if (selectedIndex == 20) {
                        long oldDueDateMillis = activity.workingEstimate.getDueDate();
                        // Passes the current due date and the estimate's create date along with
                        // the picker callback.
                        activity.showDatePicker(oldDueDateMillis, activity.workingEstimate.getCreateDate(), new androidx.work.impl.model.l_2(15, activity));
                    } else if (selectedIndex == 0 ||
                            selectedIndex == 1 ||
                            selectedIndex == 2) {
                        // The first three indexes store index minus one: 0 gives -1, 1 gives 0, 2
                        // gives 1.
                        activity.workingEstimate.setBusinessDueDays(selectedIndex - 1);
                        activity.setDaysText(selectedIndex, activity.dueTermsText);
                        activity.recalculateDueDate();
                    } else {
                        // Other indexes look up CUSTOM_DUE_TERMS, so index 5 stores its sixth
                        // entry; the index must lie within that array.
                        activity.workingEstimate.setBusinessDueDays(dueDays[selectedIndex]);
                        activity.setDaysText(selectedIndex, activity.dueTermsText);
                        activity.recalculateDueDate();
                    }
                }
                break;
            default:
                activity = this.activity;
                int resId = InputEstimateInfoActivity.DEFAULT_VALUE;
                activity.applyAndFinish();
                break;
        }
    }
}
