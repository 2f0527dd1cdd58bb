/*
 * Plain holder for a selectable item row with layout views, name and info texts and a check box;
 * every field starts null until an adapter assigns it.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSelectViewHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public View aidView;
    public TextView nameView;
    public TextView infoView;
    public View moreLayout;
    public View moreView;
    public CheckBox checkBox;

    public ItemSelectViewHolder(View itemView) {
        super(itemView);
    }
}
