/*
 * Holds the card, check box, message text, logo and more-icon views of one list row. Its fields
 * start null and are filled by whoever inflates the row.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckableCardViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public CheckBox checkBox;
    public TextView messageView;
    public ImageView logoView;
    public ImageView moreView;

    public CheckableCardViewHolder(View view) {
        super(view);
    }
}
