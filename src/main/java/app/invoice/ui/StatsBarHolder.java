/*
 * Holder for one statistics row: label, count, percent and value text, a rounded bar and a root
 * view; all start null until assigned.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.view.RoundCornersBar;

public final class StatsBarHolder extends RecyclerView.ViewHolder {

    public TextView labelText;
    public TextView countText;
    public TextView percentText;
    public RoundCornersBar progressBar;
    public View root;
    public TextView valueText;

    public StatsBarHolder(View itemView) {
        super(itemView);
    }
}
