/*
 * Plain holder for an icon, a title and an overlay; the constructor sets none of them, so callers
 * assign each.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public View overlay;

    public ImageTextViewHolder(View itemView) {
        super(itemView);
    }
}
