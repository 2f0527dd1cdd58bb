/*
 * Turns the selected tax tab into a mode on the invoice activity. UK invoices use switchUkMode and
 * all others use switchIndiaMode, each with its own position mapping.
 */
package com.cyveria.invoice.activity.input;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab selection listener for the invoice tax mode tabs.
 */
public final class InvoiceTabListener implements TabLayout.OnTabSelectedListener {
    public final InvoiceInputActivity activity;

    public InvoiceTabListener(InvoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        InvoiceInputActivity a = this.activity;
        // Tab colors update on every selection. isTabsUpdating then stops the mode switch, so tab
        // changes made while that flag is set leave the mode alone.
        a.updateTabColors();
        if (a.isTabsUpdating) {
            return;
        }
        if (a.isUkCountry()) {
            int position = tab.getPosition();
            // For the UK, the first tab gives mode 4 and any other tab gives mode 0.
            int mode = (position == 0) ? 4 : 0;
            a.switchUkMode(mode);
        } else {
            int position = tab.getPosition();
            // Otherwise, tab 0 gives mode 1, tab 1 gives mode 2, and any later tab gives mode 3.
            if (position == 0) {
                a.switchIndiaMode(1);
            } else if (position == 1) {
                a.switchIndiaMode(2);
            } else {
                a.switchIndiaMode(3);
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // No-op
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab reapplies the UK mode without checking isTabsUpdating. For other
        // countries, reselection does nothing.
        InvoiceInputActivity a = this.activity;
        if (a.isUkCountry()) {
            int position = tab.getPosition();
            int mode = (position == 0) ? 4 : 0;
            a.switchUkMode(mode);
        }
    }
}
