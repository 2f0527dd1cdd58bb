/*
 * Keeps the database work and the screen update in separate branches. The save-and-reload branch
 * blocks on each repository write, while the display branch touches views, which Android requires
 * on the UI thread, so the first branch hands its result to a fresh task through runOnUiThread.
 * Any mode other than 0 takes the display branch. Both branches reach the fragment by casting the
 * holder's object to ClientFragment.
 */
package com.cyveria.invoice.fragment;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.InvoiceRepository;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.ToolbarMode;

import androidx.work.impl.model.c_2;
import app.invoice.dao.DelegateHolder;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;

/**
 * Mode 0 saves the given clients and reloads the client list, then posts mode 1 to the UI thread;
 * mode 1 shows the loaded list in the client fragment.
 */
public final class ClientListTask implements Runnable {

    public ClientListTask(c_2 holder, List<Client> clients, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.clients = clients;
    }

    public final c_2 holder;
    public final int mode;
    public final List<Client> clients;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Set each client's status to -1 and save it, then reload the business's clients.
                for (int i = 0; i < clients.size(); i++) {
                    Client client = clients.get(i);
                    client.setStatus(-1);
                    InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
                    // blockingGet makes this thread wait for each save to finish, so the reload
                    // below runs only after every given client has been written.
                    repo.insertOrReplaceClient(client).blockingGet();
                }
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
                List<Client> list = repo.getAllClient(business.getCreateTime(), ((ClientFragment) holder.o).sortMode);
                // The shared client count is stored before the attachment check, so it changes
                // even when the fragment is detached and the reloaded list is then dropped.
                InvoiceManager.getInstance().clientCount = list.size();
                if (((ClientFragment) holder.o).getActivity() == null) {
                    return;
                }
                ((ClientFragment) holder.o).getActivity().runOnUiThread(new ClientListTask(holder, list, 1));
                return;
            default:
                ClientFragment f = (ClientFragment) holder.o;
                // With no adapter, the toolbar and list stay as they are, but the count label
                // below is still updated.
                if (f.clientAdapter != null) {
                    f.setToolbarMode(ToolbarMode.TYPE_NORMAL);
                    f.clientAdapter.setSelectionMode(false);
                    f.clientAdapter.setClients(clients);
                }
                int count = clients.size();
                if (f.countText != null) {
                    // The count is passed twice, once to choose the plural form and once as the
                    // format argument, so a count of 1 picks the singular string and prints 1.
                    f.countText.setText(f.getResources().getQuantityString(R.plurals.client_count, count, count));
                }
                return;
        }
    }
}
