package com.cyveria.invoice.activity;

import java.util.ArrayList;

/**
 * Shows a loaded client or item sales report on the UI thread: the currencies found go to the
 * currency filter, and the client slices (invoice count and total) or the item slices (quantity
 * and item total) to the pie list, by the screen's report type.
 */
public final class PieReportUpdateTask implements Runnable {
    public final ReportPieLoader loader;
    public final ArrayList<String> currencies;
    public final ArrayList clients;
    public final int invoiceCount;
    public final double invoiceTotal;
    public final ArrayList items;
    public final double quantityTotal;
    public final double itemTotal;

    public PieReportUpdateTask(ReportPieLoader loader, ArrayList<String> currencies, ArrayList clients, int invoiceCount,
                               double invoiceTotal, ArrayList items, double quantityTotal, double itemTotal) {
        this.loader = loader;
        this.currencies = currencies;
        this.clients = clients;
        this.invoiceCount = invoiceCount;
        this.invoiceTotal = invoiceTotal;
        this.items = items;
        this.quantityTotal = quantityTotal;
        this.itemTotal = itemTotal;
    }

    @Override
    public void run() {
        ReportPieActivity activity = loader.activity;
        // A report that finishes after the screen closes is dropped.
        if (activity.isFinishing()) return;
        activity.dismissProgressDialog();
        activity.currencyAdapter.setItems(currencies);
        // indexOf gives -1 when the current currency is not among those found; the filter then
        // falls back to the first entry.
        activity.currencyAdapter.selectedPosition = Math.max(0, currencies.indexOf(activity.currencyCode));
        // Type 1 shows client slices; every other type shows item slices and passes its own type
        // on.
        if (activity.reportType == 1) {
            activity.pieAdapter.setData(clients, activity.currencyData, invoiceCount, invoiceTotal, 1);
        } else {
            activity.pieAdapter.setData(items, activity.currencyData, quantityTotal, itemTotal, activity.reportType);
        }
    }
}
