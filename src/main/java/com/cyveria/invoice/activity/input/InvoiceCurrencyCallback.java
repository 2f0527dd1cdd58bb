/*
 * Handles a text result for an invoice, with the behaviour chosen by mode. Mode 0 discards the
 * edit and finishes the activity: an invoice with status 0 goes to a background task on the
 * invoice manager's executor, and any other invoice is reverted to the activity's original copy.
 * Any other mode reads the text as a currency index, logs whether the currency really changes,
 * applies it to the invoice and refreshes the unit, the stored invoice, the totals and the tax
 * switch list.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.TextCallback;
import app.tasks.BackgroundTask;

import java.util.ArrayList;
import java.util.Objects;

public final class InvoiceCurrencyCallback implements TextCallback {

    public InvoiceCurrencyCallback(InvoiceInputActivity activity, Invoice invoice, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.invoice = invoice;
    }

    @Override
    public final void onTextSelected(String val) {
        Invoice invoice = this.invoice;
        InvoiceInputActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.logEvent("invoice_create_all_block_discard");
                // Status 0 and every other status take separate discard paths. finish runs right
                // after the task is queued, without waiting for it.
                if (invoice.getStatus() == 0) {
                    InvoiceManager invoiceManager = InvoiceManager.getInstance();
                    BackgroundTask task =
                            new BackgroundTask(17, invoice);
                    invoiceManager.executor.execute(task);
                } else {
                    // The original copy is made the manager's current invoice before it is saved,
                    // so the manager both holds and persists the invoice as it was before the
                    // edit.
                    InvoiceManager.getInstance().setInvoice(activity.originalInvoice);
                    InvoiceManager.getInstance().saveInvoice(activity.originalInvoice, false, true);
                }
                activity.finish();
                break;
            default:
                try {
                    // The save event is logged on every non-zero-mode call, even for empty or
                    // invalid text. The real-save event below is logged only when some currency
                    // field differs.
                    activity.logEvent("invoice_create_currency_save");
                    if (!TextUtils.isEmpty(val)) {
                        // For example, "0" selects the first currency. Text that is not a number,
                        // or an index outside the list, throws before the invoice is touched, and
                        // the catch ignores it.
                        int index = Integer.parseInt(val);
                        ArrayList list = (ArrayList) InvoiceManager.getInstance().getCurrencyList();
                        CurrencyData currency = (CurrencyData) list.get(index);
                        // A difference in any one of country, code, symbol or fraction digits
                        // counts as a real change. Objects.equals treats two nulls as equal, so a
                        // field missing on both sides counts as unchanged.
                        if (!Objects.equals(invoice.getBusinessCountry(), currency.country) ||
                                !Objects.equals(invoice.getBusinessCurrencyCode(), currency.currenyCode) ||
                                !Objects.equals(invoice.getBusinessCurrencySymbol(), currency.currenySymbol) ||
                                invoice.getBusinessFractionDigits() != currency.fractionDigits) {
                            activity.logEvent("invoice_create_currency_real_save");
                        }
                        invoice.setBusinessCountry(currency.country);
                        invoice.setBusinessCurrencyCode(currency.currenyCode);
                        invoice.setBusinessCurrencySymbol(currency.currenySymbol);
                        invoice.setBusinessFractionDigits(currency.fractionDigits);
                        int i = InvoiceInputActivity.NO_FLAG;
                        String code = invoice.getBusinessCurrencyCode();
                        String symbol = invoice.getBusinessCurrencySymbol();
                        activity.amountChangeListener.updateCurrencyUnit(code, symbol);
                        activity.updateInvoice();
                        InvoiceInputActivity.updateTotalViews(activity, invoice);
                        RecyclerView.Adapter adapter = activity.taxSwitchController;
                        // The adapter may be null. The check avoids an exception that the catch
                        // would hide after the invoice had already changed.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }

    public final int mode;
    public final InvoiceInputActivity activity;
    public final Invoice invoice;
}
