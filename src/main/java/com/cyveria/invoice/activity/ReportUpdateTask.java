/*
 * Carries the results of one report load and, when run, writes them into the report activity.
 * These cover revenue and its change against the previous period; the paid, unpaid and overdue
 * amounts, counts and percentages; the client and item tables; the currency, client and item
 * filter spinners; and the trend chart. Every value arrives through the constructor already
 * computed, so run only formats and assigns. Nothing is applied once the activity is gone or the
 * load is stale.
 */
package com.cyveria.invoice.activity;

import android.graphics.Color;
import android.view.View;

import analytics.Analytics;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.report.TrendStatCardView;
import spinner.FilterSpinnerAdapter;
import app.invoice.ui.MultiTypeAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public final class ReportUpdateTask implements Runnable {
    /**
     * Passed unchanged to the trend card together with the trend points.
     */
    public final int maxIndex;
    public final ArrayList trendPoints;
    public final ArrayList itemNames;
    public final ArrayList clientOptions;
    public final double overdueAmount;
    public final int overdueInvoices;
    public final double paidAmount;
    public final int paidInvoices;
    public final ArrayList itemOptions;
    /**
     * Amount for the earlier period, used only as the base of the revenue change percentage.
     */
    public final double previousAmount;
    public final ReportDataLoader loader;
    public final double unpaidAmount;
    public final int unpaidInvoices;
    public final ArrayList currencies;
    public final ArrayList clientNames;
    public final ArrayList clientRows;
    public final ArrayList itemRows;
    public final int totalInvoices;
    public final double totalAmount;

    /**
     * Only stores its arguments, and the lists are kept by reference, so the caller's later
     * changes to them would show up when run reads them.
     */
    public ReportUpdateTask(ReportDataLoader reportDataLoader, double totalAmount, double paidAmount, double unpaidAmount, double overdueAmount, int paidInvoices, int unpaidInvoices, int overdueInvoices, int totalInvoices, ArrayList clientRows, ArrayList itemRows, ArrayList currencies, ArrayList clientOptions, ArrayList itemOptions, ArrayList clientNames, ArrayList itemNames, ArrayList trendPoints, int maxIndex, double previousAmount) {
        this.loader = reportDataLoader;
        this.totalAmount = totalAmount;
        this.paidAmount = paidAmount;
        this.unpaidAmount = unpaidAmount;
        this.overdueAmount = overdueAmount;
        this.paidInvoices = paidInvoices;
        this.unpaidInvoices = unpaidInvoices;
        this.overdueInvoices = overdueInvoices;
        this.totalInvoices = totalInvoices;
        this.clientRows = clientRows;
        this.itemRows = itemRows;
        this.currencies = currencies;
        this.clientOptions = clientOptions;
        this.itemOptions = itemOptions;
        this.clientNames = clientNames;
        this.itemNames = itemNames;
        this.trendPoints = trendPoints;
        this.maxIndex = maxIndex;
        this.previousAmount = previousAmount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean evenlySpaced;
        ReportDataLoader reportDataLoader = this.loader;
        ReportActivityNew activity = reportDataLoader.activity;
        // The task can run after the screen has closed, and these checks keep it from touching
        // views that are no longer live.
        if (activity.destroyed || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int loadCounter = activity.loadCounter;
        int index = reportDataLoader.rangeIndex;
        // Only apply the results of the most recent load
        if (index != loadCounter) {
            return;
        }
        // Each amount goes through formatDecimal and then formatCurrency with the activity's
        // currency data, the same way for revenue, paid, unpaid and overdue.
        activity.totalRevenueText.setText(CommonUtils.formatCurrency(CommonUtils.formatDecimal(this.totalAmount), activity.currencyData, 1));
        View view = activity.trendChangeLayout;
        if (view != null) {
            double total = this.totalAmount;
            double previous = this.previousAmount;
            // With no revenue now or before there is no change to show, so the badge is hidden.
            if (total == 0.0d && previous == 0.0d) {
                view.setVisibility(View.GONE);
            } else {
                double diff = total - previous;
                // The change is a whole percent of the previous amount, and any rise from a zero
                // base reads as 100. E.g. 150 against 120 gives a diff of 30 and 25; 90 against
                // 120 gives a diff of -30 and also 25.
                int round = previous == 0.0d ? 100 : (int) Math.round((Math.abs(diff) / previous) * 100.0d);
                activity.trendChangeLayout.setVisibility(View.VISIBLE);
                // A zero change counts as a rise. The sign is not in the text, so the background,
                // arrow and text colour carry the direction.
                if (diff >= 0.0d) {
                    activity.trendChangeLayout.setBackgroundResource(R.drawable.report_trend_bg);
                    activity.trendArrow.setImageResource(R.drawable.report_trend_arrow);
                    activity.trendPercentText.setTextColor(Color.parseColor("#19C040"));
                } else {
                    activity.trendChangeLayout.setBackgroundResource(R.drawable.report_trend_bg_red);
                    activity.trendArrow.setImageResource(R.drawable.report_trend_arrow_down);
                    activity.trendPercentText.setTextColor(Color.parseColor("#FF3B30"));
                }
                activity.trendPercentText.setText(round + " %");
            }
        }
        activity.paidAmountText.setText(CommonUtils.formatCurrency(CommonUtils.formatDecimal(this.paidAmount), activity.currencyData, 1));
        activity.paidInvoicesText.setText(activity.getString(R.string.report_invoices_count, new Object[]{Integer.valueOf(this.paidInvoices)}));
        int total = this.totalInvoices;
        // Each percentage is a rounded share of totalInvoices, or 0 when there are none, to avoid
        // dividing by zero; e.g. 2 paid of 3 gives 66.67, shown as 67.
        int paidPercent = total > 0 ? Math.round((this.paidInvoices * 100.0f) / total) : 0;
        activity.paidPercentText.setText(paidPercent + "%");
        activity.unpaidAmountText.setText(CommonUtils.formatCurrency(CommonUtils.formatDecimal(this.unpaidAmount), activity.currencyData, 1));
        activity.unpaidInvoicesText.setText(activity.getString(R.string.report_invoices_count, new Object[]{Integer.valueOf(this.unpaidInvoices)}));
        int unpaidPercent = total > 0 ? Math.round((this.unpaidInvoices * 100.0f) / total) : 0;
        activity.unpaidPercentText.setText(unpaidPercent + "%");
        activity.overdueAmountText.setText(CommonUtils.formatCurrency(CommonUtils.formatDecimal(this.overdueAmount), activity.currencyData, 1));
        activity.overdueInvoicesText.setText(activity.getString(R.string.report_invoices_count, new Object[]{Integer.valueOf(this.overdueInvoices)}));
        // Overdue is the remainder of paid and unpaid, never below 0, so the three add up to 100
        // when there are invoices unless paid and unpaid both round up past it. E.g. with 1, 1
        // and 1 of 3 this gives 34, not a rounded 33.
        int overduePercent = total > 0 ? Math.max(0, 100 - paidPercent - unpaidPercent) : 0;
        activity.overduePercentText.setText(overduePercent + "%");
        // The status bar gets the raw counts, not the rounded percentages.
        activity.statusBar.setData(this.paidInvoices, this.unpaidInvoices, this.overdueInvoices);
        ArrayList clientRows = this.clientRows;
        ArrayList itemRows = this.itemRows;
        // Logged only when the report has no invoices and both row lists are empty.
        if (total == 0 && clientRows.isEmpty() && itemRows.isEmpty()) {
            Analytics.getInstance().logEventWithParams(activity.buildFilterBundle(), "report_empty_show");
        }
        activity.clientsAdapter.setData(clientRows);
        MultiTypeAdapter multiTypeAdapter = activity.clientsAdapter;
        CurrencyData currencyData = activity.currencyData;
        // When the activity has currency data, it is copied into the adapter's existing currency
        // object; otherwise the adapter keeps the currency it had.
        if (currencyData != null) {
            ((CurrencyData) multiTypeAdapter.currencyData).copy(currencyData);
        } else {
            multiTypeAdapter.getClass();
        }
        // Redraws only after both the rows and the currency are set, so the table shows them
        // together.
        activity.clientsAdapter.notifyDataSetChanged();
        activity.itemsAdapter.setData(itemRows);
        MultiTypeAdapter multiTypeAdapter2 = activity.itemsAdapter;
        CurrencyData currencyData2 = activity.currencyData;
        if (currencyData2 != null) {
            ((CurrencyData) multiTypeAdapter2.currencyData).copy(currencyData2);
        } else {
            multiTypeAdapter2.getClass();
        }
        activity.itemsAdapter.notifyDataSetChanged();
        FilterSpinnerAdapter currencyAdapter = activity.currencySpinnerAdapter;
        if (currencyAdapter != null) {
            ArrayList currencies = this.currencies;
            currencyAdapter.setItems(currencies);
            // Looks up the activity's currency in the new list and falls back to the first entry
            // when it is absent.
            int currencyIndex = currencies.indexOf(activity.currency);
            currencyAdapter.selectedPosition = currencyIndex >= 0 ? currencyIndex : 0;
        }
        // The activity's own name list is refilled in place, and the filter lookup just below
        // reads from it.
        ArrayList<String> clientNames = activity.clientNames;
        clientNames.clear();
        clientNames.addAll(this.clientNames);
        FilterSpinnerAdapter clientAdapter = activity.clientSpinnerAdapter;
        if (clientAdapter != null) {
            clientAdapter.setItems(this.clientOptions);
            String clientFilter = activity.clientFilter;
            if (clientFilter == null) {
                clientAdapter.selectedPosition = 0;
            } else {
                int idx = clientNames.indexOf(clientFilter);
                // Position 0 is used for no client filter or for a name no longer in the list, so
                // a match is shifted by one; e.g. names [A, B] with filter B give position 2.
                clientAdapter.selectedPosition = idx >= 0 ? idx + 1 : 0;
            }
        }
        ArrayList<String> itemNames = activity.itemNames;
        itemNames.clear();
        itemNames.addAll(this.itemNames);
        FilterSpinnerAdapter itemAdapter = activity.itemSpinnerAdapter;
        if (itemAdapter != null) {
            itemAdapter.setItems(this.itemOptions);
            String itemFilter = activity.itemFilter;
            if (itemFilter == null) {
                itemAdapter.selectedPosition = 0;
            } else {
                int itemIndex = itemNames.indexOf(itemFilter);
                // Item filter positions follow the same rule, with 0 for no filter or an unmatched
                // name.
                itemAdapter.selectedPosition = itemIndex >= 0 ? itemIndex + 1 : 0;
            }
        }
        TrendStatCardView trendStatCardView = activity.trendCard;
        if (trendStatCardView != null) {
            ArrayList values = this.trendPoints;
            int range = activity.mTimeRange;
            // Only time ranges 1 and 2 get evenly spaced bar labels.
            if (range != 1 && range != 2) {
                evenlySpaced = false;
            } else {
                evenlySpaced = true;
            }
            trendStatCardView.setEvenlySpaceBarXAxisLabels(evenlySpaced);
            activity.trendCard.setData(values, this.maxIndex, 0.0f);
        }
    }
}
