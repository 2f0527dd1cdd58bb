/*
 * Card row holder with checkbox, name, info, title, aid and edit views; its constructor leaves
 * every public field null for its creator to assign.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {

    public View card;
    public CheckBox checkBox;
    public TextView name;
    public TextView info;
    public TextView title;
    public View aidView;
    public View editButton;

    public DetailViewHolder(View view) {
        super(view);
    }
}
