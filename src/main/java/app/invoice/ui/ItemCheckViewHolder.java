/*
 * Plain holder for a checkable item row: layout views, a check box, and name, info and rate texts.
 * The constructor assigns no field, so each stays null until set.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemCheckViewHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public View aidView;
    public View moreLayout;
    public CheckBox checkBox;
    public TextView nameView;
    public TextView infoView;
    public TextView rateView;

    public ItemCheckViewHolder(View itemView) {
        super(itemView);
    }
}
