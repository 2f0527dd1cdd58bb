/*
 * One click listener class serves three controls on the input settings screen, picked by type.
 * Type 0 logs two events and shows the language dialog. Type 1 calls CommonUtils.openWithSource
 * with the source "Input". Any other value publishes the activity's invoice on InvoiceManager and
 * opens the notification screen for a result.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;

public final class InputSettingClickListener implements View.OnClickListener {
    public final int type;
    public final InputSettingActivity activity;

    /**
     * type is fixed at construction and picks the branch in onClick.
     */
    public InputSettingClickListener(final InputSettingActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                final BaseDocumentChildActivity inputSettingActivity = this.activity;
                // Both the click event and the dialog-show event are logged before the dialog
                // opens.
                inputSettingActivity.createDocumentParams().logEvent("invoice_create_language_click");
                inputSettingActivity.createDocumentParams().logEvent("invoice_language_dialog_show");
                // The two callbacks passed to the dialog are each built from this listener.
                DialogUtils.showLanguageDialog(inputSettingActivity, new com.google.common.reflect.m_2(21, this),
                        new com.google.android.material.bottomsheet.DispatchingCallback(24, this));
                return;
            }
            case 1: {
                CommonUtils.openWithSource(this.activity, "Input");
                return;
            }
            default: {
                final InputSettingActivity inputSettingActivity2 = this.activity;
                inputSettingActivity2.createDocumentParams().logEvent("invoice_create_noti_click");
                final Intent intent = new Intent(inputSettingActivity2, InputNotificationActivity.class);
                // The invoice is set on the shared InvoiceManager before launch. The result
                // returns under request code 25.
                InvoiceManager.getInstance().setInvoice(inputSettingActivity2.invoice);
                inputSettingActivity2.startActivityForResult(intent, 25);
                return;
            }
        }
    }
}
