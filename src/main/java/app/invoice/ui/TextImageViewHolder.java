/*
 * Holds an icon, a highlight view and a label for one list row; the constructor leaves all three
 * null.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public View highlight;
    public TextView label;

    public TextImageViewHolder(View v) {
        super(v);
    }
}
