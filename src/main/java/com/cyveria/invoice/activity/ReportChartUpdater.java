/*
 * Applies a finished report load to ReportActivity's views. It fills the client and item lists or
 * shows their empty placeholders, writes the paid and sales totals, and resets the currency list.
 * It then rebuilds the sales trend line chart and both pie charts, and finally posts a follow-up
 * UiRunnable 300 ms later. Most views are read from loadTask.activity and null-checked before use.
 * For the trend chart it pads a single data point and turns daily sales into entries. It then
 * either updates the existing data set in place or builds and styles a new one, and sets the
 * visible window from the activity's date range index.
 */
package com.cyveria.invoice.activity;

import android.graphics.DashPathEffect;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.ReportLineData;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public final class ReportChartUpdater implements Runnable {
    public final ArrayList clientReports;
    public final ArrayList itemReports;
    /**
     * The paid and sales totals are shown after formatDecimal and then formatCurrency in the
     * activity's selected currency.
     */
    public final double paidAmount;
    public final double salesAmount;
    public final ArrayList currencies;
    /**
     * Holds the daily sales points for the trend chart. run can insert padding points into this
     * same list object, so the caller's list changes as well.
     */
    public final ArrayList lineDataList;
    public final ReportLoader loadTask;

    public ReportChartUpdater(ReportLoader loadTask, ArrayList clientReports, ArrayList itemReports, double paidAmount, double salesAmount, ArrayList currencies, ArrayList lineDataList) {
        this.loadTask = loadTask;
        this.clientReports = clientReports;
        this.itemReports = itemReports;
        this.paidAmount = paidAmount;
        this.salesAmount = salesAmount;
        this.currencies = currencies;
        this.lineDataList = lineDataList;
    }

    @Override
    public final void run() {
        if (this.loadTask.activity.clientAdapter != null && this.loadTask.activity.clientRecyclerView != null) {
            // An empty list hides the list view and shows its placeholder, and a non-empty one
            // does the reverse. The adapter is updated either way.
            if (this.clientReports.size() == 0) {
                this.loadTask.activity.clientRecyclerView.setVisibility(View.GONE);
                this.loadTask.activity.clientHolder.setVisibility(View.VISIBLE);
            } else {
                this.loadTask.activity.clientRecyclerView.setVisibility(View.VISIBLE);
                this.loadTask.activity.clientHolder.setVisibility(View.GONE);
            }
            this.loadTask.activity.clientAdapter.update(this.clientReports, this.loadTask.activity.selectedCurrency);
        }

        // Same rule as the client list, applied to the item reports.
        if (this.loadTask.activity.itemAdapter != null && this.loadTask.activity.itemRecyclerView != null) {
            if (this.itemReports.size() == 0) {
                this.loadTask.activity.itemRecyclerView.setVisibility(View.GONE);
                this.loadTask.activity.itemHolder.setVisibility(View.VISIBLE);
            } else {
                this.loadTask.activity.itemRecyclerView.setVisibility(View.VISIBLE);
                this.loadTask.activity.itemHolder.setVisibility(View.GONE);
            }
            this.loadTask.activity.itemAdapter.update(this.itemReports, this.loadTask.activity.selectedCurrency);
        }

        if (this.loadTask.activity.totalPaidText != null) {
            this.loadTask.activity.totalPaidText.setText(CommonUtils.formatCurrency(CommonUtils.formatDecimal(Double.valueOf(this.paidAmount)), this.loadTask.activity.selectedCurrency, 1));
        }

        if (this.loadTask.activity.totalSalesText != null) {
            this.loadTask.activity.totalSalesText.setText(CommonUtils.formatCurrency(CommonUtils.formatDecimal(Double.valueOf(this.salesAmount)), this.loadTask.activity.selectedCurrency, 1));
        }

        if (this.loadTask.activity.currencyAdapter != null) {
            this.loadTask.activity.currencyAdapter.setItems(this.currencies);
            // selectedPosition is reset to -1 right after the new items are set, so an index from
            // the old list does not carry over.
            this.loadTask.activity.currencyAdapter.selectedPosition = -1;
        }

        // When there are no daily points the trend chart is left untouched.
        if (this.loadTask.activity.salesTrendingChart != null && this.lineDataList.size() != 0) {
            // A single point gets empty neighbours on both sides so the chart can draw a line
            if (this.lineDataList.size() == 1) {
                ReportLineData current = (ReportLineData)this.lineDataList.get(0);
                ReportLineData previousDay = new ReportLineData();
                // 86400000 ms is one day, so the padding points sit one day before and one day
                // after. Their sales of -1 keep them out of the entries below, but they still take
                // x slots 0 and 2. The real point therefore lands at x = 1 on a three-slot axis.
                previousDay.setDayStart(current.getDayStart() - 86400000L);
                previousDay.setDayEnd(current.getDayEnd() - 86400000L);
                previousDay.setMoneySales(-1.0D);
                previousDay.setTimeName(InvoiceManager.getInstance().formatDateShort(previousDay.getDayStart()));
                ReportLineData nextDay = new ReportLineData();
                nextDay.setDayStart(current.getDayStart() + 86400000L);
                nextDay.setDayEnd(current.getDayEnd() + 86400000L);
                nextDay.setMoneySales(-1.0D);
                nextDay.setTimeName(InvoiceManager.getInstance().formatDateShort(nextDay.getDayStart()));
                this.lineDataList.add(0, previousDay);
                this.lineDataList.add(nextDay);
            }

            ArrayList entries = new ArrayList();
            double maxSales = 0.0D;

            // x is the list index, so a point with negative sales leaves its slot empty rather
            // than shifting later points. Only sales of zero or more become entries, and maxSales
            // keeps the largest.
            for(int index = 0; index < this.lineDataList.size(); ++index) {
                double moneySales = ((ReportLineData)this.lineDataList.get(index)).getMoneySales();
                if (moneySales >= 0.0D) {
                    entries.add(new Entry((float)index, (float)moneySales));
                    if (moneySales > maxSales) {
                        maxSales = moneySales;
                    }
                }
            }

            // When no sale is above zero, the axis top falls back to 100 instead of zero. The 1.2
            // factor adds 20% headroom, so a peak of 500 gives 600 and the fallback gives 120.
            if (maxSales == 0.0D) {
                maxSales = 100.0D;
            }

            maxSales *= 1.2D;
            if (!((float)maxSales < 0.0F)) {
                YAxis axisLeft = this.loadTask.activity.salesTrendingChart.getAxisLeft();
                axisLeft.setAxisMaximum((float)maxSales);
                axisLeft.setValueFormatter(new ReportValueFormatter(this.loadTask.activity));
                XAxis xAxis = this.loadTask.activity.salesTrendingChart.getXAxis();
                xAxis.setAxisMinimum(0f);
                // The x axis spans 0 to the last index, which is 0 to 2 for a padded single point.
                xAxis.setAxisMaximum(this.lineDataList.size() - 1);
                xAxis.setGranularity(1.0F);
                xAxis.setGranularityEnabled(true);
                // The label formatter, range listener and marker callback all receive this list,
                // so their labels follow the padded positions.
                xAxis.setValueFormatter(new ActivityCallbackHandler(9, this.lineDataList));
                xAxis.setOnVisibleRangeListener(new SalesTrendRangeListener(this.loadTask.activity, this.lineDataList));
                if (this.loadTask.activity.lineChartMarkerView != null) {
                    this.loadTask.activity.lineChartMarkerView.setOnTextShow(new MarkerTextCallback(this.loadTask.activity, this.lineDataList));
                }

                // If the chart already holds a data set, its entries are replaced in place and its
                // styling is kept. Otherwise a new styled set is built in the else branch.
                if (this.loadTask.activity.salesTrendingChart.getData() != null && ((LineData)this.loadTask.activity.salesTrendingChart.getData()).getDataSets() != null && ((LineData)this.loadTask.activity.salesTrendingChart.getData()).getDataSets().size() > 0) {
                    LineDataSet existingDataSet = (LineDataSet)((LineData)this.loadTask.activity.salesTrendingChart.getData()).getDataSetByIndex(0);
                    existingDataSet.setEntries(entries);
                    existingDataSet.notifyDataSetChanged();
                    existingDataSet.notifyDataSetChanged();
                    ((LineData)this.loadTask.activity.salesTrendingChart.getData()).notifyDataChanged();
                    this.loadTask.activity.salesTrendingChart.notifyDataSetChanged();
                    this.loadTask.activity.salesTrendingChart.invalidate();
                    // Range indexes 0, 1, 2 and 5 fit the whole series on screen. Indexes 3, 4, 6
                    // and 7 show a width of 29, which is 30 points. Any other index shows 30
                    // points only when there are more than 30, and the whole series otherwise;
                    // with 45 points the width is 29, with 12 it is 11.
                    switch(this.loadTask.activity.dateRangeIndex) {
                        case 0:
                        case 1:
                        case 2:
                        case 5:
                            // Setting the minimum and maximum to the same value fixes the visible
                            // width exactly.
                            this.loadTask.activity.salesTrendingChart.setVisibleXRangeMinimum((float)(this.lineDataList.size() - 1));
                            this.loadTask.activity.salesTrendingChart.setVisibleXRangeMaximum((float)(this.lineDataList.size() - 1));
                            break;
                        case 3:
                        case 4:
                        case 6:
                        case 7:
                            this.loadTask.activity.salesTrendingChart.setVisibleXRangeMinimum(29.0F);
                            this.loadTask.activity.salesTrendingChart.setVisibleXRangeMaximum(29.0F);
                            break;
                        default:
                            if (this.lineDataList.size() > 30) {
                                this.loadTask.activity.salesTrendingChart.setVisibleXRangeMinimum(29.0F);
                                this.loadTask.activity.salesTrendingChart.setVisibleXRangeMaximum(29.0F);
                            } else {
                                this.loadTask.activity.salesTrendingChart.setVisibleXRangeMinimum((float)(this.lineDataList.size() - 1));
                                this.loadTask.activity.salesTrendingChart.setVisibleXRangeMaximum((float)(this.lineDataList.size() - 1));
                            }
                    }

                    // Scrolls to the last index so the newest day is on screen when the window is
                    // narrower than the series.
                    this.loadTask.activity.salesTrendingChart.moveViewToX(this.lineDataList.size() - 1);
                    this.loadTask.activity.salesTrendingChart.animateXY(1000, 1000);
                } else {
                    LineDataSet dataSet = new LineDataSet(entries);
                    dataSet.setDrawIcons(false);
                    dataSet.setDrawValues(false);
                    int lineColor = ContextCompat.getColor(this.loadTask.activity, R.color.report_chart_line);
                    dataSet.setColor(lineColor);
                    dataSet.setCircleColor(lineColor);
                    dataSet.setLineWidth(Utils.convertDpToPixel(1.0F));
                    dataSet.setCircleRadius(Utils.convertDpToPixel(2.0F));
                    dataSet.setDrawCircleHole(false);
                    dataSet.setFormLineWidth(1.0F);
                    dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10.0F, 40.0F}, 0.0F));
                    dataSet.setFormSize(15.0F);
                    dataSet.setValueTextSize(Utils.convertDpToPixel(9.0F));
                    dataSet.setHighlightDashPathEffect(new DashPathEffect(new float[]{10.0F, 5.0F}, 0.0F));
                    dataSet.setHighLightColor(ContextCompat.getColor(this.loadTask.activity, R.color.report_chart_line));
                    dataSet.setDrawFilled(true);
                    dataSet.setFillFormatter(new ReportValueFormatter(this.loadTask.activity));
                    dataSet.setFillDrawable(ContextCompat.getDrawable(this.loadTask.activity, R.drawable.shape_line_chart_value_bg));
                    dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                    ArrayList dataSets = new ArrayList();
                    dataSets.add(dataSet);
                    LineData lineData = new LineData(dataSets);
                    this.loadTask.activity.salesTrendingChart.setData(lineData);
                    this.loadTask.activity.salesTrendingChart.invalidate();
                    // Same window rules as for an existing data set, except that only the maximum
                    // width is set here.
                    switch(this.loadTask.activity.dateRangeIndex) {
                        case 0:
                        case 1:
                        case 2:
                        case 5:
                            this.loadTask.activity.salesTrendingChart.setVisibleXRangeMaximum((float)(this.lineDataList.size() - 1));
                            break;
                        case 3:
                        case 4:
                        case 6:
                        case 7:
                            this.loadTask.activity.salesTrendingChart.setVisibleXRangeMaximum(29.0F);
                            break;
                        default:
                            if (this.lineDataList.size() > 30) {
                                this.loadTask.activity.salesTrendingChart.setVisibleXRangeMaximum(29.0F);
                            } else {
                                this.loadTask.activity.salesTrendingChart.setVisibleXRangeMaximum((float)(this.lineDataList.size() - 1));
                            }
                    }

                    this.loadTask.activity.salesTrendingChart.moveViewToX(this.lineDataList.size() - 1);
                    this.loadTask.activity.salesTrendingChart.animateXY(1000, 1000);
                }
            }
        }


        // The pie charts are refreshed whether or not the trend chart had points.
        ReportActivity.setPieChartData(this.loadTask.activity, this.loadTask.activity.clientPieChart, this.clientReports);
        ReportActivity.setPieChartData(this.loadTask.activity, this.loadTask.activity.itemPieChart, this.itemReports);
        // The follow-up is posted to the main handler with this updater and runs 300 ms after
        // being posted.
        App.instance.mainHandler.postDelayed(new UiRunnable(11, this), 300L);
    }
}
