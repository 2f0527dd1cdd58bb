/*
 * Handles clicks on an invoice row of MultiTypeAdapter, treating the adapter's currencyData as the
 * InvoiceListActivity hosting the list. Mode 0 makes the invoice current in InvoiceManager, clears
 * both estimate-or-quote slots and opens InvoiceResultActivity3 from the host's activity; any
 * other mode shows the host's more popup anchored at the clicked view. Both do nothing while
 * currencyData is null.
 */
package app.invoice.ui;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.InvoiceListActivity;
import com.cyveria.invoice.activity.InvoiceResultActivity3;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Invoice;

public final class InvoiceClickListener3 implements View.OnClickListener {
    public final MultiTypeAdapter owner;

    public final Invoice invoice;

    public final int mode;

    public InvoiceClickListener3(MultiTypeAdapter MultiTypeAdapter, Invoice invoice, int mode) {
        this.mode = mode;
        this.owner = MultiTypeAdapter;
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                InvoiceListActivity chooseInvoiceActivity = (InvoiceListActivity) this.owner.currencyData;
                if (chooseInvoiceActivity != null) {
                    // Shared state is set before the activity starts: the invoice becomes current
                    // and the estimate-or-quote value is cleared under both the false and true
                    // flag, so neither slot keeps an earlier value.
                    InvoiceManager.getInstance().setInvoice(invoice);
                    InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                    InvoiceManager.getInstance().setEstimateOrQuote(null, true);

                    BaseActivity context = chooseInvoiceActivity.activity;
                    Intent toInvoiceResult = new Intent(context, InvoiceResultActivity3.class);
                    // The invoice also travels as Gson JSON under code_bean_json; if serialising
                    // throws, the intent still starts, carrying only the from and save extras.
                    try {
                        String GsonBean = new Gson().toJson(invoice);
                        toInvoiceResult.putExtra("from", "home");
                        toInvoiceResult.putExtra("code_bean_json", GsonBean);
                        toInvoiceResult.putExtra("save", "home");
                    } catch (Exception e) {
                        toInvoiceResult.putExtra("from", "home");
                        toInvoiceResult.putExtra("save", "home");
                    }
                    context.startActivity(toInvoiceResult);
                    return;
                }
                return;
            }
            default: {
                InvoiceListActivity chooseInvoiceActivity2 = (InvoiceListActivity) this.owner.currencyData;
                if (chooseInvoiceActivity2 != null) {
                    chooseInvoiceActivity2.showMorePopup(view, this.invoice);
                    return;
                }
                return;
            }
        }
    }
}
