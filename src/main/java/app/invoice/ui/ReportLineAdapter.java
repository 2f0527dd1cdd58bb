package app.invoice.ui;

import android.graphics.DashPathEffect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.ReportLineData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.LineChartMarkerView;

import dispatch.DecorViewWrapper;
import gesture.GestureHolder;
import labels.AxisLabelFormatter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

/**
 * Adapter for the sales report list: a line chart row, a header row, one row per period, a totals
 * row and a trailing row. reportLines must hold at least four entries so that positions 0, 1,
 * size-2 and size-1 are distinct.
 */
public final class ReportLineAdapter extends RecyclerView.Adapter {

    public ArrayList reportLines;
    public ArrayList chartLines;
    public double totalPaid;
    public double totalSales;
    public int totalCount;
    public CurrencyData currency;
    public int rangeType;

    @Override
    public final int getItemCount() {
        return reportLines.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Row types are fixed by position first: 0 chart, 1 header, size-2 totals (4), size-1
        // trailing row (5). Only the rows in between look at the data type, 3 for a placeholder
        // row and 2 otherwise.
        if (position == 0) return 0;
        if (position == 1) return 1;
        if (position == reportLines.size() - 2) return 4;
        if (position == reportLines.size() - 1) return 5;

        final ReportLineData data = (ReportLineData) reportLines.get(position);
        if (data.getType() == 3) return 3;
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LineChartHolder) {
            final LineChartHolder chartHolder = (LineChartHolder) holder;
            if (chartHolder.chart == null) return;
            if (chartLines.size() == 0) return;
            // With one point there would be no line to draw, so a day is added before and after
            // it. A money value of -1 keeps them out of the entries, so they only widen the axis.
            // For example, one day at index 0 becomes index 1 of three.
            if (chartLines.size() == 1) {
                // a single point gets empty neighbour days on both sides
                ReportLineData data = (ReportLineData) chartLines.get(0);
                ReportLineData lastData = new ReportLineData();
                lastData.setDayStart(data.getDayStart() - 86400000L);
                lastData.setDayEnd(data.getDayEnd() - 86400000L);
                lastData.setMoneySales(-1);
                lastData.setTimeName(InvoiceManager.getInstance().formatDateShort(lastData.getDayStart()));

                ReportLineData nextData = new ReportLineData();
                nextData.setDayStart(data.getDayStart() + 86400000L);
                nextData.setDayEnd(data.getDayEnd() + 86400000L);
                nextData.setMoneySales(-1);
                nextData.setTimeName(InvoiceManager.getInstance().formatDateShort(nextData.getDayStart()));
                // This changes chartLines itself, so the list grows from 1 to 3 entries. A later
                // bind sees three entries and does not pad them again.
                chartLines.add(0, lastData);
                chartLines.add(nextData);
            }

            ArrayList entries = new ArrayList();
            double max = 0;
            for (int i = 0; i < chartLines.size(); i++) {
                double moneySales = ((ReportLineData) chartLines.get(i)).getMoneySales();
                // Negative values are padding markers and are skipped. The x index i is still
                // used, so later points keep their place on the axis.
                if (moneySales >= 0) {
                    entries.add(new Entry(i, (float) moneySales));
                    if (moneySales > max) {
                        max = moneySales;
                    }
                }
            }

            // If every value is zero or missing, the axis top would be 0. Using 100 keeps a
            // visible range, so the top becomes 120.
            if (max == 0) {
                max = 100;
            }

            // This leaves 20% headroom above the highest point. For example, a max of 500 gives an
            // axis top of 600.
            float maxFloat = (float) (max * 1.2);
            if (maxFloat < 0) return;
            final LineChart chart = chartHolder.chart;
            f6.a_2 leftAxis = chart.getAxisLeft();
            leftAxis.e(maxFloat);
            leftAxis.f = new DecorViewWrapper(5, this);

            f6.i_2 x = chart.getXAxis();
            x.f();
            // The x range runs from index 0 to the last index, one slot per chartLines entry.
            x.e(chartLines.size() - 1);
            x.p = 1;
            x.q = true;
            x.f = new AxisLabelFormatter(chartLines);
            x.K = new com.google.common.reflect.p0(this, chartLines, chartHolder, 15, false)
            ;

            LineChartMarkerView markerView = chartHolder.markerView;
            if (markerView != null) {
                markerView.setOnTextShow(new ReportChartTextListener(this, chartLines));
            }

            // If the chart already has a data set, only its entries are replaced and the styling
            // from the first bind is kept. The method returns before a new data set is built.
            if (chart.getData() != null) {
                ArrayList dataSets = ((g6.i_2) chart.getData()).i;
                if ((dataSets == null ? 0 : dataSets.size()) > 0) {
                    g6.i_2 lineData = (g6.i_2) chart.getData();
                    g6.j_2 dataSet = (g6.j_2) lineData.b(0);
                    dataSet.q = entries;
                    dataSet.b();
                    dataSet.b();
                    lineData.a();
                    chart.h();
                    chart.invalidate();
                    // visible x range depends on the selected report range
                    switch (rangeType) {
                        case 0:
                        case 1:
                        case 2:
                        case 5:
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
                            if (chartLines.size() > 30) {
                                chart.setVisibleXRangeMinimum(29);
                                chart.setVisibleXRangeMaximum(29);
                            } else {
                                chart.setVisibleXRangeMinimum(chartLines.size() - 1);
                                chart.setVisibleXRangeMaximum(chartLines.size() - 1);
                            }
                            break;
                    }
                    // This moves the view to the last index, so the newest period is in view when
                    // only a window is shown.
                    chart.n(chartLines.size() - 1);
                    return;
                }
            }

            // This path runs on the first bind, when the chart has no data yet. It builds the
            // styled data set once.
            g6.j_2 dataSet = new g6.j_2(entries);
            dataSet.m = false;
            dataSet.l = false;
            int accentColor = androidx.core.content.ContextCompat.getColor(chartHolder.itemView.getContext(), R.color.colorAccent);
            if (dataSet.a == null) {
                dataSet.a = new ArrayList<>();
            }
            dataSet.a.clear();
            dataSet.a.add(Integer.valueOf(accentColor));
            if (dataSet.G == null) {
                dataSet.G = new ArrayList<>();
            }
            dataSet.G.clear();
            dataSet.G.add(Integer.valueOf(accentColor));

            dataSet.D = Utils.convertDpToPixel(1f);
            dataSet.I = Utils.convertDpToPixel(2f);
            dataSet.N = false;
            dataSet.j = 1;
            dataSet.k = new DashPathEffect(new float[]{10, 40}, 0);
            dataSet.i = 15;
            dataSet.o = Utils.convertDpToPixel(9f);
            dataSet.z = new DashPathEffect(new float[]{10, 5}, 0);
            dataSet.v = androidx.core.content.ContextCompat.getColor(chartHolder.itemView.getContext(), R.color.colorAccent);
            dataSet.E = true;
            dataSet.L = new GestureHolder(chartHolder);
            dataSet.B = androidx.core.content.ContextCompat.getDrawable(chartHolder.itemView.getContext(), R.drawable.shape_line_chart_value_bg);
            dataSet.F = LineDataSet.Mode.HORIZONTAL_BEZIER;

            ArrayList lineDataSet = new ArrayList();
            lineDataSet.add(dataSet);
            g6.i_2 lineData = new g6.i_2(lineDataSet);
            chart.setData(lineData);
            chart.invalidate();
            // Unlike the update path, only the maximum visible range is set here.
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
            chart.n(chartLines.size() - 1);
        } else if (holder instanceof SimpleViewHolder) {
            // header
        } else if (holder instanceof SimpleTextViewHolder) {
            // bottom
            SimpleTextViewHolder simpleTextViewHolder = (SimpleTextViewHolder) holder;
            // The totals row shows the overall count, the paid total and the sales total, all
            // formatted in the report currency.
            simpleTextViewHolder.titleText.setText("" + totalCount);
            String payText = CommonUtils.formatCurrency(CommonUtils.toDecimal(totalPaid), currency, 1);
            simpleTextViewHolder.subtitleText.setText(payText);
            String sales = CommonUtils.formatCurrency(CommonUtils.toDecimal(totalSales), currency, 1);
            simpleTextViewHolder.valueText.setText(sales);

        } else if (holder instanceof TextViewHolder) {
            TextViewHolder itemHolder = (TextViewHolder) holder;
            ReportLineData data = (ReportLineData) reportLines.get(position);
            // Type 3 rows have no figures, so every column shows a dash pair.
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
            // Rows alternate background colour by adapter position, so the stripes shift with the
            // header rows.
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
            mChart.getDescription().a = false;
            // enable touch gestures
            mChart.setTouchEnabled(true);
            mChart.setDrawGridBackground(false);
            mChart.setHighlightPerDragEnabled(true);

            LineChartMarkerView markerView = new LineChartMarkerView(root.getContext(), R.layout.layout_marker_view);
            chartHolder.markerView = markerView;
            markerView.setChartView(mChart);
            mChart.setMarker(markerView);
            // dragging on, scaling off
            mChart.setDragXEnabled(true);
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(true);

            f6.i_2 x = mChart.getXAxis();
            x.v = null;
            x.t = true;
            x.s = false;
            x.x = true;
            x.J = XAxis.XAxisPosition.BOTTOM;
            x.e = androidx.core.content.ContextCompat.getColor(root.getContext(), R.color.design_text_primary_64);

            f6.j_2 leftAxis = mChart.getAxisLeft();
            leftAxis.u = true;
            leftAxis.J = true;
            leftAxis.t = false;
            mChart.getAxisRight().a = false;
            leftAxis.v = new DashPathEffect(new float[]{2, 2}, 0f);
            leftAxis.e(120.0f);
            leftAxis.f();

            // label count, clamped to the axis limits
            int forceLabelCount = 4;
            // The forced count of 4 is clamped to no more than G and no less than F before it is
            // stored.
            if (forceLabelCount > leftAxis.G) forceLabelCount = leftAxis.G;
            leftAxis.o = (forceLabelCount < leftAxis.F) ? leftAxis.F : forceLabelCount;
            leftAxis.r = true;

            leftAxis.e = androidx.core.content.ContextCompat.getColor(root.getContext(), R.color.design_text_primary_64);
            return chartHolder;

        } else if (viewType == 1) {
            View root = InvoiceUtils.inflate2(parent, R.layout.item_report_line_head, parent, false);
            SimpleViewHolder holder = new SimpleViewHolder(root);
            return holder;

        } else if (viewType == 4) {
            View root = InvoiceUtils.inflate2(parent, R.layout.item_report_line_bottom, parent, false);
            SimpleTextViewHolder holder = new SimpleTextViewHolder(root);
            holder.titleText = (TextView) root.findViewById(R.id.report_line_item_qty);
            holder.subtitleText = (TextView) root.findViewById(R.id.report_line_item_paid);
            holder.valueText = (TextView) root.findViewById(R.id.report_line_item_sale);
            return holder;

        } else if (viewType == 5) {
            View root = InvoiceUtils.inflate2(parent, R.layout.item_report_holder_bottom, parent, false);
            return new AddTemplateViewHolder(root);

        } else {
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
