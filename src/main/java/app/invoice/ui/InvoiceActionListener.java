/*
 * Callbacks from an invoice list to its host: select with a mode, edit, menu and long press on one
 * invoice.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.model.Invoice;

public interface InvoiceActionListener {
    void onInvoiceSelected(int mode, Invoice invoice);

    void onInvoiceEdit(Invoice invoice);

    void onInvoiceMenu(Invoice invoice);

    void onInvoiceLongClick(View view, Invoice invoice);
}
