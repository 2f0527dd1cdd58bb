/*
 * Builds the report screen's data from the activity's date range and selected currency, then posts
 * the results to the UI thread. With kind 0 it loads invoices, using sample ones in demo mode, and
 * sums sales and paid amounts. It also fills one line-chart bucket per day and groups money by
 * client and by item name for two pie charts. Everything goes to ReportChartUpdater, or to
 * ReportErrorTask on any exception. Any other kind only shows the loading dialog.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ReportLineData;
import com.cyveria.invoice.model.ReportPieData;
import com.cyveria.invoice.util.CommonUtils;

import app.invoice.dao.DelegateHolder;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportLoader implements Runnable {

    public final int kind;
    public final ReportActivity activity;

    public ReportLoader(ReportActivity activity, int type) {
        kind = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ReportActivity activity = this.activity;
        switch (kind) {
            case 0:
                try {
                    // dateRange holds milliseconds. End is exclusive for the day buckets, since
                    // the loop stops once time reaches it.
                    long start = activity.dateRange[0];
                    long end = activity.dateRange[1];
                    List<Invoice> invoices;

                    if (activity.isDemo) {
                        invoices = InvoiceManager.getInstance().getSampleInvoices(start, end);
                    } else {
                        long createTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
                        long todayStart = InvoiceManager.startOfDayMillis(System.currentTimeMillis());
                        // DelegateHolder's target must be an InvoiceRepositoryImpl. Otherwise the
                        // ClassCastException falls to the outer catch and the error task runs
                        // instead.
                        invoices = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                                .getInvoiceByCondition(createTime, new int[] {1, 2, 3}, 0, todayStart,
                                        false, "", false, null, start, end);
                    }


                    // Used as a set of every currency code seen, including invoices later skipped
                    // for a different currency, so the currency list can offer them all.
                    Map<String, String> cmap = new HashMap<>();
                    List<String> currencyCodes = new ArrayList<>();

                    // Keyed by each day's start millisecond. An invoice lands in a bucket only
                    // when getCreateDate equals that key exactly; other invoices still count in
                    // the totals and pie charts.
                    Map<Long, ReportLineData> timedata = new HashMap<>();
                    List<ReportLineData> lineDataList = new ArrayList<>();


                    Map<String, ReportPieData> pieMapClient = new HashMap<>();
                    List<ReportPieData> pieListClient = new ArrayList<>();
                    Map<String, ReportPieData> pieMapItem = new HashMap<>();
                    List<ReportPieData> pieListItem = new ArrayList<>();

                    // Buckets are day steps from start, each next one keyed at the next local day
                    // start, so a range of 7 days yields 7 entries.
                    final int dayInMs = 1000 * 60 * 60 * 24;
                    long time = start;
                    while (time < end) {
                        ReportLineData reportLineData0 = new ReportLineData();
                        long timeStart = time;
                        // Adding a day and a half lands inside the following day even when a day
                        // lasts 23 or 25 hours. Example: 00:00 on day 1 plus 36 hours is 12:00 on
                        // day 2, which becomes 00:00 on day 2, so dayEnd is 23:59:59.999 on day 1.
                        long timeEnd = InvoiceManager.startOfDayMillis(timeStart + dayInMs + dayInMs / 2);
                        reportLineData0.setDayStart(timeStart);
                        reportLineData0.setDayEnd(timeEnd - 1);
                        reportLineData0.setTimeName(InvoiceManager.getInstance().formatDateShort(timeStart));
                        timedata.put(timeStart, reportLineData0);
                        time = timeEnd;
                    }

                    double totalSales = 0;
                    double totalPaid = 0;
                    double totalItems = 0;
                    for (int i = 0; i < invoices.size(); i++) {
                        Invoice invoice = invoices.get(i);
                        String cc = invoice.getBusinessCurrencyCode();
                        cmap.put(cc, cc);

                        // TextUtils.equals treats two nulls as equal, so a null selected currency
                        // matches only invoices whose code is also null.
                        if (!TextUtils.equals(activity.currencyCode, cc)) {
                            continue;
                        }
                        double invoiceTotal = 0;
                        double invoicePartlyTotal = 0;
                        // the partly paid amount is only read once the total has been parsed
                        try {
                            String totalString = invoice.getTotal();
                            if (totalString != null && totalString.length() > 0) {
                                invoiceTotal = CommonUtils.parseNumber(totalString);
                            }
                            try {
                                String partlyTotalString = invoice.getPartlyTotal();
                                if (partlyTotalString != null && partlyTotalString.length() > 0) {
                                    invoicePartlyTotal = CommonUtils.parseNumber(partlyTotalString);
                                }
                            } catch (Exception e) {
                                invoicePartlyTotal = 0;
                            }
                        } catch (Exception e) {
                            // A failing total parse also leaves the partly paid amount at 0,
                            // because the inner parse never ran.
                            invoiceTotal = 0;
                        }
                        totalSales += invoiceTotal;

                        // Sales count every matching invoice. Paid counts the whole total for
                        // status 2, only the partly paid amount for status 3, and nothing
                        // otherwise. Example: 100 with status 2, plus 80 with 30 partly paid and
                        // status 3, gives sales 180 and paid 130.
                        if (invoice.getStatus() == 2) {
                            totalPaid += invoiceTotal;
                        } else if (invoice.getStatus() == 3) {
                            totalPaid += invoicePartlyTotal;
                        }


                        ReportLineData lineData = timedata.get(invoice.getCreateDate());
                        if (lineData != null) {
                            lineData.setCount(lineData.getCount() + 1);
                            lineData.setMoneySales(lineData.getMoneySales() + invoiceTotal);
                            if (invoice.getStatus() == 2) {
                                lineData.setMoneyPaid(lineData.getMoneyPaid() + invoiceTotal);
                            } else if (invoice.getStatus() == 3) {
                                lineData.setMoneyPaid(lineData.getMoneyPaid() + invoicePartlyTotal);
                            }
                        }

                        // Clients are grouped by exact name, and HashMap accepts a null key, so a
                        // null name forms its own slice. Count is the number of invoices and money
                        // is the sum of their totals.
                        String clientName = invoice.getClientName();
                        ReportPieData pieData = pieMapClient.get(clientName);
                        if (pieData == null) {
                            pieData = new ReportPieData();
                            pieData.setType(1);
                            pieData.setName(clientName);
                            pieData.setCount(1);
                            pieData.setMoney(invoiceTotal);
                            pieMapClient.put(clientName, pieData);
                        } else {
                            pieData.setCount(pieData.getCount() + 1);
                            pieData.setMoney(pieData.getMoney() + invoiceTotal);
                        }
                        try {
                            // The parsed item list replaces getItemsList. If fromJson throws,
                            // clear is never reached and the invoice keeps its old items; a null
                            // result leaves the list empty.
                            List<Items> list = new Gson()
                                    .fromJson(invoice.getItemsInfo(), new ReportActivityClosure12x1().getType());
                            invoice.getItemsList().clear();
                            if (list != null) {
                                invoice.getItemsList().addAll(list);
                            }
                        } catch (Exception e) {
                        }
                        if (invoice.getItemsList().size() > 0) {
                            for (int k = 0; k < invoice.getItemsList().size(); k++) {
                                Items inv = invoice.getItemsList().get(k);
                                String name = inv.getName();
                                // Amount and quantity each fall back to 0 on empty text or a parse
                                // error, so one bad field does not drop the other.
                                double amount = 0;
                                try {
                                    String amountString = inv.getAmount();
                                    if (amountString != null && amountString.length() > 0) {
                                        amount = CommonUtils.parseNumber(amountString);
                                    }
                                } catch (Exception e) {
                                    amount = 0;
                                }
                                double quantity = 0;
                                try {
                                    String quantityString = inv.getQuantity();
                                    if (quantityString != null && quantityString.length() > 0) {
                                        quantity = CommonUtils.parseNumber(quantityString);
                                    }
                                } catch (Exception e) {
                                    quantity = 0;
                                 }
                                // Items merge by name across all invoices. Count sums quantities,
                                // not lines. Example: two lines with the same name, quantities 2
                                // and 3 and amounts 10 and 15, give count 5 and money 25.
                                ReportPieData pie = pieMapItem.get(name);
                                if (pie == null) {
                                    pie = new ReportPieData();
                                    pie.setType(2);
                                    pie.setName(name);
                                    pie.setCount(quantity);
                                    pie.setMoney(amount);
                                    pieMapItem.put(name, pie);
                                } else {
                                    pie.setCount(pie.getCount() + quantity);
                                    pie.setMoney(pie.getMoney() + amount);
                                }
                                // Kept apart from totalSales because item amounts need not add up
                                // to invoice totals. It becomes the whole for the item slices.
                                totalItems += amount;
                            }
                        }

                    }

                    for (Map.Entry<String, String> od : cmap.entrySet()) {
                        String ccc = od.getValue();
                        currencyCodes.add(ccc);
                    }

                    // With no invoices in range, the list still offers the selected currency.
                    if (currencyCodes.size() == 0) {
                        currencyCodes.add(activity.currencyCode);
                    }

                    for (Map.Entry<Long, ReportLineData> kv : timedata.entrySet()) {
                        ReportLineData value = kv.getValue();
                        lineDataList.add(value);
                    }
                    for (Map.Entry<String, ReportPieData> kv : pieMapClient.entrySet()) {
                        pieListClient.add(kv.getValue());
                    }
                    for (Map.Entry<String, ReportPieData> kv : pieMapItem.entrySet()) {
                        pieListItem.add(kv.getValue());
                    }
                    // HashMap iteration order is undefined, so sorting by each class's own
                    // ordering fixes the chart order and the top-five cut below.
                    Collections.sort(lineDataList);
                    Collections.sort(pieListClient);
                    Collections.sort(pieListItem);


                    List<ReportPieData> pieListC = new ArrayList<>();
                    for (int i = 0; i < pieListClient.size(); i++) {
                        // Colors cycle by position; with a palette of 6 colors, the seventh slice
                        // reuses the first. Every slice gets a color and totalSales, but only the
                        // first five after sorting reach the chart.
                        int colorIndex = i % TemplateHelper.defaultColors.size();
                        ReportPieData ppd = pieListClient.get(i);
                        ppd.setColor((String) TemplateHelper.defaultColors.get(colorIndex));
                        ppd.setMoneyTotal(totalSales);
                        if (i < 5) {
                            pieListC.add(ppd);
                        }
                    }

                    List<ReportPieData> pieListI = new ArrayList<>();
                    for (int i = 0; i < pieListItem.size(); i++) {
                        int colorIndex = i % TemplateHelper.defaultColors.size();
                        ReportPieData ppd = pieListItem.get(i);
                        ppd.setColor((String) TemplateHelper.defaultColors.get(colorIndex));
                        ppd.setMoneyTotal(totalItems);
                        if (i < 5) {
                            pieListI.add(ppd);
                        }
                    }

                    // The raw ArrayList casts hold because each list was created as an ArrayList.
                    activity.runOnUiThread(new ReportChartUpdater(this, (ArrayList) pieListC, (ArrayList) pieListI, totalPaid, totalSales, (ArrayList) currencyCodes, (ArrayList) lineDataList));

                } catch (Exception e) {
                    // Any exception from loading, parsing or sorting ends here, so the chart
                    // update is never posted.
                    activity.runOnUiThread(new ReportErrorTask(13, this));
                }
                break;
            default:
                String message = App.instance.getResources().getString(R.string.global_Loading);
                activity.showProgressDialog(activity, message);
                break;
            }
    }
}
