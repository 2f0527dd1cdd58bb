/*
 * Opens the search screen when the first right button on the add-items toolbar is pressed, logging
 * an analytics event first.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.activity.SearchInvoiceActivity;
import com.cyveria.invoice.view.ToolbarView;

public final class InputAddItemsSearchListener implements ToolbarView.OnToolbarRight1Click {
    public final InputAddItemsActivity activity;

    public InputAddItemsSearchListener(final InputAddItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight1Clicked(final View view) {
        this.activity.createDocumentParams().logEvent("invoice_create_items_search");
        final Intent intent = new Intent(this.activity, SearchInvoiceActivity.class);
        // The "from" extra marks the launch origin as "addItems". The result comes back to the
        // activity under request code 8.
        intent.putExtra("from", "addItems");
        this.activity.startActivityForResult(intent, 8);
    }
}
