/*
 * Caches a card row's card view, checkbox, thumbnail and selection-mark views for RecyclerView
 * reuse; the constructor sets none of them, so the creating adapter must fill each field.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardCheckHolder extends RecyclerView.ViewHolder {
    public CardView cardView;

    public CheckBox checkBox;

    public ImageView thumbnail;

    public ImageView selectMark;

    public CardCheckHolder(View view) {
        super(view);
    }
}
