/*
 * Holds one color swatch row's views. Both fields stay null until
 * ColorListAdapter.onCreateViewHolder assigns them.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorItemHolder extends RecyclerView.ViewHolder {
        public ImageView colorImage;
        public View selectMark;
        public ColorItemHolder(View itemView) {
            super(itemView);
        }
    }
