/*
 * Handles the two actions of a client's pop-up menu. The first opens the client editor for this
 * client, and the second deletes it; both go through the activity held by the given
 * SearchInvoiceRef.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import analytics.Analytics;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.view.ItemAndClientPopMoreView;
import analytics.Analytics;

import java.util.ArrayList;

public final class ClientActionListener implements ItemAndClientPopMoreView.ActionClickListener {
    public final SearchInvoiceRef parent;
    public final Client client;

    public ClientActionListener(SearchInvoiceRef searchInvoiceRef, Client client) {
        super();
        this.parent = searchInvoiceRef;
        this.client = client;
    }

    @Override // com.cyveria.invoice.view.ItemAndClientPopMoreView.ActionClickListener
    public final void onAction1() {
        // Stores this client as the one being edited and clears the manager's current client, both
        // before the editor activity starts.
        InvoiceManager.getInstance().setEditClient(this.client);
        InvoiceManager.getInstance().setClient(null);
        SearchInvoiceRef ref = this.parent;
        Intent intent = new Intent(ref.activity, (Class<?>) InputClientInfoActivity.class);
        intent.putExtra("from", "manage");
        ref.activity.startActivityForResult(intent, 5);
    }

    @Override // com.cyveria.invoice.view.ItemAndClientPopMoreView.ActionClickListener
    public final void onAction2() {
        Analytics holder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("main_client_tab_more_delete");
        // deleteClient takes a list, so the single client is wrapped in a one-element list.
        ArrayList<Client> arrayList = new ArrayList<>();
        arrayList.add(this.client);
        this.parent.activity.deleteClient(arrayList);
    }
}
