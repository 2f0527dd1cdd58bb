/*
 * Click listener for the client-info show more/less control: it asks the activity to toggle the
 * extra fields with the given views, then logs which state resulted.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ClientInfoToggleListener implements View.OnClickListener {
    public final View toggleView;
    public final TextView detailText;
    public final ImageView arrowIcon;
    public final InputClientInfoActivity activity;

    public ClientInfoToggleListener(InputClientInfoActivity activity, View toggleView, TextView detailText, ImageView arrowIcon) {
        this.activity = activity;
        this.toggleView = toggleView;
        this.detailText = detailText;
        this.arrowIcon = arrowIcon;
    }

    @Override
    public void onClick(View v) {
        int resId = InputClientInfoActivity.DEFAULT_FLAG;
        InputClientInfoActivity activity = this.activity;
        activity.toggleExtraFields(toggleView, detailText, arrowIcon);
        // Read after the toggle, so the event names the new state: expanded logs show more,
        // collapsed logs show less.
        if (activity.fieldsExpanded) {
            activity.getEventLogger().logEvent("invoice_client_create_show_more_click");
        } else {
            activity.getEventLogger().logEvent("invoice_client_create_show_less_click");
        }
    }
}
