/*
 * RecyclerView holder for an icon and a container view; both fields stay null until the code
 * creating the holder assigns them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public View container;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
