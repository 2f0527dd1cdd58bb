/*
 * Caches an icon, a check image and a divider for one list row; the fields start null until set.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder3 extends RecyclerView.ViewHolder {
    public ImageView iconImage;
    public ImageView checkImage;
    public View divider;

    public ImageViewHolder3(View view) {
        super(view);
    }
}
