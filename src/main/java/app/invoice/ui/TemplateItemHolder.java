/*
 * Holds the views of one template picker row. TemplateClickListener reveals its more layout on
 * selection, and every field stays null until the creating adapter assigns it.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateItemHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView nameText;
        public TextView countText;
        public View vipBadge;
        public View checkMark;
        public View moreLayout;
        public TemplateItemHolder(View itemView) {
            super(itemView);
        }
    }
