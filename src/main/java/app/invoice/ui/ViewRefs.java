/*
 * Holder for a root view, label, icon and extra view. Every field starts null until assigned.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewRefs {
        public View rootView;
        public TextView labelText;
        public ImageView iconImage;
        public View extraView;
    }
