/*
 * View holder for a report row: the constructor only passes the view up, so every field stays null
 * until the creating code assigns it from the layout.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReportHolder extends RecyclerView.ViewHolder {

    public View reportItem;
    public TextView percentText;
    public View nameText;
    public TextView moneyText;
    public TextView qtyText;
    public TextView progressBar;
    public TextView extraText;
    public View divider;

    public ReportHolder(View view) {
        super(view);
    }
}
