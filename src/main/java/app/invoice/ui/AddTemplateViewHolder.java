/*
 * Holds the extra last row that PickerAdapter adds in modes 0 and 1; nothing is bound to it.
 */
package app.invoice.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddTemplateViewHolder extends RecyclerView.ViewHolder {
    public AddTemplateViewHolder(View itemView) {
        super(itemView);
    }
}
