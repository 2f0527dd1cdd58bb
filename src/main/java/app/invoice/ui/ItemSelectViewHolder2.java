/*
 * Holds the views of one item row in a selection list: layout, name, info and rate texts, more and
 * aid views, more layout, and a check box.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSelectViewHolder2 extends RecyclerView.ViewHolder {
    public View itemLayout;
    public TextView nameView;
    public TextView infoView;
    public TextView rateView;
    public View moreView;
    public View aidView;
    public View moreLayout;
    public CheckBox checkBox;

    public ItemSelectViewHolder2(View view) {
        super(view);
    }
}
