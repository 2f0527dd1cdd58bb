/*
 * Click listener that dismisses the given CustomDialog on click. The action code only selects a
 * switch branch, and every branch, default included, ends in dismiss. Cases 2-4 and 7-9 call
 * dismiss without a null check, so with a null dialog they throw NullPointerException, while every
 * other code does nothing.
 */
package com.cyveria.invoice.util;

import android.view.View;

import com.cyveria.invoice.base.BaseDialog;
import com.cyveria.invoice.view.CustomDialog;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Any int is accepted; codes outside 0-9 go to default, which also dismisses.
     */
    public final int action;
    public final CustomDialog dialog;

    public DialogDismissListener(CustomDialog dialog,int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        switch (action){
            case 0:
                // The CustomDialog is held through a BaseDialog variable, so it must be a
                // BaseDialog subtype for this to compile.
                BaseDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                BaseDialog dialog1 = this.dialog;
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                break;
            // Unlike cases 0, 1, 5, 6 and default, this path dereferences the dialog directly.
            case 2:
            case 3:
            case 4:
                this.dialog.dismiss();
                break;
            case 5 :
                BaseDialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                break;
            case 6:
                BaseDialog dialog3 = this.dialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                break;

            case 7:
            case 8:
            case 9:
                this.dialog.dismiss();
                break;
            default:
                BaseDialog dialog4 = this.dialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                }
                break;

        }


    }
}
