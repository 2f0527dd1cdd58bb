/*
 * Holds a background view and two image views for one list row; the constructor leaves all three
 * null.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class BadgeViewHolder extends RecyclerView.ViewHolder {
    public View background;
    public ImageView badge;
    public ImageView icon;

    public BadgeViewHolder(View v) {
        super(v);
    }
}
