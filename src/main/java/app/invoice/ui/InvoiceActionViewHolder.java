/*
 * Plain holder for an invoice action row with button, check, frame, icon and more views; the
 * constructor leaves every field null.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceActionViewHolder extends RecyclerView.ViewHolder {
    public View buttonView;
    public View checkView;
    public View frame;
    public ImageView icon;
    public View moreView;

    public InvoiceActionViewHolder(View v) {
        super(v);
    }
}
