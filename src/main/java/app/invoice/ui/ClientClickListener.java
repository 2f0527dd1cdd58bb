/*
 * Handles taps on a client row of a MultiListAdapter, and which constructor is used fixes the
 * mode. Mode 0 keeps a single selected position on the adapter and passes the chosen client, or
 * null on deselect, to the ClientSelectCallback stored in extraData. Mode 1 opens a popup menu
 * anchored to the tapped view. Both do nothing when extraData is null.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.activity.input.ClientItemActionListener;
import com.cyveria.invoice.activity.input.ClientSelectCallback;
import com.cyveria.invoice.activity.input.InputAddClientActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.view.AddItemAndClientPopMoreView;

// Click handler for MultiListAdapter items: mode 0 toggles the selected client,
// mode 1 opens the item's action menu.
public final class ClientClickListener implements View.OnClickListener {

    public final MultiListAdapter owner;
    public final int position;
    public final Client client;
    public final int mode;

    public ClientClickListener(MultiListAdapter owner, int position, Client client) {
        this.mode = 0;
        this.owner = owner;
        this.position = position;
        this.client = client;
    }

    /**
     * Swapping client and position in the argument list is the only thing that picks mode 1.
     */
    public ClientClickListener(MultiListAdapter owner, Client client, int position) {
        this.mode = 1;
        this.owner = owner;
        this.client = client;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                {
                    MultiListAdapter adapter = this.owner;
                    if ((ClientSelectCallback) adapter.extraData != null) {
                        // Tapping the row that is already selected clears the selection to -1,
                        // e.g. a second tap on position 3.
                        if (adapter.selectedPosition == this.position) {
                            adapter.selectedPosition = -1;
                            // Rebinding every row lets the previously selected row redraw with the
                            // new selectedPosition.
                            adapter.notifyDataSetChanged();
                            ((ClientSelectCallback) adapter.extraData).onClientChosen(null);
                        } else {
                            adapter.selectedPosition = this.position;
                            adapter.notifyDataSetChanged();
                            ((ClientSelectCallback) adapter.extraData).onClientChosen(this.client);
                        }
                    }
                    return;
                }
            default:
                {
                    ClientSelectCallback callback = (ClientSelectCallback) this.owner.extraData;
                    if (callback != null) {
                        Client client = this.client;
                        InputAddClientActivity host = callback.activity;
                        // Set on the host before the popup is built, deletion is allowed only for
                        // clients whose create time is 0.
                        host.deleteEnabled = client.getCreateTime() == 0;
                        AddItemAndClientPopMoreView popMore = new AddItemAndClientPopMoreView(host);
                        popMore.setOnActionClickListener(new ClientItemActionListener(callback, this.position, client));
                        popMore.show(v);
                    }
                    return;
                }
        }
    }
}
