/*
 * Background loader for the pie-chart sales report, selected by mode. Mode 0 reads the activity's
 * date range and picks demo or stored invoices. It aggregates only invoices in the selected
 * currency into per-client and per-item slices, sorts and colours them, and writes the PDF fields
 * into the activity's pdfData. It then posts a PieReportUpdateTask with the lists and totals to
 * the UI thread. Any exception along the way instead posts UiRunnable(19, this). Every other mode
 * just shows a loading dialog.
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
import com.cyveria.invoice.model.ReportPdfData;
import com.cyveria.invoice.model.ReportPdfItemData;
import com.cyveria.invoice.model.ReportPieData;
import com.cyveria.invoice.util.CommonUtils;

import app.invoice.dao.DelegateHolder;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportPieLoader implements Runnable {
    public final int mode;
    public final ReportPieActivity activity;

    public ReportPieLoader(ReportPieActivity reportPieActivity, int mode) {
        this.mode = mode;
        this.activity = reportPieActivity;
    }

    @Override
    public final void run() {
        // Declared before the try so both the demo and repository branches can assign it.
        List<Invoice> invoicesBetween;
        ReportPieActivity reportPieActivity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    // Index 0 is the range start and index 1 the range end. An array shorter than
                    // two throws, which ends in the failure runnable.
                    long startTime = reportPieActivity.dateRangeTimes[0];
                    long endTime = reportPieActivity.dateRangeTimes[1];
                    if (reportPieActivity.fromDemo) {
                        invoicesBetween = InvoiceManager.getInstance().getSampleInvoices(startTime, endTime);
                    } else {
                        // The repository query gets the range as its last two arguments. The other
                        // arguments are fixed here: the primary business creation time, statuses
                        // {1, 2, 3}, and today's start-of-day millis.
                        invoicesBetween = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getInvoiceByCondition(InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime(), new int[]{1, 2, 3}, 0, InvoiceManager.getInstance().startOfDayMillis(System.currentTimeMillis()), false, "", false, null, startTime, endTime);
                    }
                    // currencyMap records every currency seen, including invoices later skipped by
                    // the currency filter. The list handed to the UI can therefore offer
                    // currencies other than the selected one.
                    HashMap<String, String> currencyMap = new HashMap<>();
                    ArrayList<String> currencyList = new ArrayList<>();
                    HashMap<String, ReportPieData> clientMap = new HashMap<>();
                    ArrayList<ReportPieData> clientList = new ArrayList<>();
                    HashMap<String, ReportPieData> itemMap = new HashMap<>();
                    ArrayList<ReportPieData> itemList = new ArrayList<>();
                    // invoiceTotal is the denominator for client percentages and itemTotal for
                    // item percentages. The two can differ, since item amounts are summed
                    // separately from invoice totals.
                    double invoiceTotal = 0.0d;
                    double quantityTotal = 0.0d;
                    double itemTotal = 0.0d;
                    int invoiceCount = 0;
                    for (int i = 0; i < invoicesBetween.size(); i++) {
                        Invoice invoice = invoicesBetween.get(i);
                        String businessCurrencyCode = invoice.getBusinessCurrencyCode();
                        currencyMap.put(businessCurrencyCode, businessCurrencyCode);
                        // Only invoices in the selected currency are aggregated
                        if (TextUtils.equals(reportPieActivity.currencyCode, businessCurrencyCode)) {
                            // Total stays 0 when the string is null or empty or fails to parse.
                            // Such an invoice still counts toward invoiceCount and its client's
                            // count.
                            double total = 0.0d;
                            try {
                                if (invoice.getTotal() != null && invoice.getTotal().length() > 0) {
                                    total = CommonUtils.parseDouble(invoice.getTotal());
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                if (invoice.getPartlyTotal() != null) {
                                    if (invoice.getPartlyTotal().length() > 0) {
                                        CommonUtils.parseDouble(invoice.getPartlyTotal());
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            invoiceTotal += total;
                            boolean isSettled = invoice.getStatus() == 2 || invoice.getStatus() == 3;
                            invoiceCount++;
                            // Clients are grouped by exact name, with count rising by 1 per
                            // invoice. HashMap allows a null key, so invoices without a client
                            // name share one slice.
                            String clientName = invoice.getClientName();
                            ReportPieData clientData = clientMap.get(clientName);
                            if (clientData == null) {
                                ReportPieData newClientData = new ReportPieData();
                                newClientData.setType(1);
                                newClientData.setName(clientName);
                                newClientData.setCount(1.0d);
                                newClientData.setMoney(total);
                                clientMap.put(clientName, newClientData);
                            } else {
                                clientData.setCount(clientData.getCount() + 1.0d);
                                clientData.setMoney(clientData.getMoney() + total);
                            }
                            try {
                                // itemsInfo JSON is parsed with Gson using the type token from
                                // ReportPieActivityClosure5x1. If parsing throws, the exception
                                // skips the clear, so whatever itemsList already held is
                                // aggregated instead.
                                List<Items> parsedItems = new Gson().fromJson(invoice.getItemsInfo(), new ReportPieActivityClosure5x1().getType());
                                invoice.getItemsList().clear();
                                if (parsedItems != null) {
                                    invoice.getItemsList().addAll(parsedItems);
                                }
                            } catch (Exception ignored) {
                            }
                            if (invoice.getItemsList().size() > 0) {
                                for (int j = 0; j < invoice.getItemsList().size(); j++) {
                                    Items items = invoice.getItemsList().get(j);
                                    String name = items.getName();
                                    double amount = 0.0d;
                                    try {
                                        if (items.getAmount() != null && items.getAmount().length() > 0) {
                                            amount = CommonUtils.parseDouble(items.getAmount());
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    double quantity = 0.0d;
                                    try {
                                        if (items.getQuantity() != null && items.getQuantity().length() > 0) {
                                            quantity = CommonUtils.parseDouble(items.getQuantity());
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    // Items are grouped by name, and count sums quantities rather
                                    // than occurrences. For example, lines "Pen" qty 2 amount 20
                                    // and "Pen" qty 3 amount 30 give one slice with count 5 and
                                    // money 50.
                                    ReportPieData itemData = itemMap.get(name);
                                    if (itemData == null) {
                                        ReportPieData newItemData = new ReportPieData();
                                        newItemData.setType(2);
                                        newItemData.setName(name);
                                        newItemData.setCount(quantity);
                                        newItemData.setMoney(amount);
                                        itemMap.put(name, newItemData);
                                    } else {
                                        itemData.setCount(itemData.getCount() + quantity);
                                        itemData.setMoney(itemData.getMoney() + amount);
                                    }
                                    itemTotal += amount;
                                    quantityTotal += quantity;
                                }
                            }
                        }
                    }
                    // HashMap iteration order is unspecified, so the currency list has no
                    // guaranteed order.
                    for (Map.Entry<String, String> entry : currencyMap.entrySet()) {
                        currencyList.add(entry.getValue());
                    }
                    // With no invoices in range, the selected currency is added so the list handed
                    // to the UI is never empty.
                    if (currencyList.size() == 0) {
                        currencyList.add(reportPieActivity.currencyCode);
                    }
                    for (Map.Entry<String, ReportPieData> entry : clientMap.entrySet()) {
                        clientList.add(entry.getValue());
                    }
                    for (Map.Entry<String, ReportPieData> entry : itemMap.entrySet()) {
                        itemList.add(entry.getValue());
                    }
                    // Sorting uses ReportPieData's own ordering. This must happen before
                    // colouring, because colours are assigned by position.
                    Collections.sort(clientList);
                    Collections.sort(itemList);
                    for (int i = 0; i < clientList.size(); i++) {
                        ArrayList<String> colors = TemplateHelper.defaultColors;
                        // Colours cycle through the palette by index. With a 5-colour palette,
                        // entry 5 reuses colour 0. An empty palette makes % throw
                        // ArithmeticException, which is caught and reported as a failure.
                        int colorIndex = i % colors.size();
                        ReportPieData clientData = clientList.get(i);
                        clientData.setColor(colors.get(colorIndex));
                        // Each slice stores the grand total so its share can be computed without
                        // the lists.
                        clientData.setMoneyTotal(invoiceTotal);
                    }
                    for (int i = 0; i < itemList.size(); i++) {
                        ArrayList<String> colors = TemplateHelper.defaultColors;
                        int colorIndex = i % colors.size();
                        ReportPieData itemData = itemList.get(i);
                        itemData.setColor(colors.get(colorIndex));
                        itemData.setMoneyTotal(itemTotal);
                    }
                    String startDate = InvoiceManager.getInstance().formatDate(startTime);
                    String startDateShort = InvoiceManager.getInstance().formatDateShort(startTime);
                    String endDate = InvoiceManager.getInstance().formatDate(endTime);
                    String endDateShort = InvoiceManager.getInstance().formatDateShort(endTime);
                    reportPieActivity.pdfData.pageDate = App.instance.getResources().getString(R.string.report_date) + ": " + startDate + " - " + endDate;
                    reportPieActivity.pdfData.pageCurrency = App.instance.getResources().getString(R.string.input_invoice_currency) + ": " + reportPieActivity.currencyCode;
                    reportPieActivity.pdfData.pageChartTab1 = App.instance.getResources().getString(R.string.report_date);
                    reportPieActivity.pdfData.pageChartTab3 = App.instance.getResources().getString(R.string.input_invoice_discount_percentage);
                    reportPieActivity.pdfData.pageChartTab4 = App.instance.getResources().getString(R.string.report_sales);
                    reportPieActivity.pdfData.pageChartBottom1 = App.instance.getResources().getString(R.string.input_invoice_items_total);
                    reportPieActivity.pdfData.pageChartBottom3 = "100%";
                    // reportType 1 builds the client report; any other value builds the item
                    // report.
                    if (reportPieActivity.reportType == 1) {
                        reportPieActivity.pdfData.name = App.instance.getResources().getString(R.string.report_sales_client) + "_" + startDateShort + "_" + endDateShort;
                        reportPieActivity.pdfData.pageTitle = App.instance.getResources().getString(R.string.report_sales_client);
                        reportPieActivity.pdfData.pageChartTab2 = App.instance.getResources().getString(R.string.vip_invoice);
                        reportPieActivity.pdfData.pageChartBottom2 = "" + invoiceCount;
                        reportPieActivity.pdfData.pageChartBottom4 = CommonUtils.formatNumber(CommonUtils.roundDouble(invoiceTotal), reportPieActivity.currencyData, 1);
                        reportPieActivity.pdfData.itemList.clear();
                        for (int i = 0; i < clientList.size(); i++) {
                            ReportPieData clientData = clientList.get(i);
                            // Client slices always have a count of at least 1, so this check never
                            // drops a client row.
                            if (clientData.getCount() != 0.0d) {
                                ReportPdfItemData pdfItemData = new ReportPdfItemData();
                                pdfItemData.pageItem1 = clientData.getName();
                                pdfItemData.pageItem2 = "" + (int) clientData.getCount();
                                // The share is money divided by the grand total, times 100, with 0
                                // used when the total is zero. For example, 250 of 1000 gives 25.
                                // Only the exact text "100.0" is shortened to "100".
                                double percent = clientData.getMoneyTotal() != 0.0d ? (clientData.getMoney() / clientData.getMoneyTotal()) * 100.0d : 0.0d;
                                String percentText = reportPieActivity.amountFormat.format(percent);
                                if (TextUtils.equals("100.0", percentText)) {
                                    percentText = "100";
                                }
                                pdfItemData.pageItem3 = percentText + "%";
                                pdfItemData.pageItem4 = CommonUtils.formatNumber(CommonUtils.roundDouble(clientData.getMoney()), reportPieActivity.currencyData, 1);
                                reportPieActivity.pdfData.itemList.add(pdfItemData);
                            }
                        }
                    } else {
                        reportPieActivity.pdfData.name = App.instance.getResources().getString(R.string.report_sales_item) + "_" + startDateShort + "_" + endDateShort;
                        reportPieActivity.pdfData.pageTitle = App.instance.getResources().getString(R.string.report_sales_item);
                        ReportPdfData pdfData = reportPieActivity.pdfData;
                        pdfData.pageChartTab2 = App.instance.getResources().getString(R.string.template_item_qty);
                        // quantityTotal is concatenated as a raw double, so 5 appears as "5.0".
                        // Per-item quantities go through formatNumber instead.
                        reportPieActivity.pdfData.pageChartBottom2 = "" + quantityTotal;
                        reportPieActivity.pdfData.pageChartBottom4 = CommonUtils.formatNumber(CommonUtils.roundDouble(itemTotal), reportPieActivity.currencyData, 1);
                        reportPieActivity.pdfData.itemList.clear();
                        for (int i = 0; i < itemList.size(); i++) {
                            ReportPieData itemData = itemList.get(i);
                            // An item whose quantities sum to 0, for example because all are
                            // missing, is left out of the PDF table even if it has an amount.
                            if (itemData.getCount() != 0.0d) {
                                ReportPdfItemData pdfItemData = new ReportPdfItemData();
                                pdfItemData.pageItem1 = itemData.getName();
                                pdfItemData.pageItem2 = CommonUtils.formatNumber(CommonUtils.roundDouble(itemData.getCount()), null, 0);
                                double percent = itemData.getMoneyTotal() != 0.0d ? (itemData.getMoney() / itemData.getMoneyTotal()) * 100.0d : 0.0d;
                                String percentText = reportPieActivity.amountFormat.format(percent);
                                if (TextUtils.equals("100.0", percentText)) {
                                    percentText = "100";
                                }
                                pdfItemData.pageItem3 = percentText + "%";
                                pdfItemData.pageItem4 = CommonUtils.formatNumber(CommonUtils.roundDouble(itemData.getMoney()), reportPieActivity.currencyData, 1);
                                reportPieActivity.pdfData.itemList.add(pdfItemData);
                            }
                        }
                    }
                    // A placeholder row keeps the PDF table from being empty when nothing
                    // qualifies.
                    if (reportPieActivity.pdfData.itemList.size() == 0) {
                        ReportPdfItemData emptyItemData = new ReportPdfItemData();
                        emptyItemData.pageItem1 = "- -";
                        emptyItemData.pageItem2 = "- -";
                        emptyItemData.pageItem3 = "- -";
                        emptyItemData.pageItem4 = "- -";
                        reportPieActivity.pdfData.itemList.add(emptyItemData);
                    }
                    // The return after posting prevents the failure runnable below from also being
                    // posted.
                    reportPieActivity.runOnUiThread(new PieReportUpdateTask(this, currencyList, clientList, invoiceCount, invoiceTotal, itemList, quantityTotal, itemTotal));
                    return;
                } catch (Exception e) {
                }
                // Loading failed: let the activity react on the UI thread
                reportPieActivity.runOnUiThread(new UiRunnable(19, this));
                return;
            default:
                // Any mode other than 0 only shows a loading dialog with the localized loading
                // text.
                String loadingText = App.instance.getResources().getString(R.string.global_Loading);
                int zeroValue = ReportPieActivity.ZERO_VALUE;
                reportPieActivity.showProgressDialog(reportPieActivity, loadingText);
                return;
        }
    }
}
