package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a checkable item row with name, detail and value text.
 */
public final class ItemCheckViewHolder extends RecyclerView.ViewHolder {
    public View itemRoot;
    public View selectedGroup;
    public View unselectedGroup;
    public CheckBox checkBox;
    public TextView nameText;
    public TextView detailText;
    public TextView valueText;

    public ItemCheckViewHolder(View itemView) {
        super(itemView);
    }
}
