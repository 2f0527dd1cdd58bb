/*
 * Runs deferred UI work of three kinds. Kind 0 sizes and opens a ReportSpinner2 drop-down list.
 * Kind 1 focuses the first auto-focus edit text in a bottom dialog and shows the keyboard; any
 * other kind does the same for a bottom popup. target and context hold different types per kind
 * and are cast inside run, so the constructor arguments must match the kind.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyveria.invoice.App;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class PopupShowTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object context;

    /**
     * For kind 0, target is the drop-down click listener and context a View; for the other kinds,
     * target is the dialog or popup and context a Context.
     */
    public PopupShowTask(int kind, Object target, Object context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ReportSpinner2.DropDownClickListener listener = (ReportSpinner2.DropDownClickListener) target;
                listener.getClass();
                // Each row is taken as 36dp high; the list height is this times the number of
                // visible rows.
                int height = App.instance.getResources().getDimensionPixelSize(R.dimen.size_36dp);
                ReportSpinner2 spinner = listener.spinner;
                if (((View) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait shows up to 9 rows. With 36dp rows at density 3 (108 px), 12
                    // entries give 972 px and 5 entries give 540 px.
                    spinner.popupWindow.setHeight(spinner.adapter.getCount() > 9 ? (height * 9) : (height * spinner.adapter.getCount()));
                    spinner.popupWindow.setWidth(spinner.popupWidth);
                    spinner.popupWindow.setContentWidth(spinner.popupWidth);
                } else {
                    // Landscape caps the list at 3 rows, so 5 entries give 3 × 108 = 324 px at
                    // density 3.
                    spinner.popupWindow.setHeight(spinner.adapter.getCount() > 3 ? (height * 3) : (height * spinner.adapter.getCount()));
                    spinner.popupWindow.setWidth(spinner.popupWidth);
                    spinner.popupWindow.setContentWidth(spinner.popupWidth);
                }
                spinner.popupWindow.show();
                // Once the list is shown, the sort icon is set and flipped vertically; a spinner
                // without an icon skips this.
                if (spinner.sortIcon != null) {
                    spinner.sortIcon.setImageResource(R.drawable.ic_sort);
                    spinner.sortIcon.setScaleY(-1f);
                }
                return;
            }
            case 1: {
                // The search covers the dialog window's decor view. With no auto-focus edit text,
                // nothing is focused and no keyboard is requested.
                View et = BaseBottomDialog.findFirstAutoFocusEditText(((BaseBottomDialog) target).dialog.getWindow().getDecorView());
                if (et != null) {
                    et.requestFocus();
                    InputMethodManager imm = (InputMethodManager) ((Context) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED requests the keyboard explicitly rather than as an implicit
                    // request.
                    imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                }
                return;
            }
            default: {
                View et2 = BaseBottomPopup.findFirstAutoFocusEditText(((BaseBottomPopup) target).popupWindow.getContentView());
                if (et2 != null) {
                    et2.requestFocus();
                    InputMethodManager imm = (InputMethodManager) ((Context) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(et2, InputMethodManager.SHOW_FORCED);
                    }
                }
                return;
            }
        }
    }
}
