/*
 * Handles clicks for several views on the business-info screen, with the mode fixed at
 * construction choosing what a click does. Modes 0 and 2 log the same delete event and open the
 * delete-business dialog. Mode 1 hides the more popup and saves the business info. Any other mode
 * shows the qst container and hides the pst/rst one.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.util.DialogUtils;

public final class BusinessInfoClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; any value other than 0, 1 and 2 takes the default branch in onClick.
     */
    public final int mode;
    public final InputBusinessInfoActivity activity;

    public BusinessInfoClickListener(InputBusinessInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InputBusinessInfoActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = InputBusinessInfoActivity.DEFAULT_ZERO;
                activity.tracker().sendEvent("invoice_from_delete");
                // The activity is passed both as the dialog host and inside the object handed to
                // the dialog.
                DialogUtils.showDeleteBusinessDialog(
                        activity, new com.google.common.reflect.m_2(15, activity));
                break;
            case 1:
                activity.morePopupView.setVisibility(View.GONE);
                activity.saveBusinessInfo();
                break;
            case 2:
                int j = InputBusinessInfoActivity.DEFAULT_ZERO;
                activity.tracker().sendEvent("invoice_from_delete");
                DialogUtils.showDeleteBusinessDialog(
                        activity, new com.google.common.reflect.m_2(15, activity));
                break;
            default:
                int k = InputBusinessInfoActivity.DEFAULT_ZERO;
                // The two containers are set to opposite states, so exactly one of them is visible
                // after this click.
                activity.qstContainer.setVisibility(View.VISIBLE);
                activity.pstRstContainer.setVisibility(View.GONE);
                break;
        }
    }
}
