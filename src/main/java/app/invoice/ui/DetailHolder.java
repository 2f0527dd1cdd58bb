/*
 * Caches a detail row's title, subtitle, status, amount and date labels plus its top view, bottom
 * line and divider; fields start null and are filled by the adapter that inflates the row.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailHolder extends RecyclerView.ViewHolder {
    public View bottomLine;

    public TextView subtitleLabel;

    public TextView statusLabel;

    public TextView titleLabel;

    public TextView amountLabel;

    public TextView dateLabel;

    public View topView;

    public View divider;

    public DetailHolder(View view) {
        super(view);
    }
}
