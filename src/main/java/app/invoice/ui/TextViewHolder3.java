/*
 * Holds a title text, a content view and a divider for one row; the constructor sets none of them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder3 extends RecyclerView.ViewHolder {
    public TextView titleText;
    public View content;
    public View divider;

    public TextViewHolder3(View v) {
        super(v);
    }
}
