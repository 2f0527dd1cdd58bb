/*
 * Runs one of four steps for the quote list screen, picked by mode. Mode 1 loads quotes from the
 * repository, using the primary business's creation time as the start time, and marks their names
 * as used. It also saves one creation time to the preferences and posts a UI task for each quote
 * whose status is 0. Mode 0 sets the empty state from the adapter's item count, mode 2 restyles a
 * toolbar button, and any other mode turns off filtering, schedules a refresh and reloads the
 * quotes.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.view.EmptyLayout;

import app.invoice.dao.DelegateHolder;
import de.AppPreferences;
import app.invoice.ui.EstimateListAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;

public final class QuoteLoadTask implements Runnable {

    public final QuoteActivity activity;
    public final int mode;

    public QuoteLoadTask(QuoteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final QuoteActivity ac = activity;
        switch (mode) {
            case 0:
                EstimateListAdapter quoteAdapter = ac.quoteAdapter;
                if (quoteAdapter != null) {
                    // STATUS_CONTENT means the list has items and STATUS_LOADING means it is empty.
                    // Nothing happens before the adapter exists.
                    if (quoteAdapter.items.size() != 0) {
                        ac.updateEmptyStatus(EmptyLayout.STATUS_CONTENT);
                    } else {
                        ac.updateEmptyStatus(EmptyLayout.STATUS_LOADING);
                    }
                }
                return;
            case 1:
                ac.getClass();
                long startTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
                List<Estimate> items = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllQuote(startTime);
                InvoiceManager.getInstance().markEstimateNamesUsed(items, true);
                for (int i = 0; i < items.size(); i++) {
                    Estimate est = items.get(i);
                    // Index 3 is the fourth quote in the returned order. With 5 quotes the fourth
                    // quote's time is saved; with 3 or fewer, nothing is written.
                    if (i == 3) {
                        // Stores the creation time of the fourth quote in the preferences
                        AppPreferences preferences = App.instance.userPrefs;
                        long createTime = est.getCreateTime();
                        preferences.getClass();
                        preferences.setEstimateOvertime(createTime);
                    }
                    if (est.getStatus() == 0) {
                        // UI work for a status-0 quote is posted through runOnUiThread rather than
                        // done in the loop, one task per matching quote.
                        ac.runOnUiThread(new androidx.appcompat.app.w_2(12, ac, est));
                    }
                }
                return;
            case 2:
                ac.toolbar.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
                return;
            default:
                ac.setFiltering(false);
                ac.scheduleRefresh();
                ac.loadQuotes();
                return;
        }
    }
}
