/*
 * Holds a logo row's page, image, VIP badge, selection border and debug text. The fields stay
 * empty until PickerAdapter's onCreateViewHolder finds them and assigns them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LogoViewHolder extends RecyclerView.ViewHolder {
    public View pageView;

    public ImageView logoImage;

    public View vipBadge;

    public View selectBorder;

    public TextView debugIdText;

    public LogoViewHolder(View itemView) {
        super(itemView);
    }
}
