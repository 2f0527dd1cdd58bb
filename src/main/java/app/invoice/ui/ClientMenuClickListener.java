/*
 * Handles a tap on a client row action, in one of two modes fixed by the constructor used. The
 * three-argument constructor opens a pop-up action menu anchored at the search activity's anchor
 * view. The four-argument constructor sets the client as the one being edited and starts the
 * client input screen for a result. Both paths reach the activity through the host's host field,
 * viewed as a SearchInvoiceRef, and do nothing when it is null.
 */
package app.invoice.ui;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ClientActionListener;
import com.cyveria.invoice.activity.SearchInvoiceActivity;
import com.cyveria.invoice.activity.SearchInvoiceRef;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.view.ItemAndClientPopMoreView;

public final class ClientMenuClickListener implements View.OnClickListener {

    public final com.google.android.material.internal.j_2 host;
    /**
     * 0 from the three-argument constructor, 1 from the four-argument one. Any non-zero value
     * takes the edit path.
     */
    public final int mode;
    public final Client client;

    public ClientMenuClickListener(com.google.android.material.internal.j_2 host, Client client, int position) {
        mode = 0;
        this.host = host;
        this.client = client;
    }

    public ClientMenuClickListener(com.google.android.material.internal.j_2 host, ItemSelectViewHolder rowHolder, Client client, int position) {
        mode = 1;
        this.host = host;
        this.client = client;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                SearchInvoiceRef ref = (SearchInvoiceRef) host.host;
                if (ref != null) {
                    SearchInvoiceActivity a = ref.activity;

                    ItemAndClientPopMoreView popMoreView = new ItemAndClientPopMoreView(ref.activity, false);
                    // Actions picked in the menu go to a ClientActionListener built from the same
                    // ref and client.
                    popMoreView.setOnActionClickListener(new ClientActionListener(ref, client));
                    popMoreView.show(a.anchorView);
                }
                return;
            default:
                    SearchInvoiceRef editRef = (SearchInvoiceRef) host.host;
                    if (editRef != null) {
                        // The intent carries only the "from" marker. The client itself is placed
                        // in InvoiceManager, as both edit client and current client, before the
                        // activity is started.
                        InvoiceManager.getInstance().setEditClient(client);
                        InvoiceManager.getInstance().setClient(client);
                        Intent intent = new Intent(editRef.activity, InputClientInfoActivity.class);
                        intent.putExtra("from", "manage");
                        // Request code 5 tags this launch, so the activity's onActivityResult can
                        // tell its result apart.
                        editRef.activity.startActivityForResult(intent, 5);
                    }
                }
        }

}
