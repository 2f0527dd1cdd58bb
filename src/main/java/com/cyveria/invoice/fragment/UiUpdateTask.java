/*
 * Applies results to the UI as a Runnable, with the kind field choosing between two jobs. Kinds 0
 * and 1 come from a PaymentDeleteAction: they clear an invoice's payment data, set its status to 1
 * through InvoiceManager and refresh its row in the invoice list fragment. Kind 2 comes from a
 * ClientDetailActivity: it fills the client summary amounts and one of three month-grouped lists,
 * but only while its request id still matches the activity's counter. All fields are final and set
 * once by a constructor.
 */
package com.cyveria.invoice.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.model.c_2;

import com.google.common.reflect.p0;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ClientDetailActivity;
import com.cyveria.invoice.activity.PaymentDeleteAction;
import com.cyveria.invoice.model.Invoice;

import app.invoice.ui.EstimateListAdapter;
import app.invoice.ui.InvoiceListAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public final class UiUpdateTask implements Runnable {
    /**
     * Kinds 0 and 1 take the payment branch. Any other value, including the 2 set by the second
     * constructor, takes the activity branch.
     */
    public final int kind;
    /**
     * Holds a PaymentDeleteAction or a ClientDetailActivity; the cast in run relies on kind
     * matching the constructor that was used.
     */
    public final Object target;
    public final int expectedId;
    /**
     * For kind 2 it picks the list (0 invoices, 1 listAdapter, anything else selectionAdapter) and
     * the holders slot. For kinds 0 and 1 it is passed on to updateInvoiceStatus.
     */
    public final int index;
    /**
     * An Invoice for kinds 0 and 1, or the loaded record list for kind 2.
     */
    public final Object data;
    /**
     * The invoice number string for kinds 0 and 1, or the summary object for kind 2.
     */
    public final Object payload;

    public UiUpdateTask(PaymentDeleteAction action, Invoice invoice, String invoiceNumber, int expectedId, int index, int kind) {
        this.kind = kind;
        this.target = action;
        this.data = invoice;
        this.payload = invoiceNumber;
        this.expectedId = expectedId;
        this.index = index;
    }

    public UiUpdateTask(ClientDetailActivity activity, int expectedId, int index, List invoices, p0 summary) {
        this.kind = 2;
        this.target = activity;
        this.expectedId = expectedId;
        this.index = index;
        this.data = invoices;
        this.payload = summary;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: { // clear payments and refresh the invoice list
                PaymentDeleteAction action = (PaymentDeleteAction) target;
                Invoice invoice = (Invoice) data;
                // Payment info and the partial total are both nulled before the status is set to
                // 1.
                invoice.setPaymentsInfo(null);
                invoice.setPartlyTotal(null);
                InvoiceManager.getInstance().setInvoiceStatus(1, invoice);
                // The action's listener is cast to InvoiceListListener to reach its fragment, and
                // the row is then updated by number, expected id and index.
                InvoiceFragment.updateInvoiceStatus(((InvoiceListListener) action.listener).fragment, (String) payload, expectedId, invoice, index);
                break;
            }

            case 1: { // clear payments and refresh the invoice list
                PaymentDeleteAction action = (PaymentDeleteAction) target;
                Invoice invoice = (Invoice) data;
                invoice.setPaymentsInfo(null);
                invoice.setPartlyTotal(null);
                InvoiceManager.getInstance().setInvoiceStatus(1, invoice);
                InvoiceFragment.updateInvoiceStatus(((InvoiceListListener) action.listener).fragment, (String) payload, expectedId, invoice, index);
                break;
            }

            default: { // ClientDetailActivity
                ClientDetailActivity activity = (ClientDetailActivity) target;
                // ignore results of an outdated load request
                if (expectedId == activity.requestCounter && !activity.isFinishing()) {
                    // The three summary fields are cast to String and shown as the total, unpaid
                    // and overdue amounts.
                    activity.totalAmountView.setText((String) ((p0) payload).o);
                    activity.unpaidAmountView.setText((String) ((p0) payload).n);
                    activity.overdueAmountView.setText((String) ((p0) payload).p);
                    View cardContainer = activity.findViewById(R.id.client_summary_cards);
                    // requestLayout makes the card container measure again now that the amount
                    // texts have changed.
                    if (cardContainer != null) cardContainer.requestLayout();

                    List dataList = (List) data;
                    if (index == 0) {
                        InvoiceListAdapter adapter = activity.invoiceAdapter;
                        // The invoice adapter's own list is cleared and refilled in place, then
                        // notifyDataSetChanged redraws all rows.
                        ArrayList list = InvoiceManager.getInstance().groupInvoicesByMonth(dataList);
                        ArrayList items = adapter.invoices;
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else if (index == 1) {
                        EstimateListAdapter adapter = activity.listAdapter;
                        // Estimate lists get their month-grouped data through setItems.
                        adapter.setItems(InvoiceManager.getInstance().groupEstimatesByMonth(dataList));
                    } else {
                        EstimateListAdapter adapter = activity.selectionAdapter;
                        adapter.setItems(InvoiceManager.getInstance().groupEstimatesByMonth(dataList));
                    }
                    c_2 field = activity.holders[index];
                    // holders must have a slot at this index, and a null holder skips the toggle.
                    // An empty result shows the o layout and hides the n list; any rows reverse
                    // that.
                    if (field != null) {
                        ((LinearLayout) field.o).setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                        ((RecyclerView) field.n).setVisibility(dataList.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            }
        }
    }
}
