package app.invoice.ui;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.ReportLineData;
import com.github.mikephil.charting.components.XAxis;

import java.util.ArrayList;

/**
 * Shows the dates of the report periods in view of a list row's sales chart in the row's title.
 */
public final class LineChartRangeListener implements XAxis.OnVisibleRangeListener {

    public final ReportLineAdapter adapter;
    public final ArrayList chartLines;
    public final LineChartHolder holder;

    /**
     * Holds the caller's chartLines list itself, so each range change reads the list as it is at
     * that moment.
     */
    public LineChartRangeListener(ReportLineAdapter adapter, ArrayList chartLines, LineChartHolder holder) {
        this.adapter = adapter;
        this.chartLines = chartLines;
        this.holder = holder;
    }

    @Override
    public void onVisibleRangeChanged(float lowestX, float highestX) {
        // x values are indexes into chartLines, so the first and last whole index in view name the
        // periods shown.
        int first = Math.max(0, (int) Math.ceil(lowestX));
        int last = Math.min(chartLines.size() - 1, (int) Math.floor(highestX));
        // The title is left as it is when no whole index is in view. For example, lowestX 2.3 and
        // highestX 2.8 give first 3 and last 2.
        if (holder.titleText == null || first > last) return;
        holder.titleText.setText(InvoiceManager.getInstance().formatDate(((ReportLineData) chartLines.get(first)).getDayStart())
                + " - " + InvoiceManager.getInstance().formatDate(((ReportLineData) chartLines.get(last)).getDayEnd()));
    }
}
