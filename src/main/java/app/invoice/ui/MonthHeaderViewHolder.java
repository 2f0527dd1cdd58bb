/*
 * Holds the year and month text views of a month header row; InvoiceListAdapter fills both on
 * creation.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView monthText;
    public TextView yearText;

    public MonthHeaderViewHolder(View v) {
        super(v);
    }
}
