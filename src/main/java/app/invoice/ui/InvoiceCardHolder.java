/*
 * Holds the views of one invoice card row for a RecyclerView adapter. Every field starts null and
 * must be assigned by whichever code creates the holder before binding uses it.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceCardHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView titleText;
        public RadioButton selectRadio;
        public TextView subtitleText;
        public View contentView;
        public View moreLayout;
        public InvoiceCardHolder(View itemView) {
            super(itemView);
        }
    }
