/*
 * Caches an icon row's image, text label and dot view, which the creating adapter assigns after
 * construction.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public View dot;

    public ImageView icon;

    public IconHolder(View view) {
        super(view);
    }
}
