package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one selectable item row; fields are filled by whoever inflates it.
 */
public final class ItemSelectViewHolder extends RecyclerView.ViewHolder {
    public View itemRoot;
    public View selectedGroup;
    public TextView nameText;
    public TextView valueText;
    public View unselectedGroup;
    public View actionView;
    public CheckBox checkBox;

    public ItemSelectViewHolder(View itemView) {
        super(itemView);
    }
}
