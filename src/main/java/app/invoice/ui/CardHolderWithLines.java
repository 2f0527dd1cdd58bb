/*
 * Keeps the same seven card-row view references as CardHolder under its own type, so an adapter
 * can tell the two row kinds apart by class; every field starts null until whoever creates the
 * holder sets it.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardHolderWithLines extends RecyclerView.ViewHolder {
    public CardView cardView;

    public View bottomLine;

    public TextView subtitleView;

    public CheckBox checkBox;

    public TextView titleView;

    public TextView amountView;

    public View topLine;

    public CardHolderWithLines(View view) {
        super(view);
    }
}
