/*
 * Click handler bound to one invoice that forwards taps to the listener stored in a
 * MultiTypeAdapter's currencyData field.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.model.Invoice;

public final class InvoiceClickListener2 implements View.OnClickListener {
    public final int type;
    public final MultiTypeAdapter adapter;
    public final Invoice invoice;

    public InvoiceClickListener2(MultiTypeAdapter multiTypeAdapter, Invoice invoice, int i) {
        this.type = i;
        this.adapter = multiTypeAdapter;
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 reports an ordinary click and every other type reports a long click, both through
        // the same listener; if currencyData is null the tap is ignored, and if it holds a type
        // other than InvoiceActionListener2 the cast throws.
        InvoiceActionListener2 invoiceActionListener2;
        switch (this.type) {
            case 0:
                invoiceActionListener2 = (InvoiceActionListener2) this.adapter.currencyData;
                if (invoiceActionListener2 != null) {
                    invoiceActionListener2.onInvoiceClick(v, this.invoice);
                    return;
                }
                return;
            default:
                invoiceActionListener2 = (InvoiceActionListener2) this.adapter.currencyData;
                if (invoiceActionListener2 != null) {
                    invoiceActionListener2.onInvoiceLongClick(v, this.invoice);
                    return;
                }
                return;
        }
    }
}
