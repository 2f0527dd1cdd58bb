/*
 * Runs one of four steps on the estimate fragment, chosen by mode. Mode 0 sets the empty-layout
 * state from the adapter's item count. Mode 1 passes the fragment's refresh request count and this
 * task to App.instance.executeAsync. Mode 2 loads every estimate of the primary business and posts
 * a UI task for each one whose status is 0. Any other mode turns off the filter flag, refreshes
 * the list and reloads estimates.
 */
package com.cyveria.invoice.fragment;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.view.EmptyLayout;

import app.invoice.dao.DelegateHolder;
import de.AppPreferences;

import java.util.List;

public final class EstimateLoadTask implements Runnable {

    public final int mode;
    public final EstimateFragment fragment;

    public EstimateLoadTask(EstimateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                EstimateFragment estimateFragment = this.fragment;
                if (estimateFragment.invoiceAdapter != null) {
                    // STATUS_CONTENT is used when the adapter has items, STATUS_LOADING when it is empty;
                    // with no adapter the state is left unchanged.
                    if (estimateFragment.invoiceAdapter.items.size() != 0) {
                        EstimateFragment.updateEmptyState(estimateFragment, EmptyLayout.STATUS_CONTENT);
                    } else {
                        EstimateFragment.updateEmptyState(estimateFragment, EmptyLayout.STATUS_LOADING);
                    }
                }
                return;
            }
            case 1: {
                EstimateFragment estimateFragment = this.fragment;
                // The count is copied as an int when this case runs, so later changes to
                // refreshRequests are not seen by the submitted work.
                int refreshRequests = estimateFragment.refreshRequests;
                App.instance.executeAsync(new com.google.android.material.sidesheet.f(refreshRequests, 4, this));
                return;
            }
            case 2: {
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                InvoiceRepositoryImpl repository = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
                List<Estimate> estimates = repository.getAllEstimate(business.getCreateTime());
                InvoiceManager.getInstance().markEstimateNamesUsed(estimates, false);
                // The loop index also serves as the position check, so only a list of four or more
                // estimates writes the preference; a list of three leaves it unchanged.
                int i = 0;
                while (i < estimates.size()) {
                    Estimate estimate = estimates.get(i);
                    if (i == 3) {
                        // Stores the creation time of the estimate at index 3.
                        AppPreferences userPrefs = App.instance.userPrefs;
                        userPrefs.setEstimateOvertime(estimate.getCreateTime());
                    }

                    EstimateFragment estimateFragment = this.fragment;
                    // The activity is checked for each estimate, so if the fragment detaches
                    // partway through, the remaining status-0 estimates are skipped.
                    if (estimate.getStatus() == 0 && estimateFragment.getActivity() != null) {
                        estimateFragment.getActivity().runOnUiThread(new ExportResultRunnable(0, estimateFragment, estimate));
                    }

                    ++i;
                }

                return;
            }
            default: {
                EstimateFragment estimateFragment = this.fragment;
                // The default branch covers mode 3 and every larger or negative mode; the filter
                // is switched off before the list refresh and the estimate reload.
                estimateFragment.setFilterActive(false);
                estimateFragment.refreshInvoiceList();
                estimateFragment.loadEstimates();
            }
        }
    }
}
