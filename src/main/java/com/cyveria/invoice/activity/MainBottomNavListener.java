/*
 * Switches MainActivity to the fragment that matches the tapped bottom-bar tab and logs a tab
 * analytics event. Tabs group_1 to group_5 map to the invoice, estimate, client, item and setting
 * fragments, each shown under its own tag. A tab with any other id is ignored.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import analytics.Analytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.view.BottomBarExt;
import de.AppPreferences;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class MainBottomNavListener implements BottomBarExt.OnNavigationItemSelectedListener {
    public final MainActivity mainActivity;

    public MainBottomNavListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onNavigationItemSelected(View tab) {
        MainActivity activity = this.mainActivity;
        // The ids are compared in order and the first match wins, so each tap switches at most one
        // fragment.
        if (tab.getId() == R.id.group_1) {
            activity.switchFragment(activity.invoiceFragment, "INVOICE-FRAGMENT");
            Analytics.getInstance().logTabEvent("tab_inv_click");
        } else {
            if (tab.getId() == R.id.group_2) {
                activity.switchFragment(activity.estimateFragment, "ESTIMATE-FRAGMENT");
                Analytics.getInstance().logTabEvent("tab_est_click");
            } else {
                if (tab.getId() == R.id.group_3) {
                    activity.switchFragment(activity.clientFragment, "CLIENT-FRAGMENT");
                    Analytics.getInstance().logTabEvent("tab_client_click");
                } else {
                    if (tab.getId() == R.id.group_4) {
                        activity.switchFragment(activity.itemsFragment, "ITEM-FRAGMENT");
                        Analytics.getInstance().logTabEvent("tab_item_click");
                    } else {
                        if (tab.getId() == R.id.group_5) {
                            ((View) activity.bottomBar.getButtonRedList().get(4)).setVisibility(8);
                            AppPreferences preferences = App.instance.userPrefs;
                            preferences.setShowHomeMoreRed(true);
                            activity.switchFragment(activity.settingFragment, "SETTING-FRAGMENT");
                            Analytics.getInstance().logTabEvent("tab_setting_click");
                        }
                    }
                }
            }
        }
    }
}
