/*
 * Handles a client being chosen on the add-client screen. It stores the client as InvoiceManager's
 * current client, sets RESULT_OK, and closes the screen when the client is not null.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Client;

public final class ClientSelectCallback {
    public final InputAddClientActivity activity;

    public ClientSelectCallback(final InputAddClientActivity activity) {
        this.activity = activity;
    }

    public final void onClientChosen(final Client client) {
        // Delete is enabled only for a non-null client whose create time is 0.
        final boolean deleteEnabled = client != null && client.getCreateTime() == 0L;
        final InputAddClientActivity activity = this.activity;
        activity.deleteEnabled = deleteEnabled;
        if (activity.fromInput) {
            activity.createDocumentParams().logEvent("invoice_client_item_click");
        }
        InvoiceManager.getInstance().setClient(client);
        activity.setResult(-1);
        // A null client still sets the result but leaves the screen open.
        if (client != null) {
            activity.finish();
        }
    }
}
