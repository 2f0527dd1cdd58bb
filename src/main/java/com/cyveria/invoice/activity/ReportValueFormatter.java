/*
 * One object serves the report screen in three roles: fill formatter and value formatter for its
 * charts, and a text callback that opens a new report screen with the "from" extra set and logs an
 * event.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import com.cyveria.invoice.base.BaseActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.TextCallback;

import analytics.Analytics;

public final class ReportValueFormatter implements IFillFormatter, ValueFormatter, TextCallback {

    public final ReportActivity activity;

    public ReportValueFormatter(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getFillLinePosition(LineDataSet dataSet, LineChart dataProvider) {
        // Filling down to the left axis minimum makes the shaded area reach the bottom of the
        // chart even when that minimum is not zero.
        return activity.salesTrendingChart.getAxisLeft().getAxisMinimum();
    }

    @Override
    public String getFormattedValue(float value) {
        // Values are rounded first, then formatted in the currency currently chosen on the screen.
        return CommonUtils.formatAmount(CommonUtils.roundDouble((double) value), activity.selectedCurrency, 1);
    }

    @Override
    public void onTextSelected(String text) {
        BaseActivity activity = this.activity;
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("from", true);
        activity.startActivity(intent);
        Analytics.getInstance().trackEvent("report_demo_win_run");
    }
}
