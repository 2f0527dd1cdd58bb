/*
 * Handles clicks on two kinds of invoice-list controls, and the int passed to the constructor
 * chooses the behaviour. Action 0 logs referral-banner events and opens InviteFriendsActivity.
 * Action 1 logs a tab event and creates an invoice. Any other value creates an invoice without
 * logging.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.activity.InviteFriendsActivity;

import analytics.Analytics;
import app.analytics.AppPreferences;
import analytics.Analytics;

public final class BackClickListener implements View.OnClickListener {
    public final int action;
    public final InvoiceFragment fragment;

    public BackClickListener(InvoiceFragment invoiceFragment, int i) {
        this.action = i;
        this.fragment = invoiceFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            InvoiceFragment invoiceFragment = this.fragment;
            invoiceFragment.getClass();
            Analytics analyticsHolder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("refer_pull_banner_click");
            // A stored refer_type of exactly 1 logs the "_a" variant. Any other value, including
            // an unset one, logs "_b".
            if (AppPreferences.getLong("refer_type") == 1L) {
                Analytics.getInstance().logEvent("refer_pull_banner_click_a");
            } else {
                Analytics.getInstance().logEvent("refer_pull_banner_click_b");
            }
            invoiceFragment.startActivity(new Intent(invoiceFragment.getActivity(), InviteFriendsActivity.class));
        } else if (i == 1) {
            // Actions 1 and other values differ only by this analytics event. createInvoice runs
            // first.
            this.fragment.createInvoice();
            Analytics analyticsHolder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("main_invoice_tab_create");
        } else {
            this.fragment.createInvoice();
        }
    }
}
