/*
 * Opens the input setting screen from the invoice toolbar's second right button. It hides both red
 * marker views on the toolbar and records in user preferences that the setting marker was shown.
 * It then places the working invoice on the shared invoice manager and starts the setting activity
 * for a result with request code 23.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.view.ToolbarView;
import de.AppPreferences;

public final class InvoiceSettingClickListener implements ToolbarView.OnToolbarRight1Click {

    public final InvoiceInputActivity activity;
    public final ToolbarView toolbar;

    public InvoiceSettingClickListener(InvoiceInputActivity activity, ToolbarView toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public final void onRight1Clicked(View button) {
        ToolbarView toolbar = this.toolbar;
        toolbar.setRedViewRight1Visible(View.GONE);
        toolbar.setRedViewRight2Visible(View.GONE);
        AppPreferences prefs = App.instance.userPrefs;
        prefs.setShowInputSettingRedView(true);
        InvoiceInputActivity activity = this.activity;
        Intent intent = new Intent(activity, InputSettingActivity.class);
        // The working invoice is set on the shared manager before the setting activity starts.
        InvoiceManager.getInstance().setInvoice(activity.workingInvoice);
        activity.startActivityForResult(intent, 23);
        activity.logEvent("invoice_create_setting_click");
    }
}
