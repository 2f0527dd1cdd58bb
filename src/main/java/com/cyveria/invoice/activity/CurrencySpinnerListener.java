/*
 * Spinner selection listener shared by three report screens. The type code decides how the held
 * activity is cast: 0 for ReportActivity, 1 for ReportLineActivity and any other value for
 * ReportPieActivity. Each branch follows the same steps: read the currency code at the chosen
 * position, show it, match it, mark it selected, reload the screen's data and log an analytics
 * event. A type that does not match the activity fails on the cast. Clearing the selection has no
 * effect.
 */
package com.cyveria.invoice.activity;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import com.cyveria.invoice.base.BaseActivity;

import java.util.ArrayList;

public final class CurrencySpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final int type;
    public final BaseActivity activity;

    public CurrencySpinnerListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0:
                ReportActivity reportActivity = (ReportActivity) this.activity;
                // Both the label and the adapter must exist; otherwise the selection is dropped
                // without reloading or logging.
                if (reportActivity.currencyText != null && reportActivity.currencyAdapter != null) {
                    ArrayList arrayList = (ArrayList) reportActivity.currencyAdapter.items;
                    // With a missing or empty item list the position cannot be read, so the
                    // currency stays unchanged, but the click is still logged below.
                    if (arrayList != null && arrayList.size() > 0) {
                        // Position i indexes the adapter's items directly. For example, with items
                        // [USD, EUR, GBP], choosing position 1 sets currencyCode to EUR before
                        // matchCurrency and the reload use it.
                        reportActivity.currencyCode = (String) arrayList.get(i);
                        reportActivity.currencyText.setText(reportActivity.currencyCode);
                        reportActivity.matchCurrency(reportActivity.currencyCode);
                        // Storing selectedPosition keeps the adapter's highlighted row in step
                        // with currencyCode.
                        reportActivity.currencyAdapter.selectedPosition = i;
                        reportActivity.loadReportData();
                    }
                    // Demo and regular report sessions log under separate event names.
                    if (reportActivity.isDemo) {
                        Analytics analyticsHolder = Analytics.INSTANCE;
                        analytics.Analytics.getInstance().logEvent("report_currency_click_demo");
                        return;
                    } else {
                        Analytics analyticsHolder = Analytics.INSTANCE;
                        analytics.Analytics.getInstance().logEvent("report_currency_click");
                        return;
                    }
                }
                return;
            case 1:
                ReportLineActivity reportLineActivity = (ReportLineActivity) this.activity;
                if (reportLineActivity.currencyText != null && reportLineActivity.currencyAdapter != null) {
                    ArrayList arrayList2 = (ArrayList) reportLineActivity.currencyAdapter.items;
                    if (arrayList2 != null && arrayList2.size() > 0) {
                        reportLineActivity.currencyCode = (String) arrayList2.get(i);
                        reportLineActivity.currencyText.setText(reportLineActivity.currencyCode);
                        reportLineActivity.matchCurrency(reportLineActivity.currencyCode);
                        reportLineActivity.currencyAdapter.selectedPosition = i;
                        reportLineActivity.loadData();
                    }
                    // The line report has no demo variant, so once its views exist it logs this
                    // one event name.
                    Analytics analyticsHolder = Analytics.INSTANCE;
                    analytics.Analytics.getInstance().logEvent("report_detail_currency_click");
                    return;
                }
                return;
            default:
                ReportPieActivity reportPieActivity = (ReportPieActivity) this.activity;
                if (reportPieActivity.currencyText != null && reportPieActivity.currencyAdapter != null) {
                    ArrayList arrayList3 = (ArrayList) reportPieActivity.currencyAdapter.items;
                    if (arrayList3 != null && arrayList3.size() > 0) {
                        reportPieActivity.currencyCode = (String) arrayList3.get(i);
                        reportPieActivity.currencyText.setText(reportPieActivity.currencyCode);
                        reportPieActivity.matchCurrency(reportPieActivity.currencyCode);
                        reportPieActivity.currencyAdapter.selectedPosition = i;
                        reportPieActivity.loadData();
                    }
                    // The pie report uses the same detail event names as the line report and adds
                    // the demo suffix when fromDemo is set.
                    if (reportPieActivity.fromDemo) {
                        Analytics analyticsHolder = Analytics.INSTANCE;
                        analytics.Analytics.getInstance().logEvent("report_detail_currency_click_demo");
                        return;
                    } else {
                        Analytics analyticsHolder = Analytics.INSTANCE;
                        analytics.Analytics.getInstance().logEvent("report_detail_currency_click");
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // No type reacts to an empty selection.
        switch (this.type) {
        }
    }
}
