/*
 * Holds a single-label row's TextView, set by the creating adapter after construction.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleTextHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public SingleTextHolder(View view) {
        super(view);
    }
}
