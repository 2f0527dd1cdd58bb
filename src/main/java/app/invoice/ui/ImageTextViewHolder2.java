package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder with text, image and divider line.
 */
public final class ImageTextViewHolder2 extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imageView;
    public View lineView;

    public ImageTextViewHolder2(View view) {
        super(view);
    }
}
