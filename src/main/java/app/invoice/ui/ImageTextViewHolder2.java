/*
 * Caches the name text, icon and divider of one list row; the fields start null until the row is
 * inflated and filled.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder2 extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView iconView;
    public View divider;

    public ImageTextViewHolder2(View view) {
        super(view);
    }
}
