/*
 * One long-press handler shared by several adapters: the type code chosen at construction decides
 * which adapter class to cast to, what the item is, and which callback receives the press. Type 3
 * is the code InvoiceListAdapter passes with an invoice. A type that does not match the adapter's
 * real class throws ClassCastException on the first long press.
 */
package app.invoice.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.cyveria.invoice.activity.InvoiceListActivity;
import com.cyveria.invoice.activity.SearchInvoiceItemListener;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.DialogUtils;

import analytics.Analytics;

public final class ItemLongClickListener2 implements View.OnLongClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ItemLongClickListener2(RecyclerView.Adapter adapter, Object item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                DrawerAdapter drawerAdapter = (DrawerAdapter) this.adapter;
                // NO_POSITION (-1) means the holder is not bound to an adapter position, for
                // example while it is being removed; the press is then left unconsumed.
                int layoutPosition = ((DrawerItemHolder) this.item).getBindingAdapterPosition();
                return (layoutPosition == -1 || !drawerAdapter.fragment.menuLongClick(layoutPosition)) ? false : true;
            case 1:
                EstimateActionListener listener = ((EstimateListAdapter) this.adapter).listener;
                if (listener != null) {
                    listener.showItemMenu(view, (Estimate) this.item);
                }
                // Returning true consumes the press even when no listener is set, so the view does
                // not also fire a click on release.
                return true;
            case 2:
                SearchInvoiceItemListener searchInvoiceItemListener = (SearchInvoiceItemListener) ((MultiTypeAdapter) this.adapter).currencyData;
                if (searchInvoiceItemListener != null) {
                    Estimate estimate = (Estimate) this.item;
                    Analytics analyticsHolder = Analytics.instance;
                    // The event is logged on every press that reaches a listener, before the
                    // dialog is built.
                    Analytics.getInstance().logEvent("main_estimate_tab_longpress");
                    androidx.work.impl.model.u_2 callback = new androidx.work.impl.model.u_2(12, searchInvoiceItemListener, estimate);
                    Activity activity = searchInvoiceItemListener.activity;
                    // The root view stays null when the listener has no activity or the activity
                    // has no window yet; showAddFileDialog receives that null as is.
                    View rootView = null;
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            rootView = window.getDecorView();
                        }
                    }
                    DialogUtils.showAddFileDialog(activity, rootView, callback, true);
                }
                return true;
            case 3:
                InvoiceActionListener invoiceActionListener = ((InvoiceListAdapter) this.adapter).listener;
                if (invoiceActionListener != null) {
                    invoiceActionListener.onInvoiceLongClick(view, (Invoice) this.item);
                }
                return true;
            case 4:
                InvoiceActionListener2 invoiceActionListener2 = (InvoiceActionListener2) ((MultiTypeAdapter) this.adapter).currencyData;
                if (invoiceActionListener2 != null) {
                    invoiceActionListener2.onInvoiceLongClick(view, (Invoice) this.item);
                }
                return true;
            default:
                // Any type other than 0 to 4 lands here and expects the adapter's currencyData to
                // be an InvoiceListActivity.
                InvoiceListActivity invoiceListActivity = (InvoiceListActivity) ((MultiTypeAdapter) this.adapter).currencyData;
                if (invoiceListActivity != null) {
                    invoiceListActivity.showMorePopup(view, (Invoice) this.item);
                }
                return true;
        }
    }
}
