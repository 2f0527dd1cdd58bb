/*
 * Holds the views of one detail row: header, footer, divider, top and bottom lines, a check box,
 * an icon, and title, status, amount, date and count texts. The fields start null until whoever
 * inflates the row fills them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder2 extends RecyclerView.ViewHolder {
    public View bottomLine;
    public View divider;
    public View footerView;
    public View headerView;
    public CheckBox checkBox;
    public ImageView iconView;
    public TextView titleText;
    public TextView statusText;
    public TextView amountText;
    public TextView dateText;
    public TextView countText;
    public View topLine;

    public DetailViewHolder2(View view) {
        super(view);
    }
}
