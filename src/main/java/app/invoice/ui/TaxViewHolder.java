/*
 * Caches the title text and marker view of one tax row, filled by DetailListAdapter when viewType
 * is 1.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TaxViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public View lineView;

    public TaxViewHolder(View view) {
        super(view);
    }
}
