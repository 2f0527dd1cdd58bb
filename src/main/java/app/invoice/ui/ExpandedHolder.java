/*
 * Caches an expanded row's icon, title, subtitle, amount, date and status views plus header,
 * badge, divider, root, check area and checkbox; the constructor sets none, so the creating
 * adapter must.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ExpandedHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public TextView statusView;

    public View header;

    public View badge;

    public View root;

    public TextView subtitleView;

    public TextView titleView;

    public TextView amountView;

    public View divider;

    public TextView dateView;

    public View checkArea;

    public CheckBox checkBox;

    public ExpandedHolder(View view) {
        super(view);
    }
}
