/*
 * Holds a choice row's label, check icon and highlight, which DueTermsAdapter looks up after
 * inflating and toggles while binding.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public ImageView checkIcon;
    public View highlight;

    public ChoiceViewHolder(View itemView) {
        super(itemView);
    }
}
