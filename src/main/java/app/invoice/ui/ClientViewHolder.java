/*
 * Caches the views of one client row, looked up once by id from the row view when the holder is
 * built, so binding code reaches them without repeated searches.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class ClientViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public RadioButton radioButton;
    public TextView nameText;
    public final TextView rateText;
    public TextView infoText;
    public View aidView;
    public View editButton;

    public ClientViewHolder(View v) {
        super(v);
        // The casts assume the layout declares these ids with matching widget types; a mismatched
        // type throws ClassCastException when the holder is built.
        card = (CardView) v.findViewById(R.id.client_item);
        nameText = (TextView) v.findViewById(R.id.client_item_name);
        rateText = (TextView) v.findViewById(R.id.items_item_rate);
        infoText = (TextView) v.findViewById(R.id.client_item_info1);
        aidView = v.findViewById(R.id.aidView);
        editButton = v.findViewById(R.id.client_item_edit);
    }
}
