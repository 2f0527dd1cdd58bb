/*
 * Callback contract for a client list: plain and long clicks, selection with its row position, and
 * position changes.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.model.Client;

/**
 * Callbacks from a client list.
 */
public interface ClientClickCallback {
    void onClientClick(View view, Client client, int position);
    void onClientLongClick(Client client);
    void onClientSelected(Client client, int position);
    void onPositionChanged(int newPosition);
}
