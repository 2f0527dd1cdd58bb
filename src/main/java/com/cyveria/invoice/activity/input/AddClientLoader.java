/*
 * Runnable with two behaviours chosen by mode: mode 0 hands the activity's refresh task to the
 * app's background runner, and any other mode builds the client list for the add-client screen.
 * That list comes from the repository, either every client in the activity's sort order or only
 * those matching the search keyword. It is then reordered around the client named on the intent's
 * invoice and passed, with a selected index, to a runnable queued through runOnUiThread.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import app.invoice.dao.DelegateHolder;

import intents.InvoiceIntentHelper;

import java.util.List;

public final class AddClientLoader implements Runnable {
    /**
     * 0 selects the background refresh; every other value runs the list-building branch.
     */
    public final int mode;
    public final InputAddClientActivity activity;

    public AddClientLoader(InputAddClientActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                App.instance.runInBackground(activity.refreshTask);
                break;
            default:
                InputAddClientActivity activity = this.activity;
                String keyword = activity.searchKeyword;
                // Falls back to an empty Invoice when the intent carries none, so the matching
                // below finds no client name.
                Invoice invoice = InvoiceIntentHelper.getInvoice(activity.getIntent());
                if (invoice == null) {
                    invoice = new Invoice();
                }
                List<Client> clients;
                // A null or empty keyword loads every client, and only that unfiltered load
                // updates the shared client count, so a search never overwrites the total.
                if (TextUtils.isEmpty(keyword)) {
                    clients = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllClient(activity.invoiceCreateTime,
                            activity.sortMode);
                    InvoiceManager.getInstance().clientCount = clients.size();
                } else {
                    clients = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getClientByKey(activity.invoiceCreateTime, keyword);
                }
                Client client = new Client();
                // Without a client name on the invoice there is nothing to match
                boolean noClientName = invoice.getClientName() == null
                        || invoice.getClientName().isEmpty();
                boolean flag = false;
                // The returned list must support remove and add at index 0, because the chosen
                // client is moved or inserted at the front.
                for (int i = 0; i < clients.size(); i++) {
                    Client temp = clients.get(i);
                    // A stored client matches only when all eight client fields equal the
                    // invoice's, with TextUtils.equals treating two nulls as equal; the first such
                    // match wins.
                    if (!noClientName
                            && TextUtils.equals(temp.getName(), invoice.getClientName())
                            && TextUtils.equals(temp.getEmail(), invoice.getClientEmail())
                            && TextUtils.equals(temp.getPhone(), invoice.getClientPhone())
                            && TextUtils.equals(temp.getAddressLine1(), invoice.getClientAddressLine1())
                            && TextUtils.equals(temp.getAddressLine2(), invoice.getClientAddressLine2())
                            && TextUtils.equals(temp.getShippingLine1(), invoice.getClientShippingLine1())
                            && TextUtils.equals(temp.getShippingLine2(), invoice.getClientShippingLine2())
                            && TextUtils.equals(temp.getDetail(), invoice.getClientDetail())) {
                        client.copy(temp);
                        // Removing and then breaking at once means the index shift after removal
                        // never skips an element.
                        clients.remove(i);
                        flag = true;
                        break;
                    }
                }
                // -1 means no row is preselected. For example, a match found at position 3 is
                // copied into a new Client, removed there and reinserted at 0, so the result is
                // index 0.
                int selectedIndex = -1;
                if (flag) {
                    clients.add(0, client);
                    selectedIndex = 0;
                } else if (invoice.getClientName() != null && !invoice.getClientName().isEmpty() && !activity.clientDeleted) {
                    Client newClient = new Client();
                    newClient.setName(invoice.getClientName());
                    newClient.setEmail(invoice.getClientEmail());
                    newClient.setPhone(invoice.getClientPhone());
                    newClient.setAddressLine1(invoice.getClientAddressLine1());
                    newClient.setAddressLine2(invoice.getClientAddressLine2());
                    newClient.setShippingLine1(invoice.getClientShippingLine1());
                    newClient.setShippingLine2(invoice.getClientShippingLine2());
                    newClient.setDetail(invoice.getClientDetail());
                    clients.add(0, newClient);
                    selectedIndex = 0;
                }
                int result = selectedIndex;
                List<Client> resultClients = clients;
                // The index and list are passed, with this loader and the constant 6, into a
                // runnable queued through runOnUiThread.
                activity.runOnUiThread(new android.support.v4.os.d_2(this, result, resultClients, 6));
                break;
        }
    }
}
