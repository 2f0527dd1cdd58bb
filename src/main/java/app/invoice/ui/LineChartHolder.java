/*
 * Holds the title, line chart, marker view and a timestamp for one chart row; the constructor sets
 * none of them, so the creating code must assign each.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.cyveria.invoice.view.LineChartMarkerView;

public final class LineChartHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public long timestamp;
    public LineChart chart;
    public LineChartMarkerView markerView;

    public LineChartHolder(View view) {
        super(view);
    }
}
