/*
 * Holder that finds the preview page host frame once, at construction, so binding code can reach
 * it without another lookup.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class PreviewHostViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout host;

    public PreviewHostViewHolder(View itemView) {
        super(itemView);
        host = itemView.findViewById(R.id.preview_page_host);
    }
}
