/*
 * Holder for one selectable card row with message and type text, a more icon, the card and a check
 * box; all fields start null until the creating code assigns them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectableCardHolder extends RecyclerView.ViewHolder {

    public TextView messageView;
    public TextView typeView;
    public ImageView moreView;
    public CardView cardView;
    public CheckBox checkBox;

    public SelectableCardHolder(View itemView) {
        super(itemView);
    }
}
