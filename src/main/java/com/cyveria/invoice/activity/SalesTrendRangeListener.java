package com.cyveria.invoice.activity;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.ReportLineData;
import com.github.mikephil.charting.components.XAxis;

import java.util.ArrayList;

/**
 * Shows the dates of the report periods in view of the sales trend chart above it.
 */
public final class SalesTrendRangeListener implements XAxis.OnVisibleRangeListener {

    public final ReportActivity activity;
    public final ArrayList lineData;

    public SalesTrendRangeListener(ReportActivity activity, ArrayList lineData) {
        this.activity = activity;
        this.lineData = lineData;
    }

    @Override
    public void onVisibleRangeChanged(float lowestX, float highestX) {
        // x values are indexes into lineData, so the first and last whole index in view name the
        // periods shown.
        int first = Math.max(0, (int) Math.ceil(lowestX));
        // E.g. a view from 1.4 to 5.7 over 10 periods shows periods 2 to 5.
        int last = Math.min(lineData.size() - 1, (int) Math.floor(highestX));
        // first passes last when no whole index is in view, e.g. 2.2 to 2.8, or when the list is
        // empty.
        if (activity.salesTrendingDateText == null || first > last) return;
        // From the start date of the first period in view to the end date of the last.
        activity.salesTrendingDateText.setText(InvoiceManager.getInstance().formatDate(((ReportLineData) lineData.get(first)).getDayStart())
                + " - " + InvoiceManager.getInstance().formatDate(((ReportLineData) lineData.get(last)).getDayEnd()));
    }
}
