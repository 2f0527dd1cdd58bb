/*
 * Dismisses the given ContactByPopMoreView on click; kind 0 and every other kind value call
 * dismiss the same way, so kind does not change the outcome.
 */
package com.cyveria.invoice.view;

import android.view.View;

public final class ContactDismissClickListener implements View.OnClickListener {

    public final int kind;
    public final ContactByPopMoreView view;

    public ContactDismissClickListener(ContactByPopMoreView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                view.dismiss();
                return;
            default:
                view.dismiss();
        }
    }
}
