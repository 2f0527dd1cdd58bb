/*
 * Routes many unrelated list, dialog, chart, date-picker, billing and text callbacks to whatever
 * object was passed as target. Most methods cast target to one fixed screen type, so an instance
 * only works for the callbacks that match the object it was built with; any other call fails with
 * ClassCastException. Only onPositionChanged, onDateSelected and onTextSelected read type to
 * choose between several targets. The rest store state on the target activity, open dialogs, menus
 * or screens, and log analytics events.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import app.invoice.ui.ClientClickCallback;
import app.invoice.ui.InvoiceActionListener;
import app.invoice.ui.ItemsActionListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.fragment.DatePickerFragment;
import com.cyveria.invoice.fragment.DateSetCallback;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ReportLineData;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.RecordListener;
import com.cyveria.invoice.util.TextCallback;
import com.cyveria.invoice.util.ValueListener;
import com.cyveria.invoice.view.HomeListPopMoreView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public final class ActivityCallbackHandler implements ClientClickCallback, InvoiceActionListener, PurchasesUpdatedListener, TextCallback,
        ItemsActionListener, RecordListener, ValueFormatter, DateSetCallback, ValueListener {
    /**
     * Read only by onPositionChanged (0 for ClientActivity, anything else for ItemsActivity),
     * onDateSelected (10, 11, 12 or other report screens) and onTextSelected (4, 5 or
     * MainActivity).
     */
    public final int type;
    /**
     * Depending on the callback, this is an activity, a ReportTimeSelectListener, a list of
     * ReportLineData, a boolean array or an InvoiceSaveTask2.
     */
    public final Object target;

    public ActivityCallbackHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onPositionChanged(int position) {
        switch (type) {
            case 0:
                ClientActivity clientActivity = (ClientActivity) target;
                // The incoming value is stored as the number of checked rows before updateSize
                // redraws from it; the items branch does the same.
                clientActivity.checkedCount = position;
                clientActivity.updateSize();
                break;
            default:
                ItemsActivity itemsActivity = (ItemsActivity) target;
                itemsActivity.selectedCount = position;
                itemsActivity.updateSize();
                break;
        }
    }

    @Override
    public void onClientSelected(Client client, int position) {
        ClientActivity clientActivity = (ClientActivity) target;
        // In check mode a tap belongs to the adapter's selection, so the editor opens and the edit
        // is logged only in other toolbar modes.
        if (clientActivity.toolbarMode != ToolbarMode.TYPE_CHECK_MODE) {
            ClientActivity.openClientEditor(clientActivity, client);
            Analytics.getInstance().logEvent("client_edit");
        }
    }

    @Override
    public void onInvoiceSelected(int position, Invoice invoice) {
        ClientDetailActivity detailActivity = (ClientDetailActivity) target;
        // The dialog gets the invoice's current status as an index and its partly-paid total; a
        // FontSizeClickListener in mode 0 receives the choice together with this invoice and its
        // row.
        DialogUtils.instance.showStatusDialog(detailActivity, InvoiceManager.getInstance().invoiceStatusToIndex(invoice.getStatus()), invoice,
                new FontSizeClickListener(detailActivity, invoice, position, 0), invoice.getPartlyTotal());
    }

    @Override
    public void onItemClick(View v, Items item, int position) {
        ItemsActivity itemsActivity = (ItemsActivity) target;
        // The popup's click handling gets this handler, the item, its row and code 11; the client
        // menu further down passes code 9 instead.
        CommonUtils.showPopupMenu(itemsActivity, v, new androidx.work.impl.model.e_2(this, item, position, 11));
    }

    @Override
    public void onRecordUpdated(long startTime, long endTime, String clientId, String clientName) {
        QuoteActivity quoteActivity = (QuoteActivity) target;
        quoteActivity.selectedCustomerName = clientName;
        quoteActivity.selectedCustomerId = clientId;
        quoteActivity.startTime = startTime;
        quoteActivity.endTime = endTime;
        // The filter fields are assigned before filtering is switched on and a refresh is
        // scheduled, so the refresh sees the new range and customer.
        quoteActivity.setFiltering(true);
        quoteActivity.scheduleRefresh();
        // Logged only when some filter is set: a non-null customer id, a nonzero start or a
        // nonzero end. Null with both times 0 counts as cleared and logs nothing.
        if (quoteActivity.selectedCustomerId != null || quoteActivity.startTime != 0 || quoteActivity.endTime != 0) {
            Analytics.getInstance().logEvent("main_quote_tab_filter_apply");
        }
    }

    @Override
    public void onInvoiceEdit(Invoice invoice) {
        ClientDetailActivity detailActivity = (ClientDetailActivity) target;
        // The invoice becomes current, and both estimate/quote slots (false and true) are emptied
        // before the result screen opens, so it works from the invoice alone.
        InvoiceManager.getInstance().setInvoice(invoice);
        InvoiceManager.getInstance().setEstimateOrQuote(null, false);
        InvoiceManager.getInstance().setEstimateOrQuote(null, true);
        Intent intent = new Intent(detailActivity, InvoiceResultActivity3.class);
        intent.putExtra("from", "home");
        intent.putExtra("save", "home");
        detailActivity.startActivity(intent);
    }

    @Override
    public void onClientClick(View v, Client client, int position) {
        ClientActivity clientActivity = (ClientActivity) target;
        CommonUtils.showPopupMenu(clientActivity, v, new androidx.work.impl.model.e_2(this, client, position, 9));
    }

    @Override
    public String getFormattedValue(float value) {
        // Target is the chart's ReportLineData list. The axis value is truncated toward zero: 2.7
        // gives label 2 and -0.5 gives label 0. An index below 0 or at or past the size gives an
        // empty label.
        ArrayList lineData = (ArrayList) target;
        int idx = (int) value;
        if (idx >= 0 && idx < lineData.size()) {
            ReportLineData data = (ReportLineData) (lineData.get(idx));
            return data.getTimeName();
        }
        return "";
    }

    @Override
    public void onReset() {
        Analytics.getInstance().logEvent("main_quote_tab_filter_date");
    }

    @Override
    public void onValueChanged(MaterialDialog dialog) {
        ((boolean[]) target)[0] = false;
        dialog.dismiss();
    }

    @Override
    public void onItemChecked(Items item, int position) {
        ItemsActivity itemsActivity = (ItemsActivity) target;
        if (itemsActivity.toolbarMode != ToolbarMode.TYPE_CHECK_MODE) {
            ItemsActivity.openItemEditor(itemsActivity, item);
            Analytics.getInstance().logEvent("item_edit");
        }
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The picked date is the start of a report range. Each branch turns it into millis and
        // opens a second picker, tagged "end" and starting at the current time. Its callback gets
        // this handler, the start and a code that differs per report screen (2 to 5).
        switch (type) {
            case 10: {
                ReportActivity reportActivity = (ReportActivity) ((ReportTimeSelectListener) target).host;
                long start = InvoiceManager.getInstance().dateToMillis(year, month, day);
                DatePickerFragment fragment = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
                fragment.setOnDateSetCallback(new androidx.recyclerview.widget.e_2(this, start, 2));
                fragment.show(reportActivity.getSupportFragmentManager(), "end");
                break;
            }
            case 11: {
                ReportActivityNew reportActivityNew = (ReportActivityNew) ((ReportTimeSelectListener) target).host;
                long start = InvoiceManager.getInstance().dateToMillis(year, month, day);
                DatePickerFragment fragment = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
                fragment.setOnDateSetCallback(new androidx.recyclerview.widget.e_2(this, start, 3));
                fragment.show(reportActivityNew.getSupportFragmentManager(), "end");
                break;
            }
            case 12: {
                ReportLineActivity reportLineActivity = (ReportLineActivity) ((ReportTimeSelectListener) target).host;
                long start = InvoiceManager.getInstance().dateToMillis(year, month, day);
                DatePickerFragment fragment = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
                fragment.setOnDateSetCallback(new androidx.recyclerview.widget.e_2(this, start, 4));
                fragment.show(reportLineActivity.getSupportFragmentManager(), "end");
                break;
            }
            default: {
                ReportPieActivity reportPieActivity = (ReportPieActivity) ((ReportTimeSelectListener) target).host;
                long start = InvoiceManager.getInstance().dateToMillis(year, month, day);
                DatePickerFragment fragment = DatePickerFragment.newInstance(System.currentTimeMillis(), 0L);
                fragment.setOnDateSetCallback(new androidx.recyclerview.widget.e_2(this, start, 5));
                fragment.show(reportPieActivity.getSupportFragmentManager(), "end");
            }
        }
    }

    @Override
    public void onClientLongClick(Client client) {
        ClientActivity clientActivity = (ClientActivity) target;
        // Before the adapter exists, a long press changes neither the toolbar nor the selection.
        if (clientActivity.adapter != null) {
            clientActivity.setToolbarMode(ToolbarMode.TYPE_CHECK_MODE);
            clientActivity.adapter.setSelectionMode(true);
        }
    }

    @Override
    public void onInvoiceMenu(Invoice invoice) {

    }

    @Override
    public void onItemDelete(Items item) {
        ItemsActivity itemsActivity = (ItemsActivity) target;
        // Nothing is removed here; as long as the adapter exists, the list only switches to check
        // mode and selection.
        if (itemsActivity.itemsAdapter != null) {
            itemsActivity.setToolbarMode(ToolbarMode.TYPE_CHECK_MODE);
            itemsActivity.itemsAdapter.setSelectionMode(true);
        }
    }

    @Override
    public void onInvoiceLongClick(View v, Invoice invoice) {
        ClientDetailActivity detailActivity = (ClientDetailActivity) target;
        // A null invoice name is shown as an empty title.
        HomeListPopMoreView popMoreView = new HomeListPopMoreView(detailActivity, invoice.getName() == null ? "" : invoice.getName(), true);
        popMoreView.setOnActionClickListener(new com.cyveria.invoice.activity.InvoiceActionListener(detailActivity, invoice));
        popMoreView.show(v);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List list) {
        DebugShowActivity debugActivity = (DebugShowActivity) target;
        // The response code is always logged. Purchases are listed only for OK with a non-null
        // list, and product ids are appended only for purchases in PURCHASED state.
        debugActivity.updateLog.append("onPurchasesUpdated: \n"
                + "Code " + result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (final Purchase purchase : (List<Purchase>) list) {
                debugActivity.updateLog.append("\n"
                        + "State " + purchase.getPurchaseState());
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    for (String sku : purchase.getProducts()) {
                        debugActivity.updateLog.append(" " + sku);
                    }
                }
            }
        }

        // UiRunnable code 1 is posted to the UI thread whatever the response code was.
        debugActivity.runOnUiThread(new UiRunnable(1, this));
    }

    @Override
    public void onTextSelected(String text) {
        // Types 4 and 5 both just run the InvoiceSaveTask2 target, and the selected text is never
        // used. Any other type hides MainActivity's invoice banners, if the fragment exists.
        switch (type) {
            case 4:
                InvoiceSaveTask2 saveTask = (InvoiceSaveTask2) target;
                saveTask.run();
                break;
            case 5:
                InvoiceSaveTask2 otherSaveTask = (InvoiceSaveTask2) target;
                otherSaveTask.run();
                break;
            default:
                MainActivity mainActivity = (MainActivity) target;
                if (mainActivity.invoiceFragment != null) {
                    mainActivity.invoiceFragment.showBanners(false);
                }
        }

    }
}
