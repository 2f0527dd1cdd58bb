/*
 * Builds the sales trend report for ReportLineActivity. taskType 0 only shows the loading dialog.
 * Any other value queries invoices with status 1, 2 or 3 within the activity's dateRangeTimes and
 * totals sales and paid amounts in the activity's currency, overall and per day. It then fills the
 * activity's pdfData and hands the lists and totals to ReportLineUpdateTask through runOnUiThread.
 * An exception anywhere in that work posts UiRunnable(16, this) instead.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.ReportLineData;
import com.cyveria.invoice.model.ReportPdfItemData;
import com.cyveria.invoice.util.CommonUtils;

import app.invoice.dao.DelegateHolder;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportLoadTask implements Runnable {
    public final ReportLineActivity reportActivity;
    public final int taskType;

    public ReportLoadTask(ReportLineActivity reportLineActivity, int i) {
        this.taskType = i;
        this.reportActivity = reportLineActivity;
    }

    @Override
    public final void run() {
        ReportLineActivity r = this.reportActivity;
        switch (this.taskType) {
            case 0:
                r.showProgressDialog(r, App.instance.getResources().getString(R.string.global_Loading));
                return;
            default:
                try {
                    long creatDate = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();

                    // Only statuses 1, 2 and 3 are queried, starting from the primary business's
                    // creation time and bounded by dateRangeTimes[0] and dateRangeTimes[1].
                    int[] status = new int[]{1, 2, 3};
                    long todaySTime = InvoiceManager.getInstance().startOfDayMillis(System.currentTimeMillis());

                    List<Invoice> invoiceList = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                            .getInvoiceByCondition(creatDate, status, 0, todaySTime,
                                    false, "", false, null, r.dateRangeTimes[0], r.dateRangeTimes[1]);

                    // currencyMap acts as a set: key and value are the same code, so each currency
                    // found in the query appears once, whether or not it matches the report
                    // currency.
                    Map<String, String> currencyMap = new HashMap<>();

                    List<String> currencyList = new ArrayList<>();

                    Map<Long, ReportLineData> reportLineDataMap = new HashMap<>();

                    List<ReportLineData> reportLineDataList = new ArrayList<>();

                    long startTime = r.dateRangeTimes[0];
                    long endTime = r.dateRangeTimes[1];
                    // One bucket per day from start, inclusive, to end, exclusive, keyed by the
                    // day-start millis. For example, a range of exactly 7 days gives 7 buckets,
                    // and each one ends one millisecond before the next day start.
                    long offset = 24 * 60 * 60 * 1000;
                    // Adding a day and a half and then snapping back to the day start lands on the
                    // next day start even when a day lasts 23 or 25 hours, which a fixed 24-hour
                    // step would miss.
                    for (long i = startTime; i < endTime; i = InvoiceManager.getInstance().startOfDayMillis(i + offset + offset / 2)) {
                        ReportLineData data = new ReportLineData();
                        data.setDayStart(i);
                        data.setDayEnd(InvoiceManager.getInstance().startOfDayMillis(i + offset + offset / 2) - 1);
                        data.setTimeName(InvoiceManager.getInstance().formatDateShort(i));
                        reportLineDataMap.put(i, data);
                    }
                    double totalPaid = 0.0;
                    double totalSales = 0.0;
                    int count = 0;
                    for (int i = 0; i < invoiceList.size(); i++) {
                        Invoice invoice = invoiceList.get(i);
                        String currencyCode = invoice.getBusinessCurrencyCode();
                        currencyMap.put(currencyCode, currencyCode);

                        // Only invoices in r.currencyCode add to the totals and buckets; the
                        // others only add their code to currencyMap.
                        if (TextUtils.equals(r.currencyCode, currencyCode)) {
                            double sales = 0.0;
                            double paid = 0.0;
                            // A parse failure leaves the failing amount at 0; if total parsed and
                            // partlyTotal then fails, sales keeps its parsed value.
                            try {
                                String total = invoice.getTotal();
                                if (total != null && total.length() > 0) {
                                    sales = CommonUtils.parseAmount(total);
                                }
                                String partlyTotal = invoice.getPartlyTotal();
                                if (partlyTotal != null && partlyTotal.length() > 0) {
                                    paid = CommonUtils.parseAmount(partlyTotal);
                                }
                            } catch (Exception e) {
                            }
                            totalSales += sales;
                            // Status 2 counts the whole total as paid, status 3 only its partial
                            // amount, and status 1 adds nothing. For total "100" and partly total
                            // "40", status 3 adds 100 to sales and 40 to paid.
                            if (invoice.getStatus() == 2) {
                                totalPaid += sales;
                            } else if (invoice.getStatus() == 3) {
                                totalPaid += paid;
                            }
                            count += 1;

                            // Buckets are keyed by exact day-start millis, so an invoice joins a
                            // day only when its create date equals that key. An invoice with no
                            // matching key still counts in the overall totals.
                            ReportLineData lineData = reportLineDataMap.get(invoice.getCreateDate());
                            if (lineData != null) {
                                lineData.setCount(lineData.getCount() + 1);
                                lineData.setMoneySales(lineData.getMoneySales() + sales);
                                if (invoice.getStatus() == 2) {
                                    lineData.setMoneyPaid(lineData.getMoneyPaid() + sales);
                                } else if (invoice.getStatus() == 3) {
                                    lineData.setMoneyPaid(lineData.getMoneyPaid() + paid);
                                }
                            }
                        }
                    }

                    for (Map.Entry<String, String> entry : currencyMap.entrySet()) {
                        currencyList.add(entry.getValue());
                    }
                    // When no invoice was returned, the report currency is still listed, so the
                    // list always has at least one entry.
                    if (currencyList.size() == 0) {
                        currencyList.add(r.currencyCode);
                    }
                    for (Map.Entry<Long, ReportLineData> entry : reportLineDataMap.entrySet()) {
                        reportLineDataList.add(entry.getValue());
                    }
                    // HashMap iteration order is not defined, so the rows are ordered here by
                    // ReportLineData's natural ordering.
                    Collections.sort(reportLineDataList);

                    String startTimeString = InvoiceManager.getInstance().formatDate(r.dateRangeTimes[0]);
                    String shortStartTimeString = InvoiceManager.getInstance().formatDateShort(r.dateRangeTimes[0]);
                    String endTimeString = InvoiceManager.getInstance().formatDate(r.dateRangeTimes[1]);
                    String shortEndTimeString = InvoiceManager.getInstance().formatDateShort(r.dateRangeTimes[1]);

                    // The PDF name joins the localized title with the short start and end dates,
                    // separated by underscores.
                    r.pdfData.name = App.instance.getResources().getString(R.string.report_sales_trending)
                            + "_" + shortStartTimeString + "_" + shortEndTimeString;
                    r.pdfData.pageTitle = App.instance.getResources().getString(R.string.report_sales_trending);
                    r.pdfData.pageDate = App.instance.getResources().getString(R.string.report_date)
                            + ": " + startTimeString + " - " + endTimeString;
                    r.pdfData.pageCurrency = App.instance.getResources().getString(R.string.input_invoice_currency) + ": " + r.currencyCode;
                    r.pdfData.pageChartTab1 = App.instance.getResources().getString(R.string.report_date);
                    r.pdfData.pageChartTab2 = App.instance.getResources().getString(R.string.vip_invoice);
                    r.pdfData.pageChartTab3 = App.instance.getResources().getString(R.string.report_sales);
                    r.pdfData.pageChartTab4 = App.instance.getResources().getString(R.string.invoice_status_paid);

                    r.pdfData.pageChartBottom1 = App.instance.getResources().getString(R.string.input_invoice_items_total);
                    // The bottom row holds the overall count and the rounded totals formatted with
                    // r.currencyData.
                    r.pdfData.pageChartBottom2 = count + "";
                    r.pdfData.pageChartBottom3 = CommonUtils.formatCurrency(CommonUtils.roundAmount(totalSales),
                            r.currencyData, 1);
                    r.pdfData.pageChartBottom4 = CommonUtils.formatCurrency(CommonUtils.roundAmount(totalPaid),
                            r.currencyData, 1);
                    r.pdfData.itemList.clear();
                    for (int i = 0; i < reportLineDataList.size(); i++) {
                        ReportLineData reportLineData = reportLineDataList.get(i);
                        // Days with no invoices are left out of the PDF table but stay in
                        // reportLineDataList, which goes on to ReportLineUpdateTask.
                        if (reportLineData.getCount() == 0) continue;
                        ReportPdfItemData itemData = new ReportPdfItemData();
                        itemData.pageItem1 = InvoiceManager.getInstance().formatDate(reportLineData.getDayStart());
                        itemData.pageItem2 = reportLineData.getCount() + "";
                        itemData.pageItem3 = CommonUtils.formatCurrency(CommonUtils.roundAmount(reportLineData.getMoneySales()),
                                r.currencyData, 1);
                        itemData.pageItem4 = CommonUtils.formatCurrency(CommonUtils.roundAmount(reportLineData.getMoneyPaid()),
                                r.currencyData, 1);
                        r.pdfData.itemList.add(itemData);
                    }

                    // When every day is empty, a single row of "- -" placeholders keeps the table
                    // from being empty.
                    if (r.pdfData.itemList.size() == 0) {
                        ReportPdfItemData itemData = new ReportPdfItemData();
                        itemData.pageItem1 = "- -";
                        itemData.pageItem2 = "- -";
                        itemData.pageItem3 = "- -";
                        itemData.pageItem4 = "- -";
                        r.pdfData.itemList.add(itemData);
                    }

                    // The sorted per-day list, the currency list, the count and both totals reach
                    // the activity's views through runOnUiThread.
                    r.runOnUiThread(new ReportLineUpdateTask(this, currencyList, reportLineDataList, count, totalPaid, totalSales));
                } catch (Exception e) {
                    r.runOnUiThread(new UiRunnable(16, this));
                }
                return;
        }
    }
}
