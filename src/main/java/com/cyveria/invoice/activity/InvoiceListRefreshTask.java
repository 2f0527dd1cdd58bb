/*
 * Runnable that replaces the export adapter's rows with a prepared list and redraws them. Mode 0
 * does only that; any other mode also hides the progress bar. Each step is skipped when its
 * adapter or view is null.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import app.invoice.ui.WatermarkAdapter;

import java.util.ArrayList;

public final class InvoiceListRefreshTask implements Runnable {
    public final int mode;
    public final InvoiceExportActivity activity;
    public final ArrayList items;

    public InvoiceListRefreshTask(InvoiceExportActivity activity, ArrayList items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WatermarkAdapter adapter = activity.exportAdapter;
                if (adapter != null) {
                    ArrayList items = this.items;
                    // The adapter's own list is cleared and refilled in place.
                    // notifyDataSetChanged then redraws every row, because no finer change is
                    // reported.
                    adapter.views.clear();
                    adapter.views.addAll(items);
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                InvoiceExportActivity activity = this.activity;
                WatermarkAdapter adapter2 = activity.exportAdapter;
                if (adapter2 != null) {
                    ArrayList items2 = this.items;
                    adapter2.views.clear();
                    adapter2.views.addAll(items2);
                    adapter2.notifyDataSetChanged();
                }
                // Visibility 8 is View.GONE, so the bar also stops taking layout space once the
                // rows are shown.
                View view = activity.progressBar;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
