/*
 * Caches one drawer row's container, icon, selection background, title, content text, divider line
 * and red dot; DrawerAdapter fills them when creating the holder and updates them on every bind.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DrawerItemHolder extends RecyclerView.ViewHolder {
    public View container;

    public ImageView icon;

    public View lineView;

    public View redDot;

    public TextView contentView;

    public ImageView selectBg;

    public TextView titleView;

    public DrawerItemHolder(View view) {
        super(view);
    }
}
