/*
 * Holds the views of one selectable card row: card, radio button, container, title and subtitle
 * texts, icon, and left and right lines. All start null until the inflating code fills them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemCardViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public RadioButton radioButton;
    public View container;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconView;
    public View leftLine;
    public View rightLine;

    public ItemCardViewHolder(View view) {
        super(view);
    }
}
