/*
 * Applies loaded report entries to ReportDetailsListActivity, but only while the activity is
 * active. Mode 0 either shows the empty layout and logs an event, or builds a new MultiTypeAdapter
 * and fills it with the entries. Modes 1 and default both pass the list to the activity's
 * showReportList.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import analytics.Analytics;
import app.invoice.ui.MultiTypeAdapter;

import analytics.Analytics;

import java.util.ArrayList;

public final class ReportDetailsUpdateTask implements Runnable {
    public final int mode;
    public final ReportDetailsListActivity activity;
    public final ArrayList list;

    public ReportDetailsUpdateTask(ReportDetailsListActivity activity, ArrayList entries, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.list = entries;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = ReportDetailsListActivity.NO_FLAG_VALUE;
                ReportDetailsListActivity detailsActivity = activity;
                // Results that arrive after the activity is no longer active are ignored.
                if (detailsActivity.isActive()) {
                    ArrayList items = list;
                    // An empty list hides the RecyclerView, shows the empty layout and logs
                    // report_empty_show with the activity's report bundle.
                    if (items.isEmpty()) {
                        detailsActivity.recyclerView.setVisibility(View.GONE);
                        detailsActivity.emptyLayout.setVisibility(View.VISIBLE);
                        Analytics holder = Analytics.INSTANCE;
                        Analytics.getInstance().logEventWithParams(detailsActivity.buildReportBundle(), "report_empty_show");
                    } else {
                        detailsActivity.recyclerView.setVisibility(View.VISIBLE);
                        detailsActivity.emptyLayout.setVisibility(View.GONE);
                        // Each run builds a new adapter with its own empty list, sets it on the
                        // RecyclerView, and then copies the entries into it.
                        MultiTypeAdapter adapter = new MultiTypeAdapter(3, false);
                        adapter.items = new ArrayList<>();
                        detailsActivity.listAdapter = adapter;

                        detailsActivity.recyclerView.setAdapter(adapter);

                        MultiTypeAdapter listAdapter = detailsActivity.listAdapter;
                        ArrayList adapterItems = listAdapter.items;
                        adapterItems.clear();
                        adapterItems.addAll(items);
                        listAdapter.notifyDataSetChanged();

                        detailsActivity.listAdapter.currencyData = new InvoiceListActivity(detailsActivity);

                    }
                }
                break;
            case 1:
                int flag = ReportDetailsListActivity.NO_FLAG_VALUE;
                ReportDetailsListActivity detailsActivity2 = activity;
                if (detailsActivity2.isActive()) {
                    // Modes 1 and default both pass the list to showReportList.
                    detailsActivity2.showReportList(list);
                }
                break;
            default:
                int flag2 = ReportDetailsListActivity.NO_FLAG_VALUE;
                ReportDetailsListActivity detailsActivity3 = activity;
                if (detailsActivity3.isActive()) {
                    detailsActivity3.showReportList(list);
                }
        }
    }
}
