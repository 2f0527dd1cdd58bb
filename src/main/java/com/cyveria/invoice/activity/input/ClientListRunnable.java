/*
 * Reloads the add-client list in two stages that share this class. Type 0 marks each given client
 * with status -1 and saves it with a blocking repository call. It then reads the full client list
 * for the primary business and hands it to the UI thread through runOnUiThread. Any other type
 * refills the add-client adapter with that list, resets the selection and empty state, clears
 * InvoiceManager's current client and updates the footer count.
 */
package com.cyveria.invoice.activity.input;

import android.widget.TextView;

import app.invoice.ui.MultiListAdapter;
import app.invoice.dao.DelegateHolder;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.EmptyLayout;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public final class ClientListRunnable implements Runnable {
    public final int type;
    public final androidx.work.impl.model.e_2 owner;
    /**
     * A raw List whose elements are cast to Client in case 0.
     */
    public final List clients;

    public ClientListRunnable(final androidx.work.impl.model.e_2 activity, final List clientList, final int type) {
        this.type = type;
        this.owner = activity;
        this.clients = clientList;
    }

    @Override
    public final void run() {
        final List clients = this.clients;
        final androidx.work.impl.model.e_2 activity = this.owner;
        switch (this.type) {
            default: {
                // activity.o is cast to InputAddClientActivity without a check, so anything else
                // held there throws ClassCastException.
                final InputAddClientActivity addClientActivity = (InputAddClientActivity)activity.o;
                // The list refresh is skipped while the adapter is null, but the footer below is
                // still updated.
                if (addClientActivity.clientAdapter != null) {
                    addClientActivity.setToolbarMode(ToolbarMode.TYPE_NORMAL);
                    // STATUS_CONTENT is shown first and replaced by STATUS_EMPTY only when the
                    // reloaded list is empty.
                    addClientActivity.updateEmptyState(EmptyLayout.STATUS_CONTENT);
                    final MultiListAdapter clientAdapter = addClientActivity.clientAdapter;
                    // The adapter's own items list is refilled in place. Clearing it before addAll
                    // keeps the entries from doubling on repeated reloads.
                    final ArrayList items = (ArrayList)clientAdapter.items;
                    items.clear();
                    items.addAll(clients);
                    clientAdapter.notifyDataSetChanged();
                    // Selection is reset to -1 so no old index points into the replaced list.
                    addClientActivity.clientAdapter.selectedPosition = -1;
                    if (clients.size() == 0) {
                        addClientActivity.updateEmptyState(EmptyLayout.STATUS_EMPTY);
                    }
                    // The current client is cleared and the result is set to RESULT_OK (-1) even
                    // though no client was picked.
                    InvoiceManager.getInstance().setClient(null);
                    addClientActivity.setResult(-1);
                }
                final int size = clients.size();
                final TextView footerView = addClientActivity.footerView;
                if (footerView != null) {
                    // size selects the plural form of client_count and also fills its format
                    // argument.
                    footerView.setText(addClientActivity.getResources().getQuantityString(R.plurals.client_count, size, Integer.valueOf(size)));
                }
                return;
            }
            case 0: {
                for (int i = 0; i < clients.size(); ++i) {
                    final Client client = (Client)clients.get(i);
                    // Each client gets status -1 before its blocking save, so every write finishes
                    // before the list is read again below.
                    client.setStatus(-1);
                    ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceClient(client).blockingGet();
                }
                // Reads all clients for the primary business's create time, and caches the count
                // on InvoiceManager.
                final List<Client> allClient = ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).getAllClient(InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime());
                InvoiceManager.getInstance().clientCount = allClient.size();
                ((InputAddClientActivity)activity.o).runOnUiThread(new ClientListRunnable(activity, allClient, 1));
                return;
            }
        }
    }
}
