/*
 * Feeds a RecyclerView for a sales report: a line chart row, a header row, one row per period with
 * count, paid and sales amounts, a totals row and a closing row. getItemViewType picks the row
 * kind from its position in reportLines, onCreateViewHolder inflates and configures the matching
 * holder, and onBindViewHolder fills it from the public fields, which must be set before the list
 * is shown. The chart row plots chartLines, reusing the chart's existing data set when there is
 * one. rangeType decides how many points fit on screen before the chart scrolls to the newest
 * point.
 */
package app.invoice.ui;

import android.graphics.DashPathEffect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.ActivityCallbackHandler;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.ReportLineData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.LineChartMarkerView;


import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public final class ReportLineAdapter extends RecyclerView.Adapter {

    /**
     * Every adapter row, including the chart, header, totals and closing rows, so its size is
     * getItemCount; only the middle entries are read as period data.
     */
    public ArrayList reportLines;
    /**
     * Chart points, one per x index; onBindViewHolder may pad this list in place.
     */
    public ArrayList chartLines;
    /**
     * Totals for the totals row, formatted with currency when bound.
     */
    public double totalPaid;
    public double totalSales;
    public int totalCount;
    public CurrencyData currency;
    /**
     * Report range selector: 0 to 2 and 5 fit every point on screen, 3, 4, 6 and 7 show 30 points,
     * and other values show 30 only when there are more.
     */
    public int rangeType;

    @Override
    public final int getItemCount() {
        return reportLines.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions 0 and 1 and the last two are fixed rows whatever their entries hold; the tests
        // run in this order, so in a three-entry list position 1 is the header, not the totals
        // row.
        if (position == 0) return 0;
        if (position == 1) return 1;
        if (position == reportLines.size() - 2) return 4;
        if (position == reportLines.size() - 1) return 5;

        final ReportLineData data = (ReportLineData) reportLines.get(position);
        // Type 3 entries become placeholder rows shown as dashes; other middle entries are normal
        // period rows, and both kinds share TextViewHolder.
        if (data.getType() == 3) return 3;
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LineChartHolder) {
            final LineChartHolder chartHolder = (LineChartHolder) holder;
            if (chartHolder.chart == null) return;
            // With no points the chart is left exactly as it was.
            if (chartLines.size() == 0) return;
            if (chartLines.size() == 1) {
                // a single point gets empty neighbour days on both sides
                ReportLineData data = (ReportLineData) chartLines.get(0);
                ReportLineData lastData = new ReportLineData();
                lastData.setDayStart(data.getDayStart() - 86400000L);
                lastData.setDayEnd(data.getDayEnd() - 86400000L);
                // Sales of -1 keep the padding days out of the plotted entries while they still
                // take an x slot and a label; for example, one point at x=0 moves to x=1 between
                // empty days at 0 and 2.
                lastData.setMoneySales(-1);
                lastData.setTimeName(InvoiceManager.getInstance().formatDateShort(lastData.getDayStart()));

                ReportLineData nextData = new ReportLineData();
                nextData.setDayStart(data.getDayStart() + 86400000L);
                nextData.setDayEnd(data.getDayEnd() + 86400000L);
                nextData.setMoneySales(-1);
                nextData.setTimeName(InvoiceManager.getInstance().formatDateShort(nextData.getDayStart()));
                // chartLines is changed in place, so later binds find three entries and do not pad
                // again.
                chartLines.add(0, lastData);
                chartLines.add(nextData);
            }

            ArrayList entries = new ArrayList();
            double max = 0;
            // x is the list index, so a skipped negative entry leaves a gap instead of shifting
            // later points left.
            for (int i = 0; i < chartLines.size(); i++) {
                double moneySales = ((ReportLineData) chartLines.get(i)).getMoneySales();
                if (moneySales >= 0) {
                    entries.add(new Entry(i, (float) moneySales));
                    if (moneySales > max) {
                        max = moneySales;
                    }
                }
            }

            // An empty or all-zero series would give a zero-height axis, so 100 is used instead.
            if (max == 0) {
                max = 100;
            }

            // Adds 20% headroom above the peak: a maximum of 500 gives an axis top of 600.
            float maxFloat = (float) (max * 1.2);
            if (maxFloat < 0) return;
            final LineChart chart = chartHolder.chart;
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setAxisMaximum(maxFloat);
            leftAxis.setValueFormatter(new ReportLineChartFormatter(this, chartHolder));

            XAxis x = chart.getXAxis();
            x.setAxisMinimum(0f);
            x.setAxisMaximum(chartLines.size() - 1);
            // Whole-index granularity puts at most one x label per chartLines entry, from 0 to the
            // last index.
            x.setGranularity(1);
            x.setGranularityEnabled(true);
            x.setValueFormatter(new ActivityCallbackHandler(9, chartLines));
            x.setOnVisibleRangeListener(new LineChartRangeListener(this, chartLines, chartHolder)
            );

            LineChartMarkerView markerView = chartHolder.markerView;
            if (markerView != null) {
                markerView.setOnTextShow(new ReportChartTextListener(this, chartLines));
            }

            // When the chart already holds a data set, its entries are swapped in place and the
            // chart refreshed; the return skips rebuilding the styling below.
            if (chart.getData() != null) {
                java.util.List dataSets = ((LineData) chart.getData()).getDataSets();
                if ((dataSets == null ? 0 : dataSets.size()) > 0) {
                    LineData lineData = (LineData) chart.getData();
                    LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(0);
                    dataSet.setEntries(entries);
                    dataSet.notifyDataSetChanged();
                    dataSet.notifyDataSetChanged();
                    lineData.notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                    // visible x range depends on the selected report range
                    switch (rangeType) {
                        case 0:
                        case 1:
                        case 2:
                        case 5:
                            // Equal minimum and maximum fix the window width: size - 1 x units
                            // show every point, while 29 units show 30 consecutive points.
                            chart.setVisibleXRangeMinimum(chartLines.size() - 1);
                            chart.setVisibleXRangeMaximum(chartLines.size() - 1);
                            break;
                        case 3:
                        case 4:
                        case 6:
                        case 7:
                            chart.setVisibleXRangeMinimum(29);
                            chart.setVisibleXRangeMaximum(29);
                            break;
                        default:
                            // Example: 45 points give a 30-point window that can be dragged; 20
                            // points are all shown at once.
                            if (chartLines.size() > 30) {
                                chart.setVisibleXRangeMinimum(29);
                                chart.setVisibleXRangeMaximum(29);
                            } else {
                                chart.setVisibleXRangeMinimum(chartLines.size() - 1);
                                chart.setVisibleXRangeMaximum(chartLines.size() - 1);
                            }
                            break;
                    }
                    // Scrolls so the newest point, at the last index, is in view.
                    chart.moveViewToX(chartLines.size() - 1);
                    return;
                }
            }

            // First bind for this chart: the styled data set is built once, and later binds take
            // the reuse path above.
            LineDataSet dataSet = new LineDataSet(entries);
            dataSet.setDrawIcons(false);
            dataSet.setDrawValues(false);
            int accentColor = androidx.core.content.ContextCompat.getColor(chartHolder.itemView.getContext(), R.color.colorAccent);
            dataSet.setColor(accentColor);
            dataSet.setCircleColor(accentColor);

            dataSet.setLineWidth(Utils.convertDpToPixel(1f));
            dataSet.setCircleRadius(Utils.convertDpToPixel(2f));
            dataSet.setDrawCircleHole(false);
            dataSet.setFormLineWidth(1);
            dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10, 40}, 0));
            dataSet.setFormSize(15);
            dataSet.setValueTextSize(Utils.convertDpToPixel(9f));
            dataSet.setHighlightDashPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
            dataSet.setHighLightColor(androidx.core.content.ContextCompat.getColor(chartHolder.itemView.getContext(), R.color.colorAccent));
            // The area under the line is filled using the drawable below, with the fill formatter
            // that also labels the y axis.
            dataSet.setDrawFilled(true);
            dataSet.setFillFormatter(new ReportLineChartFormatter(this, chartHolder));
            dataSet.setFillDrawable(androidx.core.content.ContextCompat.getDrawable(chartHolder.itemView.getContext(), R.drawable.shape_line_chart_value_bg));
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            ArrayList lineDataSet = new ArrayList();
            lineDataSet.add(dataSet);
            LineData lineData = new LineData(lineDataSet);
            chart.setData(lineData);
            chart.invalidate();
            // Only the maximum visible range is set on this path, with the same counts as the
            // reuse path.
            switch (rangeType) {
                case 0:
                case 1:
                case 2:
                case 5:
                    chart.setVisibleXRangeMaximum(chartLines.size() - 1);
                    break;
                case 3:
                case 4:
                case 6:
                case 7:
                    chart.setVisibleXRangeMaximum(29);
                    break;
                default:
                    if (chartLines.size() > 30) {
                        chart.setVisibleXRangeMaximum(29);
                    } else {
                        chart.setVisibleXRangeMaximum(chartLines.size() - 1);
                    }
                    break;
            }
            chart.moveViewToX(chartLines.size() - 1);
        } else if (holder instanceof SimpleViewHolder) {
            // header
        } else if (holder instanceof SimpleTextViewHolder) {
            // bottom
            SimpleTextViewHolder simpleTextViewHolder = (SimpleTextViewHolder) holder;
            // Totals row: invoice count, then paid and sales totals in the report currency.
            simpleTextViewHolder.titleText.setText("" + totalCount);
            String payText = CommonUtils.formatCurrency(CommonUtils.toDecimal(totalPaid), currency, 1);
            simpleTextViewHolder.subtitleText.setText(payText);
            String sales = CommonUtils.formatCurrency(CommonUtils.toDecimal(totalSales), currency, 1);
            simpleTextViewHolder.valueText.setText(sales);

        } else if (holder instanceof TextViewHolder) {
            TextViewHolder itemHolder = (TextViewHolder) holder;
            ReportLineData data = (ReportLineData) reportLines.get(position);
            // Placeholder rows show dashes in all four columns instead of zeros.
            if (data.getType() == 3) {
                itemHolder.title.setText("- -");
                itemHolder.name.setText("- -");
                itemHolder.info.setText("- -");
                itemHolder.rate.setText("- -");
            } else {
                itemHolder.title.setText(InvoiceManager.getInstance().formatDate(data.getDayStart()));
                String count = "" + data.getCount();
                itemHolder.name.setText(count);
                String payText = CommonUtils.formatCurrency(CommonUtils.toDecimal(data.getMoneyPaid()), currency, 1);
                itemHolder.info.setText(payText);
                String sales = CommonUtils.formatCurrency(CommonUtils.toDecimal(data.getMoneySales()), currency, 1);
                itemHolder.rate.setText(sales);
            }
            // Parity counts the chart and header rows too, so the first period row, at position 2,
            // gets the light colour.
            if (position % 2 == 0) {
                itemHolder.root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(itemHolder.itemView.getContext(), R.color.color_line_list_item_bg_light));
            } else {
                itemHolder.root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(itemHolder.itemView.getContext(), R.color.color_line_list_item_bg));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // line chart
            View root = InvoiceUtils.inflate2(parent, R.layout.item_report_line_chart, parent, false);
            LineChartHolder chartHolder = new LineChartHolder(root);
            chartHolder.titleText = (TextView) root.findViewById(R.id.report_sales_trending_date);
            LineChart mChart = (LineChart) root.findViewById(R.id.report_sales_trending_chart_line);
            chartHolder.chart = mChart;
            // The chart is configured once per holder here, so onBindViewHolder only has to supply
            // data, axis top, formatters and visible range.
            mChart.getDescription().setEnabled(false);
            // enable touch gestures
            mChart.setTouchEnabled(true);
            mChart.setDrawGridBackground(false);
            mChart.setHighlightPerDragEnabled(true);

            // The marker shows the value at a touched point; its text listener is attached later
            // in onBindViewHolder because it needs chartLines.
            LineChartMarkerView markerView = new LineChartMarkerView(root.getContext(), R.layout.layout_marker_view);
            chartHolder.markerView = markerView;
            markerView.setChartView(mChart);
            mChart.setMarker(markerView);
            // dragging on, scaling off
            mChart.setDragXEnabled(true);
            // Horizontal dragging stays on so a 30-point window can scroll through longer series.
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(true);

            XAxis x = mChart.getXAxis();
            x.setGridDashedLine(null);
            x.setDrawAxisLine(true);
            x.setDrawGridLines(false);
            x.setAvoidFirstLastClipping(true);
            x.setPosition(XAxis.XAxisPosition.BOTTOM);
            x.setTextColor(androidx.core.content.ContextCompat.getColor(root.getContext(), R.color.design_text_primary_64));

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setDrawLabels(true);
            leftAxis.setDrawZeroLine(true);
            leftAxis.setDrawAxisLine(false);
            mChart.getAxisRight().setEnabled(false);
            leftAxis.setGridDashedLine(new DashPathEffect(new float[]{2, 2}, 0f));
            // The initial axis of 0 to 120 holds until the first bind sets the top from the data.
            leftAxis.setAxisMaximum(120.0f);
            leftAxis.setAxisMinimum(0f);

            // label count, clamped to the axis limits
            int forceLabelCount = 4;
            // The forced count of 4 is clamped to the axis' label count bounds before it is
            // stored.
            leftAxis.setLabelCount(forceLabelCount, true);

            // Left axis labels use the same text colour as the x axis.
            leftAxis.setTextColor(androidx.core.content.ContextCompat.getColor(root.getContext(), R.color.design_text_primary_64));
            return chartHolder;

        } else if (viewType == 1) {
            View root = InvoiceUtils.inflate2(parent, R.layout.item_report_line_head, parent, false);
            SimpleViewHolder holder = new SimpleViewHolder(root);
            return holder;

        } else if (viewType == 4) {
            View root = InvoiceUtils.inflate2(parent, R.layout.item_report_line_bottom, parent, false);
            SimpleTextViewHolder holder = new SimpleTextViewHolder(root);
            // The totals row reuses the period row's qty, paid and sale ids for count, paid and
            // sales.
            holder.titleText = (TextView) root.findViewById(R.id.report_line_item_qty);
            holder.subtitleText = (TextView) root.findViewById(R.id.report_line_item_paid);
            holder.valueText = (TextView) root.findViewById(R.id.report_line_item_sale);
            return holder;

        } else if (viewType == 5) {
            View root = InvoiceUtils.inflate2(parent, R.layout.item_report_holder_bottom, parent, false);
            // onBindViewHolder has no branch for this holder, so the closing row is never filled
            // with data.
            return new AddTemplateViewHolder(root);

        } else {
            // View types 2 and 3 both arrive here; onBindViewHolder tells them apart by the
            // entry's type.
            View root = InvoiceUtils.inflate2(parent, R.layout.item_report_line_item, parent, false);
            TextViewHolder holder = new TextViewHolder(root);
            holder.root = root.findViewById(R.id.report_line_item);
            holder.title = (TextView) root.findViewById(R.id.report_line_item_date);
            holder.name = (TextView) root.findViewById(R.id.report_line_item_qty);
            holder.info = (TextView) root.findViewById(R.id.report_line_item_paid);
            holder.rate = (TextView) root.findViewById(R.id.report_line_item_sale);
            return holder;
        }
    }
}
