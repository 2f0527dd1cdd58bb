/*
 * Routes a click on an invoice row to the owning adapter's InvoiceActionListener, with the action
 * picked by the mode given at construction.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.model.Invoice;

public final class InvoiceClickListener implements View.OnClickListener {
    public final int mode;
    public final InvoiceListAdapter owner;
    public final Invoice invoice;

    public InvoiceClickListener(InvoiceListAdapter invoiceListAdapter, Invoice invoice, int mode) {
        this.mode = mode;
        this.owner = invoiceListAdapter;
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        InvoiceActionListener listener;
        // The listener is read from the owner on each click, so one set later still applies, and
        // the click does nothing if none is set. Mode 0 opens the menu in edit mode and the editor
        // otherwise; mode 1 reports a long click with the view; any other mode opens the menu.
        switch (this.mode) {
            case 0:
                listener = this.owner.listener;
                if (listener == null) return;
                if (this.owner.editMode) listener.onInvoiceMenu(invoice);
                else listener.onInvoiceEdit(invoice);
                break;
            case 1:
                listener = this.owner.listener;
                if (listener == null) return;
                listener.onInvoiceLongClick(view, invoice);
                break;
            default:
                listener = this.owner.listener;
                if (listener == null) return;
                listener.onInvoiceMenu(invoice);
                break;
        }
    }
}
