/*
 * Marks a set of clients, saves them and refreshes the client list in two phases, chosen by mode.
 * Mode 0 sets each client's status to -1 and writes it through the repository, blocking until each
 * write ends. It then reloads every client of the primary business, updates the cached client
 * count and posts a mode-1 copy to the ClientActivity's UI thread. Mode 1 leaves check mode and
 * gives the reloaded list to the adapter.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.ToolbarMode;
import app.invoice.dao.DelegateHolder;

import java.util.List;

public final class ClientLoadRunnable implements Runnable {
    public final int mode;
    public final androidx.work.impl.model.u_2 owner;
    public final List clients;

    public ClientLoadRunnable(androidx.work.impl.model.u_2 owner, List clients, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.clients = clients;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                androidx.work.impl.model.u_2 owner = this.owner;
                // Each write is awaited with blockingGet before the next starts, so the reload
                // below sees all of them.
                for (int i = 0; i < clients.size(); i++) {
                    Client client = (Client) this.clients.get(i);
                    client.setStatus(-1);
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceClient(client).blockingGet();
                }
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                // The reload is keyed by the primary business's creation time; the list passed in
                // is not reused for display.
                List<Client> clients = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllClient(business.getCreateTime());
                InvoiceManager.getInstance().clientCount = clients.size();
                // Same owner, new list and mode 1, so the adapter update runs as the UI half of
                // this class.
                ClientLoadRunnable uiUpdate = new ClientLoadRunnable(owner, clients, 1);
                ((ClientActivity) owner.o).runOnUiThread(uiUpdate);
                break;
            }
            default:
                ClientActivity clientActivity = (ClientActivity) this.owner.o;
                // When no adapter exists yet, the reloaded list is dropped and the toolbar keeps
                // its mode.
                if (clientActivity.adapter != null) {
                    clientActivity.setToolbarMode(ToolbarMode.TYPE_NORMAL);
                    clientActivity.adapter.setSelectionMode(false);
                    clientActivity.adapter.setClients(this.clients);
                }
        }
    }
}
