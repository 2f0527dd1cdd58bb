package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Document row holder with content, status and selection areas, a check box, and title, date,
 * number, amount and status text.
 */
public final class DetailViewHolder2 extends RecyclerView.ViewHolder {
    public View contentLayout;
    public View statusLayout;
    public View moreView;
    public View selectLayout;
    public CheckBox checkBox;
    public ImageView imageView;
    public TextView titleView;
    public TextView dateView;
    public TextView numberView;
    public TextView amountView;
    public TextView statusView;
    public View lineView;

    public DetailViewHolder2(View view) {
        super(view);
    }
}
