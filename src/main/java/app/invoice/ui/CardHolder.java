/*
 * Caches one card row's title, subtitle, amount, checkbox and top and bottom line views for
 * RecyclerView reuse; the constructor sets no field, so the creating adapter must assign them
 * before binding.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardHolder extends RecyclerView.ViewHolder {
    public CardView cardView;

    public View bottomLine;

    public TextView subtitleView;

    public CheckBox checkBox;

    public TextView titleView;

    public TextView amountView;

    public View topLine;

    public CardHolder(View view) {
        super(view);
    }
}
