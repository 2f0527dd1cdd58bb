/*
 * Shows one detail report for a date range, a currency and an optional client or item filter, all
 * taken from the launching intent. The report is one of: paid, unpaid or overdue invoices, clients
 * ranked by invoice total, or items ranked by amount. initView checks the extras, sets up the
 * toolbar and empty state, then runs loadReportData on the app executor. That method queries the
 * invoices once, filters them in memory, fills the shared pdfData and posts the list rows to the
 * UI thread for display. The send, print, export and share buttons all read pdfData, and payment
 * edits go through startAddPayments and come back in onActivityResult via pendingInvoice and
 * pendingPosition.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.MultiTypeAdapter;
import analytics.Analytics;
import events.EventLogger;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;

import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.input.InputAddPaymentsActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payments;
import com.cyveria.invoice.model.ReportItemListBean;
import com.cyveria.invoice.model.ReportPdfData;
import com.cyveria.invoice.model.ReportPdfItemData;
import com.cyveria.invoice.model.ReportPieData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.PaymentSummary;
import com.cyveria.invoice.util.PdfExportTask;
import com.cyveria.invoice.util.ReportPdfExporter;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Invoice status codes follow the checks in loadReportData. Per its comments, 1 is unpaid, 2 is
 * paid and 3 is part paid, and onActivityResult and updateInvoiceStatus write the same codes.
 */
public class ReportDetailsListActivity extends BaseActivity implements View.OnClickListener {
    public static final int NO_FLAG_VALUE = 0;
    /**
     * startAddPayments and onActivityResult both use the literal 32 rather than this constant, so
     * changing the constant alone changes nothing.
     */
    public static final int REQUEST_CODE = 32;
    /**
     * Read from the "type" extra: 0 paid, 1 unpaid, 2 overdue, 3 ranked clients, 4 ranked items.
     * Any other value only gets the generic title and never receives loaded data.
     */
    public int reportType;
    public String currency;
    /**
     * Two-element range, start then end, used both for the repository query and for the dates
     * printed in the PDF header. initView replaces it when the extra is invalid.
     */
    public long[] historyTime;
    /**
     * null means no client filter. When set, only invoices whose client name equals it exactly are
     * counted, in every report type.
     */
    public String clientName;
    /**
     * null means no item filter. When set, an invoice is kept only if one of its parsed items has
     * exactly this name, and the item ranking sums only those items.
     */
    public String itemName;
    public Business business;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public MultiTypeAdapter reportAdapter;
    public MultiTypeAdapter listAdapter;
    /**
     * Filled by copying the matching currency-list entry in initView and passed to every
     * amount-formatting call. If no entry matches, it stays as constructed.
     */
    public final CurrencyData currencyData = new CurrencyData();
    /**
     * Written by loadReportData on the executor thread and read by the export buttons on the UI
     * thread. Each load clears and refills its item list.
     */
    public final ReportPdfData pdfData = new ReportPdfData();

    // 待返回的 Invoice
    public Invoice pendingInvoice = null;
    /**
     * Adapter row of pendingInvoice, refreshed once the payment result arrives. It stays -1 until
     * startAddPayments sets it.
     */
    public int pendingPosition = -1;

    /**
     * Set at the start of onDestroy, so isActive returns false from that point on.
     */
    public boolean destroyed = false;

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.report_page_background;
    }

    @Override
    public int getResID() {
        return R.layout.activity_report_details_list;
    }

    /**
     * If there is no primary business, the activity finishes before any extra is read, so every
     * other field keeps its default and no load is started.
     */
    @Override
    public void initView(final View view) {
        business = InvoiceManager.getInstance().getPrimaryBusiness();
        if (business == null) {
            finish();
            return;
        }
        reportType = getIntent().getIntExtra("type", 0);
        currency = getIntent().getStringExtra("currency");
        historyTime = getIntent().getLongArrayExtra("history_time");
        clientName = getIntent().getStringExtra("client_name");
        itemName = getIntent().getStringExtra("item_name");
        // Falls back to the range from fillDateRange when the extra is missing, shorter than two
        // values, starts below zero or ends before it starts. For example, {500, 100} is rejected
        // because 100 < 500.
        if (historyTime == null || historyTime.length < 2
                || historyTime[0] < 0 || historyTime[1] < historyTime[0]) {
            historyTime = new long[2];
            InvoiceManager.getInstance().fillDateRange(historyTime, 2);
        }
        // A null currency means the business's own currency. An empty string is kept, and later it
        // turns the currency filter off.
        if (currency == null) {
            currency = business.getCurrencyCode();
        }
        // Linear scan by currency code. The first match is copied into the final currencyData
        // object instead of replacing the reference, so the adapter copy in showReportList sees
        // it.
        ArrayList<CurrencyData> currencyList = (ArrayList<CurrencyData>) InvoiceManager.getInstance().getCurrencyList();
        for (int i = 0; i < currencyList.size(); i++) {
            CurrencyData item = currencyList.get(i);
            if (TextUtils.equals(currency, item.currenyCode)) {
                currencyData.copy(item);
                break;
            }
        }

        emptyLayout = view.findViewById(R.id.empty_layout);
        boolean isNight = CommonUtils.isNightMode(this);
        emptyLayout.setEmptyIconId(isNight ? R.drawable.ic_empty_invoice_night : R.drawable.ic_empty_invoice);
        emptyLayout.setEmptyStatus(EmptyLayout.STATUS_EMPTY);
        ToolbarView toolbarView = findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackColor(getResources()
                .getColor(R.color.report_page_background));
        toolbarView.setToolbarBackBG(R
                .drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbarView.setToolbarEditTextColor(getResources().getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarEditTextCursorDrawable(null);
        toolbarView.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        // Title and empty-state text follow reportType. The client and item rankings also swap the
        // empty icon chosen above, keeping the night-mode choice.
        switch (reportType) {
            case 0:
                toolbarView.setToolbarTitle(R.string.invoice_paid);
                emptyLayout.setEmptyDescId(R.string.no_invoice_for_this_period);
                break;
            case 1:
                toolbarView.setToolbarTitle(R.string.invoice_unpaid);
                emptyLayout.setEmptyDescId(R.string.no_invoice_for_this_period);
                break;
            case 2:
                toolbarView.setToolbarTitle(R.string.invoice_overdue);
                emptyLayout.setEmptyDescId(R.string.no_invoice_for_this_period);
                break;
            case 3:
                toolbarView.setToolbarTitle(R.string.ranked_clients);
                emptyLayout.setEmptyIconId(isNight ? R.drawable.ic_empty_client_night : R.drawable.ic_empty_client);
                emptyLayout.setEmptyDescId(R.string.input_search_no_client_data);
                break;
            case 4:
                toolbarView.setToolbarTitle(R.string.ranked_items);
                emptyLayout.setEmptyIconId(isNight ? R.drawable.ic_empty_items_night : R.drawable.ic_empty_items);
                emptyLayout.setEmptyDescId(R.string.input_search_no_item_data);
                break;
            default:
                toolbarView.setToolbarTitle(R.string.report);
                break;
        }
        toolbarView.setToolbarTitleGravityCenter();
        toolbarView.setToolbarLeftResources(R.drawable.ic_report_back_b);
        toolbarView.setToolbarLeftTint(getResources().getColor(R.color.report_new_arrow_icon));
        toolbarView.setToolbarBackShow(true);
        toolbarView.setOnToolbarClickListener(new ReportDetailsToolbarListener(this));
        // The placeholder is sized to the status bar height so the content starts below the status
        // bar.
        View statusHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusHolder.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusHolder.setLayoutParams(layoutParams);
        CommonUtils.setStatusBarLightMode(this, true);

        // Logged before the load starts, with the filters as they stand after validation.
        Analytics.getInstance().logEvent(buildReportBundle(), "report_detail_show");

        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The query and the aggregation run off the UI thread. Results come back only through the
        // runOnUiThread calls inside loadReportData.
        App.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                loadReportData();
            }
        });

        // The buttons are wired after the load is queued, so a tap can arrive before
        // loadReportData has filled pdfData. In that case the exporter gets whatever pdfData holds
        // at that moment.
        View send = findViewById(R.id.report_send);
        View print = findViewById(R.id.report_print);
        View export = findViewById(R.id.report_export);
        View share = findViewById(R.id.report_share);
        send.setOnClickListener(this);
        print.setOnClickListener(this);
        export.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onEvent(EventMessage event) {
    }

    /**
     * Only the payment editor's result is handled. It stores the returned payments JSON on
     * pendingInvoice, derives the status from the new paid amount and balance, saves the invoice
     * and refreshes its row.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 32: result of InputAddPaymentsActivity started in startAddPayments
        if (requestCode == 32 && resultCode == RESULT_OK && data != null) {
            String paymentsJson = data.getStringExtra("payments_json");
            // A missing or empty JSON, or no pending invoice, leaves everything unchanged,
            // including pendingInvoice.
            if (paymentsJson != null && !paymentsJson.isEmpty() && pendingInvoice != null) {
                final Invoice inv = pendingInvoice;
                inv.setPaymentsInfo(paymentsJson);
                // 根据更新后的付款后余额重新计算 Invoice 补充状态。
                try {
                    // Runs after setPaymentsInfo, so anything PaymentSummary reads from the
                    // invoice already includes the returned payments. For example, paid 0 gives
                    // status 1 with no partial total; paid 40 with balance 60 gives status 3 and
                    // partial total "40"; paid 100 with balance 0 gives status 2.
                    PaymentSummary summary = PaymentSummary.fromInvoiceTotal(inv, inv.getTotal());
                    BigDecimal balance = summary.balance;
                    BigDecimal paid = summary.paid;
                    if (paid.signum() == 0) {
                        InvoiceManager.getInstance().setInvoiceStatus(1, inv);
                        inv.setPartlyTotal(null);
                    } else if (balance.signum() > 0) {
                        InvoiceManager.getInstance().setInvoiceStatus(3, inv);
                        inv.setPartlyTotal(paid.toPlainString());
                    } else if (balance.signum() <= 0) {
                        InvoiceManager.getInstance().setInvoiceStatus(2, inv);
                        inv.setPartlyTotal(null);
                    }
                } catch (Exception ignored) {
                }
                // Saves and refreshes the row whether or not the status step above threw. If it
                // threw, the old status is kept but the new payments JSON is still saved.
                InvoiceManager.getInstance().saveInvoice(inv, false, false);
                EventLogger.log(309);
                if (listAdapter != null) {
                    listAdapter.notifyItemChanged(pendingPosition);
                }
                // Cleared so that a later result without a fresh startAddPayments call cannot
                // apply to this invoice again.
                pendingInvoice = null;
            }
        }
    }

    /**
     * Each button logs its action name, then hands the shared pdfData to ReportPdfExporter. Send
     * and share queue a PdfExportTask on the executor with different mode values. Print calls the
     * exporter directly. Export first goes through checkCameraPermission from the base activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.report_send) {
            logExportClick("send");
            ReportPdfExporter exporter = ReportPdfExporter.getInstance();
            App.instance.executor.execute(new PdfExportTask(exporter, this, pdfData, 1));
        } else if (id == R.id.report_print) {
            logExportClick("print");
            ReportPdfExporter.getInstance().printReport(this, pdfData);
        } else if (id == R.id.report_export) {
            logExportClick("pdf");
            ReportPdfExporter exporter = ReportPdfExporter.getInstance();
            checkCameraPermission(new com.google.common.reflect.p0(exporter, this, pdfData, 7));
        } else if (id == R.id.report_share) {
            logExportClick("share");
            ReportPdfExporter exporter = ReportPdfExporter.getInstance();
            App.instance.executor.execute(new PdfExportTask(exporter, this, pdfData, 0));
        }
    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Builds the analytics parameters shared by the show, empty and export events. Every value is
     * a string, so the filter flags become "true" or "false" and the range ends become their
     * decimal form.
     */
    public final Bundle buildReportBundle() {
        Bundle b = new Bundle();
        String typeName;
        switch (reportType) {
            case 0: typeName = "paid"; break;
            case 1: typeName = "unpaid"; break;
            case 2: typeName = "overdue"; break;
            case 3: typeName = "ranked_clients"; break;
            case 4: typeName = "ranked_items"; break;
            default: typeName = "unknown"; break;
        }
        b.putString("type", typeName);
        b.putString("currency", currency);
        b.putString("has_client_filter", String.valueOf(clientName != null));
        b.putString("has_item_filter", String.valueOf(itemName != null));
        // The guard keeps a null or one-element range from throwing. When it fails, only the time
        // keys are left out.
        if (historyTime != null && historyTime.length >= 2) {
            b.putString("start_time", String.valueOf(historyTime[0]));
            b.putString("end_time", String.valueOf(historyTime[1]));
        }
        return b;
    }

    /**
     * Adds the action name to the common bundle, so export events carry the same type, currency
     * and filter fields as the show event.
     */
    public final void logExportClick(String action) {
        Bundle b = buildReportBundle();
        b.putString("action", action);
        Analytics.getInstance().logEvent(b, "report_export_click");
    }


    /**
     * Returns true only while the activity is not finishing and is not destroyed by either the
     * framework's state or the flag set in onDestroy. Work that posts back to the UI can use it to
     * skip updates.
     */
    public final boolean isActive() {
        return !destroyed && !isFinishing() && !isDestroyed();
    }


    /**
     * Runs on the executor thread. Fetches invoices once for the date range, applies the currency,
     * client and item filters in memory, then branches on reportType to build the rows and fill
     * pdfData. Any exception is only printed, and then no update is posted to the UI.
     */
    public final void loadReportData() {
        try {
            long dateStart = historyTime[0];
            long dateEnd = historyTime[1];
            long businessCreateTime = business.getCreateTime();
            // Statuses 1, 2 and 3 are the only ones the filters below ever see.
            int[] status = new int[]{1, 2, 3};
            // Start of the current day, used both in the query and as the overdue cut-off below.
            long todayStart = InvoiceManager.getInstance().startOfDayMillis(System.currentTimeMillis());
            List<Invoice> invoices = DelegateHolder.getInstance().getRepository().getInvoiceByCondition(
                    businessCreateTime, status, 0, todayStart, false,
                    "", false, null, dateStart, dateEnd);
            // Only types 0 to 2 use the overdue rule. Values outside 0 to 4 match no case and post
            // nothing.
            switch (reportType) {
                case 0:
                case 1:
                case 2:
                    ArrayList<Invoice> resultList = new ArrayList<>();
                    // 计算 overdue 状态，对 PART_PAID 也需要识别。
                    for (int i = 0; i < invoices.size(); i++) {
                        Invoice invoice = invoices.get(i);
                        // The currency filter applies only when currency is non-empty. Invoices in
                        // another currency are skipped, so no total mixes currencies.
                        if (!TextUtils.isEmpty(currency) && !TextUtils.equals(currency, invoice.getBusinessCurrencyCode())) {
                            continue;
                        }
                        if (clientName != null && !TextUtils.equals(clientName, invoice.getClientName())) {
                            continue;
                        }
                        // 按需按小项名称筛选。
                        if (itemName != null) {
                            boolean hasItem = false;
                            List<Items> filterItems = parseItems(invoice);
                            for (Items fi : filterItems) {
                                if (TextUtils.equals(itemName, fi.getName())) {
                                    hasItem = true;
                                    break;
                                }
                            }
                            if (!hasItem) continue;
                        }
                        // Overdue needs due days other than -1, a non-zero due date, and a due
                        // date before today's start. An invoice due earlier today is not overdue;
                        // one due yesterday is.
                        boolean isOverdue = (invoice.getBusinessDueDays() != -1)
                                && (invoice.getDueDate() != 0)
                                && (invoice.getDueDate() < todayStart);
                        if (reportType == 0) {
                            // 已付款 Report：包含 PAID + PART_PAID 状态。
                            if (invoice.getStatus() == 2
                                    || invoice.getStatus() == 3) {
                                resultList.add(invoice);
                            }
                        } else if (reportType == 1) {
                            // 未支付报表：包含未到期的 UNPAID + PART_PAID。
                            if (invoice.getStatus() == 1 && !isOverdue) {
                                resultList.add(invoice);
                            } else if (invoice.getStatus() == 3 && !isOverdue) {
                                resultList.add(invoice);
                            }
                        } else {
                            // Overdue report: unpaid or part-paid invoices past their due date.
                            // Paid invoices never appear here.
                            if ((invoice.getStatus() == 1
                                    || invoice.getStatus() == 3) && isOverdue) {
                                resultList.add(invoice);
                            }
                        }
                    }
                    // The long date format goes in the header, and the short format goes in the
                    // file name, shaped as title_shortStart_shortEnd.
                    String startTime = InvoiceManager.getInstance().formatDate(dateStart);
                    String endTime = InvoiceManager.getInstance().formatDate(dateEnd);
                    String st = InvoiceManager.getInstance().formatDateShort(dateStart);
                    String et = InvoiceManager.getInstance().formatDateShort(dateEnd);
                    String typeStr;
                    // Types 0 and 1 have their own title strings. Type 2 takes the default branch.
                    switch (reportType) {
                        case 0: typeStr = App.instance.getString(2131952539); break;
                        case 1: typeStr = App.instance.getString(2131952553); break;
                        default: typeStr = App.instance.getString(2131952538); break;
                    }
                    pdfData.name = typeStr + "_" + st + "_" + et;
                    pdfData.pageTitle = typeStr;
                    pdfData.pageDate = App.instance.getString(2131952820) + ": " + startTime + " - " + endTime;
                    pdfData.pageCurrency = App.instance.getString(2131952366) + ": " + currency;
                    pdfData.pageChartTab1 = App.instance.getString(2131952532);
                    pdfData.pageChartTab2 = App.instance.getString(2131952820);
                    pdfData.pageChartTab3 = App.instance.getString(2131952358);
                    pdfData.pageChartTab4 = App.instance.getString(2131952402);
                    pdfData.itemList.clear();
                    double totalMoneyDouble = 0.0;
                    // Each row shows the invoice name, creation date, client and formatted total.
                    // A null name or client becomes an empty string.
                    for (Invoice invoice : resultList) {
                        ReportPdfItemData item = new ReportPdfItemData();
                        item.pageItem1 = invoice.getName() != null ? invoice.getName() : "";
                        item.pageItem2 = InvoiceManager.getInstance().formatDate(invoice.getCreateDate());
                        item.pageItem3 = invoice.getClientName() != null ? invoice.getClientName() : "";
                        item.pageItem4 = CommonUtils.formatAmount(invoice.getTotal(), currencyData, 1);
                        pdfData.itemList.add(item);
                        // A total that is empty or fails to parse adds 0 to the sum, while the row
                        // still shows whatever formatAmount makes of the raw string.
                        double invoiceTotalDouble = 0.0;
                        try {
                            String totalStr = invoice.getTotal();
                            if (totalStr != null && !totalStr.isEmpty()) {
                                invoiceTotalDouble = CommonUtils.parseDouble(totalStr);
                            }
                        } catch (Exception invoiceParseError) {
                            invoiceTotalDouble = 0.0;
                        }
                        totalMoneyDouble += invoiceTotalDouble;
                    }
                    pdfData.pageChartBottom1 = App.instance.getString(2131952402);
                    // The footer shows the invoice count and the summed total. For example, totals
                    // of 10, 20.5 and an unparsable one give count 3 and total 30.5.
                    pdfData.pageChartBottom2 = "" + resultList.size();
                    pdfData.pageChartBottom3 = CommonUtils.formatAmount(CommonUtils.toDecimalString(totalMoneyDouble), currencyData, 1);
                    pdfData.pageChartBottom4 = "";
                    // An empty result still gets one "- -" row so the PDF table is never empty.
                    // The list posted below is still resultList, which stays empty.
                    if (pdfData.itemList.isEmpty()) {
                        ReportPdfItemData item = new ReportPdfItemData();
                        item.pageItem1 = "- -";
                        item.pageItem2 = "- -";
                        item.pageItem3 = "- -";
                        item.pageItem4 = "- -";
                        pdfData.itemList.add(item);
                    }
                    // The list is built here on the executor and only handed to the UI thread,
                    // tagged 0 for the invoice layout.
                    runOnUiThread(new ReportDetailsUpdateTask(this, resultList, 0));
                    break;

                case 3:
                    // Client ranking uses the same filters but no status or overdue rule, so paid,
                    // unpaid and part-paid invoices in range all count.
                    List<Invoice> allFiltered3 = invoices;

                    HashMap<String, ReportPieData> clientMap = new HashMap<>();
                    double grandTotal3 = 0;
                    for (Invoice inv : allFiltered3) {
                        if (!TextUtils.isEmpty(currency) && !TextUtils.equals(currency, inv.getBusinessCurrencyCode())) continue;
                        if (clientName != null && !TextUtils.equals(clientName, inv.getClientName())) continue;
                        if (itemName != null) {
                            boolean hasItem = false;
                            for (Items fi : parseItems(inv)) {
                                if (TextUtils.equals(itemName, fi.getName())) { hasItem = true; break; }
                            }
                            if (!hasItem) continue;
                        }

                        // An unparsable total adds 0 to the money, but the invoice still adds 1 to
                        // its client's count.
                        double invAmount = 0;
                        try {
                            String totalStr = inv.getTotal();
                            if (totalStr != null && !totalStr.isEmpty())
                                invAmount = CommonUtils.parseDouble(totalStr);
                        } catch (Exception e) { invAmount = 0; }
                        grandTotal3 += invAmount;

                        // Grouped by exact client name. Invoices without a client name share the
                        // null key, which HashMap accepts.
                        String key = inv.getClientName();
                        ReportPieData existing = clientMap.get(key);
                        if (existing == null) {
                            ReportPieData pie = new ReportPieData();
                            pie.setType(1);
                            pie.setName(key);
                            pie.setCount(1);
                            pie.setMoney(invAmount);
                            clientMap.put(key, pie);
                        } else {
                            existing.setCount(existing.getCount() + 1);
                            existing.setMoney(existing.getMoney() + invAmount);
                        }
                    }

                    ArrayList<ReportPieData> clientList = new ArrayList<>(clientMap.values());
                    // The order comes from ReportPieData's own compareTo.
                    Collections.sort(clientList);

                    ArrayList<ReportItemListBean> reportData3 = new ArrayList<>();
                    for (ReportPieData pie : clientList) {
                        ReportItemListBean item = new ReportItemListBean();
                        item.setTitle(pie.getName());
                        // The count is held as a double in ReportPieData and cast back to int for
                        // the row.
                        item.setNumber((int) pie.getCount());
                        item.setAmount(pie.getMoney());
                        item.setType(0);
                        // Share of the grand total, as a fraction. With clients at 300 and 100,
                        // the first gets 0.75, printed below as "75.0%". A grand total of zero or
                        // less gives 0 instead of dividing.
                        item.setPercent(grandTotal3 > 0 ? pie.getMoney() / grandTotal3 : 0);
                        reportData3.add(item);
                    }

                    String startTime3 = InvoiceManager.getInstance().formatDate(dateStart);
                    String endTime3 = InvoiceManager.getInstance().formatDate(dateEnd);
                    String st3 = InvoiceManager.getInstance().formatDateShort(dateStart);
                    String et3 = InvoiceManager.getInstance().formatDateShort(dateEnd);
                    String typeStr3 = App.instance.getString(2131952809);
                    pdfData.name = typeStr3 + "_" + st3 + "_" + et3;
                    pdfData.pageTitle = typeStr3;
                    pdfData.pageDate = App.instance.getString(2131952820) + ": " + startTime3 + " - " + endTime3;
                    pdfData.pageCurrency = App.instance.getString(2131952366) + ": " + currency;
                    pdfData.pageChartTab1 = App.instance.getString(2131952358);
                    pdfData.pageChartTab2 = App.instance.getString(2131953206);
                    pdfData.pageChartTab3 = App.instance.getString(2131952838);
                    pdfData.pageChartTab4 = "%";
                    pdfData.pageChartBottom1 = App.instance.getString(2131952402);
                    pdfData.pageChartBottom2 = "" + reportData3.size();
                    pdfData.pageChartBottom3 = CommonUtils.formatAmount(CommonUtils.toDecimalString(grandTotal3), currencyData, 1);
                    pdfData.pageChartBottom4 = "";
                    pdfData.itemList.clear();
                    for (ReportItemListBean rd : reportData3) {
                        ReportPdfItemData item = new ReportPdfItemData();
                        item.pageItem1 = rd.getTitle() != null ? rd.getTitle() : "";
                        item.pageItem2 = "" + rd.getNumber();
                        item.pageItem3 = CommonUtils.formatAmount(CommonUtils.toDecimalString(rd.getAmount()), currencyData, 1);
                        // %.1f uses the default locale, so the decimal separator follows the
                        // device setting.
                        item.pageItem4 = String.format("%.1f%%", rd.getPercent() * 100);
                        pdfData.itemList.add(item);
                    }
                    if (pdfData.itemList.isEmpty()) {
                        ReportPdfItemData item = new ReportPdfItemData();
                        item.pageItem1 = "- -";
                        item.pageItem2 = "- -";
                        item.pageItem3 = "- -";
                        item.pageItem4 = "- -";
                        pdfData.itemList.add(item);
                    }
                    // Tagged 1 for the client layout. pdfData already matches these rows, in the
                    // same order.
                    runOnUiThread(new ReportDetailsUpdateTask(this, reportData3, 1));
                    break;

                case 4:
                    // Item ranking sums amounts and quantities per item line rather than per
                    // invoice, so one invoice can feed several rows.
                    HashMap<String, ReportPieData> itemMap = new HashMap<>();
                    double grandTotal4 = 0;
                    double grandQty4 = 0;
                    List<Invoice> allFiltered4 = invoices;
                    for (Invoice inv : allFiltered4) {
                        if (!TextUtils.isEmpty(currency) && !TextUtils.equals(currency, inv.getBusinessCurrencyCode())) continue;
                        if (clientName != null && !TextUtils.equals(clientName, inv.getClientName())) continue;
                        List<Items> items = parseItems(inv);
                        if (itemName != null) {
                            boolean hasItem = false;
                            for (Items fi : items) {
                                if (TextUtils.equals(itemName, fi.getName())) { hasItem = true; break; }
                            }
                            // The item filter applies twice: the invoice must contain the item,
                            // and below only the matching lines are summed.
                            if (!hasItem) continue;
                        }
                        for (Items item : items) {
                            String key = item.getName();

                            if (itemName != null && !TextUtils.equals(itemName, key)) continue;
                            String unit = item.getUnit();
                            // An empty or unparsable amount or quantity counts as 0, but the line
                            // still creates or joins its row.
                            double amount = 0;
                            try {
                                String amt = item.getAmount();
                                if (amt != null && !amt.isEmpty()) amount = CommonUtils.parseDouble(amt);
                            } catch (Exception e) { amount = 0; }
                            double qty = 0;
                            try {
                                String qtyStr = item.getQuantity();
                                if (qtyStr != null && !qtyStr.isEmpty()) qty = CommonUtils.parseDouble(qtyStr);
                            } catch (Exception e) { qty = 0; }

                            // Lines are grouped by name plus unit, so a "Pen" sold per box and per
                            // piece gives two rows, while lines with the same name and unit merge.
                            String compositeKey = itemKey(item);
                            ReportPieData existing = itemMap.get(compositeKey);
                            if (existing == null) {
                                ReportPieData pie = new ReportPieData();
                                pie.setType(2);
                                pie.setName(item.getName());
                                pie.setUnit(unit);
                                pie.setCount(qty);
                                pie.setMoney(amount);
                                itemMap.put(compositeKey, pie);
                            } else {
                                if (TextUtils.isEmpty(existing.getUnit()) && !TextUtils.isEmpty(unit)) {
                                    existing.setUnit(unit);
                                }
                                existing.setCount(existing.getCount() + qty);
                                existing.setMoney(existing.getMoney() + amount);
                            }
                            // The grand totals include every counted line whatever its unit; the
                            // percentages below divide by grandTotal4.
                            grandQty4 += qty;
                            grandTotal4 += amount;
                        }
                    }

                    ArrayList<ReportPieData> itemList = new ArrayList<>(itemMap.values());
                    Collections.sort(itemList);

                    ArrayList<ReportItemListBean> reportData4 = new ArrayList<>();
                    for (ReportPieData pie : itemList) {
                        ReportItemListBean item = new ReportItemListBean();
                        item.setTitle(pie.getName());
                        item.setQuantity(pie.getCount());
                        item.setUnit(pie.getUnit());
                        item.setAmount(pie.getMoney());
                        item.setType(1);
                        item.setPercent(grandTotal4 > 0 ? pie.getMoney() / grandTotal4 : 0);
                        reportData4.add(item);
                    }

                    String startTime4 = InvoiceManager.getInstance().formatDate(dateStart);
                    String endTime4 = InvoiceManager.getInstance().formatDate(dateEnd);
                    String st4 = InvoiceManager.getInstance().formatDateShort(dateStart);
                    String et4 = InvoiceManager.getInstance().formatDateShort(dateEnd);
                    String typeStr4 = App.instance.getString(2131952810);
                    pdfData.name = typeStr4 + "_" + st4 + "_" + et4;
                    pdfData.pageTitle = typeStr4;
                    pdfData.pageDate = App.instance.getString(2131952820) + ": " + startTime4 + " - " + endTime4;
                    pdfData.pageCurrency = App.instance.getString(2131952366) + ": " + currency;
                    pdfData.pageChartTab1 = App.instance.getString(2131952395);
                    pdfData.pageChartTab2 = App.instance.getString(2131953111);
                    pdfData.pageChartTab3 = App.instance.getString(2131952838);
                    pdfData.pageChartTab4 = "%";
                    pdfData.pageChartBottom1 = App.instance.getString(2131952402);
                    // The quantity total is formatted with no currency data.
                    pdfData.pageChartBottom2 = CommonUtils.formatAmount(CommonUtils.toDecimalString(grandQty4), null, 0);
                    pdfData.pageChartBottom3 = CommonUtils.formatAmount(CommonUtils.toDecimalString(grandTotal4), currencyData, 1);
                    pdfData.pageChartBottom4 = "";
                    pdfData.itemList.clear();
                    for (ReportItemListBean rd : reportData4) {
                        ReportPdfItemData item = new ReportPdfItemData();
                        item.pageItem1 = rd.getTitle() != null ? rd.getTitle() : "";
                        // Shows the row's summed quantity followed by its unit, if it has one.
                        item.pageItem2 = formatQuantityWithUnit(rd.getQuantity(), rd.getUnit());
                        item.pageItem3 = CommonUtils.formatAmount(CommonUtils.toDecimalString(rd.getAmount()), currencyData, 1);
                        item.pageItem4 = String.format("%.1f%%", rd.getPercent() * 100);
                        pdfData.itemList.add(item);
                    }
                    if (pdfData.itemList.isEmpty()) {
                        ReportPdfItemData item = new ReportPdfItemData();
                        item.pageItem1 = "- -";
                        item.pageItem2 = "- -";
                        item.pageItem3 = "- -";
                        item.pageItem4 = "- -";
                        pdfData.itemList.add(item);
                    }
                    // Tagged 2 for the item layout, after pdfData has been filled for export.
                    runOnUiThread(new ReportDetailsUpdateTask(this, reportData4, 2));
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes view visibility, so it must run on the UI thread. An empty list hides the recycler
     * view, shows the empty layout and logs "report_empty_show". Otherwise it builds a new adapter
     * each time and copies currencyData into the adapter's own currency object, so amounts format
     * the same as in the PDF.
     */
    public final void showReportList(ArrayList list) {
        if (list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            Analytics.getInstance().logEvent(buildReportBundle(), "report_empty_show");
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            reportAdapter = new MultiTypeAdapter(4);
            if (currencyData != null) {
                ((CurrencyData) reportAdapter.currencyData).copy(currencyData);
            }
            reportAdapter.setData(list);
            recyclerView.setAdapter(reportAdapter);
            reportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets a status directly, without the payment editor. The partial total is written only for
     * status 3 with a non-empty value; otherwise the existing partial total is left as is. Then it
     * saves the invoice and refreshes the row at position.
     */
    public static void updateInvoiceStatus(ReportDetailsListActivity activity,
            String partlyTotal, int status, Invoice invoice, int position) {
        InvoiceManager.getInstance().setInvoiceStatus(status, invoice);
        if (status == 3 && !TextUtils.isEmpty(partlyTotal)) {
            invoice.setPartlyTotal(partlyTotal);
        }
        InvoiceManager.getInstance().saveInvoice(invoice, false, false);
        EventLogger.log(309);
        if (activity.listAdapter != null) {
            activity.listAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Records the invoice and row before launching, so onActivityResult knows what to update. Only
     * one invoice can be pending; a second call replaces the first.
     */
    public static void startAddPayments(ReportDetailsListActivity activity, Invoice invoice, int position) {
        activity.pendingInvoice = invoice;
        activity.pendingPosition = position;
        Intent intent = new Intent(activity, InputAddPaymentsActivity.class);
        intent.putExtra("payments_json", invoice.getPaymentsInfo());
        intent.putExtra("Total", invoice.getTotal());
        intent.putExtra("fraction_digits", invoice.getBusinessFractionDigits());
        activity.startActivityForResult(intent, 32);
    }

    /**
     * Appends one payment of partlyTotal to the invoice's payments JSON, and only for amounts
     * above zero. It changes the invoice in memory only, so the caller must save it. On a parse
     * error the JSON is untouched, because it is written last.
     */
    public static void addAutoPayment(ReportDetailsListActivity activity,
            String partlyTotal, Invoice invoice) {
        try {
            BigDecimal partlyBd = CommonUtils.parseBigDecimal(partlyTotal);
            if (partlyBd.signum() > 0) {
                Type type = new ReportDetailsListActivityClosure2().getType();
                List<Payments> list;
                if (TextUtils.isEmpty(invoice.getPaymentsInfo())) {
                    list = new ArrayList<>();
                } else {
                    list = new Gson().fromJson(invoice.getPaymentsInfo(), type);
                    // A JSON "null" decodes to null and is treated as an empty payment list.
                    if (list == null) list = new ArrayList<>();
                }
                Payments payments = new Payments();
                // toPlainString keeps the stored amount free of exponent notation; for example,
                // 1E+3 is stored as "1000".
                payments.setAmount(partlyBd.toPlainString());
                list.add(payments);
                invoice.setPaymentsInfo(new Gson().toJson(list));
            }
        } catch (Exception e) {
            Log.e("ReportDetailsListAct", "addAutoPayment error", e);
        }
    }

    /**
     * Formats the quantity without currency and appends the unit with concat only when the unit is
     * non-empty, so a missing unit shows just the number.
     */
    public static String formatQuantityWithUnit(double quantity, String unit) {
        String qtyStr = CommonUtils.formatAmount(CommonUtils.toDecimalString(quantity), null, 0);
        return TextUtils.isEmpty(unit) ? qtyStr : InvoiceUtils.concat(qtyStr, unit);
    }

    /**
     * A null name or unit becomes an empty string, so a line with a null unit and one with an
     * empty unit share a key.
     */
    public static String itemKey(Items item) {
        String name = item.getName() != null ? item.getName() : "";
        String unit = item.getUnit() != null ? item.getUnit() : "";
        return InvoiceUtils.concat3(name, "|", unit);
    }

    /**
     * Never returns null. A null items JSON, which Gson decodes to null, or malformed JSON gives
     * an empty list, so callers can loop over the result directly.
     */
    public static List<Items> parseItems(Invoice invoice) {
        List<Items> items;
        try {
            items = new Gson().fromJson(invoice.getItemsInfo(), new ReportDetailsListActivityClosure3().getType());
        } catch (Exception e) {
            items = null;
        }
        if (items == null) items = new ArrayList<>();
        return items;
    }
}
