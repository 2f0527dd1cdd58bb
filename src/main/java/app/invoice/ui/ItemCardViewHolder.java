package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Card row holder with a radio button, title, subtitle, image and more-button.
 */
public final class ItemCardViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public RadioButton radioButton;
    public View contentView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;
    public View lineView;
    public View moreView;

    public ItemCardViewHolder(View view) {
        super(view);
    }
}
