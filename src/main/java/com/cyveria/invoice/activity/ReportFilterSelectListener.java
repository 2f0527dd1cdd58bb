/*
 * Spinner selection handler for the report screen's three filters, chosen by mode: mode 0 sets the
 * client filter, mode 1 the item filter and any other mode the currency. Each path records the
 * selected position on its spinner adapter, updates the label text, reloads the trend data with
 * loadTrendData, and logs an analytics event. The event carries the bundle from buildFilterBundle,
 * plus a flag telling whether a client or item filter is set. Losing the selection changes
 * nothing.
 */
package com.cyveria.invoice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

import spinner.FilterSpinnerAdapter;

import analytics.Analytics;

public final class ReportFilterSelectListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final ReportActivityNew activity;

    public ReportFilterSelectListener(ReportActivityNew reportActivityNew, int mode) {
        this.mode = mode;
        this.activity = reportActivityNew;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        ArrayList currencies;
        switch (this.mode) {
            case 0:
                ReportActivityNew reportActivityNew = this.activity;
                reportActivityNew.clientSpinnerAdapter.selectedPosition = position;
                // position 0 is the "all clients" entry
                if (position == 0) {
                    reportActivityNew.clientFilter = null;
                    reportActivityNew.clientText.setText(R.string.all_clients);
                } else {
                    // Spinner entries are offset by one from clientNames, so position 3 picks
                    // clientNames.get(2). A null clientFilter means no client filter, which the
                    // flag below reports.
                    reportActivityNew.clientFilter = (String) reportActivityNew.clientNames.get(position - 1);
                    reportActivityNew.clientText.setText(reportActivityNew.clientFilter);
                }
                reportActivityNew.loadTrendData();
                Bundle clientBundle = reportActivityNew.buildFilterBundle();
                // String.valueOf turns the check into "true" or "false". It runs after the filter
                // is updated, so the flag describes the new selection.
                clientBundle.putString("has_client", String.valueOf(reportActivityNew.clientFilter != null));
                Analytics holder = Analytics.instance;
                Analytics.getInstance().logEventWithParams(clientBundle, "report_client_filter_click");
                break;
            case 1:
                ReportActivityNew reportActivityNew2 = this.activity;
                reportActivityNew2.itemSpinnerAdapter.selectedPosition = position;
                // position 0 is the "all items" entry
                if (position == 0) {
                    reportActivityNew2.itemFilter = null;
                    reportActivityNew2.itemText.setText(R.string.all_items);
                } else {
                    // Same offset as for clients: position 1 picks itemNames.get(0), and a null
                    // itemFilter means all items.
                    reportActivityNew2.itemFilter = (String) reportActivityNew2.itemNames.get(position - 1);
                    reportActivityNew2.itemText.setText(reportActivityNew2.itemFilter);
                }
                reportActivityNew2.loadTrendData();
                Bundle itemBundle = reportActivityNew2.buildFilterBundle();
                itemBundle.putString("has_item", String.valueOf(reportActivityNew2.itemFilter != null));
                Analytics holder2 = Analytics.instance;
                Analytics.getInstance().logEventWithParams(itemBundle, "report_item_filter_click");
                break;
            default:
                ReportActivityNew reportActivityNew3 = this.activity;
                FilterSpinnerAdapter filterSpinnerAdapter = reportActivityNew3.currencySpinnerAdapter;
                // Without a currency adapter, nothing changes and no event is logged.
                if (filterSpinnerAdapter != null) {
                    currencies = (ArrayList) filterSpinnerAdapter.items;
                    // A null list or an out-of-range position leaves the currency as it was, but
                    // the currency event is still logged with the current filters. The new
                    // currency is stored and passed to matchCurrency before loadTrendData, so the
                    // reload runs with it.
                    if (currencies != null && currencies.size() > position) {
                        reportActivityNew3.currency = (String) currencies.get(position);
                        reportActivityNew3.currencyText.setText(reportActivityNew3.currency);
                        reportActivityNew3.matchCurrency(reportActivityNew3.currency);
                        reportActivityNew3.currencySpinnerAdapter.selectedPosition = position;
                        reportActivityNew3.loadTrendData();
                    }
                    Analytics holder3 = Analytics.instance;
                    Analytics.getInstance().logEventWithParams(reportActivityNew3.buildFilterBundle(), "report_currency_click");
                }

                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView view) {
        // Every mode falls through to the same return, so the previous filter stays in force.
        switch (this.mode) {
            case 0:
            case 1:
            default:
                return;
        }
    }
}
