/*
 * Row holder for the six-row choice list in SelectableListAdapter, which fills its label, check
 * icon and highlight right after inflating the row.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChoiceViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView checkIcon;
    public View checkHighlight;
    public TextView label;

    public ChoiceViewHolder2(View v) {
        super(v);
    }
}
