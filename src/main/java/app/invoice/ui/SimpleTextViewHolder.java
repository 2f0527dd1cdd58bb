/*
 * Holds three text views for a simple row. The constructor only stores the item view, so whoever
 * creates the holder must assign the fields.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleTextViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;

    public TextView valueText;

    public TextView subtitleText;

    public SimpleTextViewHolder(View itemView) {
        super(itemView);
    }
}
