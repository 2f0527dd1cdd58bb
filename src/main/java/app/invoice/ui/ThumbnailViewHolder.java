/*
 * Holds an icon, a background view and an overlay for one row; the constructor assigns none of
 * them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public View background;
    public View overlay;

    public ThumbnailViewHolder(View v) {
        super(v);
    }
}
