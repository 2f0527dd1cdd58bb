/*
 * Caches the code, symbol and name text views and the selection line of one currency row;
 * CurrencyListAdapter fills them after inflating the row.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CurrencyViewHolder2 extends RecyclerView.ViewHolder {
    public View selectLine;
    public TextView codeView;
    public TextView symbolView;
    public TextView nameView;

    public CurrencyViewHolder2(View view) {
        super(view);
    }
}
