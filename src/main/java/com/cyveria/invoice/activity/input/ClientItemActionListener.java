/*
 * Handles the three actions of a client row's more-menu on the add-client screen. The first two
 * both record the row's position, store the client as the one being edited in InvoiceManager and
 * open InputClientInfoActivity for a result. They differ only in the from extra, and only the
 * first logs an edit event. The third deletes just this client.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.view.AddItemAndClientPopMoreView;

import java.util.ArrayList;

public final class ClientItemActionListener implements AddItemAndClientPopMoreView.ActionClickListener {
    public final Client client;
    public final ClientSelectCallback owner;
    public final int position;

    public ClientItemActionListener(ClientSelectCallback owner, int position, Client client) {
        this.owner = owner;
        this.position = position;
        this.client = client;
    }

    @Override
    public void onAction1() {
        ClientSelectCallback owner = this.owner;
        owner.activity.selectedIndex = position;
        InvoiceManager.getInstance().setEditClient(this.client);
        Client currentClient = InvoiceManager.getInstance().getClient();
        InputAddClientActivity addClientActivity = owner.activity;
        Intent intent = new Intent(addClientActivity, InputClientInfoActivity.class);
        // The from extra is set only when the add-client screen was opened from input.
        if (owner.activity.fromInput) {
            intent.putExtra("from", "input");
        }
        // Request code 4 means the row is the invoice's current client, matched by create time; 5
        // covers any other client, including when the invoice has none yet.
        if (currentClient == null || this.client.getCreateTime() != currentClient.getCreateTime()) {
            owner.activity.startActivityForResult(intent, 5);
        } else {
            owner.activity.startActivityForResult(intent, 4);
        }
        owner.activity.getEventLogger().logEvent("invoice_create_client_edit");
    }

    @Override
    public void onAction2() {
        ClientSelectCallback owner = this.owner;
        owner.activity.selectedIndex = position;
        InvoiceManager.getInstance().setEditClient(this.client);
        Client currentClient = InvoiceManager.getInstance().getClient();
        InputAddClientActivity addClientActivity = owner.activity;
        Intent intent = new Intent(addClientActivity, InputClientInfoActivity.class);
        if (owner.activity.fromInput) {
            intent.putExtra("from", "input_show");
        }
        if (currentClient == null || this.client.getCreateTime() != currentClient.getCreateTime()) {
            owner.activity.startActivityForResult(intent, 5);
        } else {
            owner.activity.startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onAction3() {
        ArrayList<Client> deleteClients = new ArrayList<>();
        deleteClients.add(this.client);
        // A one-element list is built because delete takes a list.
        owner.activity.delete(deleteClients);
    }
}
