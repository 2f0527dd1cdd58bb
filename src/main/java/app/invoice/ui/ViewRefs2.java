/*
 * Plain bundle of root, text, image and badge view references with no behaviour of its own.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewRefs2 {
    public TextView text;

    public View root;

    public View badge;

    public ImageView image;
}
