/*
 * Handles the client detail page's actions. A popup menu choice either asks to delete the client
 * or opens the client editor. A confirmed delete queues a background task and closes the page. A
 * start callback opens a new invoice with this client filled in. One class implements all three
 * callback interfaces, and the delete path chains two instances: the delete choice shows a confirm
 * dialog whose callback is a new instance of this class.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import analytics.Analytics;
import app.tasks.BackgroundTask;
import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * The kind value matters only in onClick, where 0 means delete and any other value means edit.
 * onStart and onTextSelected ignore kind and act on the activity's current client.
 */
public final class ClientDetailActionListener implements CommonActionPopupWindow.OnActionClickListener, TextCallback, StartListener {
    public final ClientDetailActivity activity;
    public final int kind;

    public ClientDetailActionListener(ClientDetailActivity clientDetailActivity, int i) {
        this.kind = i;
        this.activity = clientDetailActivity;
    }

    @Override // com.cyveria.invoice.view.CommonActionPopupWindow.OnActionClickListener
    public void onClick(CommonActionPopupWindow.ActionItem actionItem, int i) {
        // Only kind 0 takes the delete path; every other kind value falls through to the edit
        // branch.
        switch (this.kind) {
            case 0:
                String str = ClientDetailActivity.EXTRA_CLIENT_NAME;
                ClientDetailActivity clientDetailActivity = this.activity;
                clientDetailActivity.getClass();
                Analytics analyticsHolder = Analytics.instance;
                Analytics.getInstance().logEvent("client_page_more_delete");
                // The event is logged even when no client is loaded, but the dialog appears only
                // if there is a client to delete.
                if (clientDetailActivity.client != null) {
                    // The dialog's callback is a fresh instance with kind 1; its onTextSelected
                    // does the actual deletion.
                    DialogUtils.showConfirmDialog(clientDetailActivity, R.string.delete_client_title, R.string.global_delete, new ClientDetailActionListener(clientDetailActivity, 1));
                    return;
                }
                return;
            default:
                String str2 = ClientDetailActivity.EXTRA_CLIENT_NAME;
                ClientDetailActivity clientDetailActivity2 = this.activity;
                clientDetailActivity2.getClass();
                Analytics analyticsHolder2 = Analytics.instance;
                Analytics.getInstance().logEvent("client_page_more_edit");
                if (clientDetailActivity2.client != null) {
                    // The client to edit goes to the shared InvoiceManager singleton rather than
                    // into the intent. It must be set before the editor starts so the editor can
                    // read it from there.
                    InvoiceManager.getInstance().setEditClient(clientDetailActivity2.client);
                    Intent intent = new Intent(clientDetailActivity2, InputClientInfoActivity.class);
                    intent.putExtra("from", "manage");
                    // The editor's result comes back to this activity with request code 5.
                    clientDetailActivity2.startActivityForResult(intent, 5);
                    return;
                }
                return;
        }
    }

    @Override // com.cyveria.invoice.util.StartListener
    public void onStart() {
        String str = ClientDetailActivity.EXTRA_CLIENT_NAME;
        ClientDetailActivity clientDetailActivity = this.activity;
        clientDetailActivity.getClass();
        // Clears the current invoice and both estimate/quote slots, so the input screen does not
        // open with a document left over from earlier.
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(null, false);
        InvoiceManager.getInstance().setEstimateOrQuote(null, true);
        Intent intent = new Intent(clientDetailActivity, InvoiceInputActivity.class);
        // The client is identified by its creation time. Unlike onClick, this path has no null
        // check, so client must already be set when onStart runs.
        intent.putExtra("prefill_client_id", clientDetailActivity.client.getCreateTime());
        intent.putExtra("from", "client_detail");
        clientDetailActivity.startActivity(intent);
    }

    // Called when the delete dialog is confirmed; the work runs on the app executor.
    @Override // com.cyveria.invoice.util.TextCallback
    public void onTextSelected(String str) {
        String str2 = ClientDetailActivity.EXTRA_CLIENT_NAME;
        ClientDetailActivity clientDetailActivity = this.activity;
        clientDetailActivity.getClass();
        InvoiceManager invoiceManager = InvoiceManager.getInstance();
        Client client = clientDetailActivity.client;
        invoiceManager.getClass();
        App app = App.instance;
        // The repository work runs on the app's executor, off the calling thread. finish() is
        // called at once and does not wait for the task to complete.
        BackgroundTask task = new BackgroundTask(18, client);
        app.executor.execute(task);
        clientDetailActivity.finish();
    }
}
