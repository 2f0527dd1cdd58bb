/*
 * Caches the title text and marker view of one terms row, filled by DetailListAdapter when
 * viewType is neither 0 nor 1.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TermsViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public View lineView;

    public TermsViewHolder(View view) {
        super(view);
    }
}
