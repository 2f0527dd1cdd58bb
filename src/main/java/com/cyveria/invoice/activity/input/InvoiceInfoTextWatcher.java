/*
 * TextWatcher for the invoice info screen's fields, with kind choosing which flag on
 * InputInvoiceInfoActivity it uses. After a change with a non-null Editable, if that flag is still
 * true, it calls createDocumentParams().c with the field's key and clears the flag, so a watcher
 * makes the call at most once while the flag stays false. The other two callbacks do nothing.
 */
package com.cyveria.invoice.activity.input;

import android.text.Editable;
import android.text.TextWatcher;

public final class InvoiceInfoTextWatcher implements TextWatcher {
    public final int kind;
    public final InputInvoiceInfoActivity activity;

    public InvoiceInfoTextWatcher(InputInvoiceInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Kind 0 pairs tableWatchEnabled with "invoice_info_name_input", kind 1 pairs
        // poWatchEnabled with the po key, and any other kind pairs nameWatchEnabled with
        // "invoice_info_number_input".
        switch (this.kind) {
            case 0:
                if (editable != null) {
                    InputInvoiceInfoActivity infoActivity = this.activity;
                    if (infoActivity.tableWatchEnabled) {
                        infoActivity.createDocumentParams().c("invoice_info_name_input");
                        infoActivity.tableWatchEnabled = false;
                    }
                }
                return;
            case 1:
                if (editable != null) {
                    InputInvoiceInfoActivity infoActivity = this.activity;
                    if (infoActivity.poWatchEnabled) {
                        infoActivity.createDocumentParams().c("invoice_info_po_input");
                        infoActivity.poWatchEnabled = false;
                    }
                }
                return;
            default:
                if (editable != null) {
                    InputInvoiceInfoActivity infoActivity = this.activity;
                    if (infoActivity.nameWatchEnabled) {
                        infoActivity.createDocumentParams().c("invoice_info_number_input");
                        infoActivity.nameWatchEnabled = false;
                    }
                }
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
