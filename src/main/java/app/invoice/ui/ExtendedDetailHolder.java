/*
 * Caches a detail row's root, header, footer and divider views plus its title, subtitle, amount,
 * date and status texts; all start null until the creating adapter assigns them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ExtendedDetailHolder extends RecyclerView.ViewHolder {
    public View root;

    public TextView subtitleView;

    public TextView statusView;

    public View header;

    public View footer;

    public TextView titleView;

    public TextView amountView;

    public TextView dateView;

    public View divider;

    public ExtendedDetailHolder(View view) {
        super(view);
    }
}
