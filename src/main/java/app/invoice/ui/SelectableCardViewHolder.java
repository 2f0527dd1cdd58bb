/*
 * Holds the views of one terms card row: card, check box, title and message texts, logo, and
 * more-icon. SelectionChangeListener and TermsClickListener read them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectableCardViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public CheckBox checkBox;
    public TextView titleView;
    public TextView messageView;
    public ImageView logoView;
    public ImageView moreView;

    public SelectableCardViewHolder(View view) {
        super(view);
    }
}
