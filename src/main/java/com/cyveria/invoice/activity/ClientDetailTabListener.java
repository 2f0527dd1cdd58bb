/*
 * Turns tab events on the client detail screen into a status filter value and reloads the client
 * summary. Every select, unselect or reselect first restyles the status filters through the
 * activity. Only a selection also writes filterIndex and calls loadClientSummary, so the filter
 * has to be set before that reload runs.
 */
package com.cyveria.invoice.activity;

import com.google.android.material.tabs.TabLayout;

public final class ClientDetailTabListener implements TabLayout.OnTabSelectedListener {
    public final ClientDetailActivity activity;
    public final int mode;

    public ClientDetailTabListener(ClientDetailActivity clientDetailActivity, int mode) {
        activity = clientDetailActivity;
        this.mode = mode;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        activity.updateStatusFilterStyles();
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ClientDetailActivity clientDetailActivity = activity;
        clientDetailActivity.updateStatusFilterStyles();
        int pos = tab.getPosition();
        // Position 0 keeps filter 1 in every mode. Example: in mode 0, position 1 gives 4 and any
        // position above 3 gives 5. In any other mode, position 2 gives 3.
        int newTab = 1;
        // In mode 0 the tabs after the first follow their own order; otherwise the tab type is position + 1
        if (pos != 0) {
            if (mode == 0) {
                switch (pos) {
                    case 1:
                        newTab = 4;
                        break;
                    case 2:
                        newTab = 2;
                        break;
                    case 3:
                        newTab = 3;
                        break;
                    default:
                        newTab = 5;
                        break;
                }
            } else {
                newTab = 1 + pos;
            }
        }
        // Written before loadClientSummary, so the reload sees the new filter.
        clientDetailActivity.filterIndex = newTab;
        clientDetailActivity.loadClientSummary();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        activity.updateStatusFilterStyles();
    }
}
