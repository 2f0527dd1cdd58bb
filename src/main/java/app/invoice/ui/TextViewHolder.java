/*
 * Row holder with a root view and title, name, rate and info texts, all public and left null by
 * the constructor.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView title;
    public TextView name;
    public TextView rate;
    public TextView info;

    public TextViewHolder(View view) {
        super(view);
    }
}
