/*
 * Plain holder for a title text and a line view, both null until assigned.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder2 extends RecyclerView.ViewHolder {
    public TextView title;
    public View lineView;

    public TextViewHolder2(View itemView) {
        super(itemView);
    }
}
