/*
 * Deletes a single client when the delete entry of a client's popup menu is tapped. It logs an
 * analytics event, wraps the client in a one-element list and passes that list to the owning
 * ClientFragment's delete method, reaching the fragment through the ClientListCallback that built
 * this listener.
 */
package com.cyveria.invoice.fragment;

import analytics.Analytics;
import analytics.Analytics;

import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import java.util.ArrayList;

public final class ClientDeleteClickListener implements CommonActionPopupWindow.OnActionClickListener {

    public final ClientListCallback owner;
    public final Client          client;

    public ClientDeleteClickListener(ClientListCallback owner, Client client) {
        this.owner = owner;
        this.client = client;
    }

    @Override
    public void onClick(CommonActionPopupWindow.ActionItem actionItem, int index) {
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_client_tab_more_delete");
        ArrayList<Client> list = new ArrayList<>();
        list.add(client);
        owner.fragment.delete(list);
    }
}
