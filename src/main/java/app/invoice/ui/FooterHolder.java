/*
 * Caches a footer row's root, container group, title and value views; the constructor sets none of
 * them.
 */
package app.invoice.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public TextView valueView;

    public TextView titleView;

    public View root;

    public FooterHolder(View view) {
        super(view);
    }
}
