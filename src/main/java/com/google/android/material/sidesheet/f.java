/*
 * Each run looks up the primary business, turns a field of the owning screen into a status tag by
 * adding one, and queries the repository with the statuses and due-date mode that tag maps to.
 * Results go back to the main thread with the id the task was built with: through runOnUiThread
 * for the multi-select screen, and through the app's main handler for the two tabs. clientStats
 * gives the client list per-name totals, and invoiceStatuses and statusMode turn a tag into query
 * arguments.
 */
package com.google.android.material.sidesheet;

import android.text.TextUtils;

import app.invoice.dao.DelegateHolder;
import app.invoice.ui.CountRate;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ActivityUpdateTask;
import com.cyveria.invoice.activity.ClientDetailActivity;
import com.cyveria.invoice.activity.MultiSelectActivity;
import com.cyveria.invoice.activity.MultiSelectUpdateTask;
import com.cyveria.invoice.fragment.EstimateFragment;
import com.cyveria.invoice.fragment.EstimateLoadTask;
import com.cyveria.invoice.fragment.InvoiceFragment;
import com.cyveria.invoice.fragment.InvoiceTaskRunner;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CommonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Background list loads tagged with the request id they were started with: kind 1 fills the
 * multi-select screen, 4 the estimate tab, 5 the invoice tab; the UI side drops stale ids.
 */
public final class f implements Runnable {
    /**
     * Passed unchanged into each update this run posts.
     */
    public final int id;
    public final int kind;
    /**
     * Its type follows kind: MultiSelectActivity for 1, EstimateLoadTask for 4, and
     * InvoiceTaskRunner for any other value; a mismatch fails with ClassCastException in run.
     */
    public final Object owner;

    public f(int id, int kind, Object owner) {
        this.id = id;
        this.kind = kind;
        this.owner = owner;
    }

    /** Each client's invoice count and the sum of their totals, by client name; currency takes the invoices' currency. */
    public static HashMap<String, CountRate> clientStats(InvoiceRepositoryImpl repo, long bid, long today, CurrencyData currency) {
        // Statuses 1, 2 and 3, with due-date mode 0, no filters and the full time range. Example:
        // totals "10" and "5.5" under one client name and "3" under another give counts 2 and 1,
        // with sums 15.5 and 3.
        List<Invoice> invoices = repo.getInvoiceByCondition(bid, new int[]{1, 2, 3}, 0, today, false, "", false, null, 0, Long.MAX_VALUE);
        HashMap<String, CountRate> stats = new HashMap<>();
        for (Invoice invoice : invoices) {
            // Grouped by name only, so two clients with the same name share one entry.
            CountRate rate = stats.get(invoice.getClientName());
            if (rate == null) {
                rate = new CountRate();
                stats.put(invoice.getClientName(), rate);
            }
            rate.count++;
            rate.rate += CommonUtils.parseDouble(invoice.getTotal());
        }
        // Only the first invoice's currency is taken; with no invoices, currency stays as the
        // caller created it.
        if (!invoices.isEmpty()) {
            currency.copy(invoices.get(0));
        }
        return stats;
    }

    @Override
    public final void run() {
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        // Without a primary business, nothing is queried or posted.
        if (business == null) {
            return;
        }
        // createTime is the business table's key, and every query below is scoped by it.
        long bid = business.getCreateTime();
        // Midnight of the current day, passed to every document query along with its due-date
        // mode.
        long today = InvoiceManager.startOfDayMillis(System.currentTimeMillis());
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        switch (kind) {
            case 1: {
                MultiSelectActivity activity = (MultiSelectActivity) owner;
                // Example: extraCount 3 gives tag 4, so the invoice list asks for statuses 1 and 3
                // with due-date mode 2.
                int tag = activity.extraCount + 1;
                if (activity.type == MultiSelectActivity.TYPE_INVOICE) {
                    List<Invoice> list = repo.getInvoiceByCondition(bid, invoiceStatuses(tag), statusMode(tag), today, false, "", false, null, 0, Long.MAX_VALUE);
                    // The last argument marks the list as invoices (0), estimates or quotes (1),
                    // or items (2).
                    activity.runOnUiThread(new MultiSelectUpdateTask(activity, id, list, 0));
                } else if (activity.type == MultiSelectActivity.TYPE_ESTIMATE || activity.type == MultiSelectActivity.TYPE_QUOTE) {
                    // Estimates and quotes take their statuses from ClientDetailActivity but their
                    // due-date mode from statusMode, as invoices do.
                    int[] statuses = ClientDetailActivity.documentTypesFor(tag);
                    List<Estimate> list = activity.type == MultiSelectActivity.TYPE_QUOTE
                            ? repo.getQuoteByCondition(bid, statuses, statusMode(tag), today, false, "", false, "", false, "", 0, Long.MAX_VALUE)
                            : repo.getEstimateByCondition(bid, statuses, statusMode(tag), today, false, "", false, null, 0, Long.MAX_VALUE);
                    activity.runOnUiThread(new MultiSelectUpdateTask(activity, id, list, 1));
                } else if (activity.type == MultiSelectActivity.TYPE_CLIENT) {
                    CurrencyData currency = new CurrencyData();
                    HashMap<String, CountRate> stats = clientStats(repo, bid, today, currency);
                    List<Client> clients = repo.getAllClient(bid, 0);
                    activity.runOnUiThread(new ActivityUpdateTask(activity, id, clients, stats, currency));
                } else {
                    // Any other type loads the items, with no status filter.
                    activity.runOnUiThread(new MultiSelectUpdateTask(activity, id, repo.getAllItems(bid, 0), 2));
                }
                break;
            }
            case 4: {
                EstimateFragment fragment = ((EstimateLoadTask) owner).fragment;
                int tag = fragment.itemCount + 1;
                // An empty keyword, a null tag or a null value turns that filter off, and an end
                // time of 0 means no upper bound, so Long.MAX_VALUE is passed instead.
                List<Estimate> list = repo.getEstimateByCondition(bid, ClientDetailActivity.documentTypesFor(tag), statusMode(tag), today,
                        !TextUtils.isEmpty(fragment.searchKeyword), fragment.searchKeyword, fragment.selectedTag != null, fragment.selectedTag,
                        fragment.filterValue != null, fragment.filterValue, fragment.filterStartTime, fragment.filterEndTime == 0 ? Long.MAX_VALUE : fragment.filterEndTime);
                InvoiceManager.getInstance().markEstimateNamesUsed(list, false);
                // The list is grouped by month before posting; 11 marks the result for the
                // estimate tab, as 12 does for invoices below.
                App.instance.mainHandler.post(new android.support.v4.os.d_2(fragment, id, InvoiceManager.groupEstimatesByMonth(list), 11));
                break;
            }
            // Kind 5 and any unlisted kind load the invoice tab.
            default: {
                InvoiceFragment fragment = ((InvoiceTaskRunner) owner).fragment;
                int tag = fragment.statusIndex + 1;
                List<Invoice> list = repo.getInvoiceByCondition(bid, invoiceStatuses(tag), statusMode(tag), today,
                        !TextUtils.isEmpty(fragment.keyword), fragment.keyword, fragment.filterName != null, fragment.filterName,
                        fragment.filterValue != null, fragment.filterValue, fragment.filterDateFrom, fragment.filterDateTo == 0 ? Long.MAX_VALUE : fragment.filterDateTo);
                InvoiceManager.getInstance().markInvoiceNamesUsed(list);
                App.instance.mainHandler.post(new android.support.v4.os.d_2(fragment, id, InvoiceManager.groupInvoicesByMonth(list), 12));
                break;
            }
        }
    }

    /** Status tags: 2 unpaid, 3 partly paid, 4 overdue, 5 paid, anything else all. */
    public static int[] invoiceStatuses(int tag) {
        // Read together with statusMode: tag 2 is status 1 not yet overdue, and tag 4 is statuses
        // 1 and 3 overdue. So an overdue unpaid invoice shows under tag 4 but not under tag 2,
        // while tag 3 keeps partly paid ones whatever their due date.
        switch (tag) {
            case 2:
                return new int[]{1};
            case 3:
                return new int[]{3};
            case 4:
                return new int[]{1, 3};
            case 5:
                return new int[]{2};
            default:
                return new int[]{1, 2, 3};
        }
    }

    /** Due-date mode of the tag: 1 not yet overdue, 2 overdue, 0 any. */
    public static int statusMode(int tag) {
        // Example: tag 2 gives 1, tag 4 gives 2, and tags 1, 3 and 5 give 0.
        return tag == 2 ? 1 : tag == 4 ? 2 : 0;
    }
}
