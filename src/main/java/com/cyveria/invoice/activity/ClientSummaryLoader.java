/*
 * Loads a client's document list and money totals, then posts them back to the screen. It first
 * reads every invoice with status 1, 2 or 3 for the client name under the primary business, then
 * the list for the current tab (invoices, estimates or quotes) narrowed by the filter. Totals are
 * summed over the full invoice list into three formatted amounts. The activity's client field is
 * written here and clientName is read, so the activity should not change them while this runs.
 */
package com.cyveria.invoice.activity;

import com.google.common.reflect.p0;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.fragment.UiUpdateTask;
import com.cyveria.invoice.util.CommonUtils;

import app.invoice.dao.DelegateHolder;

import java.util.List;

/**
 * Loads client summary data in background
 */
public final class ClientSummaryLoader implements Runnable {
    public final ClientDetailActivity activity;
    /**
     * 0 selects invoices, 1 estimates, and any other value quotes.
     */
    public final int listType;
    /**
     * Mapped to a status list and a status mode separately for each tab in run.
     */
    public final int filterType;
    /**
     * Passed through unchanged to UiUpdateTask.
     */
    public final int resultCode;

    public ClientSummaryLoader(ClientDetailActivity activity,  int listType,  int filterType,  int resultCode) {
        this.activity = activity;
        this.listType = listType;
        this.filterType = filterType;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        String esquirement = ClientDetailActivity.EXTRA_CLIENT_NAME;
        ClientDetailActivity activity = this.activity;
        int listType = this.listType;
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        // Without a primary business nothing loads and no UI update is posted.
        if (business == null) {
            return;
        }
        final long bid = business.getCreateTime();
        // A clientId of 0 skips the lookup and leaves activity.client as it was.
        if (activity.clientId != 0) {
            activity.client = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                    .getClientById(activity.clientId);
        }
        String keyword = "";
        String clientName = activity.clientName;
        // Start of today in millis, passed to every query and used below to tell unpaid from
        // overdue.
        long todayStart = InvoiceManager.getInstance()
                .startOfDayMillis(System.currentTimeMillis());

        // First fetch all invoices for summary data
        List<Invoice> allInvoices = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getInvoiceByCondition(bid,
                new int[]{1, 2, 3},
                0, todayStart, false, "", true,
                clientName, 0, Long.MAX_VALUE);
        InvoiceManager.getInstance().markInvoiceNamesUsed(allInvoices);
        
        // Now fetch data for current tab
        List<?> items;
        if (listType == 0) { // Invoice tab
            int filterType = this.filterType;
            
            int[] statusFilter;
            // Invoice filters map as follows: 2 to status 1 with mode 1, 3 to status 3, 4 to
            // statuses 1 and 3 with mode 2, 5 to status 2, and anything else to all three with
            // mode 0.
            if (filterType == 2) {
                statusFilter = new int[]{1};
            } else if (filterType == 3) {
                statusFilter = new int[]{3};
            } else if (filterType == 4) {
                statusFilter = new int[]{1, 3};
            } else if (filterType == 5) {
                statusFilter = new int[]{2};
            } else {
                statusFilter = new int[]{1, 2, 3};
            }
            
            int filterStatusMode = 0;
            if (filterType == 2) {
                filterStatusMode = 1;
            } else if (filterType == 4) {
                filterStatusMode = 2;
            }
            
            items = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                    .getInvoiceByCondition(bid, statusFilter, filterStatusMode,
                            todayStart, false, keyword, true, clientName,
                            0, Long.MAX_VALUE);
                            
            InvoiceManager.getInstance().markInvoiceNamesUsed((List<Invoice>) items);
            
        } else if (listType == 1) { // Estimate tab
            int filterType = this.filterType;
            
            // Estimates take their status list from ClientDetailActivity.documentTypesFor but
            // share the invoice mode mapping, 2 to mode 1 and 4 to mode 2.
            int[] statusFilter = ClientDetailActivity.documentTypesFor(filterType);
            
            int filterStatusMode = 0;
            if (filterType == 2) {
                filterStatusMode = 1;
            } else if (filterType == 4) {
                filterStatusMode = 2;
            }
            
            items = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                    .getEstimateByCondition(bid, statusFilter, filterStatusMode,
                            todayStart, false, keyword, true, clientName,
                            0, Long.MAX_VALUE);
                            
            InvoiceManager.getInstance().markEstimateNamesUsed((List<Estimate>) items, false);
            
        } else { // Quote tab
            int filterType = this.filterType;
            
            int[] statusFilter = ClientDetailActivity.documentTypesFor(filterType);
            
            int filterStatusMode = 0;
            if (filterType == 2) {
                filterStatusMode = 1;
            } else if (filterType == 4) {
                filterStatusMode = 2;
            }
            
            items = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                    .getQuoteByCondition(bid, statusFilter, filterStatusMode,
                            todayStart, false, keyword, true, clientName,
                            0, Long.MAX_VALUE);
                            
            InvoiceManager.getInstance().markEstimateNamesUsed((List<Estimate>) items, true);
        }
        
        // Update summary table
        CurrencyData currencyData = new CurrencyData();
        currencyData.country = business.getCountry();
        currencyData.currenyCode = business.getCurrencyCode();
        currencyData.currenySymbol = business.getCurrencySymbol();
        currencyData.fractionDigits = business.getFractionDigits();
        currencyData.numFormat = business.getNumFormat();
        currencyData.dateFormat = business.getDateFormat();
        
        double total = 0;
        double unpaid = 0;
        double overdue = 0;
        
        // total covers every invoice, but only statuses 1 and 3 add to unpaid or overdue. For
        // status 3 the part-paid amount is subtracted first, with the result floored at zero.
        for (Invoice i : allInvoices) {
            double totalValue = CommonUtils.parseAmount(i.getTotal());
            total += totalValue;
            
            if (i.getStatus() == 1 || i.getStatus() == 3) {
                if (i.getStatus() == 3) {
                    double paidPartValue = CommonUtils.parseAmount(i.getPartlyTotal());
                    totalValue -= InvoiceManager.getPartPaidAmount(i, paidPartValue);
                    if (totalValue < 0) {
                        totalValue = 0;
                    }
                }
                // Unpaid when due days is -1 or the due date is today or later, otherwise overdue.
                // Long division truncates toward zero. Example: due 2.5 days before todayStart
                // gives -2, so the invoice is overdue; due 12 hours before gives 0, so it still
                // counts as unpaid.
                if (i.getBusinessDueDays() == -1 || (i.getDueDate() - todayStart) / 86400000L >= 0) {
                    unpaid += totalValue;
                } else {
                    overdue += totalValue;
                }
            }
        }
        
        // Each amount is rounded before being formatted with the business currency settings.
        final p0 snapshot = new p0(
                CommonUtils.formatCurrency(CommonUtils.roundAmount(Double.valueOf(total)), currencyData, 1),
                CommonUtils.formatCurrency(CommonUtils.roundAmount(Double.valueOf(unpaid)), currencyData, 1),
                CommonUtils.formatCurrency(CommonUtils.roundAmount(Double.valueOf(overdue)), currencyData, 1));
        
        // Update UI on main thread
        activity.runOnUiThread(new UiUpdateTask(activity, resultCode, listType, items, snapshot));
    }
}
