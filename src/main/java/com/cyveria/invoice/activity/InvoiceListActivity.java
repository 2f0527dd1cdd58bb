/*
 * Not itself an activity: it wraps a ReportDetailsListActivity and supplies two invoice row
 * actions, a popup of more options and a status picker.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.ProgressListener;
import com.cyveria.invoice.view.HomeListPopMoreView;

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

    /** Opens the status picker for the invoice at position; the pick is saved and the row redrawn. */
    public final void onStatusClick(Invoice invoice, int position) {
        // The current status is converted to a dialog index to use as the starting choice, and the
        // existing partly total is passed as the last argument.
        DialogUtils.instance.showStatusDialog(activity, InvoiceManager.invoiceStatusToIndex(invoice.getStatus()), invoice, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(int index, String partlyTotal) {
                // The picked index is converted back to a status value and passed along with the
                // partly total returned from the dialog.
                ReportDetailsListActivity.updateInvoiceStatus(activity, partlyTotal, InvoiceManager.indexToInvoiceStatus(index), invoice, position);
            }
        }, invoice.getPartlyTotal());
    }
}
