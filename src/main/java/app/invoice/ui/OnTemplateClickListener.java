/*
 * Callback for a template tap, given the view, the row position and the style number.
 */
package app.invoice.ui;

import android.view.View;

public interface OnTemplateClickListener {
    void onItemsClick(View view, int i, int i2);
}
