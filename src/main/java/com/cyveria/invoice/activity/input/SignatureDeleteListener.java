/*
 * Asks for confirmation before deleting the signature that was chosen in the signature screen's
 * popup menu.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Popup menu action for deleting a signature, after confirmation.
 */
public final class SignatureDeleteListener implements CommonActionPopupWindow.OnActionClickListener {
    public final AddSignatureHolder holder;
    public final Signature signature;

    public SignatureDeleteListener(AddSignatureHolder holder, Signature signature, int x) {
        this.holder = holder;
        this.signature = signature;
    }

    @Override
    public final void onClick(CommonActionPopupWindow.ActionItem item, int position) {
        InputAddSignatureActivity a = holder.activity;
        a.getClass();
        // Only the dialog is shown here, with the delete title and delete button text. The last
        // argument, built from the code 15, the activity and this signature, is passed to
        // showConfirmDialog along with them.
        DialogUtils.showConfirmDialog(a, R.string.delete_items_title, R.string.global_delete,
                new androidx.work.impl.model.u_2(15, a, this.signature));
    }
}
