/*
 * Loads the quote list for a QuoteActivity, or in mode 0 hands the activity's reloadRunnable to
 * the app's background runner. The loading path copies the search and filter fields from the
 * activity, then queries quotes under the primary business. It marks their names used, groups them
 * by month and posts the grouped list back through runOnUiThread. The fields are read once at the
 * start, so later changes on the activity affect only the next load.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import app.invoice.dao.DelegateHolder;

import java.util.ArrayList;
import java.util.List;

public final class QuoteLoadRunnable implements Runnable{
    public final QuoteActivity activity;
    public final int mode;

    public QuoteLoadRunnable(QuoteActivity activity, int mode) {
        this.mode=mode;
        this.activity=activity;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:

                App.instance.runInBackground(activity.reloadRunnable);
                break;
            default:
                QuoteActivity activity2 = activity;
                String keywordSnapshot = activity2.searchKeyword;
                String idSnapshot = activity2.selectedCustomerId;
                // A null customer id or name switches that filter off instead of matching null.
                boolean filterById = idSnapshot != null;
                String nameSnapshot = activity2.selectedCustomerName;
                boolean filterByName = nameSnapshot != null;
                // Filter positions map as follows: 1 to status 1 with mode 1, 2 to status 2, 3 to
                // status 1 with mode 2, and 4 to status 3. Any other position keeps all three
                // statuses with mode 0.
                int filterPos = activity2.filterPosition;
                long startSnapshot = activity2.startTime;
                long endSnapshot = activity2.endTime;
                long businessCreateTime = InvoiceManager.getInstance()
                        .getPrimaryBusiness().getCreateTime();
                int[] statuses = {1, 2, 3};
                int statusMode = 0;
                if (filterPos == 1) {
                    statuses = new int[]{1};
                    statusMode = 1;
                } else if (filterPos == 2) {
                    statuses = new int[]{2};
                    statusMode = 0;
                } else if (filterPos == 3) {
                    statuses = new int[]{1};
                    statusMode = 2;
                } else if (filterPos == 4) {
                    statuses = new int[]{3};
                    statusMode = 0;
                }
                long todayStart = InvoiceManager.getInstance()
                        .startOfDayMillis(System.currentTimeMillis());
                // An end time of 0 means no upper bound and becomes Long.MAX_VALUE; the start time
                // is passed as it is.
                long endTimeParam = (endSnapshot != 0) ? endSnapshot : Long.MAX_VALUE;
                List<Estimate> quoteList = ((InvoiceRepositoryImpl) (DelegateHolder.getInstance().getRepository())).getQuoteByCondition(
                        businessCreateTime,
                        statuses,
                        statusMode,
                        todayStart,
                        true,
                        keywordSnapshot,
                        filterById,
                        idSnapshot,
                        filterByName,
                        nameSnapshot,
                        startSnapshot,
                        endTimeParam);
                InvoiceManager.getInstance().markEstimateNamesUsed(quoteList, true);
                ArrayList quoteItems =
                        InvoiceManager.getInstance().groupEstimatesByMonth(quoteList);
                activity2.runOnUiThread(new androidx.appcompat.app.w_2(13, this, quoteItems));

        }
    }
}
