/*
 * A text watcher whose kind picks the reaction. Kinds 0 and 1 recolor a CardView save button after
 * each edit, using a disabled color while the field is empty and the brand color otherwise; kind 0
 * uses the discount-dialog disabled color and kind 1 the shipping-dialog one. Any other kind
 * filters a CurrencyReportAdapter as the text changes and shows a companion view only while text
 * is present. The expected types of holder and host depend on kind, and a mismatch fails with
 * ClassCastException on the first change.
 */
package com.cyveria.invoice.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.cyveria.invoice.activity.input.BaseDocumentInputActivity;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import app.invoice.ui.CurrencyReportAdapter;

public final class TextChangeWatcher implements TextWatcher {
    /**
     * For kinds 0 and 1, the CardView to recolor; for other kinds, the CurrencyReportAdapter to
     * filter.
     */
    public final Object holder;
    /**
     * For kinds 0 and 1, the input activity used to resolve colors; for other kinds, the View
     * whose visibility follows the text. It is typed as KeyEvent.Callback, which both Activity and
     * View implement.
     */
    public final KeyEvent.Callback host;
    public final int kind;

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                BaseDocumentInputActivity editInvoiceInfoActivity = (BaseDocumentInputActivity) this.host;
                CardView cardView = (CardView) this.holder;
                // A null or zero-length editable counts as empty.
                if (editable == null || editable.length() == 0) {
                    cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(editInvoiceInfoActivity, R.color.dialog_discount_save_button_disabled_bg));
                    return;
                } else {
                    cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(editInvoiceInfoActivity, R.color.design_brand_primary_100));
                    return;
                }
            case 1:
                BaseDocumentInputActivity editInvoiceInfoActivity2 = (BaseDocumentInputActivity) this.host;
                CardView cardView2 = (CardView) this.holder;
                if (editable == null || editable.length() == 0) {
                    cardView2.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(editInvoiceInfoActivity2, R.color.dialog_shipping_save_button_disabled_bg));
                    return;
                } else {
                    cardView2.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(editInvoiceInfoActivity2, R.color.design_brand_primary_100));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                // Filters with the current text, or null when the sequence is null, then makes the
                // host View VISIBLE for non-empty text and GONE otherwise.
                String curText = charSequence != null ? charSequence.toString() : null;
                ((CurrencyReportAdapter) this.holder).filter(curText);
                ((View) this.host).setVisibility((charSequence == null || charSequence.length() == 0) ? 8 : 0);
                return;
        }
    }

    public TextChangeWatcher(Object obj, KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.holder = obj;
        this.host = callback;
    }

    private void handleEditable(Editable editable) {
    }

    private void reactToChanged(int start, int before, int count, CharSequence charSequence) {
    }

    private void reactToEdit(int start, int before, int count, CharSequence charSequence) {
    }

    private void reactToBefore(int start, int before, int count, CharSequence charSequence) {
    }

    private void reactToUpdate(int start, int before, int count, CharSequence charSequence) {
    }

    private void reactToChange(int start, int before, int count, CharSequence charSequence) {
    }
}
