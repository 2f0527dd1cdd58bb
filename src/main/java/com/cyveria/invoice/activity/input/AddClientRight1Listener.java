/*
 * Toolbar right-button handler for the add-client screen: logs a search event, then opens the
 * search activity tagged as coming from this screen.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.activity.SearchInvoiceActivity;
import com.cyveria.invoice.view.ToolbarView;

public final class AddClientRight1Listener implements ToolbarView.OnToolbarRight1Click {
    public final InputAddClientActivity activity;

    public AddClientRight1Listener(InputAddClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRight1Clicked(View view) {
        InputAddClientActivity activity = this.activity;
        activity.getEventLogger().logEvent("invoice_create_client_search");
        Intent searchIntent = new Intent(activity, SearchInvoiceActivity.class);
        searchIntent.putExtra("from", "addClient");
        // Started for a result under request code 24, so the activity's result handling must
        // recognise that code.
        activity.startActivityForResult(searchIntent, 24);
    }
}
