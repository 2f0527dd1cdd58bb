/*
 * Plain holder for an image, a delete icon and an overlay, all left null until assigned.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageView deleteIcon;
    public View overlay;

    public ImageViewHolder2(View itemView) {
        super(itemView);
    }
}
