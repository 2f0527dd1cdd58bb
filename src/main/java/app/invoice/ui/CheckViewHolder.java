/*
 * Plain RecyclerView row holder with public root, name text and selection indicator views; its
 * constructor leaves all three null.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckViewHolder extends RecyclerView.ViewHolder {
    public View layoutRoot;
    public TextView nameText;
    public View selectedIndicator;

    public CheckViewHolder(View view) {
        super(view);
    }
}
