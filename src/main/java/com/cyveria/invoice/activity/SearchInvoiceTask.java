/*
 * Runs one of four invoice-search steps, chosen by the action number. Action 0 is the query step:
 * it reads the primary business and uses the activity's type string to load matching estimates,
 * invoices, clients or items for the keyword. It updates counts or name marks in InvoiceManager
 * and posts a SearchResultTask to the UI thread. Action 1 submits the activity's searchTask
 * through App.executeAsync. Action 2 focuses the search field and opens the keyboard, and any
 * other number shows an empty result list.
 */
package com.cyveria.invoice.activity;

import android.view.inputmethod.InputMethodManager;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;

import app.invoice.dao.DelegateHolder;

import java.util.Collections;
import java.util.List;

public final class SearchInvoiceTask implements Runnable {
    public final int action;
    public final SearchInvoiceActivity activity;

    public SearchInvoiceTask(SearchInvoiceActivity searchInvoiceActivity, int id) {
        this.action = id;
        this.activity = searchInvoiceActivity;
    }

    @Override
    public final void run() {
        SearchInvoiceActivity searchActivity = this.activity;
        int defaultValue;
        switch(this.action) {
            case 0:
                defaultValue = SearchInvoiceActivity.DEFAULT_VALUE;
                searchActivity.getClass();
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                // With no primary business there is nothing to query, so a task with action 3 is
                // posted. It falls to the default branch and shows an empty list.
                if (business == null) {
                    searchActivity.runOnUiThread(new SearchInvoiceTask(searchActivity, 3));
                    return;
                }

                long createTime = business.getCreateTime();
                // Statuses 1, 2 and 3 filter only the estimate and invoice queries; the client and
                // item queries take just the business time and the keyword.
                int[] statuses = new int[]{1, 2, 3};
                // Start of today in milliseconds, computed once and passed to both the estimate
                // and the invoice query.
                long dayStart = InvoiceManager.getInstance().startOfDayMillis(System.currentTimeMillis());
                // type is compared with equals, so a null type throws here, and a string matching
                // none of the six branches posts no result.
                if (searchActivity.type.equals("estimate")) {
                    List<Estimate> estimates = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getEstimateByCondition(createTime, statuses, 0, dayStart, true, searchActivity.keyword, false, "", 0L, Long.MAX_VALUE);
                    // The estimate variant takes an extra false flag, while markInvoiceNamesUsed
                    // takes only the list.
                    InvoiceManager.getInstance().markEstimateNamesUsed(estimates, false);
                    searchActivity.runOnUiThread(new SearchResultTask(searchActivity, estimates, 2));
                } else if (searchActivity.type.equals("invoice")) {
                    List<Invoice> invoices = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getInvoiceByCondition(createTime, statuses, 0, dayStart, true, searchActivity.keyword, false, "", 0L, Long.MAX_VALUE);
                    InvoiceManager.getInstance().markInvoiceNamesUsed(invoices);
                    searchActivity.runOnUiThread(new SearchResultTask(searchActivity, invoices, 3));
                } else if (searchActivity.type.equals("client")) {
                    List<Client> clients = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getClientByKey(business.getCreateTime(), searchActivity.keyword);
                    InvoiceManager.getInstance().clientCount = clients.size();
                    // The last argument picks how SearchResultTask shows the list. "client" and
                    // "addClient" run the same query but pass 4 and 0.
                    searchActivity.runOnUiThread(new SearchResultTask(searchActivity, clients, 4));
                } else if (searchActivity.type.equals("items")) {
                    // "items" and "addItems" mirror the client pair: the same query and count
                    // update, but result kinds 5 and 1.
                    List<Items> items = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getItemsByKey(business.getCreateTime(), searchActivity.keyword);
                    InvoiceManager.getInstance().itemCount = items.size();
                    searchActivity.runOnUiThread(new SearchResultTask(searchActivity, items, 5));
                } else if (searchActivity.type.equals("addClient")) {
                    List<Client> clients = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getClientByKey(business.getCreateTime(), searchActivity.keyword);
                    InvoiceManager.getInstance().clientCount = clients.size();
                    searchActivity.runOnUiThread(new SearchResultTask(searchActivity, clients, 0));
                } else if (searchActivity.type.equals("addItems")) {
                    List<Items> items = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getItemsByKey(business.getCreateTime(), searchActivity.keyword);
                    InvoiceManager.getInstance().itemCount = items.size();
                    searchActivity.runOnUiThread(new SearchResultTask(searchActivity, items, 1));
                }
                break;
            case 1:
                defaultValue = SearchInvoiceActivity.DEFAULT_VALUE;
                searchActivity.getClass();
                // Hands searchTask to executeAsync instead of running it on the current thread.
                App.instance.executeAsync(searchActivity.searchTask);
                break;
            case 2:
                searchActivity.searchInput.requestFocus();
                ((InputMethodManager)searchActivity.getSystemService("input_method")).showSoftInput(searchActivity.searchInput, 2);
                break;
            default:
                defaultValue = SearchInvoiceActivity.DEFAULT_VALUE;
                searchActivity.getClass();
                // Reached from the no-business path; an empty list replaces any earlier results.
                searchActivity.showResults(Collections.emptyList());
        }

    }
}
