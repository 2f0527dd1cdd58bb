/*
 * Callback contract for invoice rows: plain and long clicks with the clicked view, plus a status
 * change that also carries the row position.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.model.Invoice;

public interface InvoiceActionListener2 {
    void onInvoiceClick(View view, Invoice invoice);

    void onInvoiceLongClick(View view, Invoice invoice);

    void onChangeStatusClick(View view, Invoice invoice, int position);
}
