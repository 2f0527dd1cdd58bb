/*
 * Holds a row's title and value TextViews, which the creating adapter assigns after construction.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TextView valueView;

    public TwoTextHolder(View view) {
        super(view);
    }
}
