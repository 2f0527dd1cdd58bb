package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.view.HomeListPopMoreView;

/**
 * Despite its name, this is not an activity: it wraps a ReportDetailsListActivity to show an
 * invoice's more-actions popup.
 */
public final class InvoiceListActivity {

    public final ReportDetailsListActivity activity;

    public InvoiceListActivity(ReportDetailsListActivity activity) {
        this.activity = activity;
    }

    public final void showMorePopup(View anchor, Invoice invoice) {
        // A null invoice name is shown as an empty string.
        String name = invoice.getName() != null ? invoice.getName() : "";
        HomeListPopMoreView moreView = new HomeListPopMoreView(activity, name, true);
        moreView.setOnActionClickListener(new InvoiceMoreActionListener(this, invoice));
        moreView.show(anchor);
    }

}
