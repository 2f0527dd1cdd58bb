/*
 * Holds a summary row's name, total, date and status texts plus its status layout. The fields are
 * assigned by the creator after construction, not here.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public TextView totalText;

    public TextView dateText;

    public TextView statusText;

    public View statusLayout;

    public SummaryViewHolder(View itemView) {
        super(itemView);
    }
}
