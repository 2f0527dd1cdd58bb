/*
 * Reacts to actions on the invoice fragment's list. A plain tap opens InvoiceResultActivity3 for
 * that invoice, a status tap shows the status dialog with a PaymentDeleteAction callback, and a
 * long press opens multi-select or, on the more button, a popup of row actions. The edit, status
 * and long-press handlers return early when the fragment has no activity.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.InvoiceResultActivity3;
import com.cyveria.invoice.activity.MultiSelectActivity;
import com.cyveria.invoice.activity.PaymentDeleteAction;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.HomeListPopMoreView;

import app.invoice.ui.InvoiceActionListener;
import analytics.Analytics;
import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class InvoiceListListener implements InvoiceActionListener {

    @Override
    public final void onInvoiceMenu(Invoice invoice) {
    }

    public final InvoiceFragment fragment;

    @Override
    public final void onInvoiceEdit(Invoice invoice) {
        if (this.fragment.getActivity() != null) {
            // The invoice becomes InvoiceManager's current one, and the estimate-or-quote entry is
            // set to null for both flag values before the result screen starts.
            InvoiceManager.getInstance().setInvoice(invoice);
            InvoiceManager.getInstance().setEstimateOrQuote(null, false);
            InvoiceManager.getInstance().setEstimateOrQuote(null, true);
            Intent intent = new Intent(this.fragment.getActivity(), InvoiceResultActivity3.class);
            // If serializing with Gson or starting the activity throws, the exception message is
            // sent to Crashlytics and the screen is opened again without the code_bean_json extra;
            // the click event is logged on either path.
            try {
                String json = new Gson().toJson(invoice);
                intent.putExtra("from", "home");
                intent.putExtra("code_bean_json", json);
                intent.putExtra("save", "home");
                this.fragment.startActivity(intent);
            } catch (Exception e) {
                InvoiceFragment fragment = this.fragment;
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Invoice home to result " + e.getMessage()));
                Intent intent2 = new Intent(fragment.getActivity(), InvoiceResultActivity3.class);
                intent2.putExtra("from", "home");
                intent2.putExtra("save", "home");
                fragment.startActivity(intent2);
            }
            Analytics.getInstance().logEvent("main_invoice_tab_click");
        }
    }

    @Override
    public final void onInvoiceSelected(int n, Invoice invoice) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        String partlyTotal = invoice.getPartlyTotal();
        InvoiceManager invoiceManager = InvoiceManager.getInstance();
        int status = invoice.getStatus();
        // InvoiceManager.invoiceStatusToIndex maps the status code to a dialog index. The callback
        // receives this listener, the invoice, the list position n and the value 10.
        DialogUtils.instance.showStatusDialog(this.fragment.getActivity(), InvoiceManager.invoiceStatusToIndex(status), invoice, new PaymentDeleteAction(this, invoice, n, 10), partlyTotal);
        Analytics.getInstance().logEvent("main_invoice_tab_status");
    }

    @Override
    public final void onInvoiceLongClick(View view, Invoice invoice) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        Analytics.getInstance().logEvent("main_invoice_tab_longpress");
        // The two checks are exclusive by view id. Any view other than the more button opens
        // multi-select for this invoice's create time, while the more button opens the popup only
        // when the adapter is not in edit mode, so a long press there in edit mode only logs the
        // event.
        if (view.getId() != R.id.more) {
            Intent intent = new Intent(this.fragment.getActivity(), MultiSelectActivity.class);
            intent.putExtra("multi_select_type", 0);
            intent.putExtra("multi_select_item_id", invoice.getCreateTime());
            this.fragment.startActivity(intent);
        }
        if (view.getId() == R.id.more && !this.fragment.invoiceAdapter.editMode) {
            // A null invoice name is shown as an empty string in the popup.
            HomeListPopMoreView homeListPopMoreView = new HomeListPopMoreView(this.fragment.getActivity(), invoice.getName() != null ? invoice.getName() : "", true);
            homeListPopMoreView.setOnActionClickListener(new InvoiceActionListener2(this, invoice));
            homeListPopMoreView.show(view);
        }
    }

    public InvoiceListListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }
}
