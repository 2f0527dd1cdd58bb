/*
 * Handles a tap on an action in the client more-actions popup by opening the client editor. It
 * logs an analytics event, makes this client the one being edited, clears the current client, and
 * starts InputClientInfoActivity with from=manage.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import analytics.Analytics;

public final class ClientMoreActionListener implements CommonActionPopupWindow.OnActionClickListener {

    public final ClientListCallback callback;
    public final Client client;

    @Override
    public final void onClick(CommonActionPopupWindow.ActionItem actionItem, int n) {
        Analytics.getInstance().logEvent("main_client_tab_more_edit");
        Fragment fragment = this.callback.fragment;
        // When the fragment is detached, only the analytics event happens; otherwise the editor's
        // result comes back to the fragment with request code 5.
        if (fragment.getActivity() != null) {
            InvoiceManager.getInstance().setEditClient(this.client);
            InvoiceManager.getInstance().setClient(null);
            Intent intent = new Intent(fragment.getActivity(), InputClientInfoActivity.class);
            intent.putExtra("from", "manage");
            fragment.startActivityForResult(intent, 5);
        }
    }

    public ClientMoreActionListener(ClientListCallback clientListCallback, Client client, int n) {
        this.callback = clientListCallback;
        this.client = client;
    }
}
