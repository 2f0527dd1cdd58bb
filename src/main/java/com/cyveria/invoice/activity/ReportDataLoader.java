/*
 * Runs off the UI thread to build every figure of the sales report for the activity's current
 * filters and time range, then hands the results to a ReportUpdateTask through runOnUiThread. It
 * loads the selected range's invoices, and those of the equally long period before it for a
 * comparison total, from the repository held by DelegateHolder. One pass over the loaded invoices
 * collects currency, client and item options before filtering, then sums totals by payment status,
 * per client, per product and per chart bucket. Buckets are days, or months when the range spans
 * more than 62 days; ranked top-five rows and trend points are derived afterwards.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ReportItemListBean;
import com.cyveria.invoice.model.ReportPieData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.report.MiniTrendChartView;

import app.invoice.dao.DelegateHolder;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads activity state while running (mHistoryTime, currency, clientFilter and the item filter),
 * so those values should be set before the task starts.
 */
public final class ReportDataLoader implements Runnable {
    public final ReportActivityNew activity;
    public final int rangeIndex;

    public ReportDataLoader(ReportActivityNew activity, int rangeIndex) {
        this.activity = activity;
        this.rangeIndex = rangeIndex;
    }

    @Override
    public final void run() {
        ReportActivityNew activity = this.activity;
        try {
            // The stored range bounds the repository query; in all-time mode only the local
            // startTime and endTime change afterwards, so the recomputed range shapes the buckets
            // and comparison but not which invoices were loaded.
            long startTime = activity.mHistoryTime[0];
            long endTime = activity.mHistoryTime[1];
            long createTime = ReportActivityNew.getBusiness(activity).getCreateTime();
            // Only invoices in statuses 1, 2 and 3 are loaded; the status branches further down
            // handle exactly these three.
            int[] statuses = {1, 2, 3};
            InvoiceManager.getInstance();
            // Start of today is the cut-off for overdue checks and, in all-time mode, the basis
            // for the range end.
            long todayStartMs = InvoiceManager.startOfDayMillis(System.currentTimeMillis());
            List<Invoice> allInvoices = DelegateHolder.getInstance().getRepository()
                    .getInvoiceByCondition(createTime, statuses, 0, todayStartMs, false, "", false, null, startTime, endTime);
            boolean allTime = ReportActivityNew.getTimeRange(activity) == -1;
            if (allTime) {
                // Range starts at the day of the earliest invoice and ends today
                long earliest = Long.MAX_VALUE;
                for (Invoice invoice : allInvoices) {
                    if (invoice != null && invoice.getCreateDate() > 0L) {
                        earliest = Math.min(earliest, invoice.getCreateDate());
                    }
                }
                // No invoice had a positive creation date, so the range collapses to today alone.
                if (earliest == Long.MAX_VALUE) {
                    startTime = todayStartMs;
                } else {
                    InvoiceManager.getInstance();
                    startTime = InvoiceManager.startOfDayMillis(earliest);
                }
                // 86399999 ms is one day minus a millisecond, so endTime becomes the last instant
                // of today.
                endTime = todayStartMs + 86399999L;
            }

            // Invoices of the period of equal length right before the selected one
            List<Invoice> previousInvoices = Collections.emptyList();
            if (!allTime) {
                // The previous period has the same length and ends 1 ms before startTime; for
                // start S and end S+7d-1 it queries S-7d+1 through S-1.
                previousInvoices = DelegateHolder.getInstance().getRepository()
                        .getInvoiceByCondition(createTime, statuses, 0, todayStartMs, false, "", false, null,
                                startTime - (endTime - startTime), startTime - 1L);
            }

            // The comparison total applies the same currency, client and item filters as the
            // current period but only sums invoice totals.
            double previousTotal = 0.0;
            for (int i = 0; i < previousInvoices.size(); i++) {
                Invoice invoice = previousInvoices.get(i);
                String currencyCode = invoice.getBusinessCurrencyCode();
                // An empty currency setting lets every currency pass; otherwise the invoice's
                // business currency must match exactly.
                if (!TextUtils.isEmpty(activity.currency) && !TextUtils.equals(activity.currency, currencyCode)) {
                    continue;
                }
                String clientName = invoice.getClientName();
                String clientFilter = activity.clientFilter;
                // A null client filter means all clients; an empty string would match only
                // invoices whose client name is also empty.
                if (clientFilter != null && !TextUtils.equals(clientFilter, clientName)) {
                    continue;
                }
                if (ReportActivityNew.getItemFilter(activity) != null) {
                    List<Items> items = null;
                    try {
                        items = new Gson().fromJson(invoice.getItemsInfo(), new ReportActivityNewClosure5x1().getType());
                    } catch (Exception ignored) {
                    }
                    // Missing or unparsable item data counts as no items, so with an item filter
                    // set such an invoice is skipped.
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    boolean hasMatch = false;
                    for (Items item : items) {
                        if (TextUtils.equals(ReportActivityNew.getItemFilter(activity), item.getName())) {
                            hasMatch = true;
                            break;
                        }
                    }
                    if (!hasMatch) {
                        continue;
                    }
                }
                // Parse failures are swallowed, so one bad total adds nothing instead of stopping
                // the comparison.
                try {
                    String total = invoice.getTotal();
                    if (total != null && total.length() > 0) {
                        previousTotal += CommonUtils.parseDouble(total);
                    }
                } catch (Exception ignored) {
                }
            }

            // The three name maps store each string as both key and value and act as sets of
            // distinct names; clients and products hold the pie aggregates.
            HashMap<String, String> currencies = new HashMap<>();
            HashMap<String, ReportPieData> clients = new HashMap<>();
            HashMap<String, ReportPieData> products = new HashMap<>();
            HashMap<String, String> clientNames = new HashMap<>();
            HashMap<String, String> itemNames = new HashMap<>();
            // Whole days in the range, floored and never below 1; a 7-day range ending on the last
            // millisecond of its final day gives 6, and a 90-day range gives 89, which switches
            // the chart to months.
            long dayCount = (endTime - startTime) / 86400000L;
            int days = (int) (dayCount < 1L ? 1L : dayCount);
            boolean byMonth = days > 62;
            LinkedHashMap<String, double[]> dailyTotals = new LinkedHashMap<>();
            LinkedHashMap<String, String> dailyLabels = new LinkedHashMap<>();
            String[] months = activity.getResources().getStringArray(R.array.month_abbr3);
            String[] monthLetters = activity.getResources().getStringArray(R.array.month_letters);
            if (byMonth) {
                // Above 186 days month buckets are labeled with single letters instead of
                // three-letter abbreviations.
                boolean useLetters = days > 186;
                Calendar cursor = Calendar.getInstance();
                cursor.setTimeInMillis(startTime);
                // Calendar fields 5, 11, 12, 13 and 14 are day of month, hour of day, minute,
                // second and millisecond, so the cursor starts at the first instant of startTime's
                // month.
                cursor.set(5, 1);
                cursor.set(11, 0);
                cursor.set(12, 0);
                cursor.set(13, 0);
                cursor.set(14, 0);
                Calendar dateEnd = Calendar.getInstance();
                dateEnd.setTimeInMillis(endTime);
                // One bucket per month start before endTime; a range from mid-month M to the 10th
                // of month M+3 gives keys for the first days of M, M+1, M+2 and M+3.
                while (cursor.before(dateEnd)) {
                    String key = String.valueOf(cursor.getTimeInMillis());
                    // Field 2 is the zero-based month, used directly as an index into the month
                    // label arrays.
                    int month = cursor.get(2);
                    String monthLabel = useLetters ? monthLetters[month] : months[month];
                    dailyTotals.put(key, new double[]{0.0});
                    dailyLabels.put(key, monthLabel);
                    cursor.add(2, 1);
                }
            } else {
                // Each step adds 24 plus 12 hours, landing mid-way through the next local day even
                // when the current day is 23 or 25 hours long, and startOfDayMillis snaps that
                // back to the day's start.
                ArrayList<String> dayKeys = new ArrayList<>();
                // Day keys step from startTime to each next local day start, so a daylight-saving
                // shift in the range does not move them off the invoices' day-start keys. An
                // invoice's key only matches a bucket when startTime is itself a day start;
                // otherwise its total is dropped from the chart but still counted in the sums.
                for (long day = startTime; day < endTime; day = InvoiceManager.startOfDayMillis(day + 86400000L + 43200000L)) {
                    String key = String.valueOf(day);
                    dailyTotals.put(key, new double[]{0.0});
                    dailyLabels.put(key, "");
                    dayKeys.add(key);
                }
                int size = dayKeys.size();
                // Short ranges label every bucket as MM/dd; longer ones leave most labels empty to
                // avoid crowding.
                if (days <= 7) {
                    for (int j = 0; j < size; j++) {
                        String key = dayKeys.get(j);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.parseLong(key));
                        dailyLabels.put(key,
                                String.format(Locale.US, "%02d/%02d",
                                Integer.valueOf(calendar.get(2) + 1),
                                Integer.valueOf(calendar.get(5))));
                    }
                } else {
                    // Label at most six evenly spread days
                    int segments = Math.min(6, size);
                    for (int j = 0; j < segments; j++) {
                        // Picks index round(j*(size-1)/(segments-1)); with 30 buckets that is 0,
                        // 6, 12, 17, 23 and 29, so the first and last days always get a label.
                        String key = dayKeys.get(Math.min(segments <= 1 ? 0
                                : Math.round((float) j * (size - 1) / (segments - 1)), size - 1));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.parseLong(key));
                        dailyLabels.put(key,
                                String.format(Locale.US, "%02d/%02d",
                                Integer.valueOf(calendar.get(2) + 1),
                                Integer.valueOf(calendar.get(5))));
                    }
                }
            }

            // Running totals for the current period; counts track invoices per payment bucket, and
            // productTotal sums only the item amounts that pass the item filter.
            int curReceivedCount = 0;
            double currentSales = 0.0;
            double curReceivedTotal = 0.0;
            double curUnpaidTotal = 0.0;
            int curUnpaidCount = 0;
            double curOverdueTotal = 0.0;
            int curOverdueCount = 0;
            int curInvoiceCount = 0;
            double productTotal = 0.0;
            for (int index = 0; index < allInvoices.size(); index++) {
                Invoice invoice = allInvoices.get(index);
                String currencyCode = invoice.getBusinessCurrencyCode();
                // Options are collected from every loaded invoice before any filter applies, so
                // the pickers still list values the active filters hide.
                currencies.put(currencyCode, currencyCode);
                String clientName = invoice.getClientName();
                if (!TextUtils.isEmpty(clientName)) {
                    clientNames.put(clientName, clientName);
                }
                List<Items> items;
                try {
                    items = new Gson().fromJson(invoice.getItemsInfo(), new ReportActivityNewClosure5x2().getType());
                } catch (Exception e) {
                    items = null;
                }
                if (items == null) {
                    items = new ArrayList<>();
                }
                for (Items item : items) {
                    if (!TextUtils.isEmpty(item.getName())) {
                        itemNames.put(item.getName(), item.getName());
                    }
                }

                // Same filters as the comparison loop; an invoice rejected here has already
                // contributed to the option sets above.
                if (!TextUtils.isEmpty(activity.currency) && !TextUtils.equals(activity.currency, currencyCode)) {
                    continue;
                }
                String clientFilter = activity.clientFilter;
                if (clientFilter != null && !TextUtils.equals(clientFilter, clientName)) {
                    continue;
                }
                if (ReportActivityNew.getItemFilter(activity) != null) {
                    boolean hasMatch = false;
                    for (Items item : items) {
                        if (TextUtils.equals(ReportActivityNew.getItemFilter(activity), item.getName())) {
                            hasMatch = true;
                            break;
                        }
                    }
                    if (!hasMatch) {
                        continue;
                    }
                }

                // If the total text fails to parse, total stays 0 and partlyTotal is set to 0; if
                // only the partial amount fails, the parsed total is kept.
                double total = 0.0;
                double partlyTotal;
                try {
                    String totalText = invoice.getTotal();
                    if (totalText != null && totalText.length() > 0) {
                        total = CommonUtils.parseDouble(totalText);
                    } else {
                        total = 0.0;
                    }
                    String partlyTotalText = invoice.getPartlyTotal();
                    partlyTotal = partlyTotalText != null && partlyTotalText.length() > 0
                            ? CommonUtils.parseDouble(partlyTotalText) : 0.0;
                } catch (Exception e) {
                    partlyTotal = 0.0;
                }
                currentSales += total;
                curInvoiceCount++;

                // Invoices without a positive creation date still count toward the sums but not
                // toward the chart.
                long createDate = invoice.getCreateDate();
                if (createDate > 0L) {
                    String dateKey;
                    // The bucket key is built exactly like the chart keys, month start or day
                    // start, so the lookup finds a bucket only when the date falls inside the
                    // prepared range.
                    if (byMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(createDate);
                        calendar.set(5, 1);
                        calendar.set(11, 0);
                        calendar.set(12, 0);
                        calendar.set(13, 0);
                        calendar.set(14, 0);
                        dateKey = String.valueOf(calendar.getTimeInMillis());
                    } else {
                        InvoiceManager.getInstance();
                        dateKey = String.valueOf(InvoiceManager.startOfDayMillis(createDate));
                    }
                    double[] dayTotal = dailyTotals.get(dateKey);
                    if (dayTotal != null) {
                        dayTotal[0] += total;
                    }
                }

                // Status 2 counts its full total as received.
                if (invoice.getStatus() == 2) {
                    curReceivedTotal += total;
                    curReceivedCount++;
                } else if (invoice.getStatus() == 3) {
                    // Status 3 splits the invoice: the amount from
                    // InvoiceManager.getPartPaidAmount goes to received and the rest to overdue or
                    // unpaid; total 100 with 40 paid adds 40 and 60.
                    double paid = InvoiceManager.getPartPaidAmount(invoice, partlyTotal);
                    double unpaid = total - paid;
                    curReceivedTotal += paid;
                    curReceivedCount++;
                    // Overdue needs due days other than -1, a non-zero due date and a due date
                    // before today's start; a due date of today still counts as unpaid.
                    if (invoice.getBusinessDueDays() != -1 && invoice.getDueDate() != 0L
                            && invoice.getDueDate() < todayStartMs) {
                        curOverdueTotal += unpaid;
                        curOverdueCount++;
                    } else {
                        curUnpaidTotal += unpaid;
                        curUnpaidCount++;
                    }
                } else if (invoice.getStatus() == 1) {
                    if (invoice.getBusinessDueDays() != -1 && invoice.getDueDate() != 0L
                            && invoice.getDueDate() < todayStartMs) {
                        curOverdueTotal += total;
                        curOverdueCount++;
                    } else {
                        curUnpaidTotal += total;
                        curUnpaidCount++;
                    }
                }

                // Client aggregates are keyed by the raw client name, counting one per invoice and
                // summing invoice totals.
                ReportPieData clientData = clients.get(clientName);
                if (clientData == null) {
                    ReportPieData newClientData = new ReportPieData();
                    newClientData.setType(1);
                    newClientData.setName(clientName);
                    newClientData.setCount(1.0);
                    newClientData.setMoney(total);
                    clients.put(clientName, newClientData);
                } else {
                    clientData.setCount(clientData.getCount() + 1.0);
                    clientData.setMoney(clientData.getMoney() + total);
                }

                // With an item filter set, only lines of that item are added, so product figures
                // cover just the filtered item.
                for (Items item : items) {
                    String itemName = item.getName();
                    String itemUnit = item.getUnit();
                    if (ReportActivityNew.getItemFilter(activity) != null
                            && !TextUtils.equals(ReportActivityNew.getItemFilter(activity), itemName)) {
                        continue;
                    }
                    double itemAmount;
                    try {
                        String amount = item.getAmount();
                        if (amount != null && amount.length() > 0) {
                            itemAmount = CommonUtils.parseDouble(amount);
                        } else {
                            itemAmount = 0.0;
                        }
                    } catch (Exception e) {
                        itemAmount = 0.0;
                    }
                    double itemQuantity = 0.0;
                    try {
                        String quantity = item.getQuantity();
                        itemQuantity = quantity != null && quantity.length() > 0
                                ? CommonUtils.parseDouble(quantity) : 0.0;
                    } catch (Exception ignored) {
                    }
                    // Lines that yield the same label from ReportActivityNew.formatItemLabel merge
                    // into one product, adding their quantities and amounts.
                    String itemKey = ReportActivityNew.formatItemLabel(activity, item);
                    ReportPieData productData = products.get(itemKey);
                    if (productData == null) {
                        ReportPieData newProductData = new ReportPieData();
                        newProductData.setType(2);
                        newProductData.setName(itemName);
                        newProductData.setUnit(itemUnit);
                        newProductData.setCount(itemQuantity);
                        newProductData.setMoney(itemAmount);
                        products.put(itemKey, newProductData);
                    } else {
                        // The first non-empty unit seen for a product is kept; later units never
                        // replace it.
                        if (TextUtils.isEmpty(productData.getUnit()) && !TextUtils.isEmpty(itemUnit)) {
                            productData.setUnit(itemUnit);
                        }
                        productData.setCount(productData.getCount() + itemQuantity);
                        productData.setMoney(productData.getMoney() + itemAmount);
                    }
                    productTotal += itemAmount;
                }
            }

            // Currency options come from the business currency codes of all loaded invoices; with
            // none, the active currency setting becomes the only entry.
            ArrayList<String> currencyList = new ArrayList<>();
            Iterator<Map.Entry<String, String>> currencyIt = currencies.entrySet().iterator();
            while (currencyIt.hasNext()) {
                currencyList.add(currencyIt.next().getValue());
            }
            if (currencyList.size() == 0) {
                currencyList.add(activity.currency);
            }
            ReportActivityNew.sortCurrencies(activity, currencyList);

            ArrayList<String> sortedClients = new ArrayList<>(clientNames.values());
            Collections.sort(sortedClients);
            ArrayList<String> clientOptions = new ArrayList<>();
            // The "all" entry is placed first, ahead of names sorted in natural String order,
            // which is case-sensitive.
            clientOptions.add(activity.getString(R.string.all_clients));
            clientOptions.addAll(sortedClients);
            ArrayList<String> sortedItems = new ArrayList<>(itemNames.values());
            Collections.sort(sortedItems);
            ArrayList<String> itemOptions = new ArrayList<>();
            itemOptions.add(activity.getString(R.string.all_items));
            itemOptions.addAll(sortedItems);

            // Ranking uses ReportPieData's own ordering; the first five after sorting become rows,
            // each share taken against currentSales.
            ArrayList<ReportPieData> clientRanking = new ArrayList<>(clients.values());
            Collections.sort(clientRanking);
            ArrayList<ReportItemListBean> clientRows = new ArrayList<>();
            for (int j = 0; j < clientRanking.size() && j < 5; j++) {
                ReportPieData data = clientRanking.get(j);
                ReportItemListBean bean = new ReportItemListBean();
                bean.setTitle(data.getName());
                // The count is truncated to int for display.
                bean.setNumber((int) data.getCount());
                bean.setAmount(data.getMoney());
                bean.setType(0);
                bean.setPercent(currentSales > 0.0 ? data.getMoney() / currentSales : 0.0);
                clientRows.add(bean);
            }

            // Product shares are taken against productTotal rather than currentSales, because that
            // sum holds only the included item amounts.
            ArrayList<ReportPieData> productRanking = new ArrayList<>(products.values());
            Collections.sort(productRanking);
            ArrayList<ReportItemListBean> productRows = new ArrayList<>();
            for (int j = 0; j < productRanking.size() && j < 5; j++) {
                ReportPieData data = productRanking.get(j);
                ReportItemListBean bean = new ReportItemListBean();
                bean.setTitle(data.getName());
                bean.setQuantity(data.getCount());
                bean.setUnit(data.getUnit());
                bean.setAmount(data.getMoney());
                bean.setType(1);
                bean.setPercent(productTotal > 0.0 ? data.getMoney() / productTotal : 0.0);
                productRows.add(bean);
            }

            double maxValue = 0.0;
            ArrayList<MiniTrendChartView.TrendPoint> trendPoints = new ArrayList<>();
            int pointIndex = 0;
            int maxIndex = -1;
            // Buckets are visited in insertion order, which is chronological since the keys were
            // added from startTime forward.
            for (Map.Entry<String, double[]> entry : dailyTotals.entrySet()) {
                String key = entry.getKey();
                double value = entry.getValue()[0];
                String label = dailyLabels.get(key);
                String fullLabel;
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(Long.parseLong(key));
                    // Full labels are the month abbreviation plus year for month buckets and
                    // dd/MM/yyyy for days, while the short labels built above use MM/dd.
                    if (byMonth) {
                        fullLabel = months[calendar.get(2)] + " " + calendar.get(1);
                    } else {
                        fullLabel = String.format(Locale.US, "%02d/%02d/%04d",
                                calendar.get(5), calendar.get(2) + 1, calendar.get(1));
                    }
                } catch (Exception e) {
                    fullLabel = label != null ? label : "";
                }
                String valueText = ReportActivityNew.formatAmount(activity, value);
                trendPoints.add(new MiniTrendChartView.TrendPoint(label == null ? "" : label, (float) value, valueText,
                        fullLabel));
                // The strict comparison keeps the first bucket on ties, and maxIndex stays -1 when
                // no bucket is above zero.
                if (value > maxValue) {
                    maxIndex = pointIndex;
                    maxValue = value;
                }
                pointIndex++;
            }
            // All results reach the UI thread in one task, which also receives this loader.
            activity.runOnUiThread(new ReportUpdateTask(this, currentSales, curReceivedTotal, curUnpaidTotal,
                    curOverdueTotal, curReceivedCount, curUnpaidCount, curOverdueCount, curInvoiceCount, clientRows,
                    productRows, currencyList, clientOptions, itemOptions, sortedClients, sortedItems, trendPoints,
                    maxIndex, previousTotal));
        } catch (Exception e) {
            // Any failure ends the run here, and no ReportUpdateTask is posted for it.
            e.printStackTrace();
        }
    }
}
