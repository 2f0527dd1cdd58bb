/*
 * Plain holder for a color swatch row; SelectionListAdapter fills its five views after inflation
 * and switches their visibility by selection.
 */
package app.invoice.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public View unselectView;
    public View colorImage;
    public View selectView;
    public View unselectedView;
    public View customView;

    public ColorViewHolder(View itemView) {
        super(itemView);
    }
}
