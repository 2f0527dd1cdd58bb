package app.invoice.ui;

import com.cyveria.invoice.util.CommonUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Line chart helper of the sales report list: fills down to the left axis minimum and formats
 * values as money in the adapter's currency.
 */
public final class ReportLineChartFormatter implements IFillFormatter, ValueFormatter {

    public final ReportLineAdapter adapter;
    public final LineChartHolder holder;

    public ReportLineChartFormatter(ReportLineAdapter adapter, LineChartHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public float getFillLinePosition(LineDataSet dataSet, LineChart dataProvider) {
        // Filling down to the axis minimum keeps the shaded area under the line even when the axis
        // does not start at zero.
        return holder.chart.getAxisLeft().getAxisMinimum();
    }

    @Override
    public String getFormattedValue(float value) {
        // The value is rounded before formatting, and the adapter's currency is read on every
        // call.
        return CommonUtils.formatAmount(CommonUtils.roundDouble((double) value), adapter.currency, 1);
    }
}
