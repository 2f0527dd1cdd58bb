package com.cyveria.invoice.activity;

import app.invoice.ui.ReportLineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a loaded sales-trend report on the UI thread: the currencies found go to the currency filter and the
 * periods to the list, framed by the chart and header rows before and the totals and trailing rows after.
 */
public final class ReportLineUpdateTask implements Runnable {
    public final ReportLoadTask loadTask;
    public final List<String> currencies;
    public final List lines;
    public final int count;
    public final double totalPaid;
    public final double totalSales;

    public ReportLineUpdateTask(ReportLoadTask loadTask, List<String> currencies, List lines, int count, double totalPaid, double totalSales) {
        this.loadTask = loadTask;
        this.currencies = currencies;
        this.lines = lines;
        this.count = count;
        this.totalPaid = totalPaid;
        this.totalSales = totalSales;
    }

    @Override
    public void run() {
        ReportLineActivity activity = loadTask.reportActivity;
        // A report that finishes after the screen closes is dropped.
        if (activity.isFinishing()) return;
        activity.dismissProgressDialog();
        activity.currencyAdapter.setItems(currencies);
        // A currency not among those found gives -1, and the filter falls back to the first entry.
        activity.currencyAdapter.selectedPosition = Math.max(0, currencies.indexOf(activity.currencyCode));
        // Two null rows before the periods hold the chart and header and two after hold the totals
        // and trailing rows, e.g. 5 periods give 9 rows.
        ArrayList rows = new ArrayList();
        rows.add(null);
        rows.add(null);
        rows.addAll(lines);
        rows.add(null);
        rows.add(null);
        ReportLineAdapter adapter = activity.lineAdapter;
        adapter.reportLines = rows;
        // The chart gets its own list of the periods, without the null framing rows.
        adapter.chartLines = new ArrayList(lines);
        adapter.totalCount = count;
        adapter.totalPaid = totalPaid;
        adapter.totalSales = totalSales;
        adapter.currency = activity.currencyData;
        adapter.rangeType = activity.selectedRange;
        adapter.notifyDataSetChanged();
    }
}
