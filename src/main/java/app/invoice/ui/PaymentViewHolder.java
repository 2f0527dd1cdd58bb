/*
 * RecyclerView row holder for one payment: the constructor looks up the card, date, amount, method
 * and divider views once from the row layout, so binding code reuses them instead of searching the
 * view tree on every bind.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class PaymentViewHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final TextView dateText;
    public final TextView amountText;
    public final TextView methodText;
    public final View divider;

    public PaymentViewHolder(View view) {
        super(view);
        card = view.findViewById(R.id.payment_item);
        dateText = view.findViewById(R.id.payment_item_date);
        amountText = view.findViewById(R.id.payment_item_amount);
        methodText = view.findViewById(R.id.payment_item_method);
        divider = view.findViewById(R.id.payment_item_divider);
    }
}
