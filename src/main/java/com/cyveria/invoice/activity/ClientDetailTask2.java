/*
 * Runs one of two actions on a ClientDetailActivity, chosen by taskType: 0 reloads the client
 * summary, and any other value selects the first status filter tab and then refreshes the filter
 * tab styles.
 */
package com.cyveria.invoice.activity;

import com.google.android.material.tabs.TabLayout;

public final class ClientDetailTask2 implements Runnable {
    public final ClientDetailActivity clientActivity;
    public final int taskType;

    public ClientDetailTask2(ClientDetailActivity clientDetailActivity, int i) {
        this.taskType = i;
        this.clientActivity = clientDetailActivity;
    }

    @Override
    public final void run() {
        ClientDetailActivity clientDetailActivity = this.clientActivity;
        switch (this.taskType) {
            case 0:
                clientDetailActivity.loadClientSummary();
                return;
            default:
                // Switch back to the first tab before refreshing
                TabLayout.Tab tabAt = clientDetailActivity.statusFilterTabs.getTabAt(0);
                // getTabAt gives null when there is no tab at index 0, so the select is skipped
                // but the styles are still refreshed.
                if (tabAt != null) {
                    tabAt.select();
                }
                clientDetailActivity.updateStatusFilterStyles();
                return;
        }
    }
}
